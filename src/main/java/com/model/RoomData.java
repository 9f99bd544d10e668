/*
 * A room list with a count kept apart from the list's own size.
 */
package com.model;

import java.util.ArrayList;
import java.util.List;

import com.data.RoomInfo;

public class RoomData {
	public List<RoomInfo> rooms = new ArrayList<RoomInfo>();
	public int roomCount;
}
