/*
 * Exits the app like ExitGameConfirmListener: marks exit, then finishes the activity.
 */
package com.ralsanor;

class TryAccountExitListener extends ExitGameConfirmListener {
	TryAccountExitListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
