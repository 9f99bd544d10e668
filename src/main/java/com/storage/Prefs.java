package com.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private final Context context;

	public Prefs(Context context) {
		this.context = context;
	}

	/**
	 * Saves a Boolean or a String under key in the preferences file.
	 */
	public void save(String key, Object value, String file) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}
}
