/*
 * Starts the first login animation before each draw if its drawable exists; returning true lets
 * every draw go ahead.
 */
package com.ralsanor;

import android.view.ViewTreeObserver;

class LoginAnim1PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final PhoneMajiongActivity activity;

	LoginAnim1PreDrawListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (activity.loginAnimDrawable1 != null) {
			activity.loginAnimDrawable1.start();
		}
		return true;
	}
}
