/*
 * A shared rules popup; show() puts the match's rule text in the scrolled body and opens it.
 */
package com.pool;

import android.content.Context;

import config.DataFile;

public class RulePopup extends PopupBase {
	private static RulePopup instance;

	private RulePopup(Context context) {
		super(context, "规则");
	}

	public static RulePopup getInstance(Context context) {
		if (stale(instance, context)) {
			instance = new RulePopup(context);
		}
		return instance;
	}

	public static void reset() {
		drop(instance);
		instance = null;
	}

	public void show(DataFile match) {
		body.setText(match.rule);
		show();
	}
}
