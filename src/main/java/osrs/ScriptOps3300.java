package osrs;

/**
 * The handler of client-script ops 3300 to 3399 and 4100 to 4199. No file holds the code of these
 * ops, so each reports itself unhandled.
 */
public class ScriptOps3300 {
	/** Ops 3300 to 3399; returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}

	/** Ops 4100 to 4199; returns 2, the interpreter's "unhandled". */
	static int executeExtendedOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
