/*
 * Process-wide static horizontal and vertical scale factors and screen density.
 */
package dm;

public class DmConfig {
	public static float scaleX;
	public static float scaleY;
	public static float density;
}
