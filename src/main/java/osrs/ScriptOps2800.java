package osrs;

/**
 * The handler of client-script ops 2800 to 2899, which no file holds the code of; scriptArray
 * holds the results of the last item search.
 */
public class ScriptOps2800 {
	static short[] scriptArray;

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
