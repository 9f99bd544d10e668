/*
 * Click handler that forwards to the activity's toggleCurrencyPopup and keeps no state.
 */
package com.ralsanor;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	ExchangeClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleCurrencyPopup();
	}
}
