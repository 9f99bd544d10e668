/*
 * Each game logo gets its own instance holding its index; a click marks the sub-layer, hides the
 * game list and requests that game's rooms.
 */
package com.ralsanor;

import android.view.View;

class GameLogoClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;
	private final int index;

	GameLogoClickListener(PhoneMajiongActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.inSubLayer = true;
		activity.gameListLayout.setVisibility(View.GONE);
		activity.requestRoomList(index);
	}
}
