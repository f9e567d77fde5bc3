package osrs;

/**
 * The handler of client-script ops 2500 to 2599. No file holds the code of these ops, so each reports itself
 * unhandled.
 */
public class ScriptOps2400 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
