/*
 * Confirm button of the exit dialog: calls markExitApp and then finishActivity on the activity, in
 * that order.
 */
package com.ralsanor;

import android.content.DialogInterface;

class ExitGameConfirmListener implements DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;

	ExitGameConfirmListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneMajiongActivity.markExitApp(activity);
		PhoneMajiongActivity.finishActivity(activity);
	}
}
