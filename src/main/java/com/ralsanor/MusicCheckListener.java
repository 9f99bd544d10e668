/*
 * setMusic is shared with MusicClickListener: it stores the flag in Settings, passes it to the
 * sound player and, when turning on, loops game music if clientState is 60 and hall music
 * otherwise.
 */
package com.ralsanor;

import android.widget.CompoundButton;

import com.data.Settings;

class MusicCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final PhoneMajiongActivity activity;

	MusicCheckListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	static void setMusic(PhoneMajiongActivity activity, boolean on) {
		Settings.musicOn = on;
		activity.soundPlayer.setMusicOn(on);
		if (on) {
			activity.soundPlayer.playMusic(activity.clientState == 60 ? R.raw.game : R.raw.hall, true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		setMusic(activity, checked);
	}
}
