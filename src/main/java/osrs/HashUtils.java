package osrs;

/**
 * Sizes of hash tables, whose bucket counts must be powers of two. An instance is the source of a
 * world map element's script event, known by its element type. Also the handler of client-script
 * ops 6600 to 6699, which no file holds the code of.
 */
public class HashUtils {
	int typeId;

	/** The smallest power of two that is at least count, and at least 1. */
	static int capacityFor(int count, int dummy) {
		int capacity = 1;
		while (capacity < count) {
			capacity <<= 1;
		}
		return capacity;
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
