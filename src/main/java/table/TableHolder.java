package table;

/**
 * The table the player sits at; playing is true while a game is on.
 */
public class TableHolder {
	public static TableHolder current = new TableHolder();
	public volatile boolean playing;
}
