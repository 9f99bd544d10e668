/*
 * download() points ItemInfo.path at the item file, then on a new thread saves the URL's content
 * there and parses it, logging any failure. parse() reads the id, name, price and coins attributes
 * of each item element through a SAX handler. ItemInfo.list is assigned only after the whole read
 * returns.
 */
package com.pool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.common.Logger;

import config.DataLoader;

public class ItemInfoLoader {
	public static void download(String url) {
		ItemInfo.path = DataLoader.file("iteminfo.xml");
		new Thread(() -> {
			try {
				DataLoader.save(url, ItemInfo.path);
				parse(ItemInfo.path);
			} catch (Exception e) {
				Logger.log("item file " + e);
			}
		}).start();
	}

	public static List<ItemInfo> parse(String path) throws SAXException, IOException {
		List<ItemInfo> list = new ArrayList<ItemInfo>();
		DataLoader.read(path, new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes a) {
				if ("item".equals(qName)) {
					ItemInfo item = new ItemInfo();
					item.id = Integer.parseInt(a.getValue("id"));
					item.name = a.getValue("name");
					item.price = Integer.parseInt(a.getValue("price"));
					item.coins = Long.parseLong(a.getValue("coins"));
					list.add(item);
				}
			}
		});
		return ItemInfo.list = list;
	}
}
