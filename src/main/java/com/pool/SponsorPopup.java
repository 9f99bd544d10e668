package com.pool;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import config.DataFile;

public class SponsorPopup extends PopupBase {
	private static SponsorPopup instance;
	private TextView body;

	private SponsorPopup(Context context) {
		super(context, "赞助");
	}

	public static SponsorPopup getInstance(Context context, Handler handler) {
		if (stale(instance, context)) {
			instance = new SponsorPopup(context);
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
		body.setText(match.sponsor);
		show();
	}
}
