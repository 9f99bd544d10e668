/*
 * download sets the arena file's path in app storage, then on a new thread saves the URL's body
 * there with save, parses it and hands the list to the hall callback. parse makes one DataFile per
 * match element through read's SAX handler and also stores the result in DataFile.list. Errors on
 * the download thread are only logged, so the callback is not called when fetching or parsing
 * fails.
 */
package config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.common.Logger;
import com.ralsanor.GameContext;

import hall.HallCallback;

/**
 * Downloads and parses the arena's data file; file, save and read serve the item file too.
 */
public class DataLoader {
	public static String file(String name) {
		// Passes null to GameContext, so it relies on a context stored there earlier.
		return new File(GameContext.getInstance(null).getContext().getFilesDir(), name).getPath();
	}

	public static void save(String url, String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			connection.disconnect();
		}
	}

	public static void read(String path, DefaultHandler handler) throws SAXException, IOException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File(path), handler);
		} catch (ParserConfigurationException e) {
			// Wraps parser setup failures so callers handle only SAXException and IOException.
			throw new SAXException(e);
		}
	}

	public static void download(String url, HallCallback callback) {
		DataFile.path = file("datax_anqmj.xml");
		new Thread(() -> {
			try {
				save(url, DataFile.path);
				callback.updateBaseRoomInfo(parse(DataFile.path));
			} catch (Exception e) {
				Logger.log("data file " + e);
			}
		}).start();
	}

	public static List<DataFile> parse(String path) throws SAXException, IOException {
		List<DataFile> list = new ArrayList<DataFile>();
		read(path, new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes a) {
				if ("match".equals(qName)) {
					DataFile match = new DataFile();
					// id and fee must be integers; a missing or non-numeric value throws
					// NumberFormatException out of parse.
					match.id = Integer.parseInt(a.getValue("id"));
					match.name = a.getValue("name");
					match.fee = Integer.parseInt(a.getValue("fee"));
					match.rule = a.getValue("rule");
					match.sponsor = a.getValue("sponsor");
					list.add(match);
				}
			}
		});
		// Also replaces DataFile.list, even when the caller ignores the return value.
		return DataFile.list = list;
	}
}
