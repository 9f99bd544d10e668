/*
 * Confirm button that sends a leave-table request and goes back to the hall.
 */
package com.ralsanor;

class BackToHallConfirmListener extends LeaveTableListener {
	BackToHallConfirmListener(PhoneMajiongActivity activity) {
		super(activity, true);
	}
}
