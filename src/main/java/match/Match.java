/*
 * Holds one match flag, started, which MatchController sets from each packet's command.
 */
package match;

public class Match {
	public boolean started;
}
