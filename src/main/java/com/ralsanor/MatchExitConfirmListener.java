/*
 * Sends an arena quit request over sendToArena rather than send; the dialog is not dismissed here.
 */
package com.ralsanor;

import android.content.DialogInterface;

import com.protocol.Requests;

class MatchExitConfirmListener implements DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;

	MatchExitConfirmListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendToArena(Requests.arenaQuit());
	}
}
