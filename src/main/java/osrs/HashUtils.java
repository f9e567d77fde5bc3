package osrs;

/**
 * Sizes of hash tables, whose bucket counts must be powers of two.
 */
public class HashUtils {
	/** The smallest power of two that is at least count, and at least 1. */
	static int capacityFor(int count, int dummy) {
		int capacity = 1;
		while (capacity < count) {
			capacity <<= 1;
		}
		return capacity;
	}
}
