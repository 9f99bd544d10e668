package com.common;

public class Config {
	public static float scaleX;
	public static float scaleY;
	public static float density;
	public static boolean showExchange;
	public static boolean extraEnabled;
	public static GameType gameType = GameType.GAMEANQING;
	public static short gameId;
	/**
	 * In the order of the activity's gameImages: 新安庆 then 安庆.
	 */
	public static short[] gameIds = { 73, 11 };
	public static int msgCounter;
	public static String host = "127.0.0.1";
	public static int port = 7001;
	public static int arenaPort = 7002;
}
