package com.ralsanor;

import com.common.Config;
import com.common.Logger;
import com.net.Connection;
import com.protocol.Requests;

import java.io.IOException;

/**
 * Connects to the game server and sends the login; a failed connection ends in the login timeout.
 */
public class WorkerThread extends Thread {
	private final PhoneMajiongActivity activity;

	public WorkerThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waitTimer.event = 30;
		activity.waitTimer.timeout = 15;
		activity.waitTimer.start();
		try {
			activity.socket = new Connection(Config.host, Config.port, activity);
		} catch (IOException e) {
			Logger.log("connect failed: " + e);
			return;
		}
		activity.send(Requests.login(activity.username, activity.userPwd.substring(1), activity.deviceId));
	}
}
