/*
 * Each request builds a NetMessage with the command, valueA and valueB, a dest of -1, and the next
 * value of the shared counter as its index. It then encodes the message through CommonUtil.encode
 * into 288 bytes. Text fields rely on arr starting all zero, since writeString leaves the last
 * byte of each slot unwritten.
 */
package com.protocol;

import com.common.CommonUtil;
import com.common.Config;
import com.data.NetMessage;

/**
 * The client's requests, encoded. Texts are UTF-8 in arr at 0, 32, 64..., 32 bytes each, the last one
 * to the end of arr.
 */
public class Requests {
	public static final short HEARTBEAT = 839, ROOM_LIST = 856, RECONNECT = 864;
	public static final short LOGIN = 801, SIT_DOWN = 802, LEAVE_TABLE = 803, CHAT = 804, BUY_CIGARETTE = 805,
			CLAIM_BONUS = 806, FEEDBACK = 807, MODIFY = 808, ARENA_INFO = 809, ITEM_INFO = 810, TOKEN = 811;
	public static final short ARENA_LOGIN = 941, ARENA_SIGNUP = 942, ARENA_QUIT = 943;

	private static NetMessage request(short cmd, int valueA, int valueB) {
		NetMessage msg = new NetMessage();
		msg.cmd = cmd;
		// (byte) 0xff is -1, which widens to the short -1 with all bits set.
		msg.dest = (byte) 0xff;
		msg.valueA = valueA;
		msg.valueB = valueB;
		// The counter modulo 0xFFFF gives 0 to 65534, and the short cast turns values above 32767
		// negative. 40000 becomes -25536, and a counter of 65535 gives 0 again.
		msg.index = (short) (Config.msgCounter++ % 0xFFFF);
		return msg;
	}

	private static byte[] texts(short cmd, int valueA, String... texts) {
		NetMessage msg = request(cmd, valueA, 0);
		for (int i = 0; i < texts.length; i++) {
			// Every slot but the last is 32 bytes, written with at most 31. The last runs to the
			// end of arr, so login's deviceId at 64 may take 191 bytes and a chat text 255.
			CommonUtil.writeString(msg.arr, i * 32, texts[i], i == texts.length - 1 ? 256 - i * 32 : 32);
		}
		return CommonUtil.encode(msg);
	}

	public static byte[] login(String name, String pwd, String deviceId) {
		return texts(LOGIN, 0, name, pwd, deviceId);
	}

	public static byte[] sitDown(int roomId) {
		return CommonUtil.encode(request(SIT_DOWN, roomId, 0));
	}

	public static byte[] leaveTable() {
		return CommonUtil.encode(request(LEAVE_TABLE, 0, 0));
	}

	public static byte[] chat(String text) {
		return texts(CHAT, 0, text);
	}

	public static byte[] buyCigarette() {
		return CommonUtil.encode(request(BUY_CIGARETTE, 0, 0));
	}

	public static byte[] claimBonus() {
		return CommonUtil.encode(request(CLAIM_BONUS, 0, 0));
	}

	public static byte[] feedback(String text) {
		return texts(FEEDBACK, 0, text);
	}

	public static byte[] modify(String name, String nickname, String pwd) {
		return texts(MODIFY, 0, name, nickname, pwd);
	}

	/**
	 * Mode 2 carries the hash of the cached data file, mode 1 asks for the file.
	 */
	public static byte[] arenaInfo(int token, int mode, String hash) {
		return file(ARENA_INFO, token, mode, hash);
	}

	public static byte[] itemInfo(int token, int mode, String hash) {
		return file(ITEM_INFO, token, mode, hash);
	}

	private static byte[] file(short cmd, int token, int mode, String hash) {
		NetMessage msg = request(cmd, token, mode);
		// A 64-byte slot takes at most 63 bytes, enough for the 32 hex characters of HashUtil's
		// digests.
		CommonUtil.writeString(msg.arr, 0, hash, 64);
		return CommonUtil.encode(msg);
	}

	public static byte[] tokenRequest(int token) {
		return CommonUtil.encode(request(TOKEN, token, 0));
	}

	public static byte[] arenaLogin(String name, String nickname, String pwd) {
		return texts(ARENA_LOGIN, 0, name, nickname, pwd);
	}

	public static byte[] arenaSignup(int matchId) {
		return CommonUtil.encode(request(ARENA_SIGNUP, matchId, 0));
	}

	public static byte[] arenaQuit() {
		return CommonUtil.encode(request(ARENA_QUIT, 0, 0));
	}
}
