package osrs;

/**
 * The handler of client-script ops 7100 to 7199, which no file holds the code of, and the reading
 * of a text alignment value.
 */
public class ScriptOps7100 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}

	/** An alignment of 0 (left), 1 (centre) or 2 (right); other values count as left. */
	static int getAlignment(int value, int dummy) {
		return value == 1 || value == 2 ? value : 0;
	}
}
