package osrs;

import net.runelite.api.GroundObject;
import net.runelite.mapping.ObfuscatedName;

/**
 * A floor decoration on a scene tile. The statics are the legacy components' condition scripts
 * and the handler of client-script ops 5100 to 5399, which no file holds the code of.
 */
@ObfuscatedName("gf")
public class GroundObjectNode implements GroundObject {
	int height;
	int x;
	int y;
	public ModelUnlit renderable;
	public long tag;
	int flags;

	/**
	 * Runs the component's condition script index: a list of ops, each followed by what it
	 * reads. 5 pushes varp n, 14 varbit n, 20 the constant n; 15, 16 and 17 make the next value
	 * subtract, divide or multiply instead of add; 0 ends. The value is -2 without a script and -1
	 * on an op that this client cannot evaluate.
	 */
	static int evaluateOperand(Widget widget, int index, int dummy) {
		if (widget.triggerVarps == null || index >= widget.triggerVarps.length) {
			return -2;
		}
		int[] script = widget.triggerVarps[index];
		int result = 0;
		int operator = 0;
		for (int pc = 0; pc < script.length; ) {
			int opcode = script[pc++];
			int value;
			if (opcode == 0) {
				return result;
			} else if (opcode == 5) {
				value = BitMaskTables.workArrayB[script[pc++]];
			} else if (opcode == 14) {
				value = ParamDecoder.getVarbitValue(script[pc++], 0);
			} else if (opcode == 20) {
				value = script[pc++];
			} else if (opcode >= 15 && opcode <= 17) {
				operator = opcode - 14;
				continue;
			} else {
				return -1;
			}
			result = operator == 0 ? result + value : operator == 1 ? result - value : operator == 2 ? (value == 0 ? 0 : result / value) : result * value;
			operator = 0;
		}
		return result;
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
