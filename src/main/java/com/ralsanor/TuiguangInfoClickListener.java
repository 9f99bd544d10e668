/*
 * Shows a one-button dialog with the player's uid as invitation code; the button has a null
 * listener, so it only closes the dialog.
 */
package com.ralsanor;

import android.app.AlertDialog;
import android.view.View;

class TuiguangInfoClickListener implements View.OnClickListener {
	private final PhoneMajiongActivity activity;

	TuiguangInfoClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("推广")
				.setMessage("邀请好友一起玩,您的邀请码: " + activity.player.uid)
				.setPositiveButton("确认", null).show();
	}
}
