package com.ralsanor;

import android.content.Context;

/**
 * Keeps the application context and the hall's listener for parts that hold no reference to the
 * activity.
 */
public class GameContext {
	private static GameContext instance;
	private static HallListener listener;
	private Context context;

	public static synchronized GameContext getInstance(Context context) {
		if (instance == null) {
			instance = new GameContext();
		}
		if (context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	public static void register(HallListener hallListener) {
		listener = hallListener;
	}

	public static HallListener getListener() {
		return listener;
	}

	public Context getContext() {
		return context;
	}

	public void release() {
		context = null;
		listener = null;
	}
}
