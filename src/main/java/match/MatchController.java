package match;

import com.data.NetMessage;

import arena.ArenaClient;

/**
 * Applies the arena's notice, start and end packets to the match and its view (UI thread).
 */
public class MatchController {
	public Match match = new Match();
	private final MatchView view;

	MatchController(MatchView view) {
		this.view = view;
	}

	public void apply(NetMessage msg) {
		match.started = msg.cmd == ArenaClient.START;
		view.setText(match.started ? "比赛进行中..."
				: msg.cmd == ArenaClient.END ? "比赛结束,名次: " + msg.valueA : "比赛等待开始...");
	}
}
