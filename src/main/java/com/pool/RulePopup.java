package com.pool;

import android.content.Context;
import android.widget.TextView;

import config.DataFile;

public class RulePopup extends PopupBase {
	private static RulePopup instance;
	private TextView body;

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

	protected void build() {
		body = scrolledText();
		addClose();
	}

	public void show(DataFile match) {
		body.setText(match.rule);
		show();
	}
}
