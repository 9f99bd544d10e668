/*
 * Passes every seek bar progress value straight to the sound player, whether the user or code
 * moved it; the touch start and stop callbacks do nothing.
 */
package com.ralsanor;

import android.widget.SeekBar;

class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
	private final PhoneMajiongActivity activity;

	VolumeChangeListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.soundPlayer.setVolume(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
