/*
 * The flag set when the tip is built decides the confirm: 1 finishes the activity through
 * finishActivity, and any other value, such as 0, only dismisses the dialog.
 */
package com.ralsanor;

import android.content.DialogInterface;

class TipConfirmListener implements DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;
	private final byte flag;

	TipConfirmListener(PhoneMajiongActivity activity, byte flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (flag == 1) {
			PhoneMajiongActivity.finishActivity(activity);
		} else {
			dialog.dismiss();
		}
	}
}
