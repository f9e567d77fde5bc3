package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The label of a world map element: the size of its text box, centred on the element's x and
 * hanging below its y. Also the handler of client-script ops 7700 to 8099, which no file holds the
 * code of.
 */
@ObfuscatedName("lk")
public class MapIconDefinition {
	int width;
	int height;

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
