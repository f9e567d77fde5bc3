package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A sound an animation plays on one of its frames: the sound, how many times, the range in tiles
 * it carries (0 for the local player only) and its volume. Also the handler of client-script ops
 * 3500 to 3599, which no file holds the code of, and the digit test of text input.
 */
@ObfuscatedName("jt")
public class FrameShape {
	final int soundId;
	final int loops;
	final int range;
	final int volume;

	FrameShape(int soundId, int loops, int range, int volume) {
		this.soundId = soundId;
		this.loops = loops;
		this.range = range;
		this.volume = volume;
	}

	static boolean isNumeric(char c, int dummy) {
		return c >= '0' && c <= '9';
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
