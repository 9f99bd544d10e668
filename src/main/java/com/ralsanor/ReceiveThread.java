/*
 * Loops while clientRunning, passing each received packet to dealMsg; with no socket or no data it
 * sleeps 100 ms before trying again, and an interrupt ends it.
 */
package com.ralsanor;

import com.net.Connection;

public class ReceiveThread extends Thread {
	private final PhoneMajiongActivity activity;

	public ReceiveThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.clientRunning) {
			Connection socket = activity.socket;
			byte[] data = socket == null ? null : socket.receive();
			if (data != null) {
				PhoneMajiongActivity.dealMsg(activity, data);
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
