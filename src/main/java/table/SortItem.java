/*
 * One standings entry: a player name with an integer score.
 */
package table;

public class SortItem {
	public String name;
	public int score;
}
