package osrs;

/**
 * The parts of a matrix draw's transform: rotation, scale and translation. Also the handler of
 * client-script ops 5600 to 5699, which no file holds the code of.
 */
public class ScriptOps5600 {
	ClanMemberArray rotation;
	Vector3 scale;
	Vector3 translation;

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
