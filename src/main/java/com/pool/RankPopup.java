/*
 * A shared ranking popup that lists the items one per line with a 1-based rank. Items ("A", 90)
 * and ("B", 75) read "1. A 90" then "2. B 75".
 */
package com.pool;

import android.content.Context;

import table.SortItem;

public class RankPopup extends PopupBase {
	private static RankPopup instance;

	private RankPopup(Context context) {
		super(context, "排行榜");
	}

	public static RankPopup getInstance(Context context) {
		if (stale(instance, context)) {
			instance = new RankPopup(context);
		}
		return instance;
	}

	public static void reset() {
		drop(instance);
		instance = null;
	}

	public void show(SortItem[] items) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			text.append(i + 1).append(". ").append(items[i].name).append(' ').append(items[i].score).append('\n');
		}
		body.setText(text);
		show();
	}
}
