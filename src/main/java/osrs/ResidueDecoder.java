/*
 * Reads one residue setup from the shared AudioDecoder bit reader and uses it to rebuild residue
 * vectors. The constructor reads the sample range, partition size, classification count,
 * classification codebook and, for each classification, which of eight passes use a codebook.
 * decodeResidue reads a class number for each partition on the first pass and adds codebook
 * vectors into the output on each pass whose book entry is set. Codebooks are looked up in
 * AudioDecoder.codebooks by the indices read here.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bw")
public class ResidueDecoder {

	@ObfuscatedName("ab")
	int partitionSize;

	@ObfuscatedName("am")
	int[] books;

	@ObfuscatedName("an")
	int classifications;

	@ObfuscatedName("ao")
	int begin;

	@ObfuscatedName("au")
	int end;

	@ObfuscatedName("ax")
	int classbook;

	@ObfuscatedName("ay")
	int type;

	ResidueDecoder() {
		BitReader reader = AudioDecoder.reader;
		this.type = reader.readBits(16, (short)13349);
		this.begin = reader.readBits(24, (short)20903);
		this.end = reader.readBits(24, (short)9881);
		// Both values are stored plus one and so are never zero: a 6-bit classification field of 0
		// gives one classification.
		this.partitionSize = reader.readBits(24, (short)-11207) + 1;
		this.classifications = reader.readBits(6, (short)-10982) + 1;
		this.classbook = reader.readBits(8, (short)10155);
		int[] cascade = new int[this.classifications];

		int i;
		for(i = 0; i < this.classifications; ++i) {
			int highBits = 0;
			int lowBits = reader.readBits(3, (short)2819);
			boolean hasHighBits = reader.readBit(1491353188) != 0;
			if(hasHighBits) {
				highBits = reader.readBits(5, (short)-23223);
			}

			// Bits 0 to 2 come from the first read and bits 3 to 7 from the optional five-bit
			// read, giving one bit per pass.
			cascade[i] = highBits << 3 | lowBits;
		}

		// Laid out as classification * 8 + pass, so class 1 on pass 2 is entry 10.
		this.books = new int[this.classifications * 8];

		// one book per classification and pass; -1 where the cascade bit is not set
		for(i = 0; i < this.classifications * 8; ++i) {
			this.books[i] = (cascade[i >> 3] & 1 << (i & 7)) != 0?reader.readBits(8, (short)5711):-1;
		}

	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "([FIZLcj;)V")
	void decodeResidue(float[] output, int length, boolean skip, BitReader reader) {
		int count;
		for(count = 0; count < length; ++count) {
			output[count] = 0.0F;
		}

		if(!skip) {
			count = AudioDecoder.codebooks[this.classbook].columnCount;
			int range = this.end - this.begin;
			// Integer division drops leftover samples: with begin 0, end 100 and partitionSize 32
			// there are 3 partitions, and samples 96 to 99 get nothing added.
			int partitionCount = range / this.partitionSize;
			int[] classes = new int[partitionCount];

			for(int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while(true) {
					if(partition >= partitionCount) {
						break;
					}

					if(pass == 0) {
						// Class numbers are read only on pass 0 and kept in classes for passes 1
						// to 7.
						int classword = AudioDecoder.codebooks[this.classbook].decodeSymbolIndex(reader);

						// The classword packs count class numbers in base classifications, with
						// the last partition in the lowest digit: with 3 classifications, count 2
						// and classword 7, the current partition gets 2 and the next gets 1.
						// Digits for partitions past the end are dropped.
						for(int j = count - 1; j >= 0; --j) {
							if(partition + j < partitionCount) {
								classes[partition + j] = classword % this.classifications;
							}

							classword /= this.classifications;
						}
					}

					// Handles up to count partitions per classword; the break stops partition from
					// running past the classes array.
					for(int k = 0; k < count; ++k) {
						int classNumber = classes[partition];
						int bookIndex = this.books[pass + classNumber * 8];
						if(bookIndex >= 0) {
							int offset = partition * this.partitionSize + this.begin;
							FloatCodebook codebook = AudioDecoder.codebooks[bookIndex];
							if(this.type == 0) {
								// vector components are interleaved across the partition
								int step = this.partitionSize / codebook.columnCount;

								// With partitionSize 8 and a two-column codebook, step is 4, so
								// vector j adds to offset + j and offset + j + 4.
								for(int j = 0; j < step; ++j) {
									float[] values = FloatCodebook.decodeFloats(codebook, reader);

									for(int dim = 0; dim < codebook.columnCount; ++dim) {
										output[offset + j + dim * step] += values[dim];
									}
								}
							} else {
								// Other types fill consecutive samples, columnCount values per
								// decoded vector.
								for(int position = 0; position < this.partitionSize;) {
									float[] values = FloatCodebook.decodeFloats(codebook, reader);

									for(int dim = 0; dim < codebook.columnCount; ++dim) {
										output[offset + position] += values[dim];
										++position;
									}
								}
							}
						}

						++partition;
						if(partition >= partitionCount) {
							break;
						}
					}
				}
			}

		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "([FIZLcj;)V")
	void decodeResidueAlt(float[] output, int length, boolean skip, BitReader reader) {
		int count;
		for(count = 0; count < length; ++count) {
			output[count] = 0.0F;
		}

		if(!skip) {
			count = AudioDecoder.codebooks[this.classbook].columnCount;
			int range = this.end - this.begin;
			int partitionCount = range / this.partitionSize;
			int[] classes = new int[partitionCount];

			for(int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while(true) {
					if(partition >= partitionCount) {
						break;
					}

					if(pass == 0) {
						int classword = AudioDecoder.codebooks[this.classbook].decodeSymbolIndex(reader);

						for(int j = count - 1; j >= 0; --j) {
							if(partition + j < partitionCount) {
								classes[partition + j] = classword % this.classifications;
							}

							classword /= this.classifications;
						}
					}

					for(int k = 0; k < count; ++k) {
						int classNumber = classes[partition];
						int bookIndex = this.books[pass + classNumber * 8];
						if(bookIndex >= 0) {
							int offset = partition * this.partitionSize + this.begin;
							FloatCodebook codebook = AudioDecoder.codebooks[bookIndex];
							if(this.type == 0) {
								// vector components are interleaved across the partition
								int step = this.partitionSize / codebook.columnCount;

								for(int j = 0; j < step; ++j) {
									float[] values = FloatCodebook.decodeFloats(codebook, reader);

									for(int dim = 0; dim < codebook.columnCount; ++dim) {
										output[offset + j + dim * step] += values[dim];
									}
								}
							} else {
								for(int position = 0; position < this.partitionSize;) {
									float[] values = FloatCodebook.decodeFloats(codebook, reader);

									for(int dim = 0; dim < codebook.columnCount; ++dim) {
										output[offset + position] += values[dim];
										++position;
									}
								}
							}
						}

						++partition;
						if(partition >= partitionCount) {
							break;
						}
					}
				}
			}

		}
	}
}
