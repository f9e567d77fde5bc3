package osrs;

/**
 * The widget under the mouse, the centre chunk x of the map being built, and the user agent the
 * web requests send. Also the handler of client-script ops 4000 to 4099, which no file holds the
 * code of.
 */
public class FocusedWidget {
	static Widget focusedWidget;
	static int focusX;
	static String userAgent;

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
