/*
 * Confirm button that sends a leave-table request and returns to the hall.
 */
package com.ralsanor;

class InGameExitConfirmListener extends LeaveTableListener {
	InGameExitConfirmListener(PhoneMajiongActivity activity) {
		super(activity, true);
	}
}
