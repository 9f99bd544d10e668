/*
 * Cancel button of the match quit dialog; DialogCloseListener dismisses it.
 */
package com.ralsanor;

class MatchQuitCancelListener extends DialogCloseListener {
	MatchQuitCancelListener(PhoneMajiongActivity activity) {
	}
}
