/*
 * Wraps one socket to a fixed host and port and reads whole 288-byte packets with readFully. When
 * a read fails, receive() runs reconnect() on the calling thread, which tells the listener of the
 * loss and then of the outcome. While reconnecting is set only sendReconnect writes, and the
 * listener must clear the flag. close() sets closed first, so the read it breaks ends without a
 * reconnect.
 */
package com.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

import com.common.Logger;

/**
 * A TCP connection that carries whole 288-byte packets. A failed read reconnects.
 */
public class Connection {
	public volatile boolean reconnecting;
	private final String host;
	private final int port;
	private final ConnectionListener listener;
	private volatile Socket socket;
	private volatile boolean closed;

	public Connection(String host, int port, ConnectionListener listener) throws IOException {
		this.host = host;
		this.port = port;
		this.listener = listener;
		socket = new Socket(host, port);
	}

	public boolean send(byte[] data) {
		return !reconnecting && sendReconnect(data);
	}

	public boolean sendReconnect(byte[] data) {
		try {
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
			return true;
		} catch (IOException e) {
			Logger.log("send " + e);
			return false;
		}
	}

	/**
	 * One packet, or null when the connection failed (a reconnect then runs) or is closed.
	 */
	public byte[] receive() {
		// Holding on to the socket being read means an error from a socket already replaced starts
		// no second reconnect.
		Socket current = socket;
		try {
			byte[] data = new byte[288];
			new DataInputStream(current.getInputStream()).readFully(data);
			return data;
		} catch (IOException e) {
			if (!closed && !reconnecting && current == socket) {
				reconnect();
			}
			return null;
		}
	}

	public synchronized void reconnect() {
		reconnecting = true;
		listener.onDisconnected();
		// Makes at most five tries one second apart, stopped early by close() or an interrupt; on
		// success reconnecting stays set for the listener to clear.
		for (int i = 0; i < 5 && !closed; i++) {
			try {
				socket.close();
				socket = new Socket(host, port);
				listener.onReconnect(true);
				return;
			} catch (IOException e) {
				Logger.log("reconnect " + e);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					break;
				}
			}
		}
		// After every try has failed, the connection is closed before the listener hears false, so
		// later reads return null without reconnecting.
		if (!closed) {
			close();
			listener.onReconnect(false);
		}
	}

	public void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			Logger.log("close " + e);
		}
	}
}
