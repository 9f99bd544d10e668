/*
 * Tests login from launch to hall: the wait screen and its animations, the saved account and
 * password, heartbeats, and the tip that ends the activity when login is refused or times out.
 */
package com.ralsanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.widget.TextView;

import com.protocol.Requests;

import org.junit.Test;

public class LoginTest extends AppTestSupport {
	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	String saved(String key) {
		return activity.getSharedPreferences("uInfo", 0).getString(key, null);
	}

	@Test
	public void loginShowsWaitScreenThenHallSavesAccountAndBeats() {
		// Launch and the wait-screen checks run while holding the StubServer's monitor, so server
		// code that synchronizes on it waits until they finish.
		synchronized (server) {
			launch("alice", "0secret", true, '0');
			assertFalse(text(R.id.waitText).isEmpty());
			assertTrue(activity.findViewById(R.id.loginAnim1).getBackground() instanceof AnimationDrawable);
			assertTrue(activity.findViewById(R.id.loginAnim2).getBackground() instanceof AnimationDrawable);
		}
		waitFor(() -> activity.hallShown);
		assertEquals("alice", text(R.id.txt_username));
		assertEquals("5000", text(R.id.txt_usercoins));
		// Remembered logins store the password under the name and the name under lastname.
		assertEquals("0secret", saved("alice"));
		assertEquals("alice", saved("lastname"));
		waitFor(() -> server.received.contains(Requests.HEARTBEAT), 12);
	}

	@Test
	public void notRememberedSavesSpace() {
		launch("bob", "0pw", false, '0');
		waitFor(() -> activity.hallShown);
		// Without remember, the name is saved with a single space.
		assertEquals(" ", saved("bob"));
	}

	/**
	 * Waits up to seconds for a dialog titled 系统提示, checks its message, confirms, and expects the
	 * activity to finish.
	 */
	void assertTipFinishes(String message, int seconds) {
		waitFor(() -> dialog() != null, seconds);
		assertEquals("系统提示", shadowOf(dialog()).getTitle());
		assertEquals(message, dialogMessage());
		click(CONFIRM);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedLoginShowsReason() {
		// A password of just 0 is refused as empty.
		launch("carol", "0", true, '0');
		assertTipFinishes("密码不能为空", 10);
	}

	@Test
	public void noServerTimesOut() {
		server.close();
		launch("dave", "0secret", true, '0');
		assertTipFinishes("登陆游戏超时,请检查网络重新登陆", 20);
	}
}
