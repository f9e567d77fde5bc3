package osrs;

/**
 * The handler of client-script ops 3400 to 3499, which no file holds the code of, and the archive
 * handle whose id goes out with the login settings.
 */
public class MenuType {
	static GroupLoader menuSetting;

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
