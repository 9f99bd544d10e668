/*
 * Room list click: the arena entry opens the arena popup, and any other room arms the wait timer
 * with event 10 and timeout 15, sends a sit-down request and shows a progress dialog.
 */
package com.ralsanor;

import android.view.View;
import android.widget.AdapterView;

import com.data.RoomInfo;
import com.protocol.Requests;

import arena.ArenaClient;

class RoomItemClickListener implements AdapterView.OnItemClickListener {
	private final PhoneMajiongActivity activity;

	RoomItemClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes roomData.rooms directly, so the list must show rooms in that order.
		RoomInfo room = activity.roomData.rooms.get(position);
		if (room.gameCode == ArenaClient.ARENA_GAME_CODE) {
			activity.toggleArenaPopup();
			return;
		}
		// The timer starts before the request, so a quick reply's stop() is not lost.
		activity.waitTimer.event = 10;
		activity.waitTimer.timeout = 15;
		activity.waitTimer.start();
		activity.send(Requests.sitDown(room.roomId));
		PhoneMajiongActivity.showProgressDialog(activity, "正在进入房间...");
	}
}
