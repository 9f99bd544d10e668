package com.ralsanor.stats;

import com.common.Logger;

/**
 * Writes one log line per event, with the user and the coins.
 */
public class StatsTracker {
	private static final StatsTracker instance = new StatsTracker();
	private String user;
	private long coins;

	public static StatsTracker getInstance() {
		return instance;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setCoins(long coins) {
		this.coins = coins;
	}

	public void track(String event) {
		Logger.log("stats user=" + user + " coins=" + coins + " event=" + event);
	}
}
