/*
 * Runs the arena session. connect() opens the arena port on its own thread, sends the login stored
 * by login(), and hands each 288-byte packet to handle(). handle() updates the match view and
 * calls back into the activity. The activity is cast to TimerListener, HallCallback and
 * MatchCallback, so it must implement all three. The arena, remind and shop popups are built once
 * here and are shown over the activity's content view.
 */
package arena;

import java.io.IOException;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.CommonUtil;
import com.common.Config;
import com.common.GameTimer;
import com.common.Logger;
import com.common.TimerListener;
import com.data.NetMessage;
import com.net.Connection;
import com.net.ConnectionListener;
import com.pool.ItemInfo;
import com.pool.SignupPopup;
import com.protocol.Requests;

import config.DataFile;
import hall.HallCallback;
import match.MatchCallback;
import match.MatchView;
import table.SortItem;

/**
 * The arena server's connection and the arena, remind and shop popups.
 */
public class ArenaClient implements ConnectionListener {
	public static final int ARENA_GAME_CODE = 99;
	public static final String PAY_ACTION = "com.ralsanor.pay.PAY";
	/**
	 * Codes compared with the cmd short read at offset 2 of each packet.
	 */
	public static final int LOGIN_REPLY = 951, NOTICE = 952, POOL = 953, START = 954, END = 955, RANKING = 956,
			RECORDS = 957;
	/**
	 * state becomes 20 on a notice with valueA 1 and 0 on one with valueA 2; connected both lets
	 * send() write and keeps the receive loop going.
	 */
	public int state;
	public boolean connected, loggingIn, requesting;
	public MatchView matchView;
	private final Activity activity;
	private Connection socket;
	private GameTimer timer;
	private String name, nickname, pwd;
	private final ArrayAdapter<String> matches, items;
	private final PopupWindow arenaPopup, remindPopup, shopPopup;

	public ArenaClient(Activity activity, Handler handler) {
		this.activity = activity;
		matchView = new MatchView(activity);
		remindPopup = popup(matchView);
		matches = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		// A tap opens the signup popup at the same position, which reads DataFile.list, so
		// showMatches must get that list in the same order.
		arenaPopup = listPopup("竞技场", matches, (parent, view, pos, id) -> SignupPopup.getInstance(activity).show(pos));
		items = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		// The tapped item's id and price go to the pay activity under request code 1000.
		shopPopup = listPopup("商城", items, (parent, view, pos, id) -> {
			ItemInfo item = ItemInfo.list.get(pos);
			activity.startActivityForResult(
					new Intent(PAY_ACTION).putExtra("item", item.id).putExtra("price", item.price), 1000);
		});
	}

	/**
	 * The background drawable together with outside touch lets a tap outside the popup close it.
	 */
	private PopupWindow popup(View view) {
		PopupWindow popup = new PopupWindow(view, (int) (800 * Config.scaleX), (int) (500 * Config.scaleY));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0xF0303848));
		return popup;
	}

	private PopupWindow listPopup(String title, ArrayAdapter<String> adapter, AdapterView.OnItemClickListener listener) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(activity);
		text.setText(title);
		text.setTextSize(24);
		text.setTextColor(Color.WHITE);
		layout.addView(text);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);
		layout.addView(list);
		return popup(layout);
	}

	/**
	 * Only stores the credentials for connect() and onReconnect(), so it must come first; deviceId
	 * is not kept.
	 */
	public void login(String name, String nickname, String pwd, String deviceId) {
		this.name = name;
		this.nickname = nickname;
		this.pwd = pwd;
	}

	public void connect() {
		connected = true;
		new Thread(() -> {
			loggingIn = true;
			timer = new GameTimer();
			// Unless an accepted login reply stops it, the timer reports event 40 to the activity
			// after 15 one-second steps, also when the socket could not be opened.
			timer.event = 40;
			timer.timeout = 15;
			timer.setListener((TimerListener) activity);
			timer.start();
			try {
				socket = new Connection(Config.host, Config.arenaPort, this);
			} catch (IOException e) {
				Logger.log("arena " + e);
				connected = false;
				return;
			}
			send(Requests.arenaLogin(name, nickname, pwd));
			// A failed read reconnects inside receive() on this thread, and onReconnect restores
			// connected before the loop checks it again. Only a failed reconnect or release() ends
			// the loop.
			while (connected) {
				byte[] data = socket.receive();
				if (data != null) {
					handle(data);
				}
			}
		}).start();
	}

	/**
	 * valueA at 8 and arr at 16 match the layout that CommonUtil.encode writes. This runs on the
	 * connection thread, so view changes go through runOnUiThread.
	 */
	private void handle(byte[] data) {
		NetMessage msg = new NetMessage();
		msg.cmd = CommonUtil.readShort(data, 2);
		msg.valueA = CommonUtil.readInt(data, 8);
		CommonUtil.copyBytes(data, 16, msg.arr, 0, 256);
		HallCallback callback = (HallCallback) activity;
		MatchCallback matchCallback = (MatchCallback) activity;
		switch (msg.cmd) {
		case LOGIN_REPLY:
			if (msg.valueA == 1) {
				loggingIn = false;
				timer.stop();
				if (DataFile.list != null) {
					callback.updateBaseRoomInfo(DataFile.list);
				}
			}
			break;
		case NOTICE:
			if (msg.valueA == 1) {
				state = 20;
				activity.runOnUiThread(() -> {
					matchView.controller.apply(msg);
					callback.toggleRemindPopup();
				});
			} else if (msg.valueA == 2) {
				state = 0;
			}
			callback.onArenaNotice(msg.valueA, CommonUtil.readString(msg.arr, 0, 256));
			break;
		case POOL:
			matchCallback.postArenaUpdate(msg.valueA);
			break;
		case START:
			activity.runOnUiThread(() -> matchView.controller.apply(msg));
			break;
		case END:
			activity.runOnUiThread(() -> matchView.controller.apply(msg));
			matchCallback.postArenaResult(msg.valueA);
			break;
		case RANKING:
			// Entries are 36 bytes apart: a 32-byte name, then the int score. Entry 1 has its name
			// at 36 and its score at 68.
			SortItem[] sortItems = new SortItem[msg.valueA];
			for (int i = 0; i < sortItems.length; i++) {
				sortItems[i] = new SortItem();
				sortItems[i].name = CommonUtil.readString(msg.arr, i * 36, 32);
				sortItems[i].score = CommonUtil.readInt(msg.arr, i * 36 + 32);
			}
			matchCallback.updateDMSort(sortItems);
			break;
		case RECORDS:
			// Sixteen 16-byte texts fill the 256 bytes of arr exactly.
			StringBuffer[] strings = new StringBuffer[16];
			for (int i = 0; i < 16; i++) {
				strings[i] = new StringBuffer(CommonUtil.readString(msg.arr, i * 16, 16));
			}
			matchCallback.showZhanjiToHall(strings, 0);
			break;
		}
	}

	public void select(int pos) {
		requesting = true;
		send(Requests.arenaSignup(DataFile.list.get(pos).id));
	}

	public void send(byte[] data) {
		if (connected && socket != null) {
			socket.send(data);
		}
	}

	/**
	 * Connection.close sets its closed flag before the blocked read fails, so that failure starts
	 * no reconnect and the loop ends because connected is false.
	 */
	public void release() {
		connected = false;
		if (socket != null) {
			socket.close();
		}
		arenaPopup.dismiss();
		remindPopup.dismiss();
		shopPopup.dismiss();
	}

	public void showMatches(List list) {
		matches.clear();
		for (Object o : list) {
			DataFile match = (DataFile) o;
			matches.add(match.name + "  报名费 " + match.fee);
		}
	}

	public PopupWindow getArenaPopup() {
		return arenaPopup;
	}

	public PopupWindow getRemindPopup() {
		return remindPopup;
	}

	public PopupWindow getShopPopup() {
		// Rows are rebuilt only while the popup is hidden, so an open list keeps its rows matched
		// to ItemInfo.list positions.
		if (!shopPopup.isShowing() && ItemInfo.list != null) {
			items.clear();
			for (ItemInfo item : ItemInfo.list) {
				items.add(item.name + "  ¥" + item.price + "  " + item.coins + "金币");
			}
		}
		return shopPopup;
	}

	public View getArenaAnchor() {
		return activity.findViewById(android.R.id.content);
	}

	public View getRemindAnchor() {
		return activity.findViewById(android.R.id.content);
	}

	public View getShopAnchor() {
		return activity.findViewById(android.R.id.content);
	}

	public void onDisconnected() {
		connected = false;
	}

	public void onReconnect(boolean ok) {
		// Cleared before the login is resent, since Connection.send drops data while it is set.
		socket.reconnecting = false;
		connected = ok;
		if (ok) {
			send(Requests.arenaLogin(name, nickname, pwd));
		}
	}
}
