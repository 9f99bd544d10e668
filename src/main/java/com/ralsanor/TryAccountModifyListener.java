/*
 * Confirm button of the trial-account prompt: resets the trial-account state, then opens the
 * modify screen, in that order.
 */
package com.ralsanor;

import android.content.DialogInterface;

class TryAccountModifyListener implements DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;

	TryAccountModifyListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneMajiongActivity.resetTryAccount(activity);
		PhoneMajiongActivity.openModify(activity);
	}
}
