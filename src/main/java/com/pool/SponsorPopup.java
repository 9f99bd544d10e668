/*
 * A shared sponsor popup; show() puts the match's sponsor text in the scrolled body and opens it.
 */
package com.pool;

import android.content.Context;
import android.os.Handler;

import config.DataFile;

public class SponsorPopup extends PopupBase {
	private static SponsorPopup instance;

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

	public void show(DataFile match) {
		body.setText(match.sponsor);
		show();
	}
}
