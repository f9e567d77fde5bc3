package osrs;

/**
 * The next smaller buffer size to try when a sound line refuses one.
 */
public class RetryUtils {
	static int halfSize(int size, int dummy) {
		return size >> 1;
	}
}
