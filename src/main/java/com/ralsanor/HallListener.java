/*
 * Callbacks the hall exposes through GameContext, letting code without the activity, such as
 * ModifyActivity, send data or drive popups and sound.
 */
package com.ralsanor;

public interface HallListener {
	void toggleChatPopup(byte type);

	void openMail();

	void toggleCurrencyPopup();

	void toggleShopPopup();

	void confirmExitGame();

	void postGameEvent();

	void postHallRefresh();

	void sendData(byte[] msg);

	void onChatMessage(String str);

	void stopMusic();

	void playSound(short sound);

	void onBuyCigarette(short cost, long sum, long gold);

	void pauseMusic(boolean finished);
}
