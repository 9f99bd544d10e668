/*
 * Callbacks from hall code for arena notices, room info, popup toggles, arena item choice and
 * arena sends.
 */
package hall;

import java.util.List;

public interface HallCallback {
	void onArenaNotice(int code, String text);

	void updateBaseRoomInfo(List baseRoomInfo);

	void toggleArenaPopup();

	void toggleRemindPopup();

	void selectArenaItem(int pos);

	void sendToArena(byte[] data);
}
