/*
 * Cancel button of the match exit dialog; it only dismisses the dialog.
 */
package com.ralsanor;

class MatchExitCancelListener extends DialogCloseListener {
	MatchExitCancelListener(PhoneMajiongActivity activity) {
	}
}
