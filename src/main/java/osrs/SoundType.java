package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A varbit definition (config group 14): the varp it lives in and the range of bits it takes
 * there. The statics are its cache and archive, and the archive handle whose id goes out with the
 * login settings.
 */
@ObfuscatedName("jz")
public class SoundType extends BaseConfig {
	static LruCache cache = new LruCache(64);
	static Archive archive;
	static GroupLoader soundSetting;
	int varpIndex;
	int startBit;
	int endBit;

	/** Reads opcodes until 0: 1 the varp index, then the lowest and the highest bit. */
	void decode(Buffer buffer, int dummy) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				this.varpIndex = buffer.readUnsignedShort();
				this.startBit = buffer.readUnsignedByte();
				this.endBit = buffer.readUnsignedByte();
			}
		}
	}
}
