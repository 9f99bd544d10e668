/*
 * Builds its form in code from the launching intent's extras name, nickname and pwd, with the
 * account field locked. The button sends a modify request through the HallListener registered in
 * GameContext and then closes the screen, so the request reaches the server only while that
 * registration exists.
 */
package com.ralsanor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.protocol.Requests;

/**
 * Lets a trial account choose its nickname and password.
 */
public class ModifyActivity extends Activity implements View.OnClickListener {
	private LinearLayout layout;
	private EditText nameField;
	private EditText nicknameField;
	private EditText pwdField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		nameField = addField("name", "账号");
		nameField.setEnabled(false);
		nicknameField = addField("nickname", "昵称");
		pwdField = addField("pwd", "密码");
		Button button = new Button(this);
		button.setText("确认修改");
		button.setOnClickListener(this);
		layout.addView(button);
		setContentView(layout);
	}

	/**
	 * Each field starts with the intent extra under key; a missing extra leaves it empty so the
	 * hint shows.
	 */
	private EditText addField(String key, String hint) {
		EditText field = new EditText(this);
		field.setHint(hint);
		field.setText(getIntent().getStringExtra(key));
		layout.addView(field);
		return field;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered the request is dropped, yet the screen still finishes.
		HallListener listener = GameContext.getListener();
		if (listener != null) {
			listener.sendData(Requests.modify(nameField.getText().toString(),
					nicknameField.getText().toString(), pwdField.getText().toString()));
		}
		finish();
	}
}
