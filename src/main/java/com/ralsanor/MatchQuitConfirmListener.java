/*
 * Same action as MatchExitConfirmListener: sends the arena quit request.
 */
package com.ralsanor;

class MatchQuitConfirmListener extends MatchExitConfirmListener {
	MatchQuitConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
