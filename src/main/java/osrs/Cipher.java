package osrs;

import java.util.Arrays;

import net.runelite.mapping.ObfuscatedName;

/**
 * The ISAAC keystream that both ends of the connection seed alike, so the opcodes mixed with it
 * can be unmixed.
 */
@ObfuscatedName("vu")
public final class Cipher {
	final int[] results = new int[256];
	final int[] memory = new int[256];
	int count;
	int accumulator;
	int last;
	int counter;

	public Cipher(int[] seed) {
		System.arraycopy(seed, 0, this.results, 0, seed.length);
		int[] mix = new int[8];
		Arrays.fill(mix, 0x9e3779b9);
		for (int round = 0; round < 4; ++round) {
			shuffle(mix);
		}
		for (int pass = 0; pass < 2; ++pass) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; ++j) {
					mix[j] += source[i + j];
				}
				shuffle(mix);
				System.arraycopy(mix, 0, this.memory, i, 8);
			}
		}
		this.generate();
		this.count = 256;
	}

	/** The next value of the keystream. */
	public int nextInt() {
		if (this.count == 0) {
			this.generate();
			this.count = 256;
		}
		return this.results[--this.count];
	}

	void generate() {
		this.last += ++this.counter;
		for (int i = 0; i < 256; ++i) {
			int x = this.memory[i];
			switch (i & 3) {
			case 0:
				this.accumulator ^= this.accumulator << 13;
				break;
			case 1:
				this.accumulator ^= this.accumulator >>> 6;
				break;
			case 2:
				this.accumulator ^= this.accumulator << 2;
				break;
			default:
				this.accumulator ^= this.accumulator >>> 16;
			}
			this.accumulator += this.memory[i + 128 & 255];
			int y = this.memory[(x & 1020) >> 2] + this.accumulator + this.last;
			this.memory[i] = y;
			this.last = this.memory[(y >> 8 & 1020) >> 2] + x;
			this.results[i] = this.last;
		}
	}

	static void shuffle(int[] m) {
		m[0] ^= m[1] << 11;
		m[3] += m[0];
		m[1] += m[2];
		m[1] ^= m[2] >>> 2;
		m[4] += m[1];
		m[2] += m[3];
		m[2] ^= m[3] << 8;
		m[5] += m[2];
		m[3] += m[4];
		m[3] ^= m[4] >>> 16;
		m[6] += m[3];
		m[4] += m[5];
		m[4] ^= m[5] << 10;
		m[7] += m[4];
		m[5] += m[6];
		m[5] ^= m[6] >>> 4;
		m[0] += m[5];
		m[6] += m[7];
		m[6] ^= m[7] << 8;
		m[1] += m[6];
		m[7] += m[0];
		m[7] ^= m[0] >>> 9;
		m[2] += m[7];
		m[0] += m[1];
	}
}
