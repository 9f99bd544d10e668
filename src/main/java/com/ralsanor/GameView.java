/*
 * Builds the table screen in code as a vertical stack of labels and buttons, and maps server
 * commands START to LOW_COIN onto table state, sounds and activity callbacks. handleMessage only
 * writes the status string; refresh draws it, and HallHandler calls refresh on message 800. Each
 * handled command ends with postGameEvent. release drops the activity so a later refresh draws
 * nothing.
 */
package com.ralsanor;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.CommonUtil;
import com.common.Config;
import com.common.GameType;
import com.common.SoundPlayer;
import com.data.NetMessage;
import com.protocol.Requests;

import table.TableHolder;

/**
 * The table screen: game name, status line, coins and the chat, cigarette and exit buttons.
 */
public class GameView extends LinearLayout implements View.OnClickListener {
	/**
	 * Codes matched against msg.cmd; any other code returns without posting a game event.
	 */
	public static final int START = 890, END = 891, CHAT = 892, CIGARETTE = 893, LOW_COIN = 894;
	private PhoneMajiongActivity activity;
	private final TextView statusText;
	private final TextView coinsText;
	private final Button chatButton;
	private final Button cigaretteButton;
	/**
	 * Written by handleMessage and read by refresh; volatile makes each write visible to whichever
	 * thread runs refresh.
	 */
	private volatile String status = "等待开局";

	public GameView(PhoneMajiongActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// The first label is the game name, picked from Config.gameType, and is not kept in a
		// field.
		addText(Config.gameType == GameType.GAMEXINANQING ? "新安庆" : "安庆").setTextSize(24);
		statusText = addText(null);
		coinsText = addText(null);
		chatButton = addButton("聊天");
		cigaretteButton = addButton("香烟");
		// The exit button is not stored: onClick treats any view that is neither chat nor
		// cigarette as exit.
		addButton("退出");
		refresh();
	}

	private TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setTextColor(Color.BLACK);
		view.setText(text);
		addView(view);
		return view;
	}

	/**
	 * Every button shares this view as listener, so onClick tells them apart by identity.
	 */
	private Button addButton(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == chatButton) {
			activity.toggleChatPopup((byte) 0);
		} else if (v == cigaretteButton) {
			activity.sendData(Requests.buyCigarette());
		} else {
			activity.confirmExitGame();
		}
	}

	public void handleMessage(NetMessage msg) {
		switch (msg.cmd) {
		case START:
			TableHolder.current.playing = true;
			activity.playSound(SoundPlayer.SOUND_START);
			status = "游戏中";
			break;
		case END:
			TableHolder.current.playing = false;
			// msg.arr holds the new coin total as a long at offset 0 and valueA the round result;
			// only positive results get a plus sign, e.g. 50 gives "本局结束 +50", -20 gives "本局结束
			// -20".
			activity.player.coins = CommonUtil.readLong(msg.arr, 0);
			status = "本局结束 " + (msg.valueA > 0 ? "+" : "") + msg.valueA;
			activity.postHallRefresh();
			activity.playSound(SoundPlayer.SOUND_OVER);
			break;
		case CHAT:
			activity.onChatMessage(CommonUtil.readString(msg.arr, 0, 256));
			break;
		case CIGARETTE:
			// valueA is narrowed to a short cost; sum and gold are longs read at offsets 0 and 8.
			activity.onBuyCigarette((short) msg.valueA, CommonUtil.readLong(msg.arr, 0), CommonUtil.readLong(msg.arr, 8));
			break;
		case LOW_COIN:
			// The dialog is not shown here but posted to HallHandler, which shows it on the main
			// looper.
			PhoneMajiongActivity.handler.sendEmptyMessage(HallHandler.LOW_COIN);
			break;
		default:
			// Unknown codes return early, so postGameEvent runs only for the five handled
			// commands.
			return;
		}
		activity.postGameEvent();
	}

	public void refresh() {
		// A redraw queued before release() finds no activity.
		if (activity != null) {
			statusText.setText(status);
			coinsText.setText("金币: " + activity.player.coins);
		}
	}

	public void release() {
		// Clears the current table's playing flag; with the activity gone, refresh skips drawing.
		TableHolder.current.playing = false;
		activity = null;
	}
}
