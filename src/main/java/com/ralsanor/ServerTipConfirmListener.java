/*
 * When the server tip's valueA is 1, confirm sends a leave request and returns to the hall; any
 * other value only dismisses the tip.
 */
package com.ralsanor;

import android.content.DialogInterface;

import com.data.NetMessage;

class ServerTipConfirmListener extends LeaveTableListener {
	private final boolean tableClosed;

	ServerTipConfirmListener(PhoneMajiongActivity activity, NetMessage msg) {
		super(activity, true);
		tableClosed = msg.valueA == 1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (tableClosed) {
			super.onClick(dialog, which);
		} else {
			dialog.dismiss();
		}
	}
}
