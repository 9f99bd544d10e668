/*
 * A centred white text view at 24 sp that starts with the waiting text; its controller is built
 * around this view.
 */
package match;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MatchView extends TextView {
	public MatchController controller = new MatchController(this);

	public MatchView(Context context) {
		super(context);
		setText("比赛等待开始...");
		setTextSize(24);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}
}
