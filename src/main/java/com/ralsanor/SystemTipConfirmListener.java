/*
 * Confirm button of the system tip; a click only dismisses it.
 */
package com.ralsanor;

class SystemTipConfirmListener extends DialogCloseListener {
	SystemTipConfirmListener(PhoneMajiongActivity activity) {
	}
}
