package com.ralsanor;

/**
 * Asks for the recharge result every 5 seconds until it arrives or rechargeTimeout passes.
 */
public class RechargeCheckThread extends Thread {
	private final PhoneMajiongActivity activity;

	public RechargeCheckThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.rechargeReady && System.currentTimeMillis() - activity.rechargeStartTime < activity.rechargeTimeout) {
			activity.sendTokenRequest();
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				break;
			}
		}
		PhoneMajiongActivity.resetRechargeReady(activity);
	}
}
