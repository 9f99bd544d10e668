package com.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.data.NetMessage;

/**
 * Little-endian readers and writers of the wire format, and the toast helper.
 */
public class CommonUtil {
	private static ByteBuffer wrap(byte[] data) {
		return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static short readShort(byte[] data, int offset) {
		return wrap(data).getShort(offset);
	}

	public static short toShort(byte[] data, int offset) {
		return readShort(data, offset);
	}

	public static int readInt(byte[] data, int offset) {
		return wrap(data).getInt(offset);
	}

	public static int toInt(byte[] data, int offset) {
		return readInt(data, offset);
	}

	public static long readLong(byte[] data, int offset) {
		return wrap(data).getLong(offset);
	}

	public static void copyBytes(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
		System.arraycopy(src, srcOffset, dest, destOffset, length);
	}

	/**
	 * UTF-8 text of at most length bytes from offset, ending at the first zero byte.
	 */
	public static String readString(byte[] data, int offset, int length) {
		return new String(data, offset, stringLength(data, offset, length), StandardCharsets.UTF_8);
	}

	/**
	 * The number of bytes before the first zero, at most max and never past the array's end.
	 */
	public static int stringLength(byte[] data, int offset, int max) {
		int n = 0;
		while (n < max && offset + n < data.length && data[offset + n] != 0) {
			n++;
		}
		return n;
	}

	public static byte[] writeInt(byte[] data, int offset, int value) {
		wrap(data).putInt(offset, value);
		return data;
	}

	/**
	 * Writes text as UTF-8 from offset, cut to max - 1 bytes so that a zero always ends it.
	 */
	public static byte[] writeString(byte[] data, int offset, String text, int max) {
		byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, max - 1));
		return data;
	}

	public static byte[] encode(NetMessage msg) {
		ByteBuffer b = wrap(new byte[288]);
		b.putShort(msg.dest).putShort(msg.cmd).put(msg.flagA).put(msg.flagB).put(msg.flagC).put(msg.flagD);
		b.putInt(msg.valueA).putInt(msg.valueB).put(msg.arr, 0, 256).putInt(msg.num);
		b.putShort(msg.index).putShort(msg.lastIndex).putInt(msg.valueC).putInt(msg.valueD);
		return b.array();
	}

	public static void showMessage(Context context, String text, int duration, boolean centre) {
		Toast toast = Toast.makeText(context, text, duration);
		if (centre) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
