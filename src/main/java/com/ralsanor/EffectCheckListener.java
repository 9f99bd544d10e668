/*
 * Sets the sound-effect switch in two places, the static Settings.soundOn flag and the activity's
 * sound player, both from the checkbox state.
 */
package com.ralsanor;

import android.widget.CompoundButton;

import com.data.Settings;

class EffectCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final PhoneMajiongActivity activity;

	EffectCheckListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		Settings.soundOn = checked;
		activity.soundPlayer.setSoundOn(checked);
	}
}
