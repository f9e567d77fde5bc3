package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * One animation frame: the skeleton groups it moves, in order, with their x, y and z values.
 * hasAlpha is set when it changes transparency.
 */
@ObfuscatedName("gv")
public class Frame {
	final ModelTable table;
	int count;
	int[] indices;
	int[] offsetX;
	int[] offsetY;
	int[] offsetZ;
	boolean hasAlpha;

	/**
	 * Reads the entry count, then per entry the group and a flag byte (1 x, 2 y, 4 z); a missing
	 * value is 128 for a scale group and 0 otherwise.
	 */
	Frame(ModelTable table, Buffer buffer) {
		this.table = table;
		this.count = buffer.readUnsignedByte();
		this.indices = new int[this.count];
		this.offsetX = new int[this.count];
		this.offsetY = new int[this.count];
		this.offsetZ = new int[this.count];
		for (int i = 0; i < this.count; ++i) {
			int group = buffer.readUnsignedByte();
			int flags = buffer.readUnsignedByte();
			int fallback = table.types[group] == 3 ? 128 : 0;
			this.indices[i] = group;
			this.offsetX[i] = (flags & 1) != 0 ? buffer.readSignedSmart(0) : fallback;
			this.offsetY[i] = (flags & 2) != 0 ? buffer.readSignedSmart(0) : fallback;
			this.offsetZ[i] = (flags & 4) != 0 ? buffer.readSignedSmart(0) : fallback;
			if (table.types[group] == 5) {
				this.hasAlpha = true;
			}
		}
	}
}
