/*
 * Fields of the current player; CurrencyPopup shows coins and bonusCoins.
 */
package com.model;

public class Player {
	public int uid;
	public int token;
	public String nickname;
	public long coins;
	public long bonusCoins;
	public int loginState;
	public short msgIndex;
}
