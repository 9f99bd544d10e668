/*
 * Acts as both the button handler and the dialog's confirm handler: a click opens an input dialog,
 * and confirm sends the typed text as a feedback request.
 */
package com.ralsanor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.protocol.Requests;

class FeedbackClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;
	private EditText input;

	FeedbackClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new field on each click, so the confirm reads the latest dialog's text.
		input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("反馈").setView(input)
				.setPositiveButton("确认", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.send(Requests.feedback(input.getText().toString()));
	}
}
