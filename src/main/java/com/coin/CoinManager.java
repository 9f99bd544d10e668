/*
 * setBonus records whether the bonus can be claimed (flag 1) and its coins, and opens the mail
 * through the activity when it can. show() refreshes the text and hides the claim button once the
 * bonus is claimed. Claiming sends the request, marks the bonus claimed locally and closes the
 * popup.
 */
package com.coin;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pool.PopupBase;
import com.protocol.Requests;
import com.ralsanor.HallListener;

/**
 * The 福袋 (daily bonus) popup.
 */
public class CoinManager extends PopupBase {
	private boolean available;
	private long coins;
	private TextView info;
	private Button claim;

	public CoinManager(Activity activity, Handler handler) {
		super(activity, "福袋");
	}

	protected void build() {
		info = add(new TextView(context), "");
		claim = add(new Button(context), "领取");
		claim.setOnClickListener(v -> {
			((HallListener) context).sendData(Requests.claimBonus());
			available = false;
			popup.dismiss();
		});
		addClose();
	}

	public void setBonus(byte flag, long coins) {
		available = flag == 1;
		this.coins = coins;
		if (available) {
			((HallListener) context).openMail();
		}
	}

	@Override
	public void show() {
		info.setText(available ? "今日福袋: " + coins + " 金币" : "今日福袋已领取");
		claim.setVisibility(available ? View.VISIBLE : View.GONE);
		super.show();
	}
}
