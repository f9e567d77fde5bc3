package osrs;

import net.runelite.api.GameObject;
import net.runelite.mapping.ObfuscatedName;

/**
 * An object on the scene that may cover several tiles: its renderable, height, centre, the
 * tiles it covers, orientation and tag. The statics are the bit helpers, the name codec of old
 * base-37 names, the var domain table and the handler of client-script ops 2600 to 2699, which no
 * file holds the code of.
 */
@ObfuscatedName("he")
public class BitUtil implements GameObject {
	int plane;
	int height;
	int centerX;
	int centerY;
	int startX;
	int startY;
	int endX;
	int endY;
	public ModelUnlit renderable;
	int orientation;
	public long tag;
	int flags;

	/** The low bits bits set: 3 gives 7. */
	static int lowMask(int bits, int dummy) {
		return bits >= 32 ? -1 : (1 << bits) - 1;
	}

	/** A base-37 name (letters, digits and underscores) back as text, underscores as spaces. */
	static String decodeName(long encoded) {
		if (encoded <= 0L || encoded >= 6582952005840035281L || encoded % 37L == 0L) {
			return null;
		}
		StringBuilder name = new StringBuilder();
		while (encoded != 0L) {
			int digit = (int) (encoded % 37L);
			encoded /= 37L;
			name.append(digit == 0 ? ' ' : digit <= 26 ? (char) ('a' + digit - 1) : (char) ('0' + digit - 27));
		}
		return name.reverse().toString();
	}

	/** The FlagEnum constants, the table a var type's key 0 names an entry of. */
	static FlagEnum[] defaultTable(int dummy) {
		return new FlagEnum[]{FlagEnum.EMPTY, FlagEnum.OCTO, FlagEnum.TEN, FlagEnum.NINE, FlagEnum.THIRTEEN, FlagEnum.TWELVE, FlagEnum.ONLY_SECOND, FlagEnum.PAIR, FlagEnum.DUO, FlagEnum.ELEVEN, FlagEnum.TRIPLE, FlagEnum.BARE, FlagEnum.SINGLE};
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
