/*
 * A chat popup. The send button encodes the input with Requests.chat, hands it to the activity's
 * sendData and clears the field. addMessage appends lines on the UI thread, so it can be called
 * from any thread.
 */
package com.chat;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pool.PopupBase;
import com.protocol.Requests;
import com.ralsanor.HallListener;

public class ChatWindow extends PopupBase {
	private TextView messages;

	public ChatWindow(Activity activity, Handler handler) {
		super(activity, "聊天");
	}

	protected void build() {
		messages = scrolledText();
		EditText input = add(new EditText(context), "");
		add(new Button(context), "发送").setOnClickListener(v -> {
			((HallListener) context).sendData(Requests.chat(input.getText().toString()));
			input.setText("");
		});
	}

	public void addMessage(String text) {
		((Activity) context).runOnUiThread(() -> messages.append(text + "\n"));
	}
}
