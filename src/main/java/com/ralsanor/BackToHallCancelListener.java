/*
 * Cancel button of the back-to-hall dialog; DialogCloseListener dismisses the dialog.
 */
package com.ralsanor;

class BackToHallCancelListener extends DialogCloseListener {
	BackToHallCancelListener(PhoneMajiongActivity activity) {
	}
}
