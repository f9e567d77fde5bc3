package osrs;

/**
 * The handler of client-script ops 1200 to 1299 and 2200 to 2299. No file holds the code of these ops, so each reports itself
 * unhandled.
 */
public class ScriptOps1200 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
