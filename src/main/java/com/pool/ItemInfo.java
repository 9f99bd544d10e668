package com.pool;

import java.util.List;

import com.ralsanor.GameContext;
import com.storage.Prefs;

import config.DataLoader;

/**
 * One item of the shop catalogue; the statics hold the file's path and its parsed list.
 */
public class ItemInfo {
	public static String path;
	public static List<ItemInfo> list;
	public int id;
	public String name;
	public int price;
	public long coins;

	public static List<ItemInfo> load(String name) {
		path = DataLoader.file(name);
		try {
			return ItemInfoLoader.parse(path);
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveUrl(String url) {
		new Prefs(GameContext.getInstance(null).getContext()).save("itemurl", url, "files");
	}
}
