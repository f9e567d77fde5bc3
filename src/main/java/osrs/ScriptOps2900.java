package osrs;

/**
 * The handler of client-script ops 3000 to 3199. No file holds the code of these ops, so each reports itself
 * unhandled.
 */
public class ScriptOps2900 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
