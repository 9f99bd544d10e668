package config;

import java.util.List;

import com.ralsanor.GameContext;
import com.storage.Prefs;

/**
 * One match of the arena's data file; the statics hold the file's path and its parsed list.
 */
public class DataFile {
	public static String path;
	public static List<DataFile> list;
	public int id;
	public String name;
	public int fee;
	public String rule;
	public String sponsor;

	public static List<DataFile> load(String name) {
		path = DataLoader.file(name);
		try {
			return DataLoader.parse(path);
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveUrl(String url) {
		new Prefs(GameContext.getInstance(null).getContext()).save("dataurl", url, "files");
	}
}
