/*
 * Tests the hall screen: fetching and merging room lists, the timeout when the server stays
 * silent, the settings popup and music button, the promotion and feedback dialogs, switching and
 * trial accounts, the exit path with its saved settings, and music across pause and restart.
 * Settings flags are static, so each test starts with music and sound on.
 */
package com.ralsanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.CommonUtil;
import com.common.Config;
import com.data.NetMessage;
import com.data.RoomInfo;
import com.data.Settings;
import com.protocol.Requests;

import arena.ArenaClient;

import java.security.Permission;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class HallTest extends AppTestSupport {
	@Before
	public void sound() {
		Settings.musicOn = Settings.soundOn = true;
	}

	int count(int cmd) {
		// received is filled by server threads, so it is read under its own lock; the cast to
		// short makes frequency compare Short values.
		synchronized (server.received) {
			return Collections.frequency(server.received, (short) cmd);
		}
	}

	void key(int code) {
		activity.onKeyDown(code, null);
		idle();
	}

	/**
	 * Clicks the first view of the second entry in the game list.
	 */
	void clickLogo() {
		((ViewGroup) activity.gameListLayout.getChildAt(1)).getChildAt(0).performClick();
	}

	/**
	 * The resource id the music button's background was created from.
	 */
	int musicImage() {
		return shadowOf(activity.musicButton.getBackground()).getCreatedFromResId();
	}

	/**
	 * Builds a room-list packet: valueA counts the names, valueB is the game, and name i goes at i
	 * × 28 within 16 bytes, so names A and B land at 0 and 28.
	 */
	static NetMessage rooms(int game, String... names) {
		NetMessage m = new NetMessage();
		m.cmd = 836;
		m.valueA = names.length;
		m.valueB = game;
		for (int i = 0; i < names.length; i++) {
			CommonUtil.writeString(m.arr, i * 28, names[i], 16);
		}
		return m;
	}

	@Test
	public void roomList() {
		enterHall("a");
		clickLogo();
		// Opening a game hides the list and shows a progress dialog, which is set to null once the
		// grid appears; gameId becomes 11.
		assertEquals(View.GONE, activity.gameListLayout.getVisibility());
		assertEquals("正在获取房间列表...", ((TextView) activity.progressDialog.findViewById(android.R.id.message)).getText().toString());
		waitFor(() -> activity.roomGrid.getVisibility() == View.VISIBLE);
		assertNull(activity.progressDialog);
		assertEquals(11, Config.gameId);
		Adapter rooms = activity.roomGrid.getAdapter();
		assertEquals(4, rooms.getCount());
		assertEquals("初级场\n100金币起", ((TextView) rooms.getView(0, null, null)).getText().toString());
		// Back returns to the game list; opening the game again sends a second ROOM_LIST rather
		// than reusing the rooms.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, activity.gameListLayout.getVisibility());
		assertEquals(View.GONE, activity.roomGrid.getVisibility());
		clickLogo();
		waitFor(() -> count(Requests.ROOM_LIST) == 2 && activity.roomGrid.getVisibility() == View.VISIBLE);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, activity.gameListLayout.getVisibility());
	}

	@Test
	public void roomListTimesOut() {
		// silent keeps the server from answering, so the room request times out; 20 s allowed.
		server.silent = true;
		enterHall("a");
		clickLogo();
		waitFor(() -> "请求房间信息超时,请稍候请求房间信息!".equals(toast()), 20);
	}

	@Test
	public void roomListRules() {
		enterHall("a");
		// Only packets for the current game, 11, are kept: game 73 is skipped, A,B then B,C merge
		// without a second B, and Z is appended, giving ABCZ and a count of 4.
		Config.gameId = 11;
		server.push(rooms(73, "D"));
		server.push(rooms(11, "A", "B"));
		server.push(rooms(11, "B", "C"));
		server.push(rooms(11, "Z"));
		List<RoomInfo> r = activity.roomData.rooms;
		waitFor(() -> r.size() > 0 && r.get(r.size() - 1).name.equals("Z"));
		assertEquals("ABCZ", r.stream().map(x -> x.name).reduce("", String::concat));
		assertEquals(4, activity.roomData.roomCount);
	}

	@Test
	public void settings() {
		// Sound off before login so the effects box starts unchecked while music stays checked.
		Settings.soundOn = false;
		enterHall("a");
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.settingPopup.isShowing());
		View v = activity.settingView;
		CheckBox music = v.findViewById(R.id.syssetting_cb_bgmusic);
		assertTrue(music.isChecked());
		assertFalse(((CheckBox) v.findViewById(R.id.syssetting_cb_bgeffect)).isChecked());
		((SeekBar) v.findViewById(R.id.syssetting_seekbar_volume)).setProgress(30);
		assertEquals(30, activity.soundPlayer.getVolume());
		music.setChecked(false);
		assertEquals(0, activity.soundPlayer.music);
		assertFalse(Settings.musicOn);
		music.setChecked(true);
		assertEquals(R.raw.hall, activity.soundPlayer.music);
		// Menu toggles the settings popup.
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(activity.settingPopup.isShowing());
	}

	@Test
	public void musicButton() {
		enterHall("a");
		activity.musicButton.performClick();
		assertFalse(Settings.musicOn);
		assertEquals(0, activity.soundPlayer.music);
		// With music off the button shows openmusic, with it on closemusic.
		assertEquals(R.drawable.openmusic, musicImage());
		activity.musicButton.performClick();
		assertTrue(Settings.musicOn);
		assertEquals(R.raw.hall, activity.soundPlayer.music);
		assertEquals(R.drawable.closemusic, musicImage());
	}

	@Test
	public void tuiguang() {
		enterHall("a");
		activity.findViewById(R.id.extendButton).performClick();
		assertTrue(activity.tuiguangPopup.isShowing());
		activity.tuiguangView.findViewById(R.id.tuiguang_info).performClick();
		// The info dialog includes the player's uid.
		assertTrue(dialogMessage().contains("" + activity.player.uid));
		activity.tuiguangView.findViewById(R.id.tuiguang_close).performClick();
		assertFalse(activity.tuiguangPopup.isShowing());
	}

	@Test
	public void feedback() {
		enterHall("a");
		activity.findViewById(R.id.feedbackButton).performClick();
		((EditText) shadowOf(dialog()).getView()).setText("好玩");
		click(CONFIRM);
		waitFor(() -> "感谢您的反馈".equals(toast()));
	}

	@Test
	public void switchAccount() {
		enterHall("a");
		// Set after the first login so only the switched-to account gets 7000 coins.
		server.startCoins = 7000;
		activity.findViewById(R.id.qiehuanzhanghao).performClick();
		activity.inputAccount.setText("bob");
		activity.inputPassword.setText("pw");
		click(CONFIRM);
		waitFor(() -> "bob".equals(activity.txtUsername.getText().toString()));
		assertEquals("7000", activity.txtUserCoins.getText().toString());
	}

	@Test
	public void trialAccount() {
		// tryaccount '1' marks a trial login; back from the hall offers to change nickname and
		// password.
		launch("t", "0secret", true, '1');
		waitFor(() -> activity.hallShown);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("是否修改个性昵称和密码?", dialogMessage());
		click(CONFIRM);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(ModifyActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("t", i.getStringExtra("name"));
		assertEquals("t", i.getStringExtra("nickname"));
		// The modify screen gets name and nickname t, and the password without its leading 0.
		assertEquals("secret", i.getStringExtra("pwd"));
		ModifyActivity m = Robolectric.buildActivity(ModifyActivity.class, i).setup().get();
		((ViewGroup) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3).performClick();
		waitFor(() -> count(Requests.MODIFY) == 1);
	}

	@Test
	public void exit() {
		enterHall("a");
		ArenaClient arena = activity.gameClient;
		// With the game client cleared, back offers to exit; the client is put back before the
		// real exit.
		PhoneMajiongActivity.clearGameClient(activity);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("确认退出游戏？", dialogMessage());
		click(CANCEL);
		activity.gameClient = arena;
		assertTrue(activity.clientRunning);
		Settings.soundOn = false;
		int[] status = { -1 };
		// checkPermission allows everything, while checkExit records the status and throws so
		// System.exit does not end the test JVM; the finally block removes it.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException();
			}
		});
		try {
			key(KeyEvent.KEYCODE_BACK);
			click(CONFIRM);
		} finally {
			System.setSecurityManager(null);
		}
		// The exit path called System.exit(0) and saved music on, sound off to the record
		// preferences.
		assertEquals(0, status[0]);
		SharedPreferences p = activity.getSharedPreferences("record", 0);
		assertTrue(p.getBoolean("music", false));
		assertFalse(p.getBoolean("sound", true));
	}

	@Test
	public void pauseAndRestart() {
		MediaPlayer[] music = new MediaPlayer[1];
		// Every source gets an empty MediaInfo so ShadowMediaPlayer accepts it, and the create
		// listener captures the hall music player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
		enterHall("a");
		assertTrue(music[0].isPlaying());
		// Pause stops the music and restart resumes it.
		activity.onPause();
		assertFalse(music[0].isPlaying());
		activity.onRestart();
		assertTrue(music[0].isPlaying());
	}
}
