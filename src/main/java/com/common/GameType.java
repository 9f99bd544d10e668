/*
 * The two game variants; Config.gameType starts as GAMEANQING.
 */
package com.common;

public enum GameType {
	GAMEANQING, GAMEXINANQING
}
