/*
 * Shows each RoomInfo of the given list as one centred text cell with its name and minGold; the
 * item id is simply the position.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.data.RoomInfo;

import java.util.List;

public class RoomAdapter extends BaseAdapter {
	private Context context;
	private List<RoomInfo> rooms;

	public RoomAdapter(Context context, List<RoomInfo> rooms) {
		this.context = context;
		this.rooms = rooms;
	}

	public int getCount() {
		return rooms.size();
	}

	public Object getItem(int position) {
		return rooms.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps the styling it got when it was created, so only the text is set
		// for each position.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setTextSize(18);
			cell.setTextColor(Color.BLACK);
			cell.setBackgroundColor(0xFFFFF5DC);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(16, 16, 16, 16);
		}
		RoomInfo room = rooms.get(position);
		cell.setText(room.name + "\n" + room.minGold + "金币起");
		return cell;
	}
}
