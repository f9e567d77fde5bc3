package osrs;

/**
 * The centre chunk y of the map being built. Also the handler of client-script ops 1700 to 1799,
 * which no file holds the code of.
 */
public class FriendsRefresher {
	static int focusY;

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
