/*
 * A lazily made shared holder of one pool value; release() drops it, so the next getInstance
 * starts again at zero.
 */
package com.pool;

import android.content.Context;

public class MatchPricePool {
	private static MatchPricePool instance;
	public int pool;

	public static MatchPricePool getInstance(Context context) {
		if (instance == null) {
			instance = new MatchPricePool();
		}
		return instance;
	}

	public void release() {
		instance = null;
	}
}
