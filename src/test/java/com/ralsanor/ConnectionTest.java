/*
 * Tests the hall's connection handling against StubServer and local sockets: sends held back while
 * reconnecting, the byte layout of the reconnect request, reconnecting after a drop or 30 s of
 * silence, giving up when no server answers, server notices pushed into the hall, the daily bonus,
 * the shop payment round trip with recharge polling, and the exchange popup.
 */
package com.ralsanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.DataInputStream;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.common.CommonUtil;
import com.common.Config;
import com.data.NetMessage;
import com.net.Connection;
import com.pool.CurrencyPopup;
import com.pool.ItemInfo;
import com.protocol.Requests;

import stub.PayActivity;

public class ConnectionTest extends AppTestSupport {
	@After
	public void unpay() {
		// PayActivity.paid is static, so it is reset after each test to keep later pay() calls
		// failing unless a test sets it.
		PayActivity.paid = false;
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	String coins() {
		return text(activity.findViewById(R.id.txt_usercoins));
	}

	static View child(PopupWindow p, int i) {
		return ((ViewGroup) p.getContentView()).getChildAt(i);
	}

	/**
	 * Builds a packet with the given command and two values, writing text at offset 0 of arr with
	 * a limit of 256.
	 */
	static NetMessage msg(int cmd, int a, int b, String text) {
		NetMessage m = new NetMessage();
		m.cmd = (short) cmd;
		m.valueA = a;
		m.valueB = b;
		CommonUtil.writeString(m.arr, 0, text, 256);
		return m;
	}

	static boolean recharging() {
		// True while any live thread is a RechargeCheckThread; the recharge tests wait for this to
		// turn false.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof RechargeCheckThread);
	}

	/**
	 * Clicks the first shop item, expects startActivityForResult with request code 1000, runs
	 * PayActivity on that intent and feeds its result code and intent back to the activity.
	 */
	void pay(ListView l) {
		l.performItemClick(null, 0, 0);
		IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1000, r.requestCode);
		Activity pay = Robolectric.buildActivity(PayActivity.class, new Intent(r.intent)).create().get();
		shadowOf(activity).receiveResult(r.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}

	@Test
	public void noSendWhileReconnectingAndReconnectLayout() throws Exception {
		enterHall("ann");
		// Stopping the heartbeat timer keeps its own heartbeats out of received, so the HEARTBEAT
		// check below only concerns the manual sendHeartbeat.
		activity.heartbeatTimer.running = false;
		Connection c = activity.socket;
		c.reconnecting = true;
		activity.sendHeartbeat();
		// While reconnecting, send refuses and returns false, but sendReconnect still goes out, as
		// the feedback toast shows.
		assertFalse(c.send(Requests.tokenRequest(0)));
		assertTrue(c.sendReconnect(Requests.feedback("x")));
		waitFor(() -> "感谢您的反馈".equals(toast()));
		assertFalse(server.received.contains(Requests.TOKEN));
		assertFalse(server.received.contains(Requests.HEARTBEAT));
		try (ServerSocket local = new ServerSocket(0)) {
			// Points the activity at a local ServerSocket so the raw reconnect packet can be read
			// byte by byte.
			activity.socket = new Connection("127.0.0.1", local.getLocalPort(), activity);
			activity.player.msgIndex = 0x0123;
			activity.onReconnect(true);
			byte[] b = new byte[288];
			// Reads exactly 288 bytes, blocking until the client has written them.
			new DataInputStream(local.accept().getInputStream()).readFully(b);
			// Expected layout: command as a short at 2, uid at 8, token at 16; byte 20 holds the
			// low byte of msgIndex, so 0x0123 gives 0x23, and byte 21 is 1 after
			// onReconnect(true).
			assertEquals(Requests.RECONNECT, CommonUtil.readShort(b, 2));
			assertEquals(activity.player.uid, CommonUtil.readInt(b, 8));
			assertEquals(activity.player.token, CommonUtil.readInt(b, 16));
			assertEquals(0x23, b[20]);
			assertEquals(1, b[21]);
		}
	}

	@Test
	public void reconnectsWhenDropped() {
		enterHall("bob");
		// Dropping the clients must bring the reconnect dialog and then a success toast; after
		// received is cleared, a heartbeat shows the new connection carries traffic.
		server.dropClients();
		waitFor(() -> "重连成功!".equals(toast()));
		assertTrue(server.received.contains(Requests.RECONNECT));
		assertEquals("与服务器断开连接,正在重连...", dialogMessage());
		server.received.clear();
		activity.sendHeartbeat();
		waitFor(() -> server.received.contains(Requests.HEARTBEAT));
	}

	@Test
	public void droppedBeforeTheFirstPacket() throws Exception {
		int port = Config.port;
		try (ServerSocket local = new ServerSocket(0)) {
			Config.port = local.getLocalPort();
			launch("ann", "0secret", true, '0');
			// Accepting and closing at once drops the client before any reply, which must end in
			// the reconnect-failed dialog.
			local.accept().close();
			waitFor(() -> "重连失败,请重新登陆游戏!".equals(dialogMessage()));
		} finally {
			// Config.port is static and restored for the other tests.
			Config.port = port;
		}
	}

	@Test
	public void reconnectsAfter30sSilence() {
		enterHall("cat");
		waitFor(() -> {
			// Set inside the condition so each poll pushes lastMsgTime 31 s back again, overriding
			// any incoming packet that refreshes it.
			activity.lastMsgTime = System.currentTimeMillis() - 31000;
			return server.received.contains(Requests.RECONNECT);
		});
	}

	@Test
	public void reconnectFailsWhenServerStaysDown() {
		enterHall("dan");
		// With the server closed, reconnect attempts fail until the failure dialog appears; 20 s
		// allowed.
		server.close();
		waitFor(() -> "重连失败,请重新登陆游戏!".equals(dialogMessage()), 20);
	}

	@Test
	public void serverNotices() {
		enterHall("eve");
		// Command 840 shows its text in a dialog.
		server.push(msg(840, 0, 0, "停服维护"));
		waitFor(() -> "停服维护".equals(dialogMessage()));
		// Command 849 with valueA 3 reports valueB, 20, as gained coins and sets the balance to
		// the int at arr offset 0, 7000.
		NetMessage m = msg(849, 3, 20, "");
		CommonUtil.writeInt(m.arr, 0, 7000);
		server.push(m);
		waitFor(() -> "获得 20 金币".equals(toast()));
		assertEquals("7000", coins());
		// 849 with valueA 4 sets the token to valueB; it is checked once the later 850 toast has
		// appeared.
		server.push(msg(849, 4, 1234, ""));
		server.push(msg(850, 0, 2, "已收到"));
		waitFor(() -> "已收到".equals(toast()));
		assertEquals(1234, activity.player.token);
		activity.toggleChatPopup((byte) 0);
		assertTrue(activity.chatWindow.getPopup().isShowing());
		// Command 872 with valueA 1 closes the open chat popup.
		server.push(msg(872, 1, 0, ""));
		waitFor(() -> !activity.chatWindow.getPopup().isShowing());
		// Command 837 with valueA 2 shows the failure reason; confirming stops the client.
		server.push(msg(837, 2, 0, "验证失败"));
		waitFor(() -> "重连失败!失败原因:验证失败".equals(dialogMessage()));
		click(CONFIRM);
		assertFalse(activity.clientRunning);
	}

	@Test
	public void dailyBonus() {
		enterHall("fay");
		PopupWindow p = activity.coinManager.getPopup();
		waitFor(p::isShowing);
		// The bonus popup opens after login offering 500 coins; claiming lifts 5000 to 5500, and
		// reopening it from the safebox button shows it claimed with the button gone.
		assertEquals("今日福袋: 500 金币", text(child(p, 1)));
		assertEquals(View.VISIBLE, child(p, 2).getVisibility());
		child(p, 2).performClick();
		waitFor(() -> "获得 500 金币".equals(toast()));
		assertEquals("5500", coins());
		activity.findViewById(R.id.safeboxButton).performClick();
		assertTrue(p.isShowing());
		assertEquals("今日福袋已领取", text(child(p, 1)));
		assertEquals(View.GONE, child(p, 2).getVisibility());
	}

	@Test
	public void shopAndRecharge() {
		// Cleared so the wait sees this login's item list; the shop then lists three items.
		ItemInfo.list = null;
		enterHall("gus");
		waitFor(() -> ItemInfo.list != null);
		activity.findViewById(R.id.shangcheng).performClick();
		PopupWindow p = activity.gameClient.getShopPopup();
		assertTrue(p.isShowing());
		ListView l = (ListView) child(p, 1);
		assertEquals(3, l.getCount());
		assertTrue(l.getItemAtPosition(0).toString().startsWith("6元礼包"));
		// With paid false the purchase ends in the failure toast; with paid true the client
		// reports recharging and polls with TOKEN requests.
		pay(l);
		assertEquals("购买失败", toast());
		PayActivity.paid = true;
		pay(l);
		assertEquals("正在充值中,请稍后查询", toast());
		waitFor(() -> server.received.contains(Requests.TOKEN));
		// Crediting 1000 makes the balance 5000 + 1000 = 6000, after which the polling thread ends
		// and rechargeReady is true.
		server.credit(1000);
		waitFor(() -> "6000".equals(coins()));
		waitFor(() -> !recharging());
		assertTrue(activity.rechargeReady);
	}

	@Test
	public void rechargeChecksStopAfter60s() {
		enterHall("hal");
		// Feeds a result for request code 1000 directly, starting recharge polling without going
		// through the shop.
		activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("result", 0));
		waitFor(() -> server.received.contains(Requests.TOKEN));
		// Moves the start 61 s back so polling passes its 60 s limit and stops.
		activity.rechargeStartTime -= 61000;
		waitFor(() -> !recharging());
		assertTrue(activity.rechargeReady);
	}

	@Test
	public void exchange() {
		// Cleared so the visibility check depends on this login rather than a value left by
		// another test; the button must be visible once bonusCoins reaches 500.
		Config.showExchange = false;
		enterHall("ida");
		waitFor(() -> activity.player.bonusCoins == 500);
		View b = activity.findViewById(R.id.duihuan);
		assertEquals(View.VISIBLE, b.getVisibility());
		b.performClick();
		idle();
		PopupWindow p = CurrencyPopup.getInstance(null, null).getPopup();
		assertTrue(p.isShowing());
		// The exchange popup lists coins 5000 and bonus 500 on two lines.
		assertEquals("金币: 5000\n奖券: 500", text(child(p, 1)));
	}
}
