/*
 * Starts the second login animation before each draw if its drawable exists; returning true never
 * cancels a draw.
 */
package com.ralsanor;

import android.view.ViewTreeObserver;

class LoginAnim2PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final PhoneMajiongActivity activity;

	LoginAnim2PreDrawListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (activity.loginAnimDrawable2 != null) {
			activity.loginAnimDrawable2.start();
		}
		return true;
	}
}
