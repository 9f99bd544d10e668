/*
 * Called by Connection.reconnect: onDisconnected first, then onReconnect with whether a new socket
 * opened.
 */
package com.net;

public interface ConnectionListener {
	void onReconnect(boolean ok);

	void onDisconnected();
}
