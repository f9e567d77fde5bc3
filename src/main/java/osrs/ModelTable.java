package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A skeleton: the transform groups that animation frames move, each with its type (0 pivot, 1
 * translate, 2 rotate, 3 scale, 5 transparency) and the vertex or face labels it covers, and,
 * for skeletal animation, the bones. textureBytes holds the texture data of the region load.
 */
@ObfuscatedName("hq")
public class ModelTable extends BaseConfig {
	static byte[][] textureBytes;
	final int id;
	int groupCount;
	int[] types;
	int[][] groups;
	SequenceLoader bones;

	/** Reads the group count, each group's type, each group's labels, then any bones. */
	ModelTable(int id, byte[] data) {
		this.id = id;
		Buffer buffer = new Buffer(data);
		this.groupCount = buffer.readUnsignedByte();
		this.types = new int[this.groupCount];
		this.groups = new int[this.groupCount][];
		for (int i = 0; i < this.groupCount; ++i) {
			this.types[i] = buffer.readUnsignedByte();
		}
		for (int i = 0; i < this.groupCount; ++i) {
			this.groups[i] = new int[buffer.readUnsignedByte()];
			for (int j = 0; j < this.groups[i].length; ++j) {
				this.groups[i][j] = buffer.readUnsignedByte();
			}
		}
		if (buffer.offset + 2 <= data.length) {
			int bones = buffer.readUnsignedShort();
			if (bones > 0) {
				this.bones = new SequenceLoader(buffer, bones);
			}
		}
	}

	/** The bones, or null for a skeleton without them. */
	SequenceLoader getSequence(int dummy) {
		return this.bones;
	}
}
