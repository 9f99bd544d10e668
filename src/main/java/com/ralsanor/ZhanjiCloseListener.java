/*
 * Dismisses the zhanji popup, which HallHandler also dismisses for messages 208 and 420.
 */
package com.ralsanor;

import android.view.View;

class ZhanjiCloseListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	ZhanjiCloseListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.zhanjiPopup.dismiss();
	}
}
