/*
 * Flips Settings.musicOn through MusicCheckListener.setMusic, then sets the button image from the
 * new flag: closemusic when on, openmusic when off.
 */
package com.ralsanor;

import android.view.View;

import com.data.Settings;

class MusicClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	MusicClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MusicCheckListener.setMusic(activity, !Settings.musicOn);
		activity.musicButton.setBackgroundResource(Settings.musicOn ? R.drawable.closemusic : R.drawable.openmusic);
	}
}
