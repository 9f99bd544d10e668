/*
 * Global music and sound switches, both on until changed.
 */
package com.data;

public class Settings {
	public static boolean musicOn = true;
	public static boolean soundOn = true;
}
