/*
 * Cancel button of the in-game exit dialog; it only dismisses the dialog.
 */
package com.ralsanor;

class InGameExitCancelListener extends DialogCloseListener {
	InGameExitCancelListener(PhoneMajiongActivity activity) {
	}
}
