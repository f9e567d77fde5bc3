package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The handler of client-script ops 6900 to 6999, which no file holds the code of; TimerState
 * belongs to it.
 */
@ObfuscatedName("kz")
public class ScriptOps6900 {
	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, byte unused) {
		return 2;
	}
}
