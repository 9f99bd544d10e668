package com.data;

/**
 * One 288-byte packet of the game and arena servers, as dealMsg reads it.
 */
public class NetMessage {
	public short dest;
	public short cmd;
	public byte flagA, flagB, flagC, flagD;
	public int valueA;
	public int valueB;
	public byte[] arr = new byte[256];
	public int num;
	public short index;
	public short lastIndex;
	public int valueC;
	public int valueD;
}
