/*
 * Behaves exactly as DialogCloseListener, which it subclasses without overriding anything.
 */
package com.ralsanor;

class HallExitCancelListener extends DialogCloseListener {
	HallExitCancelListener(PhoneMajiongActivity activity) {
	}
}
