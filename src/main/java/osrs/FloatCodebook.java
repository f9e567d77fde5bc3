/*
 * Reads a prefix-code codebook from the shared AudioDecoder.reader and turns it into per-symbol
 * float rows. The constructor reads the code lengths, calls buildCodeTree to lay the codes out as
 * a flat array tree, then may read a quantized value table and expand it into decodedFloats, one
 * row of columnCount floats per symbol. Decoding walks codeTree one bit at a time to reach a
 * symbol, and readFloats returns that symbol's row.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cx")
public class FloatCodebook {
	@ObfuscatedName("ab")
	int columnCount;

	@ObfuscatedName("an")
	int[] codeLengths;

	@ObfuscatedName("ao")
	int[] codeTree;

	@ObfuscatedName("au")
	int[] quantizedValues;

	@ObfuscatedName("ax")
	float[][] decodedFloats;

	@ObfuscatedName("ay")
	int symbolCount;

	/**
	 * Reads the codebook from AudioDecoder.reader in a fixed order: column count, symbol count,
	 * code lengths, code tree, then an optional value table. Reordering any read shifts every
	 * later field.
	 */
	FloatCodebook() {
		BitReader reader = AudioDecoder.reader;
		// These first 24 bits are read and dropped; leaving out the read would misalign every
		// later field.
		reader.readBits(24, (short)4010);
		this.columnCount = reader.readBits(16, (short)2111);
		this.symbolCount = reader.readBits(24, (short)1330);
		this.codeLengths = new int[this.symbolCount];
		boolean ordered = reader.readBit(-1376581652) != 0;
		int index;
		if (ordered) {
			index = 0;
			int length = reader.readBits(5, (short)1781) + 1;

			// Lengths are stored as runs of increasing length
			while (index < this.symbolCount) {
				// A run may be zero, which skips that length: with 5 symbols, start length 1 and
				// runs 2, 0, 3, the lengths become 1, 1, 3, 3, 3.
				int runLength = reader.readBits(AudioDecoder.ilog(this.symbolCount - index), (short)-12419);

				for (int i = 0; i < runLength; i++) {
					this.codeLengths[index++] = length;
				}

				length++;
			}
		} else {
			boolean sparse = reader.readBit(-632114035) != 0;

			for (index = 0; index < this.symbolCount; index++) {
				// The flag bit is read only in sparse mode; length 0 marks an unused symbol that
				// buildCodeTree gives no code and no leaf.
				if (sparse && reader.readBit(-1400206469) == 0) {
					this.codeLengths[index] = 0;
				} else {
					this.codeLengths[index] = reader.readBits(5, (short)-14407) + 1;
				}
			}
		}

		this.buildCodeTree();
		int lookupType = reader.readBits(4, (short) -3223);
		// With lookup type 0 no value table is read and decodedFloats stays null, so readFloats
		// needs a positive type.
		if (lookupType > 0) {
			float minimum = AudioDecoder.unpackFloat(reader.readBits(32, (short) 1567));
			float delta = AudioDecoder.unpackFloat(reader.readBits(32, (short) -8230));
			int valueBits = reader.readBits(4, (short) 11951) + 1;
			boolean cumulative = reader.readBit(1408760077) != 0;
			int valueCount;
			if (lookupType == 1) {
				// Type 1 shares a short value list across columns; integerRoot gives the largest
				// count whose columnCount-th power fits in symbolCount, so 16 symbols and 2
				// columns give 4 values.
				valueCount = integerRoot(this.symbolCount, this.columnCount);
			} else {
				valueCount = this.symbolCount * this.columnCount;
			}

			this.quantizedValues = new int[valueCount];
			for (int i = 0; i < valueCount; i++) {
				this.quantizedValues[i] = reader.readBits(valueBits, (short) 7850);
			}
			this.decodedFloats = new float[this.symbolCount][this.columnCount];
			if (lookupType == 1) {
				// Each column picks its value by the symbol's digit in base valueCount
				for (int symbol = 0; symbol < this.symbolCount; symbol++) {
					float previous = 0.0F;
					int divisor = 1;
					for (int column = 0; column < this.columnCount; column++) {
						// With 4 values, symbol 6 uses index 6 % 4 = 2 for column 0 and 6 / 4 % 4
						// = 1 for column 1.
						int valueIndex = symbol / divisor % valueCount;
						// When cumulative, each column adds the previous column's finished value,
						// so the row is a running sum.
						float value = (float) this.quantizedValues[valueIndex] * delta + minimum + previous;
						this.decodedFloats[symbol][column] = value;
						if (cumulative) {
							previous = value;
						}

						divisor *= valueCount;
					}
				}
			} else {
				for (int symbol = 0; symbol < this.symbolCount; symbol++) {
					float previous = 0.0F;
					// Type 2 stores a full row per symbol, starting at symbol * columnCount.
					int valueIndex = symbol * this.columnCount;
					for (int column = 0; column < this.columnCount; column++) {
						float value = (float) this.quantizedValues[valueIndex] * delta + minimum + previous;
						this.decodedFloats[symbol][column] = value;
						if (cumulative) {
							previous = value;
						}

						valueIndex++;
					}
				}
			}
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(Lcj;)I")
	int decodeSymbol(BitReader reader) {
		int node;
		for (node = 0; this.codeTree[node] >= 0; node = reader.readBit(398718165) != 0 ? this.codeTree[node] : node + 1) {
		}

		return ~this.codeTree[node];
	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "(Lcj;)I")
	int decodeSymbolIndex(BitReader reader) {
		int node;
		for (node = 0; this.codeTree[node] >= 0; node = reader.readBit(-42560594) != 0 ? this.codeTree[node] : node + 1) {
		}

		return ~this.codeTree[node];
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(Lcj;)[F")
	float[] readFloats(BitReader reader) {
		// Returns the codebook's own row array, so writing into it changes the codebook.
		return this.decodedFloats[decodeSymbol(reader)];
	}

	// Assigns codes from the code lengths and builds the lookup tree
	@ObfuscatedName("ay")
	void buildCodeTree() {
		// Codes are kept left-aligned in 32-bit ints; nextCodes[n] holds the next free code of
		// length n.
		int[] codes = new int[this.symbolCount];
		int[] nextCodes = new int[33];

		int length;
		int mask;
		for (int symbol = 0; symbol < this.symbolCount; symbol++) {
			length = this.codeLengths[symbol];
			if (length != 0) {
				// Lowest bit of a length-bit code in left-aligned form; length 1 gives the sign
				// bit.
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codes[symbol] = code;
				int next;
				// If that bit is clear, the sibling ending in 1 comes next and shorter lengths
				// still pointing at this code move on; otherwise the next code is the next free
				// one of one bit less. Lengths 1, 2, 2 get codes 0, 10, 11.
				if ((code & bit) == 0) {
					next = bit | code;

					for (int shorter = length - 1; shorter >= 1; shorter--) {
						int candidate = nextCodes[shorter];
						if (candidate != code) {
							break;
						}

						mask = 1 << 32 - shorter;
						if ((candidate & mask) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = candidate | mask;
					}
				} else {
					next = nextCodes[length - 1];
				}

				nextCodes[length] = next;

				// Longer lengths whose next code began with the code just taken move to the new
				// next code, so no code becomes a prefix of another.
				for (int longer = length + 1; longer <= 32; longer++) {
					int existing = nextCodes[longer];
					if (existing == code) {
						nextCodes[longer] = next;
					}
				}
			}
		}

		// Starts at 8 slots and doubles whenever a walk reaches the end.
		this.codeTree = new int[8];
		int nextFree = 0;

		for (int symbol = 0; symbol < this.symbolCount; symbol++) {
			length = this.codeLengths[symbol];
			if (length != 0) {
				int code = codes[symbol];
				int node = 0;

				for (int depth = 0; depth < length; depth++) {
					mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						// The first 1 branch from a node points it at nextFree, the slot just past
						// the highest leaf placed so far.
						if (this.codeTree[node] == 0) {
							this.codeTree[node] = nextFree;
						}

						node = this.codeTree[node];
					} else {
						node++;
					}

					if (node >= this.codeTree.length) {
						int[] grown = new int[this.codeTree.length * 2];

						for (int i = 0; i < this.codeTree.length; i++) {
							grown[i] = this.codeTree[i];
						}

						this.codeTree = grown;
					}

					mask >>>= 1;
				}

				// ~symbol is negative even for symbol 0, which is why the walk stops on negative
				// entries.
				this.codeTree[node] = ~symbol;
				if (node >= nextFree) {
					nextFree = node + 1;
				}
			}
		}
	}

	// Largest candidate whose power of root does not exceed value
	@ObfuscatedName("ab")
	static int integerRoot(int value, int root) {
		// Starts one above the floating-point root to cover rounding, then steps down: value 16,
		// root 2 tries 5, whose square 25 is too big, then returns 4.
		int candidate = (int)Math.pow((double)value, 1.0D / (double)root) + 1;

		while (true) {
			int base = candidate;
			int exponent = root;
			int result = 1;

			// Square-and-multiply: base climbs through squares of candidate while result collects
			// the factors for the set bits of root.
			while (exponent > 1) {
				if ((exponent & 1) != 0) {
					result *= base;
				}

				base *= base;
				exponent >>= 1;
			}

			int power;
			if (exponent == 1) {
				power = result * base;
			} else {
				power = result;
			}

			if (power <= value) {
				return candidate;
			}

			candidate--;
		}
	}

	@ObfuscatedName("eu")
	@ObfuscatedSignature(signature = "(Lcx;Lcj;)[F")
	public static float[] decodeFloats(FloatCodebook codebook, BitReader reader) {
		if (codebook == null) {
			codebook.readFloats(reader);
		}
		// Same lookup as readFloats, through decodeSymbolIndex.
		return codebook.decodedFloats[codebook.decodeSymbolIndex(reader)];
	}
}
