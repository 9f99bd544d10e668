/*
 * Application subclass that only stores a Handler given to setHandler.
 */
package com.ralsanor;

import android.app.Application;
import android.os.Handler;

public class MyApp extends Application {
	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
