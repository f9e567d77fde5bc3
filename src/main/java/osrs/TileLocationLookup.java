package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * Three things share the name. The Huffman code that chat text is packed with: each byte value
 * has a code length (0 for none), and codes are handed out in order of length and then of value,
 * each the last one plus one, shifted left when the length grows; bits go most significant first.
 * The object indexes of the second map snapshot. And the lookup of a chat line by its id.
 */
@ObfuscatedName("nh")
public class TileLocationLookup {
	static int[] objectIndexes;
	final int[] codes = new int[256];
	final byte[] lengths;
	/** The decoding tree: node n's children at 2n and 2n+1 hold the next node, or ~value at a leaf. */
	int[] tree = new int[16];
	int nodeCount;

	TileLocationLookup(byte[] lengths) {
		this.lengths = lengths;
		int code = 0;
		int length = 0;
		for (int bits = 1; bits <= 32; ++bits) {
			for (int value = 0; value < 256; ++value) {
				if (lengths[value] == bits) {
					code <<= bits - length;
					length = bits;
					this.codes[value] = code++;
					this.insert(value);
				}
			}
		}
	}

	void insert(int value) {
		int node = 0;
		for (int bit = this.lengths[value] - 1; bit >= 0; --bit) {
			int slot = 2 * node + (this.codes[value] >>> bit & 1);
			if (bit == 0) {
				this.tree[slot] = ~value;
			} else {
				if (this.tree[slot] == 0) {
					this.tree[slot] = ++this.nodeCount;
					if (2 * this.nodeCount + 2 > this.tree.length) {
						this.tree = java.util.Arrays.copyOf(this.tree, this.tree.length * 2);
					}
				}

				node = this.tree[slot];
			}
		}
	}

	/** Packs length bytes of src into dest at destOffset; returns the bytes written. */
	int compress(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
		int bitPosition = destOffset * 8;
		for (int i = srcOffset; i < srcOffset + length; ++i) {
			int value = src[i] & 255;
			for (int bit = this.lengths[value] - 1; bit >= 0; --bit, ++bitPosition) {
				if (bitPosition % 8 == 0) {
					dest[bitPosition >> 3] = 0;
				}

				dest[bitPosition >> 3] |= (this.codes[value] >>> bit & 1) << 7 - bitPosition % 8;
			}
		}

		return (bitPosition + 7) / 8 - destOffset;
	}

	/** Unpacks count bytes from src at srcOffset into dest; returns the bytes read. */
	int decompressInto(byte[] src, int srcOffset, byte[] dest, int destOffset, int count, byte dummy) {
		int bitPosition = srcOffset * 8;
		for (int i = destOffset; i < destOffset + count; ++i) {
			int node = 0;
			while (true) {
				int slot = 2 * node + (src[bitPosition >> 3] >> 7 - bitPosition % 8 & 1);
				++bitPosition;
				if (this.tree[slot] < 0) {
					dest[i] = (byte) ~this.tree[slot];
					break;
				}

				node = this.tree[slot];
			}
		}

		return (bitPosition + 7) / 8 - srcOffset;
	}

	/** The chat line with the id, or null. */
	static LocationInfo find(int id, int dummy) {
		return (LocationInfo) NodeHashTable.findNode(ChatLineStore.messages, id);
	}
}
