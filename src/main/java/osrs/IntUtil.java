package osrs;

/**
 * Counts the bits that are set in a value.
 */
public class IntUtil {
	static int countBits(int value, int dummy) {
		return Integer.bitCount(value);
	}
}
