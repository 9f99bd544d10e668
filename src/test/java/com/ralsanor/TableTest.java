/*
 * Tests the game table: sitting down from the room grid, a full round with its coin change, the
 * too-poor and timeout cases, leaving mid-game, chat and cigarette packets, the low-coin and
 * server-tip exits, and the packet handlers called directly on a GameView. TableHolder.current and
 * Config are static and shared across tests.
 */
package com.ralsanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.CommonUtil;
import com.common.Config;
import com.common.GameType;
import com.data.NetMessage;
import com.data.Settings;

import org.junit.Before;
import org.junit.Test;

import table.TableHolder;

public class TableTest extends AppTestSupport {
	static final String LOW = "您的金币不够房间下限,退出了游戏,请返回大厅!";

	@Before
	public void fast() {
		// Short start delay and a 60 s game so most tests see a running table that does not end;
		// tests needing an end lower gameMs.
		server.startDelayMs = 200;
		server.gameMs = 60000;
		Settings.musicOn = true;
	}

	void sit(int room, boolean mute) {
		enterHall("alice");
		activity.requestRoomList(1);
		waitFor(() -> activity.roomGrid.getAdapter() != null);
		// silent is set after the room list arrives, so only the sit-down request goes unanswered.
		server.silent = mute;
		activity.roomGrid.performItemClick(null, room, room);
	}

	void table() {
		sit(0, false);
		waitFor(() -> activity.gameView != null);
	}

	String text(int i) {
		return ((TextView) activity.gameView.getChildAt(i)).getText().toString();
	}

	void tap(int i) {
		activity.gameView.getChildAt(i).performClick();
		idle();
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
	}

	/**
	 * Checks the client is back in the hall, state 50 with hall music and no gameView, and returns
	 * the coin text.
	 */
	String hall() {
		idle();
		assertNull(activity.gameView);
		assertEquals(50, activity.clientState);
		assertEquals(R.raw.hall, activity.soundPlayer.music);
		return ((TextView) activity.findViewById(R.id.txt_usercoins)).getText().toString();
	}

	@Test
	public void sitDownPlaysARound() {
		server.gameMs = 1500;
		// GAMEXINANQING gives the table title 安庆.
		Config.gameType = GameType.GAMEXINANQING;
		table();
		assertEquals("安庆", text(0));
		assertEquals(R.raw.game, activity.soundPlayer.music);
		waitFor(() -> TableHolder.current.playing && text(1).equals("游戏中"));
		// The round loses 200: 5000 − 200 = 4800, shown at the table and then in the hall.
		waitFor(() -> text(1).equals("本局结束 -200"));
		assertEquals("金币: 4800", text(2));
		// Child 5 is the exit control, asking to return to the hall.
		tap(5);
		assertEquals("确认退出游戏到大厅？", dialogMessage());
		click(CONFIRM);
		assertEquals("4800", hall());
	}

	@Test
	public void roomAboveTheCoins() {
		// Room 2's floor is above the starting 5000 coins.
		sit(2, false);
		waitFor(() -> "金币不足,无法进入该房间".equals(toast()));
		assertNull(activity.gameView);
		assertEquals(50, activity.clientState);
	}

	@Test
	public void sitDownTimesOut() {
		sit(0, true);
		waitFor(() -> "进入游戏超时,请重新入座!".equals(toast()), 20);
		assertNull(activity.gameView);
	}

	@Test
	public void backDuringAGameDeducts() {
		table();
		waitFor(() -> TableHolder.current.playing);
		// Back mid-game warns of a coin deduction; cancel keeps the table, confirm costs 100, 5000
		// to 4900.
		back();
		assertEquals("您正在游戏中,退出会扣除金币,确定要退出？", dialogMessage());
		click(CANCEL);
		assertNotNull(activity.gameView);
		back();
		click(CONFIRM);
		hall();
		waitFor(() -> activity.player.coins == 4900);
	}

	@Test
	public void chatLineComesBack() {
		table();
		// Child 3 opens the chat popup; the sent line comes back prefixed with the player name.
		tap(3);
		assertTrue(activity.chatWindow.getPopup().isShowing());
		ViewGroup chat = (ViewGroup) activity.chatWindow.getPopup().getContentView();
		((EditText) chat.getChildAt(2)).setText("你好");
		chat.getChildAt(3).performClick();
		TextView lines = (TextView) ((ViewGroup) chat.getChildAt(1)).getChildAt(0);
		waitFor(() -> lines.getText().toString().contains("alice: 你好"));
	}

	@Test
	public void cigaretteToast() {
		table();
		// Child 4 buys one cigarette at 10, leaving 4990.
		tap(4);
		waitFor(() -> "购买香烟成功: 单价 10 数量 1 金币 4990".equals(toast()));
	}

	@Test
	public void lowCoinsAfterAGame() {
		server.gameMs = 300;
		// A change of −4950 leaves 50 coins, below the room floor, so the low-coin dialog ends the
		// table.
		server.gameChange = -4950;
		table();
		waitFor(() -> LOW.equals(dialogMessage()));
		click(CONFIRM);
		assertEquals("50", hall());
	}

	@Test
	public void serverTipClosesTheTable() throws Exception {
		table();
		NetMessage m = new NetMessage();
		// Command 855 with valueA 1 shows its text as a tip titled 提示 that closes the table.
		m.cmd = 855;
		m.valueA = 1;
		CommonUtil.writeString(m.arr, 0, "桌子已解散", 256);
		server.push(m);
		NetMessage next = ConnectionTest.msg(849, 3, 0, "");
		CommonUtil.writeInt(next.arr, 0, 7000);
		server.push(next);
		// Sleeps without idling the looper until the later credit packet sets coins to 7000, at
		// most 200 × 50 ms = 10 s; the tip was pushed before it.
		for (int i = 0; i < 200 && activity.player.coins != 7000; i++) {
			Thread.sleep(50);
		}
		waitFor(() -> "桌子已解散".equals(dialogMessage()));
		assertEquals("提示", String.valueOf(shadowOf(dialog()).getTitle()));
		click(CONFIRM);
		hall();
	}

	/**
	 * x is written at arr offset 0 and y at 8; a string, when given, overwrites from offset 0. The
	 * assert checks whether handling queued message 800 on the handler, before idling runs it.
	 */
	void handle(int cmd, int a, int x, int y, String s, boolean event) {
		NetMessage m = new NetMessage();
		m.cmd = (short) cmd;
		m.valueA = a;
		CommonUtil.writeInt(m.arr, 0, x);
		CommonUtil.writeInt(m.arr, 8, y);
		if (s != null) {
			CommonUtil.writeString(m.arr, 0, s, 256);
		}
		activity.gameView.handleMessage(m);
		assertEquals(event, PhoneMajiongActivity.handler.hasMessages(800));
		idle();
	}

	@Test
	public void tablePackets() {
		enterHall("bob");
		// Built directly so packets can be fed without sitting down at a table.
		activity.gameView = new GameView(activity);
		handle(GameView.START, 0, 0, 0, null, true);
		assertTrue(TableHolder.current.playing);
		assertEquals("游戏中", text(1));
		// END carries the change in valueA and the new balance in x: +300 and 5300.
		handle(GameView.END, 300, 5300, 0, null, true);
		assertFalse(TableHolder.current.playing);
		assertEquals(5300, activity.player.coins);
		assertEquals("本局结束 +300", text(1));
		assertEquals("金币: 5300", text(2));
		assertEquals("5300", ((TextView) activity.findViewById(R.id.txt_usercoins)).getText().toString());
		handle(GameView.CHAT, 0, 0, 0, "carol: 嗨", true);
		ViewGroup chat = (ViewGroup) activity.chatWindow.getPopup().getContentView();
		assertTrue(((TextView) ((ViewGroup) chat.getChildAt(1)).getChildAt(0)).getText().toString().contains("carol: 嗨"));
		// CIGARETTE: price in valueA, count in x, balance in y.
		handle(GameView.CIGARETTE, 10, 3, 5290, null, true);
		assertEquals("购买香烟成功: 单价 10 数量 3 金币 5290", toast());
		// Command 895 queues nothing and leaves the coin label at 5300.
		handle(895, 7, 0, 0, null, false);
		assertEquals("金币: 5300", text(2));
		handle(GameView.LOW_COIN, 0, 0, 0, null, true);
		assertEquals(LOW, dialogMessage());
	}
}
