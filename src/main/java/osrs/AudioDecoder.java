package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * One sound in the compressed audio format, and the decoder for it. The format is Vorbis, mono.
 * The statics hold the setup that all sounds share: the two block sizes (4 bits each, as powers
 * of two), then the codebooks, the time transforms, the floors, the residues, the mappings and the
 * modes as a Vorbis setup header lists them. A sound is its sample rate, its sample count and its
 * packets (an int count, then each packet's length as a short and its bytes).
 */
@ObfuscatedName("cz")
public class AudioDecoder {
	static BitReader reader = new BitReader();
	static FloatCodebook[] codebooks;
	static FftContext[] floors;
	static ResidueDecoder[] residues;
	static int[] mappingFloors;
	static int[] mappingResidues;
	static boolean[] modeBlockFlags;
	static int[] modeMappings;
	static int blockSize0;
	static int blockSize1;
	int sampleRate;
	int sampleCount;
	byte[][] packets;

	AudioDecoder(byte[] data) {
		Buffer buffer = new Buffer(data);
		this.sampleRate = buffer.readInt();
		this.sampleCount = buffer.readInt();
		this.packets = new byte[buffer.readInt()][];
		for (int i = 0; i < this.packets.length; ++i) {
			this.packets[i] = new byte[buffer.readUnsignedShort()];
			buffer.readBytes(this.packets[i], 0, this.packets[i].length, 0);
		}
	}

	/** The float a Vorbis setup stores in 32 bits: a 21-bit mantissa, its sign and a 10-bit exponent. */
	static float unpackFloat(int bits) {
		int mantissa = bits & 0x1fffff;
		int exponent = (bits & 0x7fe00000) >>> 21;
		if (bits < 0) {
			mantissa = -mantissa;
		}

		return (float) (mantissa * Math.pow(2.0D, exponent - 788));
	}

	static int ilog(int value) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	/** Reads the shared setup. */
	static void loadSetup(byte[] data) {
		BitReader.setBufferFrom(reader, data, 0, 0);
		blockSize0 = 1 << reader.readBits(4, (short) 0);
		blockSize1 = 1 << reader.readBits(4, (short) 0);
		codebooks = new FloatCodebook[reader.readBits(8, (short) 0) + 1];
		for (int i = 0; i < codebooks.length; ++i) {
			codebooks[i] = new FloatCodebook();
		}

		for (int i = reader.readBits(6, (short) 0) + 1; i > 0; --i) {
			reader.readBits(16, (short) 0);
		}

		floors = new FftContext[reader.readBits(6, (short) 0) + 1];
		for (int i = 0; i < floors.length; ++i) {
			floors[i] = new FftContext();
		}

		residues = new ResidueDecoder[reader.readBits(6, (short) 0) + 1];
		for (int i = 0; i < residues.length; ++i) {
			residues[i] = new ResidueDecoder();
		}

		int mappings = reader.readBits(6, (short) 0) + 1;
		mappingFloors = new int[mappings];
		mappingResidues = new int[mappings];
		for (int i = 0; i < mappings; ++i) {
			reader.readBits(16, (short) 0);
			int submaps = reader.readBit(0) != 0 ? reader.readBits(4, (short) 0) + 1 : 1;
			if (reader.readBit(0) != 0) {
				reader.readBits(8, (short) 0);
			}

			reader.readBits(2, (short) 0);
			// The one channel's submap; its floor and residue are the mapping's.
			int channelSubmap = submaps > 1 ? reader.readBits(4, (short) 0) : 0;
			for (int j = 0; j < submaps; ++j) {
				reader.readBits(8, (short) 0);
				int floor = reader.readBits(8, (short) 0);
				int residue = reader.readBits(8, (short) 0);
				if (j == channelSubmap) {
					mappingFloors[i] = floor;
					mappingResidues[i] = residue;
				}
			}
		}

		int modes = reader.readBits(6, (short) 0) + 1;
		modeBlockFlags = new boolean[modes];
		modeMappings = new int[modes];
		for (int i = 0; i < modes; ++i) {
			modeBlockFlags[i] = reader.readBit(0) != 0;
			reader.readBits(16, (short) 0);
			reader.readBits(16, (short) 0);
			modeMappings[i] = reader.readBits(8, (short) 0);
		}
	}

	/**
	 * The sound's samples, from -1 to 1. Each packet's spectrum is its residue shaped by its floor;
	 * the inverse transform of it is windowed and added over the previous packet's, and the first
	 * packet gives only the overlap for the second.
	 */
	float[] decode() {
		float[] out = new float[this.sampleCount + blockSize1 * 2];
		int previousSize = -1;
		int center = 0;
		for (byte[] packet : this.packets) {
			BitReader.setBufferFrom(reader, packet, 0, 0);
			if (reader.readBit(0) != 0) {
				continue;
			}

			int mode = reader.readBits(ilog(modeBlockFlags.length - 1), (short) 0);
			boolean longBlock = modeBlockFlags[mode];
			int n = longBlock ? blockSize1 : blockSize0;
			boolean previousLong = longBlock && reader.readBit(0) != 0;
			boolean nextLong = longBlock && reader.readBit(0) != 0;
			int mapping = modeMappings[mode];
			SoundStretcher floor = floors[mappingFloors[mapping]].decodePacket(reader);
			float[] spectrum = new float[n / 2];
			residues[mappingResidues[mapping]].decodeResidue(spectrum, n / 2, floor == null, reader);
			if (floor != null) {
				floor.stretch(spectrum, n / 2, 0);
			}

			float[] block = inverseTransform(spectrum, n);
			window(block, longBlock && !previousLong, longBlock && !nextLong);
			if (previousSize != -1) {
				center += previousSize / 4 + n / 4;
			}

			int start = center - n / 2;
			for (int i = Math.max(0, -start); i < n && start + i < out.length; ++i) {
				out[start + i] += block[i];
			}

			previousSize = n;
		}

		float[] samples = new float[this.sampleCount];
		System.arraycopy(out, 0, samples, 0, Math.min(samples.length, Math.max(0, center)));
		return samples;
	}

	/** The inverse MDCT of n/2 coefficients into n samples. */
	static float[] inverseTransform(float[] spectrum, int n) {
		double[] cos = new double[n * 4];
		for (int i = 0; i < cos.length; ++i) {
			cos[i] = Math.cos(Math.PI * i / (2.0D * n));
		}

		float[] block = new float[n];
		for (int i = 0; i < n; ++i) {
			double sum = 0.0D;
			int phase = 2 * i + 1 + n / 2;
			for (int k = 0; k < n / 2; ++k) {
				if (spectrum[k] != 0.0F) {
					sum += spectrum[k] * cos[(int) ((long) phase * (2 * k + 1) % (n * 4))];
				}
			}

			block[i] = (float) sum;
		}

		return block;
	}

	/**
	 * Applies the Vorbis window. A long block beside a short one slopes over a short block's span
	 * on that side, and is zero beyond it.
	 */
	static void window(float[] block, boolean shortLeft, boolean shortRight) {
		int n = block.length;
		int leftStart = shortLeft ? n / 4 - blockSize0 / 4 : 0;
		int leftSize = shortLeft ? blockSize0 / 2 : n / 2;
		int rightStart = shortRight ? n * 3 / 4 - blockSize0 / 4 : n / 2;
		int rightSize = shortRight ? blockSize0 / 2 : n / 2;
		for (int i = 0; i < n; ++i) {
			double w;
			if (i < leftStart || i >= rightStart + rightSize) {
				w = 0.0D;
			} else if (i < leftStart + leftSize) {
				double s = Math.sin((i - leftStart + 0.5D) / leftSize * Math.PI / 2.0D);
				w = Math.sin(Math.PI / 2.0D * s * s);
			} else if (i >= rightStart) {
				double s = Math.sin((i - rightStart + 0.5D) / rightSize * Math.PI / 2.0D + Math.PI / 2.0D);
				w = Math.sin(Math.PI / 2.0D * s * s);
			} else {
				w = 1.0D;
			}

			block[i] *= (float) w;
		}
	}
}
