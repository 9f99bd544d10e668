/*
 * Click handler that forwards to the activity's toggleShopPopup and keeps no state.
 */
package com.ralsanor;

import android.view.View;

class ShopClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	ShopClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleShopPopup();
	}
}
