package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A packet buffer: its opcode byte is mixed with the next value of a Cipher, and between
 * startBitAccess and endBitAccess it is read a few bits at a time, most significant first.
 */
@ObfuscatedName("vs")
public class BitBuffer extends Buffer {
	Cipher cipher;
	int bitIndex;

	public BitBuffer(int size) {
		super(size);
	}

	public void writeKey(Cipher cipher, int dummy) {
		this.cipher = cipher;
	}

	public void writeOpcode(int opcode, int dummy) {
		this.writeByte(opcode + this.cipher.nextInt(), dummy);
	}

	public void startBitAccess() {
		this.bitIndex = this.offset * 8;
	}

	public int readBits(int count, int dummy) {
		int value = 0;
		for (; count > 0; --count, ++this.bitIndex) {
			value = value << 1 | this.data[this.bitIndex >> 3] >> 7 - (this.bitIndex & 7) & 1;
		}
		return value;
	}

	/** Goes back to whole bytes, at the first byte not yet fully read. */
	public void endBitAccess(int dummy) {
		this.offset = (this.bitIndex + 7) / 8;
	}

	/** The bits left to read in a packet of length bytes. */
	public int bitsRemaining(int length, int dummy) {
		return length * 8 - this.bitIndex;
	}

	/** The bits left to read in a packet of length bytes, read a byte at a time. */
	public int availableBits(int length, int dummy) {
		return (length - this.offset) * 8;
	}
}
