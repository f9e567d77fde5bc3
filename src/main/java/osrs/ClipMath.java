package osrs;

/**
 * A step of the client's loading, by the share of the whole it counts for. Also the y half of a
 * turn about the x axis (ProjectionClip has the x half), the run of a widget's client code, and
 * the handler of client-script ops 7500 to 7599, which no file holds the code of.
 */
public class ClipMath {
	final int loadWeight;

	ClipMath(int loadWeight) {
		this.loadWeight = loadWeight;
	}

	static int clipY(int x, int z, int cos, int sin, byte dummy) {
		return z * cos + x * sin >> 16;
	}

	/**
	 * Widgets with a client code are updated by the client before drawing. The drawing handles
	 * codes 1337 to 1339 and 1400 to 1402 itself; no file holds the update of any code, so none is
	 * run here. The README lists this with the unhandled script ops.
	 */
	static void runClientScript(Widget widget, byte dummy) {
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
