/*
 * Back button of the system tip; DialogCloseListener dismisses the dialog.
 */
package com.ralsanor;

class SystemTipBackListener extends DialogCloseListener {
	SystemTipBackListener(PhoneMajiongActivity activity) {
	}
}
