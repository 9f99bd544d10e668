/*
 * Dismisses the tuiguang popup that ExtendClickListener shows; it keeps no state.
 */
package com.ralsanor;

import android.view.View;

class TuiguangCloseClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	TuiguangCloseClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tuiguangPopup.dismiss();
	}
}
