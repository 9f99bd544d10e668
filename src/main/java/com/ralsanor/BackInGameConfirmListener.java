/*
 * Confirm button that sends the leave-table request and then returns to the hall.
 */
package com.ralsanor;

class BackInGameConfirmListener extends LeaveTableListener {
	BackInGameConfirmListener(PhoneMajiongActivity activity) {
		super(activity, true);
	}
}
