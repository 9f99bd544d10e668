/*
 * Acts both as the button handler that opens a two-field login dialog and as that dialog's confirm
 * handler. The fields live on the activity, so the confirm reads them there, stores the account
 * name and password, arms the wait timer and sends a login request.
 */
package com.ralsanor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.protocol.Requests;

class SwitchAccountClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;

	SwitchAccountClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		activity.inputAccount = new EditText(activity);
		activity.inputAccount.setHint("账号");
		activity.inputPassword = new EditText(activity);
		activity.inputPassword.setHint("密码");
		// Masks the password while it is typed.
		activity.inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(activity.inputAccount);
		layout.addView(activity.inputPassword);
		new AlertDialog.Builder(activity).setTitle("切换账号").setView(layout)
				.setPositiveButton("确认", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = activity.inputPassword.getText().toString();
		activity.username = activity.inputAccount.getText().toString();
		// The stored password carries one leading character, as the login screen passes it.
		activity.userPwd = "0" + password;
		// Same event 30 and timeout 15 as WorkerThread's login, armed before the request is sent,
		// as in RoomItemClickListener.
		activity.waitTimer.event = 30;
		activity.waitTimer.timeout = 15;
		activity.waitTimer.start();
		// The login gets the bare password, while userPwd keeps the prefixed form that
		// WorkerThread strips with substring(1).
		activity.send(Requests.login(activity.username, password, activity.deviceId));
	}
}
