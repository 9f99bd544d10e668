/*
 * Goes back to the hall with request false, sending no leave request.
 */
package com.ralsanor;

class LowCoinConfirmListener extends LeaveTableListener {
	LowCoinConfirmListener(PhoneMajiongActivity activity) {
		super(activity, false);
	}
}
