/*
 * Returns lowercase hex MD5 digests of UTF-8 text or of a file's bytes. A null text or an
 * unreadable file yields null, and the file error is logged.
 */
package com.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
	public static String hash(String text) {
		return text == null ? null : md5(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String hashFile(String path) {
		try {
			return md5(Files.readAllBytes(Paths.get(path)));
		} catch (IOException e) {
			Logger.log("hashFile " + e);
			return null;
		}
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			// %02x keeps leading zeros, so the 16 digest bytes always give 32 characters; a byte
			// 0x0a gives "0a".
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
