/*
 * Tests how the match and item XML files are fetched, cached and parsed: the first login downloads
 * both, cached copies are hash-checked, a changed server copy replaces the cached one, and answers
 * to the hash check keep, delete or fetch the file again. Both lists are static, so each test
 * clears them before waiting for a fresh load.
 */
package com.ralsanor;

import static org.junit.Assert.*;

import com.common.CommonUtil;
import com.data.NetMessage;
import com.pool.ItemInfo;
import com.protocol.Requests;
import config.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xml.sax.SAXException;
import stub.StubServer;

public class FileSyncTest extends AppTestSupport {
	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	static void put(String name, String text) throws Exception {
		Files.writeString(file(name).toPath(), text);
	}

	/**
	 * A one-match data file, used to tell a replaced file (size 1) from the two-match one the
	 * server serves.
	 */
	static final String ONE = "<matches><match id='5' name='x' fee='1'/></matches>";

	/**
	 * Returns the stored dataurl once both lists are loaded and itemurl is stored, for hashAnswer
	 * to reuse.
	 */
	String sync() {
		DataFile.list = null;
		ItemInfo.list = null;
		enterHall("a");
		var p = activity.getSharedPreferences("files", 0);
		waitFor(() -> DataFile.list != null && ItemInfo.list != null && p.contains("itemurl"));
		return p.getString("dataurl", null);
	}

	@Test
	public void firstLoginDownloadsBothFiles() {
		sync();
		assertEquals(2, DataFile.list.size());
		assertEquals(3, ItemInfo.list.size());
		// Both files land in the app's files dir, and both info requests reached the server.
		assertTrue(file("datax_anqmj.xml").isFile() && file("iteminfo.xml").isFile());
		assertTrue(server.received.contains(Requests.ARENA_INFO) && server.received.contains(Requests.ITEM_INFO));
	}

	/**
	 * Copies the server's files into the files dir so login finds cached copies.
	 */
	static void seed() throws Exception {
		for (String n : new String[] { "datax_anqmj.xml", "iteminfo.xml" }) {
			Files.copy(new File("stubs/data", n).toPath(), file(n).toPath());
		}
	}

	@Test
	public void cachedFilesAreHashed() throws Exception {
		seed();
		enterHall("a");
		// Waits for two logged answers ending in valueA=1 valueB=2, one per cached file; the lists
		// then come from the cache.
		waitFor(() -> ShadowLog.getLogsForTag("majiong").stream().filter(l -> l.msg.endsWith("valueA=1 valueB=2")).count() == 2);
		assertEquals(2, DataFile.list.size());
		assertEquals(3, ItemInfo.list.size());
	}

	@Test
	public void changedFileIsDownloadedAgain() throws Exception {
		seed();
		server.close();
		// Replaces the server with one whose data file holds only ONE, so the seeded two-match
		// copy differs and must be downloaded again.
		File dir = Files.createTempDirectory("data").toFile();
		Files.writeString(new File(dir, "datax_anqmj.xml").toPath(), ONE);
		server = new StubServer(dir);
		DataFile.list = null;
		enterHall("a");
		waitFor(() -> DataFile.list != null && DataFile.list.size() == 1);
	}

	@Test
	public void parsers() throws Exception {
		GameContext.getInstance(RuntimeEnvironment.getApplication());
		put("datax_anqmj.xml", "<matches><match id='3' name='a' fee='5' rule='r' sponsor='s'/><match id='4' name='b' fee='6' rule='q' sponsor='t'/></matches>");
		put("iteminfo.xml", "<items><item id='1' name='x' price='6' coins='60000'/><item id='2' name='y' price='30' coins='5000000000'/></items>");
		DataFile m = DataFile.load("datax_anqmj.xml").get(1);
		// Fields are joined into one string so a single assert covers all five of the second
		// match.
		assertEquals("4b6qt", m.id + m.name + m.fee + m.rule + m.sponsor);
		ItemInfo i = ItemInfo.load("iteminfo.xml").get(1);
		// coins of 5000000000 is beyond the int range, and the assert expects it read back intact.
		assertEquals("2y305000000000", i.id + i.name + i.price + i.coins);
		assertEquals(2, DataFile.list.size());
		assertEquals(2, ItemInfo.list.size());
		// Truncated XML: load returns null, while DataLoader.parse throws the SAXException itself.
		put("datax_anqmj.xml", "<matches><match");
		put("iteminfo.xml", "<items");
		assertNull(DataFile.load("datax_anqmj.xml"));
		assertNull(ItemInfo.load("iteminfo.xml"));
		assertThrows(SAXException.class, () -> DataLoader.parse(DataFile.path));
	}

	/**
	 * Feeds command 869 straight into dealMsg after CommonUtil.encode, skipping the socket; valueB
	 * 2 and the URL at offset 0 within 200 bytes make up the hash answer.
	 */
	void deal(int valueA, String url) {
		NetMessage m = new NetMessage();
		m.cmd = 869;
		m.valueA = valueA;
		m.valueB = 2;
		CommonUtil.writeString(m.arr, 0, url, 200);
		PhoneMajiongActivity.dealMsg(activity, CommonUtil.encode(m));
	}

	@Test
	public void hashAnswer() throws Exception {
		String url = sync();
		put("datax_anqmj.xml", ONE);
		// valueA 1 keeps the one-match file just written; valueA 0 with an altered URL deletes it,
		// and with the stored URL it is fetched again, two matches.
		deal(1, "");
		assertEquals(1, DataFile.list.size());
		deal(0, url + "x");
		assertFalse("deleted", file("datax_anqmj.xml").exists());
		deal(0, url);
		waitFor(() -> DataFile.list.size() == 2);
	}
}
