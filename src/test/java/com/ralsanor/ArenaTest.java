/*
 * Drives the arena flow against StubServer: logging in to the arena from the hall, picking a
 * match, signing up, playing it through to the rank and record popups, and backing out of it.
 * Popups are read by child position in their content views, so these tests depend on those layouts
 * keeping their order. Config.arenaPort is static, so the timeout test restores it.
 */
package com.ralsanor;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.common.Config;
import com.pool.*;
import com.protocol.Requests;
import config.DataFile;
import java.net.ServerSocket;
import org.junit.Test;

public class ArenaTest extends AppTestSupport {
	/**
	 * DataFile.list is cleared first so the wait sees the list loaded by this login, not one left
	 * by an earlier test; the wait also needs the ARENA_LOGIN request and loggingIn cleared.
	 */
	void arenaLogin() {
		DataFile.list = null;
		enterHall("a");
		waitFor(() -> server.received.contains(Requests.ARENA_LOGIN) && !activity.gameClient.loggingIn && DataFile.list != null);
	}

	static View child(PopupWindow p, int i) {
		return ((ViewGroup) p.getContentView()).getChildAt(i);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Asserts the popup is showing, then returns the text of the first view inside its second
	 * child.
	 */
	static String body(PopupBase p) {
		assertTrue(p.getPopup().isShowing());
		return text(((ViewGroup) child(p.getPopup(), 1)).getChildAt(0));
	}

	boolean started() {
		return activity.gameClient.matchView.controller.match.started;
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
	}

	void column(int id, String text, int colour) {
		TextView v = activity.zhanjiPopup.getContentView().findViewById(id);
		assertEquals(text, text(v));
		assertEquals(colour, v.getCurrentTextColor());
	}

	@Test
	public void signUpPlaysAMatch() {
		arenaLogin();
		((ViewGroup) activity.gameListLayout.getChildAt(0)).getChildAt(0).performClick();
		waitFor(() -> activity.roomGrid.getAdapter() != null && activity.roomGrid.getAdapter().getCount() == 4);
		// The grid must list four rooms; clicking position 3 then opens the arena popup, as the
		// next asserts check.
		activity.roomGrid.performItemClick(null, 3, 3);
		ListView list = (ListView) child(activity.gameClient.getArenaPopup(), 1);
		assertTrue(activity.gameClient.getArenaPopup().isShowing());
		// The arena list fills in asynchronously; two entries are expected, the first with a fee
		// of 100.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("新手赛  报名费 100", list.getAdapter().getItem(0));
		list.performItemClick(null, 1, 1);
		// The sign-up popup children are, by index: title, fee, sign-up button, rules and sponsor,
		// as the clicks below show.
		PopupWindow signup = SignupPopup.getInstance(null).getPopup();
		assertEquals("金币赛", text(child(signup, 0)));
		assertEquals("报名费: 1000", text(child(signup, 1)));
		child(signup, 3).performClick();
		assertEquals("每局按输赢计分,五局后按积分排名发奖", body(RulePopup.getInstance(null)));
		child(signup, 4).performClick();
		assertEquals("本赛事由大厅赞助金币奖励", body(SponsorPopup.getInstance(null, null)));
		// Sets the StubServer's arena step to 2000 ms so the remind popup and the started flag can
		// be seen before the match ends.
		server.arenaStepMs = 2000;
		child(signup, 2).performClick();
		waitFor(this::started);
		assertEquals("报名成功", toast());
		assertTrue(activity.gameClient.getRemindPopup().isShowing());
		// The reward pool shows 1000, the fee of the match signed up for.
		assertEquals("1000", text(activity.rewardPoolText));
		// A finished match shows the record popup, clears started and toasts rank 1.
		waitFor(() -> activity.zhanjiPopup.isShowing());
		assertFalse(started());
		assertEquals("比赛结束,您的名次: 1", toast());
		assertTrue(body(RankPopup.getInstance(null)).startsWith("1. a 300\n2. 玩家2 200"));
		// Columns are checked for text and colour: rank columns blue, score columns red.
		column(R.id.firstHead, "名次", Color.BLUE);
		column(R.id.secondHead, "积分", Color.RED);
		column(R.id.secondContent, "300", Color.RED);
		column(R.id.firstEnd, "3", Color.BLUE);
		// A touch event on the activity closes the record popup.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 0, 0));
		idle();
		assertFalse(activity.zhanjiPopup.isShowing());
	}

	@Test
	public void backInTheArena() {
		// Set before login so the match stays unstarted long enough for the pre-start exit dialog.
		server.arenaStepMs = 2000;
		arenaLogin();
		activity.selectArenaItem(0);
		waitFor(() -> activity.gameClient.getRemindPopup().isShowing());
		activity.toggleArenaPopup();
		activity.toggleShopPopup();
		// Back closes one popup per press, in this order: arena, remind, shop.
		for (PopupWindow p : new PopupWindow[] { activity.gameClient.getArenaPopup(),
				activity.gameClient.getRemindPopup(), activity.gameClient.getShopPopup() }) {
			assertTrue(p.isShowing());
			back();
			assertFalse(p.isShowing());
		}
		// With no popup left, back asks about leaving a match that has not started, with a refund;
		// cancelling keeps the sign-up.
		back();
		assertEquals("比赛还未开始,是否确认退出比赛?退出将会退还您报名所花费的门票或金币!", dialogMessage());
		click(CANCEL);
		waitFor(this::started);
		back();
		// Once started, back warns that leaving forfeits the fee.
		assertEquals("您正在比赛中,是否确认退出比赛?退出将视为您弃权,不会退还您报名所花费的门票或金币!", dialogMessage());
		click(CANCEL);
		// State stays 20 after cancelling; confirming leads to state 0, after which back offers to
		// exit the whole game.
		assertEquals(20, activity.gameClient.state);
		back();
		click(CONFIRM);
		waitFor(() -> activity.gameClient.state == 0);
		back();
		assertEquals("确认退出游戏？", dialogMessage());
	}

	@Test
	public void silentArenaTimesOut() throws Exception {
		int port = Config.arenaPort;
		// ServerSocket(0) binds a free port that never answers, so the arena login can only time
		// out; the wait allows 20 s.
		try (ServerSocket silent = new ServerSocket(0)) {
			Config.arenaPort = silent.getLocalPort();
			enterHall("a");
			waitFor(() -> "登陆竞技场超时,请重新尝试".equals(toast()), 20);
		} finally {
			// Restored in finally because Config.arenaPort is static and other tests read it.
			Config.arenaPort = port;
		}
	}
}
