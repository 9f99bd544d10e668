package com.common;

/**
 * start() counts timeout seconds on its own thread and then reports event, unless stop() came
 * first; startLoop() asks for a heartbeat every 10 s while running.
 */
public class GameTimer {
	public byte event;
	public int timeout;
	public boolean running;
	private TimerListener listener;
	private volatile int generation;

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	public synchronized void start() {
		final int run = ++generation;
		new Thread() {
			public void run() {
				for (int i = 0; i < timeout; i++) {
					pause(1000);
					if (run != generation) {
						return;
					}
					listener.onStep((byte) i);
				}
				if (run == generation) {
					listener.onTimerEvent(event);
				}
			}
		}.start();
	}

	public synchronized void stop() {
		generation++;
	}

	public void startLoop() {
		new Thread() {
			public void run() {
				while (running) {
					pause(10000);
					try {
						if (running) {
							listener.sendHeartbeat();
						}
					} catch (Exception e) {
						Logger.log("heartbeat " + e);
					}
				}
			}
		}.start();
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
