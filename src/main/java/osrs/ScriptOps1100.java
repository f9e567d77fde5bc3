package osrs;

/**
 * The handler of client-script ops 1100 to 1199 and 2100 to 2199. No file holds the code of these ops, so each reports itself
 * unhandled.
 */
public class ScriptOps1100 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
