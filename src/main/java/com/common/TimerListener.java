/*
 * Callbacks from GameTimer's threads: the timeout event, each elapsed second, and the heartbeat.
 */
package com.common;

public interface TimerListener {
	void onTimerEvent(byte event);

	void onStep(byte step);

	void sendHeartbeat();
}
