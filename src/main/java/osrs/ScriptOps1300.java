package osrs;

/**
 * The handler of client-script ops 1300 to 1399 and 2300 to 2399. No file holds the code of these ops, so each reports itself
 * unhandled.
 */
public class ScriptOps1300 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
