/*
 * Shows the activity's tuiguang popup centered with zero offset, using tuiguangView as its anchor;
 * TuiguangCloseClickListener dismisses it.
 */
package com.ralsanor;

import android.view.Gravity;
import android.view.View;

class ExtendClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	ExtendClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tuiguangPopup.showAtLocation(activity.tuiguangView, Gravity.CENTER, 0, 0);
	}
}
