/*
 * Wakes once a second while clientRunning holds and reads the shared player and socket into locals
 * before checking them against lastMsgTime. An interrupt during the sleep ends the thread, and the
 * check is skipped while socket.reconnecting is set.
 */
package com.ralsanor;

import com.model.Player;
import com.net.Connection;

/**
 * Reconnects when a logged-in client has received nothing for 30 seconds.
 */
public class CheckThread extends Thread {
	private final PhoneMajiongActivity activity;

	public CheckThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.clientRunning) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			Player player = activity.player;
			Connection socket = activity.socket;
			if (player != null && player.loginState == 1 && socket != null && !socket.reconnecting
					&& System.currentTimeMillis() - activity.lastMsgTime > 30000) {
				socket.reconnect();
			}
		}
	}
}
