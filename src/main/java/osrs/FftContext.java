package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A type 1 floor of the compressed audio's setup: its x positions and the books that code each
 * packet's y values. A packet's floor comes out as a SoundStretcher, which draws the gain curve
 * with the line and neighbour rules here. The statics are the y range of each multiplier and the
 * gain of each y, from -140 dB in steps of 35/64 dB up to 0 dB.
 */
@ObfuscatedName("bt")
public class FftContext {
	static final int[] ranges = {256, 128, 86, 64};
	static final float[] gainTable = new float[256];
	int[] points;
	int multiplier;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;

	static {
		for (int y = 0; y < 256; ++y) {
			gainTable[y] = (float) Math.exp(0.11512925D * (y * 35.0D / 64.0D - 139.453125D));
		}
	}

	/** Reads the floor's setup: partitions and classes, the multiplier, then the x list. */
	FftContext() {
		BitReader reader = AudioDecoder.reader;
		int type = reader.readBits(16, (short) 0);
		if (type != 1) {
			throw new RuntimeException();
		}

		int partitions = reader.readBits(5, (short) 0);
		int maxClass = -1;
		this.partitionClasses = new int[partitions];
		for (int i = 0; i < partitions; ++i) {
			this.partitionClasses[i] = reader.readBits(4, (short) 0);
			maxClass = Math.max(maxClass, this.partitionClasses[i]);
		}

		this.classDimensions = new int[maxClass + 1];
		this.classSubclasses = new int[maxClass + 1];
		this.classMasterbooks = new int[maxClass + 1];
		this.subclassBooks = new int[maxClass + 1][];
		int count = 2;
		for (int c = 0; c <= maxClass; ++c) {
			this.classDimensions[c] = reader.readBits(3, (short) 0) + 1;
			this.classSubclasses[c] = reader.readBits(2, (short) 0);
			if (this.classSubclasses[c] != 0) {
				this.classMasterbooks[c] = reader.readBits(8, (short) 0);
			}

			this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
			for (int j = 0; j < this.subclassBooks[c].length; ++j) {
				this.subclassBooks[c][j] = reader.readBits(8, (short) 0) - 1;
			}
		}

		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}

		this.multiplier = reader.readBits(2, (short) 0) + 1;
		int rangeBits = reader.readBits(4, (short) 0);
		this.points = new int[count];
		this.points[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; ++i) {
			for (int j = 0; j < this.classDimensions[this.partitionClasses[i]]; ++j) {
				this.points[index++] = reader.readBits(rangeBits, (short) 0);
			}
		}
	}

	/** The packet's floor, or null when the packet has none and its channel is silent. */
	SoundStretcher decodePacket(BitReader reader) {
		if (reader.readBit(0) == 0) {
			return null;
		}

		int range = ranges[this.multiplier - 1];
		int bits = 32 - Integer.numberOfLeadingZeros(range - 1);
		int[] values = new int[this.points.length];
		values[0] = reader.readBits(bits, (short) 0);
		values[1] = reader.readBits(bits, (short) 0);
		int index = 2;
		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int c = this.partitionClasses[i];
			int subclassBits = this.classSubclasses[c];
			int value = subclassBits == 0 ? 0 : AudioDecoder.codebooks[this.classMasterbooks[c]].decodeSymbol(reader);
			for (int j = 0; j < this.classDimensions[c]; ++j) {
				int book = this.subclassBooks[c][value & (1 << subclassBits) - 1];
				value >>>= subclassBits;
				values[index++] = book >= 0 ? AudioDecoder.codebooks[book].decodeSymbol(reader) : 0;
			}
		}

		return new SoundStretcher(this, true, this.points.clone(), values, new boolean[this.points.length]);
	}

	/** The index of the nearest x below x[i] among the points before i. */
	int lowNeighbor(int[] x, int i) {
		int best = 0;
		for (int j = 0; j < i; ++j) {
			if (x[j] < x[i] && x[j] > x[best]) {
				best = j;
			}
		}

		return best;
	}

	/** The index of the nearest x above x[i] among the points before i. */
	int highNeighbor(int[] x, int i) {
		int best = 1;
		for (int j = 0; j < i; ++j) {
			if (x[j] > x[i] && x[j] < x[best]) {
				best = j;
			}
		}

		return best;
	}

	/** The y at x on the line from (x0, y0) to (x1, y1), rounded toward y0. */
	int predictY(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/** Multiplies the samples from x0 up to x1 (and below count) by the gains along the line. */
	void renderLine(int x0, int y0, int x1, int y1, float[] samples, int count) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		int ady = Math.abs(dy);
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		ady -= Math.abs(base) * dx;
		int y = y0;
		int error = 0;
		int end = Math.min(x1, count);
		if (x0 < end) {
			samples[x0] *= gainTable[y];
		}

		for (int x = x0 + 1; x < end; ++x) {
			error += ady;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}

			samples[x] *= gainTable[y];
		}
	}
}
