/*
 * Cancel button of the exit dialog; DialogCloseListener dismisses the dialog.
 */
package com.ralsanor;

class ExitGameCancelListener extends DialogCloseListener {
	ExitGameCancelListener(PhoneMajiongActivity activity) {
	}
}
