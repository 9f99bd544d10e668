/*
 * Returns to the hall with request false, so no leave-table request is sent.
 */
package com.ralsanor;

class LowCoinBackListener extends LeaveTableListener {
	LowCoinBackListener(PhoneMajiongActivity activity) {
		super(activity, false);
	}
}
