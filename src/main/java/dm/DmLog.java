/*
 * Forwards each log string unchanged to the common Logger.
 */
package dm;

import com.common.Logger;

public class DmLog {
	public static void log(String str) {
		Logger.log(str);
	}
}
