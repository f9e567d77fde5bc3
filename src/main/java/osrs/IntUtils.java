package osrs;

/**
 * A buffer size that can't be made smaller: 1 at the least.
 */
public class IntUtils {
	static int clampStep(int size, int dummy) {
		return Math.max(1, size);
	}
}
