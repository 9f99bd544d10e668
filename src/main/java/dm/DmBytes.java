package dm;

public class DmBytes {
	/**
	 * The bytes from offset up to and including the first zero.
	 */
	public static short findLength(byte[] data, int offset) {
		int i = offset;
		while (i < data.length && data[i] != 0) {
			i++;
		}
		return (short) (i - offset + 1);
	}
}
