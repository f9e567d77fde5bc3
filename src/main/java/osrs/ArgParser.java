package osrs;

/**
 * The height of the client's canvas, the number a debug command takes, and the handler of
 * client-script ops 1500 to 1599, which no file holds the code of.
 */
public class ArgParser {
	static int canvasHeight;

	static int parseInt(String text, byte dummy) {
		return Integer.parseInt(text);
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
