/*
 * Opens the coin manager, the same call HallHandler makes for message 203.
 */
package com.ralsanor;

import android.view.View;

class SafeboxClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	SafeboxClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.coinManager.show();
	}
}
