/*
 * The constructor lays out a padded vertical list, adds the title and calls build(). Only then
 * does it wrap the layout in a 600 by 400 popup scaled by Config. Each subclass keeps one static
 * instance: stale() decides when to rebuild it and drop() dismisses it before a reset. show()
 * centres the popup on the activity's content view.
 */
package com.pool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.Config;

/**
 * A popup over a vertical list of views under a title. Without a context it has no view.
 */
public abstract class PopupBase {
	protected Context context;
	protected PopupWindow popup;
	protected LinearLayout layout;
	protected TextView title;
	protected TextView body;

	protected PopupBase(Context context, String text) {
		this.context = context;
		if (context == null) {
			return;
		}
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFF5DC);
		layout.setPadding(20, 20, 20, 20);
		title = add(new TextView(context), text);
		title.setTextSize(22);
		// build() runs inside this constructor, before a subclass's own field initializers. Fields
		// it assigns must have no initializer, or they would be overwritten. popup is still null
		// here, which is why button listeners read it only when clicked.
		build();
		popup = new PopupWindow(layout, (int) (600 * Config.scaleX), (int) (400 * Config.scaleY));
	}

	/**
	 * By default a scrolled text under the title, and a close button.
	 */
	protected void build() {
		body = scrolledText();
		addClose();
	}

	static boolean stale(PopupBase instance, Context context) {
		// A null context reuses any existing instance; a different context rebuilds it, since the
		// old views belong to the old context.
		return instance == null || context != null && instance.context != context;
	}

	static void drop(PopupBase instance) {
		if (instance != null && instance.popup != null && instance.popup.isShowing()) {
			instance.popup.dismiss();
		}
	}

	protected <T extends TextView> T add(T view, String text) {
		view.setText(text);
		view.setTextSize(18);
		view.setTextColor(Color.BLACK);
		layout.addView(view);
		return view;
	}

	protected TextView scrolledText() {
		ScrollView scroll = new ScrollView(context);
		// Height 0 with weight 1 lets the scroll area take all the height the other rows leave.
		layout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
		TextView text = new TextView(context);
		text.setTextSize(18);
		text.setTextColor(Color.BLACK);
		scroll.addView(text);
		return text;
	}

	protected void addClose() {
		add(new Button(context), "关闭").setOnClickListener(v -> popup.dismiss());
	}

	public PopupWindow getPopup() {
		return popup;
	}

	public View getAnchor() {
		return context == null ? null : ((Activity) context).findViewById(android.R.id.content);
	}

	protected void show() {
		if (!popup.isShowing()) {
			popup.showAtLocation(getAnchor(), Gravity.CENTER, 0, 0);
		}
	}
}
