/*
 * Runs LeaveTableListener's click with request true, so leave-table is sent first.
 */
package com.ralsanor;

class HallExitConfirmListener extends LeaveTableListener {
	HallExitConfirmListener(PhoneMajiongActivity activity) {
		super(activity, true);
	}
}
