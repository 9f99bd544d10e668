/*
 * Writes each message to the Android log at info level under one fixed tag.
 */
package com.common;

import android.util.Log;

public class Logger {
	public static void log(String str) {
		Log.i("majiong", str);
	}
}
