/*
 * Bound to the main looper, so the network and timer threads can post numbered messages whose
 * cases touch the activity's views, dialogs and popups. Cases 1, 2, 122 and 130 first close the
 * progress dialog; case 1 replaces the content with a new GameView and case 2 resets client state
 * and shows the hall. Cases that change coins redraw the hall label through refreshCoins.
 */
package com.ralsanor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.common.CommonUtil;
import com.data.NetMessage;
import com.pool.MatchPricePool;
import com.pool.RankPopup;

import java.util.List;

import table.SortItem;

/**
 * Runs the activity's UI work for the messages posted from the network and timer threads.
 */
public class HallHandler extends Handler {
	/**
	 * Code of the low-coin dialog, posted by GameView when the server reports low coins.
	 */
	public static final int LOW_COIN = 700;
	private final PhoneMajiongActivity activity;

	public HallHandler(PhoneMajiongActivity activity) {
		// Uses the main looper whatever thread creates the handler, so handleMessage runs on the
		// UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/**
	 * Dismisses the dialog if one exists, then lets the activity clear its progress state in
	 * either case.
	 */
	private void closeProgress() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		PhoneMajiongActivity.clearProgressDialog(activity);
	}

	private void refreshCoins() {
		// The label may be null, and the redraw is skipped then; player.coins stays the value.
		if (activity.txtUserCoins != null) {
			activity.txtUserCoins.setText(Long.toString(activity.player.coins));
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			closeProgress();
			activity.gameView = new GameView(activity);
			activity.setContentView(activity.gameView);
			break;
		case 2:
			closeProgress();
			// Client state is reset before the hall is shown, and canReturnToHall is set last.
			PhoneMajiongActivity.resetClientState(activity);
			PhoneMajiongActivity.showHall(activity);
			activity.canReturnToHall = true;
			break;
		case 122:
			closeProgress();
			activity.showTip((String) msg.obj, (byte) msg.arg2);
			break;
		case 123:
			PhoneMajiongActivity.showProgressDialog(activity, (String) msg.obj);
			break;
		case 130:
			closeProgress();
			activity.showRoomList();
			break;
		case 140:
			PhoneMajiongActivity.showSystemTip(activity, (String) msg.obj);
			break;
		case 150:
			// arg1 is the amount gained, e.g. 200 shows "获得 200 金币", then the label is redrawn.
			CommonUtil.showMessage(activity, "获得 " + msg.arg1 + " 金币", 0, true);
			refreshCoins();
			break;
		case 180:
			refreshCoins();
			break;
		case 203:
			activity.coinManager.show();
			break;
		case 208:
		case 420:
			activity.zhanjiPopup.dismiss();
			break;
		case 220:
			// rechargeCoin replaces the coin total rather than adding to it.
			activity.player.coins = activity.rechargeCoin;
			refreshCoins();
			CommonUtil.showMessage(activity, "充值成功", 0, true);
			break;
		case 309:
			PhoneMajiongActivity.showServerTip(activity, (NetMessage) msg.obj);
			break;
		case 412:
			RankPopup.getInstance(activity).show((SortItem[]) msg.obj);
			break;
		case 413:
			activity.gameClient.showMatches((List) msg.obj);
			break;
		case 414:
			// The pool value is stored even when the pool views are missing; the views are updated
			// and shown only if both exist.
			MatchPricePool.getInstance(activity).pool = (Integer) msg.obj;
			if (activity.rewardPoolBg != null && activity.rewardPoolText != null) {
				activity.rewardPoolText.setText(String.valueOf(msg.obj));
				activity.rewardPoolBg.setVisibility(View.VISIBLE);
				activity.rewardPoolText.setVisibility(View.VISIBLE);
			}
			break;
		case 415:
			activity.showTip("比赛结束,您的名次: " + msg.obj, (byte) 0);
			break;
		case 417:
			activity.showTip((String) msg.obj, (byte) 0);
			break;
		case 418:
		case 419:
			activity.showZhanji();
			break;
		case 600: {
			// obj holds price, count and coins split by spaces, e.g. "10 2 980"; it needs at least
			// three fields.
			String[] parts = ((String) msg.obj).split(" ");
			CommonUtil.showMessage(activity, "购买香烟成功: 单价 " + parts[0] + " 数量 " + parts[1] + " 金币 " + parts[2], 0, true);
			break;
		}
		case 800:
			if (activity.gameView != null) {
				activity.gameView.refresh();
			}
			break;
		case 1002:
			// Only a String payload shows a tip; any other payload is ignored.
			if (msg.obj instanceof String) {
				activity.showTip((String) msg.obj, (byte) 0);
			}
			break;
		case 1005:
			activity.chatWindow.getPopup().dismiss();
			break;
		case LOW_COIN:
			PhoneMajiongActivity.showLowCoinDialog(activity);
			break;
		default:
			break;
		}
	}
}
