package osrs;

/**
 * Finds a table constant by the int it is known by.
 */
public class ClassFactory {
	/** The first of values whose id is id, or null when none is. */
	static CollisionFlagSource findById(CollisionFlagSource[] values, int id, int dummy) {
		for (CollisionFlagSource value : values) {
			if (value.getId((byte) 0) == id) {
				return value;
			}
		}
		return null;
	}
}
