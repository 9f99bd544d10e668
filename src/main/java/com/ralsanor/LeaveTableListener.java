package com.ralsanor;

import android.content.DialogInterface;

import com.protocol.Requests;

/** Back to the hall from the table; request is false when the server already removed the player. */
abstract class LeaveTableListener implements DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;
	private final boolean request;

	LeaveTableListener(PhoneMajiongActivity activity, boolean request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (request) {
			activity.send(Requests.leaveTable());
		}
		if (activity.gameView != null) {
			activity.gameView.release();
			activity.gameView = null;
		}
		PhoneMajiongActivity.handler.sendEmptyMessage(2);
		activity.soundPlayer.playMusic(R.raw.hall, true);
	}
}
