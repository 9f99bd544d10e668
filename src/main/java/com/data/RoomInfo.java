/*
 * One room's name, minimum gold, game code and room id; RoomAdapter shows the name and minGold.
 */
package com.data;

public class RoomInfo {
	public String name;
	public int minGold;
	public int gameCode;
	public int roomId;
}
