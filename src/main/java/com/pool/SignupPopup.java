/*
 * A shared signup popup for one match of DataFile.list: show(pos) keeps the position and match and
 * fills the title and fee. Signing up passes pos to the activity's selectArenaItem and closes the
 * popup. The rule and sponsor buttons open those popups with the same match.
 */
package com.pool;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import config.DataFile;
import hall.HallCallback;

public class SignupPopup extends PopupBase {
	private static SignupPopup instance;
	private TextView fee;
	private int pos;
	private DataFile match;

	private SignupPopup(Context context) {
		// The title stays empty until show() sets the match name.
		super(context, "");
	}

	public static SignupPopup getInstance(Context context) {
		if (stale(instance, context)) {
			instance = new SignupPopup(context);
		}
		return instance;
	}

	public static void reset() {
		drop(instance);
		instance = null;
	}

	protected void build() {
		fee = add(new TextView(context), "");
		add(new Button(context), "报名").setOnClickListener(v -> {
			((HallCallback) context).selectArenaItem(pos);
			popup.dismiss();
		});
		add(new Button(context), "规则").setOnClickListener(v -> RulePopup.getInstance(context).show(match));
		add(new Button(context), "赞助").setOnClickListener(v -> SponsorPopup.getInstance(context, null).show(match));
	}

	public void show(int pos) {
		this.pos = pos;
		match = DataFile.list.get(pos);
		title.setText(match.name);
		fee.setText("报名费: " + match.fee);
		show();
	}
}
