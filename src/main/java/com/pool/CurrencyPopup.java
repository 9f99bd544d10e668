/*
 * A single shared exchange popup, rebuilt when it is asked for with another context; reset()
 * dismisses and drops it. Its one text shows the activity player's coins and bonusCoins on each
 * attach, so the context must be PhoneMajiongActivity.
 */
package com.pool;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.model.Player;
import com.ralsanor.PhoneMajiongActivity;

public class CurrencyPopup extends PopupBase {
	private static CurrencyPopup instance;

	private CurrencyPopup(Context context) {
		super(context, "兑换");
	}

	public static CurrencyPopup getInstance(Context context, Handler handler) {
		if (stale(instance, context)) {
			instance = new CurrencyPopup(context);
		}
		return instance;
	}

	public static void reset() {
		drop(instance);
		instance = null;
	}

	protected void build() {
		// The coins are read each time the popup opens.
		add(new TextView(context) {
			protected void onAttachedToWindow() {
				super.onAttachedToWindow();
				Player player = ((PhoneMajiongActivity) context).player;
				setText("金币: " + player.coins + "\n奖券: " + player.bonusCoins);
			}
		}, "");
	}
}
