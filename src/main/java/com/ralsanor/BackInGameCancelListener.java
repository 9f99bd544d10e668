/*
 * Cancel button of a dialog; a click only dismisses it, through DialogCloseListener.
 */
package com.ralsanor;

class BackInGameCancelListener extends DialogCloseListener {
	BackInGameCancelListener(PhoneMajiongActivity activity) {
	}
}
