/*
 * Holds a clan's settings decoded from a byte buffer: parallel per-member arrays (keys, names,
 * rank bytes, packed bit fields, ranks, boolean flags), a second list of keyed entries, and a
 * table of int, long or string parameters addressed by integer key. The constructor runs the
 * buffer reader, which fills the arrays and then calls updateTopIndices so the highest-ranked
 * member carries rank byte 126. Mutators edit the arrays in place and keep the top and second
 * indices in step. Adding or removing a member drops the cached name ordering. Name lookups
 * binary-search that cached ordering, and titleForRank turns a rank into a title by reading 10-bit
 * fields out of the parameter table.
 */
package osrs;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.clan.ClanSettings;
import net.runelite.api.clan.ClanTitle;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gg")
public class ClanSettingsImpl implements ClanSettings {

	/**
	 * Static form of getIntegerValue, and the path getIntegerAt takes. It returns the int
	 * parameter stored under key, or null when there is no table, no entry, or the entry holds a
	 * long or string.
	 */
	@ObfuscatedName("lv")
	@ObfuscatedSignature(
		signature = "(Lgg;II)Ljava/lang/Integer;",
		garbageValue = "884300418"
	)
	public static Integer getIntegerStatic(ClanSettingsImpl clanSettings, int key, int dummy) {
		if (clanSettings == null) {
			return clanSettings.getIntegerValue(key, key);
		}

		if (clanSettings.table == null) {
			return null;
		}

		HashNode node = NodeHashTable.findNode(clanSettings.table, key);

		return node != null && node instanceof IntParam ? new Integer(((IntParam) node).value) : null;
	}

	/**
	 * Static reader with the same stream layout as readFromBuffer; the constructor calls this one.
	 * The steps run in stream order, so moving any read shifts every later field. When guard
	 * differs from the value the constructor passes, the method returns partway, for example
	 * before the version-4 int or when the guest byte is 1, leaving the object half filled and the
	 * rest of the buffer unread.
	 */
	@ObfuscatedName("lh")
	@ObfuscatedSignature(
		signature = "(Lgg;Lvg;I)V"
	)
	public static void readFromBufferStatic(ClanSettingsImpl clanSettings, Buffer buffer, int guard) {
		if(clanSettings == null) {
			clanSettings.readFromBuffer(buffer, guard);
		}

		int version = Buffer.readUnsignedByte(buffer, -1059201084);
		// Only versions 1 to 6 are parsed; anything else reaches the RuntimeException whose
		// message is the version number. Each later version check gates one more field.
		if(version >= 1 && version <= 6) {
			int flags = Buffer.readUnsignedByte(buffer, -553010637);
			// Flag bit 1 turns on 64-bit member keys and bit 2 turns on string names. The bits
			// only ever set these to true, so a kind already on stays on. With flags 3, both kinds
			// are read for every member and every secondary entry.
			if((flags & 1) != 0) {
				clanSettings.hasLongKeys = true;
			}

			if((flags & 2) != 0) {
				clanSettings.hasStringKeys = true;
			}

			// Arrays for a key kind that is off are dropped, so they stay null while that kind is
			// off.
			if(!clanSettings.hasLongKeys) {
				clanSettings.longKeys = null;
				clanSettings.secondaryLongs = null;
			}

			if(!clanSettings.hasStringKeys) {
				clanSettings.names = null;
				clanSettings.secondaryStrings = null;
			}

			clanSettings.markerIndex = buffer.readInt(-1481356755);
			clanSettings.extraFlags = buffer.readInt(-22186823);
			// Streams of version 3 or older get a fixed offset added to a nonzero extraFlags; a
			// zero value stays zero.
			if(version <= 3 && clanSettings.extraFlags != 0) {
				clanSettings.extraFlags += 16912800;
			}

			clanSettings.memberCount = buffer.readUnsignedShort(-2097576802);
			clanSettings.secondaryCount = Buffer.readUnsignedByte(buffer, -1345434618);
			clanSettings.name = buffer.readString((byte) 1);
			// From version 4 on, an extra int follows the name; it is read and discarded only to
			// move past it.
			if(version >= 4) {
				if(guard != -442625490) {
					return;
				}

				buffer.readInt(-1677629438);
			}

			boolean guestsAllowed;
			// The guest byte counts as true only when it equals 1; any other value, such as 2,
			// reads as false.
			if(Buffer.readUnsignedByte(buffer, -1175658206) == 1) {
				if(guard != -442625490) {
					return;
				}

				guestsAllowed = true;
			} else {
				guestsAllowed = false;
			}

			clanSettings.allowGuests = guestsAllowed;
			clanSettings.kickRank = buffer.readByte(1681245740);
			clanSettings.talkRank = buffer.readByte(1940767345);
			clanSettings.lootShareRank = buffer.readByte(1889054739);
			clanSettings.coinshareRank = buffer.readByte(1977064390);
			// Member arrays are reused when already long enough and otherwise reallocated at
			// exactly memberCount. After a read they may therefore be longer than memberCount, and
			// memberCount, not array length, bounds the members.
			if(clanSettings.memberCount > 0) {
				if(clanSettings.hasLongKeys) {
					if(guard != -442625490) {
						return;
					}

					if(clanSettings.longKeys == null || clanSettings.longKeys.length < clanSettings.memberCount) {
						clanSettings.longKeys = new long[clanSettings.memberCount];
					}
				}

				if(clanSettings.hasStringKeys) {
					if(guard != -442625490) {
						return;
					}

					if(clanSettings.names == null || clanSettings.names.length < clanSettings.memberCount) {
						clanSettings.names = new String[clanSettings.memberCount];
					}
				}

				if(clanSettings.rankBytes == null || clanSettings.rankBytes.length < clanSettings.memberCount) {
					clanSettings.rankBytes = new byte[clanSettings.memberCount];
				}

				if(clanSettings.bitFlags == null || clanSettings.bitFlags.length < clanSettings.memberCount) {
					clanSettings.bitFlags = new int[clanSettings.memberCount];
				}

				// After this block memberRanks and boolFlags are non-null whatever the version,
				// because older versions still fill them with 0 and false below.
				if(clanSettings.memberRanks != null) {
					if(guard != -442625490) {
						return;
					}

					if(clanSettings.memberRanks.length < clanSettings.memberCount) {
						clanSettings.memberRanks = new int[clanSettings.memberCount];
					}
				} else {
					clanSettings.memberRanks = new int[clanSettings.memberCount];
				}

				if(clanSettings.boolFlags != null) {
					if(guard != -442625490) {
						return;
					}

					if(clanSettings.boolFlags.length < clanSettings.memberCount) {
						clanSettings.boolFlags = new boolean[clanSettings.memberCount];
					}
				} else {
					clanSettings.boolFlags = new boolean[clanSettings.memberCount];
				}

				// Each member record is read in a fixed order: long key, name, rank byte, then the
				// bit-field int (version 2+), rank short (version 5+) and boolean byte (version
				// 6+). Before version 5 the rank is set to 0, and before version 6 the flag is set
				// to false. Before version 2, bitFlags keeps whatever the array held.
				for(int i = 0; i < clanSettings.memberCount; ++i) {
					if(clanSettings.hasLongKeys) {
						clanSettings.longKeys[i] = Buffer.readLong(buffer, (byte) 100);
					}

					if(clanSettings.hasStringKeys) {
						clanSettings.names[i] = Buffer.readNullableString(buffer, (byte) 0);
					}

					clanSettings.rankBytes[i] = buffer.readByte(2096416089);
					if(version >= 2) {
						if(guard != -442625490) {
							return;
						}

						clanSettings.bitFlags[i] = buffer.readInt(-1511864181);
					}

					if(version >= 5) {
						clanSettings.memberRanks[i] = buffer.readUnsignedShort(-1635191037);
					} else {
						clanSettings.memberRanks[i] = 0;
					}

					if(version >= 6) {
						clanSettings.boolFlags[i] = Buffer.readUnsignedByte(buffer, -1770572350) == 1;
					} else {
						clanSettings.boolFlags[i] = false;
					}
				}

				// Recomputes the top and second index from the rank bytes just read, which also
				// overwrites the top member's rank byte with 126.
				clanSettings.updateTopIndices(-1421980986);
			}

			// Secondary entries carry only keys: a long and/or a name per entry, following the
			// same flags as members, with no rank or flags.
			if(clanSettings.secondaryCount > 0) {
				if(clanSettings.hasLongKeys && (clanSettings.secondaryLongs == null || clanSettings.secondaryLongs.length < clanSettings.secondaryCount)) {
					clanSettings.secondaryLongs = new long[clanSettings.secondaryCount];
				}

				if(clanSettings.hasStringKeys && (clanSettings.secondaryStrings == null || clanSettings.secondaryStrings.length < clanSettings.secondaryCount)) {
					clanSettings.secondaryStrings = new String[clanSettings.secondaryCount];
				}

				for(int i = 0; i < clanSettings.secondaryCount; ++i) {
					if(clanSettings.hasLongKeys) {
						clanSettings.secondaryLongs[i] = Buffer.readLong(buffer, (byte) 37);
					}

					if(clanSettings.hasStringKeys) {
						clanSettings.secondaryStrings[i] = Buffer.readNullableString(buffer, (byte) 0);
					}
				}
			}

			if(version >= 3) {
				int paramCount = buffer.readUnsignedShort(-1953929077);
				if(paramCount > 0) {
					// With up to 15 parameters the table size comes from HashUtils.capacityFor; 16
					// or more parameters get size 16.
					clanSettings.table = new NodeHashTable(paramCount < 16 ? HashUtils.capacityFor(paramCount, 892176021) : 16);

					while(paramCount-- > 0) {
						// low 30 bits hold the key, the top 2 bits the value type
						int header = buffer.readInt(-796390333);
						// Example: header 0x40000005 has type 1 and key 5, so a long value
						// follows. A type of 3 reads no value and links nothing.
						int paramKey = header & 1073741823;
						int paramType = header >>> 30;
						if(paramType == 0) {
							int intValue = buffer.readInt(-1002520841);
							clanSettings.table.linkNodeAt(new IntParam(intValue), paramKey);
						} else if(paramType == 1) {
							long longValue = Buffer.readLong(buffer, (byte) 83);
							clanSettings.table.linkNodeAt(new LongNode(longValue), paramKey);
						} else if(paramType == 2) {
							String stringValue = buffer.readString((byte) 1);
							clanSettings.table.linkNodeAt(new StringParam(stringValue), paramKey);
						}
					}
				}
			}
		} else {
			throw new RuntimeException("" + version);
		}
	}

	/**
	 * Per-member packed bit fields, one int per member, read and written a bit range at a time by
	 * getBitsValue and setMemberBitsAt.
	 */
	@ObfuscatedName("aa")
	int[] bitFlags;
	@ObfuscatedName("ac")
	public boolean allowGuests;
	/**
	 * The four rank bytes are read from the stream in the order kick, talk, loot-share, then
	 * coinshare, right after the guest byte.
	 */
	@ObfuscatedName("ad")
	public byte talkRank;
	@ObfuscatedName("ae")
	public byte kickRank;
	/**
	 * Cache of member indices in name order, built lazily by getSortedIndices. addMember and
	 * removeMember set it to null so it is rebuilt on next use.
	 */
	@ObfuscatedName("af")
	int[] sortedIndices;
	/**
	 * One boolean per member, read from version 6 on and changed by setBooleanFlag and
	 * setBooleanStatic.
	 */
	@ObfuscatedName("ag")
	public boolean[] boolFlags;
	/**
	 * One int per member: an unsigned short from the stream (version 5+, else 0), or the rank
	 * passed to addMember.
	 */
	@ObfuscatedName("ah")
	public int[] memberRanks;
	/**
	 * Names of secondary entries, parallel to secondaryLongs. They are present only while
	 * hasStringKeys is on, with secondaryCount entries in use.
	 */
	@ObfuscatedName("ai")
	public String[] secondaryStrings;
	/**
	 * Number of secondary entries in use. The stream gives it as one unsigned byte, so a read
	 * yields at most 255; addSecondary and removeSecondary adjust it.
	 */
	@ObfuscatedName("aj")
	@ObfuscatedGetter(
		intValue = 922226457
	)
	public int secondaryCount;
	@ObfuscatedName("ak")
	long[] secondaryLongs;
	@ObfuscatedName("al")
	public byte coinshareRank;
	@ObfuscatedName("am")
	@ObfuscatedGetter(
		intValue = 30501613
	)
	int extraFlags;
	/**
	 * Whether each member and secondary entry carries a string name. Flag bit 2 sets it, and
	 * addMember and addSecondary check the supplied name against it.
	 */
	@ObfuscatedName("an")
	boolean hasStringKeys;
	@ObfuscatedName("ao")
	public String name;
	@ObfuscatedName("ap")
	@ObfuscatedGetter(
		intValue = -992324189
	)
	public int markerIndex;
	@ObfuscatedName("aq")
	public byte lootShareRank;
	/**
	 * Index of the member with the highest rank byte, which that member holds as 126. Every read
	 * and write of it goes through a constant factor, so copy the factor from an existing use when
	 * touching it.
	 */
	@ObfuscatedName("ar")
	@ObfuscatedGetter(
		intValue = 922226457
	)
	public int topIndex;
	/**
	 * Per-member 64-bit keys, present only while hasLongKeys is on; findMemberIndex scans them
	 * linearly.
	 */
	@ObfuscatedName("as")
	long[] longKeys;
	/**
	 * Per-member names, which may hold nulls. Matching is case-insensitive and goes through the
	 * sortedIndices cache.
	 */
	@ObfuscatedName("at")
	public String[] names;
	@ObfuscatedName("au")
	@ObfuscatedGetter(
		longValue = -1458839740571348533L
	)
	long lastUpdated;
	/**
	 * Members in use. The arrays may be longer, and addMember grows them five slots at a time.
	 */
	@ObfuscatedName("av")
	@ObfuscatedGetter(
		intValue = 1006314855
	)
	public int memberCount;
	/**
	 * Per-member rank byte. 126 marks the top member, and 125 is the value updateTopIndices looks
	 * for when choosing the second index.
	 */
	@ObfuscatedName("aw")
	public byte[] rankBytes;
	/**
	 * Index of a second member holding rank byte 125, or none. It is set by updateTopIndices and
	 * by setMarkerIndex, which gives it the member that lost the top spot.
	 */
	@ObfuscatedName("ax")
	public int secondIndex;
	/**
	 * Whether members carry 64-bit keys. Flag bit 1 sets it, and addMember and addSecondary check
	 * the supplied long key against it.
	 */
	@ObfuscatedName("ay")
	boolean hasLongKeys;
	/**
	 * Parameter table keyed by a 30-bit key, holding IntParam, LongNode or StringParam nodes. The
	 * setters keep one node per key, replacing a node of another type.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lud;"
	)
	NodeHashTable table;

	/**
	 * Starts with the top and second index at their empty values, then reads the whole buffer.
	 * Passing -442625490 as guard is what lets the reader run past its early-return checks.
	 */
	@ObfuscatedSignature(
		signature = "(Lvg;)V"
	)
	public ClanSettingsImpl(Buffer buffer) {
		this.extraFlags = 0;
		this.name = null;
		this.markerIndex = 0;
		this.topIndex = 908306221;
		this.secondIndex = -1205905851;
		ClanSettingsImpl.readFromBufferStatic(this, buffer, -442625490);
	}

	/**
	 * Static form of setMarkerIndex. It moves the top mark to index when index is not already top
	 * and its byte is not 126. The old top is demoted to byte 125 and becomes the second index.
	 * Returns whether anything changed.
	 */
	@ObfuscatedName("dz")
	@ObfuscatedSignature(
		signature = "(Lgg;II)Z",
		garbageValue = "-777303227"
	)
	public static boolean setMarkerStatic(ClanSettingsImpl clanSettings, int index, int dummy) {
		if(clanSettings == null) {
			return clanSettings.setMarkerIndex(index, index);
		} else if(index != clanSettings.topIndex * -979517605 && clanSettings.rankBytes[index] != 126) {
			clanSettings.rankBytes[clanSettings.topIndex * -979517605] = 125;
			clanSettings.secondIndex = clanSettings.topIndex * 707648121;
			clanSettings.rankBytes[index] = 126;
			clanSettings.topIndex = index * -908306221;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes value into bits startBit..endBit of the int parameter under key and returns whether
	 * it changed. Example: startBit 4 and endBit 7 give lowMask 15, highMask 255 and mask 240, so
	 * value 3 becomes 48. endBit 31 is special-cased because Java masks shift counts to five bits:
	 * 1 << 32 would be 1, and the mask would come out 0.
	 */
	@ObfuscatedName("aa")
	@ObfuscatedSignature(
		signature = "(IIIII)Z",
		garbageValue = "-749299053"
	)
	boolean setMemberBits(int key, int value, int startBit, int endBit, int dummy) {
		int lowMask = (1 << startBit) - 1;
		int highMask = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= startBit;
		// Bits of value that do not fit the range are dropped: value 20 in the 4-bit field at bit
		// 4 becomes 320 & 240 = 64, storing 4.
		value &= mask;
		// A missing key, or a key holding a long or string node, ends with a fresh IntParam whose
		// bits outside the range are all zero, because only the masked value is stored.
		if(this.table != null) {
			HashNode node = NodeHashTable.findNode(this.table, key);
			if(node != null) {
				if(node instanceof IntParam) {
					IntParam intParam = (IntParam)node;
					if((intParam.value & mask) == value) {
						return false;
					}

					intParam.value &= ~mask;
					intParam.value |= value;
					return true;
				}

				// The non-int node is removed first so the key is left holding only the new
				// IntParam.
				node.unlink();
			}
		} else {
			this.table = new NodeHashTable(4);
		}

		this.table.linkNodeAt(new IntParam(value), key);
		return true;
	}

	/**
	 * Reallocates each member array at size and copies the first memberCount entries, so size must
	 * be at least memberCount. The key arrays are touched only while their kind is on. addMember
	 * calls it with memberCount + 5.
	 */
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(IB)V",
		garbageValue = "16"
	)
	void growArrays(int size, byte dummy) {
		if(this.hasLongKeys) {
			if(this.longKeys != null) {
				long[] newLongKeys = new long[size];
				System.arraycopy(this.longKeys, 0, newLongKeys, 0, this.memberCount);
				this.longKeys = newLongKeys;
			} else {
				this.longKeys = new long[size];
			}
		}

		if(this.hasStringKeys) {
			if(this.names != null) {
				String[] newNames = new String[size];
				System.arraycopy(this.names, 0, newNames, 0, this.memberCount);
				this.names = newNames;
			} else {
				this.names = new String[size];
			}
		}

		if(this.rankBytes != null) {
			byte[] newRankBytes = new byte[size];
			System.arraycopy(this.rankBytes, 0, newRankBytes, 0, this.memberCount);
			this.rankBytes = newRankBytes;
		} else {
			this.rankBytes = new byte[size];
		}

		if(this.bitFlags != null) {
			int[] newBitFlags = new int[size];
			System.arraycopy(this.bitFlags, 0, newBitFlags, 0, this.memberCount);
			this.bitFlags = newBitFlags;
		} else {
			this.bitFlags = new int[size];
		}

		if(this.memberRanks != null) {
			int[] newMemberRanks = new int[size];
			System.arraycopy(this.memberRanks, 0, newMemberRanks, 0, this.memberCount);
			this.memberRanks = newMemberRanks;
		} else {
			this.memberRanks = new int[size];
		}

		if(this.boolFlags != null) {
			boolean[] newBoolFlags = new boolean[size];
			System.arraycopy(this.boolFlags, 0, newBoolFlags, 0, this.memberCount);
			this.boolFlags = newBoolFlags;
		} else {
			this.boolFlags = new boolean[size];
		}

	}

	/**
	 * Removes the member at index by shifting later entries down one slot, and throws when index
	 * is out of range. Example: with 5 members, removing index 1 sets memberCount to 4 and copies
	 * the 3 entries at 2..4 to 1..3. The old last slot keeps its value but lies beyond
	 * memberCount.
	 */
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(II)V",
		garbageValue = "-1163187821"
	)
	void removeMember(int index, int dummy) {
		if(index >= 0 && index < this.memberCount) {
			--this.memberCount;
			this.sortedIndices = null;
			// When the last member goes, every member array is released and both indices reset, so
			// the next addMember has growArrays rebuild the arrays.
			if(this.memberCount == 0) {
				this.longKeys = null;
				this.names = null;
				this.rankBytes = null;
				this.bitFlags = null;
				this.memberRanks = null;
				this.boolFlags = null;
				this.topIndex = 908306221;
				this.secondIndex = -1205905851;
			} else {
				System.arraycopy(this.rankBytes, index + 1, this.rankBytes, index, this.memberCount - index);
				System.arraycopy(this.bitFlags, index + 1, this.bitFlags, index, this.memberCount - index);
				System.arraycopy(this.memberRanks, index + 1, this.memberRanks, index, this.memberCount - index);
				System.arraycopy(this.boolFlags, index + 1, this.boolFlags, index, this.memberCount - index);
				if(this.longKeys != null) {
					System.arraycopy(this.longKeys, index + 1, this.longKeys, index, this.memberCount - index);
				}

				if(this.names != null) {
					System.arraycopy(this.names, index + 1, this.names, index, this.memberCount - index);
				}

				// Shifting can move or remove the top and second members, so both are recomputed;
				// if the old top was removed, the next-highest rank byte becomes 126.
				this.updateTopIndices(-1323635479);
			}

		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Appends a secondary entry; an empty name counts as no name. A long key must be positive
	 * exactly when hasLongKeys is on, and a name must be given exactly when hasStringKeys is on.
	 * Any mismatch throws. When the array for a supplied key is full, both secondary arrays grow
	 * by five through resizeSecondary.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(JLjava/lang/String;I)V",
		garbageValue = "1096750462"
	)
	void addSecondary(long longKey, String stringKey, int dummy) {
		if(stringKey != null && stringKey.length() == 0) {
			stringKey = null;
		}

		if(this.hasLongKeys != longKey > 0L) {
			throw new RuntimeException("");
		} else if(this.hasStringKeys != (stringKey != null)) {
			throw new RuntimeException("");
		} else {
			if(longKey > 0L && (this.secondaryLongs == null || this.secondaryCount >= this.secondaryLongs.length) || stringKey != null && (this.secondaryStrings == null || this.secondaryCount >= this.secondaryStrings.length)) {
				this.resizeSecondary(this.secondaryCount + 5, (byte) -125);
			}

			if(this.secondaryLongs != null) {
				this.secondaryLongs[this.secondaryCount] = longKey;
			}

			if(this.secondaryStrings != null) {
				this.secondaryStrings[this.secondaryCount] = stringKey;
			}

			++this.secondaryCount;
		}
	}

	/**
	 * Picks the first member with the highest rank byte (ties keep the earlier index) and marks it
	 * with 126. The second index goes to a former leader holding 125 that a higher byte displaced,
	 * or else to the first member holding 125 that is not the leader. Example: bytes [125, 0, 126]
	 * give top 2 and second 0; bytes [0, 0] give top 0, whose byte becomes 126.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1421980986"
	)
	void updateTopIndices(int dummy) {
		if(this.memberCount == 0) {
			this.topIndex = 908306221;
			this.secondIndex = -1205905851;
		} else {
			this.topIndex = 908306221;
			this.secondIndex = -1205905851;
			int topMember = 0;
			byte topRank = this.rankBytes[0];

			for(int i = 1; i < this.memberCount; ++i) {
				if(this.rankBytes[i] > topRank) {
					if(topRank == 125) {
						this.secondIndex = topMember * 1205905851;
					}

					topMember = i;
					topRank = this.rankBytes[i];
				} else if(this.secondIndex * -321735821 == -1 && this.rankBytes[i] == 125) {
					this.secondIndex = i * 1205905851;
				}
			}

			this.topIndex = topMember * -908306221;
			if(this.topIndex * -979517605 != -1) {
				this.rankBytes[this.topIndex * -979517605] = 126;
			}

		}
	}

	/**
	 * Stores an int parameter under key. It returns false when an int node already holds that
	 * value. Otherwise it updates that node in place, or replaces a long or string node with a new
	 * IntParam, and returns true.
	 */
	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "(IIB)Z",
		garbageValue = "2"
	)
	boolean setIntValue(int key, int value, byte dummy) {
		if(this.table != null) {
			HashNode node = NodeHashTable.findNode(this.table, key);
			if(node != null) {
				if(node instanceof IntParam) {
					IntParam intParam = (IntParam)node;
					if(value == intParam.value) {
						return false;
					}

					intParam.value = value;
					return true;
				}

				node.unlink();
			}
		} else {
			this.table = new NodeHashTable(4);
		}

		this.table.linkNodeAt(new IntParam(value), key);
		return true;
	}

	/**
	 * String form of the parameter setter. Before comparing, null becomes the empty string and
	 * longer text is cut to 80 characters, so a 100-character value stores its first 80. A
	 * matching StringParam is replaced by a new node at the same key rather than edited.
	 */
	@ObfuscatedName("ag")
	boolean setStringValue(int key, String value, short dummy) {
		if(value == null) {
			value = "";
		} else if(value.length() > 80) {
			value = value.substring(0, 80);
		}

		if(this.table != null) {
			HashNode node = NodeHashTable.findNode(this.table, key);
			if(node != null) {
				if(node instanceof StringParam) {
					StringParam stringParam = (StringParam)node;
					if(stringParam.value instanceof String) {
						if(value.equals(stringParam.value)) {
							return false;
						}

						stringParam.unlink();
						this.table.linkNodeAt(new StringParam(value), stringParam.key);
						return true;
					}
				}

				node.unlink();
			}
		} else {
			this.table = new NodeHashTable(4);
		}

		this.table.linkNodeAt(new StringParam(value), key);
		return true;
	}

	/**
	 * Long form of the parameter setter, with the same rules as setIntValue but using LongNode.
	 */
	@ObfuscatedName("ah")
	boolean setLongValue(int key, long value) {
		if(this.table != null) {
			HashNode node = NodeHashTable.findNode(this.table, key);
			if(node != null) {
				if(node instanceof LongNode) {
					LongNode longNode = (LongNode)node;
					if(value == longNode.value) {
						return false;
					}

					longNode.value = value;
					return true;
				}

				node.unlink();
			}
		} else {
			this.table = new NodeHashTable(4);
		}

		this.table.linkNodeAt(new LongNode(value), key);
		return true;
	}

	/**
	 * Reallocates the secondary arrays at size and copies secondaryCount entries, as
	 * resizeSecondary does.
	 */
	@ObfuscatedName("ai")
	void growSecondary(int size) {
		if(this.hasLongKeys) {
			if(this.secondaryLongs != null) {
				long[] newLongs = new long[size];
				System.arraycopy(this.secondaryLongs, 0, newLongs, 0, this.secondaryCount);
				this.secondaryLongs = newLongs;
			} else {
				this.secondaryLongs = new long[size];
			}
		}

		if(this.hasStringKeys) {
			if(this.secondaryStrings != null) {
				String[] newStrings = new String[size];
				System.arraycopy(this.secondaryStrings, 0, newStrings, 0, this.secondaryCount);
				this.secondaryStrings = newStrings;
			} else {
				this.secondaryStrings = new String[size];
			}
		}

	}

	/**
	 * Sets a member's rank byte and returns index, or -1 when nothing changed. Bytes 126 and 127
	 * are refused. A change to the top member is refused too, unless a second member holding byte
	 * 125 or more exists. After a change, updateTopIndices re-marks the top.
	 */
	@ObfuscatedName("al")
	@ObfuscatedSignature(
		signature = "(IBI)I",
		garbageValue = "2085181856"
	)
	int markValue(int index, byte rank, int dummy) {
		if(rank != 126 && rank != 127) {
			if(this.topIndex * -979517605 == index && (this.secondIndex * -321735821 == -1 || this.rankBytes[this.secondIndex * -321735821] < 125)) {
				return -1;
			} else if(this.rankBytes[index] == rank) {
				return -1;
			} else {
				this.rankBytes[index] = rank;
				this.updateTopIndices(-1411121091);
				return index;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Appends a member at slot memberCount, with the same key checks as addSecondary. The first
	 * member added while no top exists becomes top with byte 126. Later members start at byte 0,
	 * with zeroed bit fields, a false flag and the given rank. The name cache is dropped
	 * afterwards.
	 */
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "(JLjava/lang/String;II)V",
		garbageValue = "-870041121"
	)
	void addMember(long longKey, String stringKey, int rank, int dummy) {
		if(stringKey != null && stringKey.length() == 0) {
			stringKey = null;
		}

		if(this.hasLongKeys != longKey > 0L) {
			throw new RuntimeException("");
		} else if(this.hasStringKeys != (stringKey != null)) {
			throw new RuntimeException("");
		} else {
			// Only a full key array triggers growth, and growArrays then grows the other member
			// arrays along with it.
			if(longKey > 0L && (this.longKeys == null || this.memberCount >= this.longKeys.length) || stringKey != null && (this.names == null || this.memberCount >= this.names.length)) {
				this.growArrays(this.memberCount + 5, (byte) 16);
			}

			if(this.longKeys != null) {
				this.longKeys[this.memberCount] = longKey;
			}

			if(this.names != null) {
				this.names[this.memberCount] = stringKey;
			}

			if(this.topIndex * -979517605 == -1) {
				this.topIndex = this.memberCount * -908306221;
				this.rankBytes[this.memberCount] = 126;
			} else {
				this.rankBytes[this.memberCount] = 0;
			}

			this.bitFlags[this.memberCount] = 0;
			this.memberRanks[this.memberCount] = rank;
			this.boolFlags[this.memberCount] = false;
			++this.memberCount;
			this.sortedIndices = null;
		}
	}

	/**
	 * Delegates to findMemberIndexByName, so the same case-insensitive search applies.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)I",
		garbageValue = "61"
	)
	public int indexOfName(String memberName, byte dummy) {
		return this.findMemberIndexByName(memberName);
	}

	/**
	 * Builds the cache once: a lowercase copy of each name (nulls kept) and the identity order
	 * 0..n-1. Both are handed to ArrayUtils.sortIndices, and findMemberIndexByName binary-searches
	 * the resulting order. The cached array itself is returned, so callers must not modify it.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(I)[I",
		garbageValue = "-1927526361"
	)
	public int[] getSortedIndices(int dummy) {
		if(this.sortedIndices == null) {
			String[] lowerNames = new String[this.memberCount];
			this.sortedIndices = new int[this.memberCount];

			for(int i = 0; i < this.memberCount; ++i) {
				lowerNames[i] = this.names[i];
				if(lowerNames[i] != null) {
					lowerNames[i] = lowerNames[i].toLowerCase();
				}

				this.sortedIndices[i] = i;
			}

			ArrayUtils.sortIndices(lowerNames, this.sortedIndices, (byte) 11);
		}

		return this.sortedIndices;
	}

	/**
	 * Removes the secondary entry at index by shifting later entries down, and releases both
	 * arrays on the last removal. Example: with 3 entries, removing index 0 copies entries 1..2 to
	 * 0..1.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "(II)V",
		garbageValue = "1920672640"
	)
	void removeSecondary(int index, int dummy) {
		--this.secondaryCount;
		if(this.secondaryCount == 0) {
			this.secondaryLongs = null;
			this.secondaryStrings = null;
		} else {
			if(this.secondaryLongs != null) {
				System.arraycopy(this.secondaryLongs, index + 1, this.secondaryLongs, index, this.secondaryCount - index);
			}

			if(this.secondaryStrings != null) {
				System.arraycopy(this.secondaryStrings, index + 1, this.secondaryStrings, index, this.secondaryCount - index);
			}

		}
	}

	/**
	 * Sets a member's boolean flag, returning index when it changed and -1 when it already held
	 * value.
	 */
	@ObfuscatedName("as")
	int setBooleanFlag(int index, boolean value, int dummy) {
		if(this.boolFlags[index] == value) {
			return -1;
		} else {
			this.boolFlags[index] = value;
			return index;
		}
	}

	/**
	 * Reads bits startBit..endBit of a member's bit field. Example: field 171 with startBit 4 and
	 * endBit 7 masks to 171 and shifts right 4, giving 10. Bits above endBit are cleared first so
	 * they never reach the result.
	 */
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(IIII)I",
		garbageValue = "1959903652"
	)
	public int getBitsValue(int index, int startBit, int endBit, int dummy) {
		int mask = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		return (this.bitFlags[index] & mask) >>> startBit;
	}

	/**
	 * Instance form of the buffer reader, with the same layout and guard checks as
	 * readFromBufferStatic. Here the version-4 int is passed over with skipInt.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "(Lvg;I)V"
	)
	void readFromBuffer(Buffer buffer, int guard) {
		int version = Buffer.readUnsignedByte(buffer, -1059201084);
		if(version >= 1 && version <= 6) {
			int flags = Buffer.readUnsignedByte(buffer, -553010637);
			if((flags & 1) != 0) {
				this.hasLongKeys = true;
			}

			if((flags & 2) != 0) {
				this.hasStringKeys = true;
			}

			if(!this.hasLongKeys) {
				this.longKeys = null;
				this.secondaryLongs = null;
			}

			if(!this.hasStringKeys) {
				this.names = null;
				this.secondaryStrings = null;
			}

			this.markerIndex = buffer.readInt(-1481356755);
			this.extraFlags = buffer.readInt(-22186823);
			if(version <= 3 && this.extraFlags != 0) {
				this.extraFlags += 16912800;
			}

			this.memberCount = buffer.readUnsignedShort(-2097576802);
			this.secondaryCount = Buffer.readUnsignedByte(buffer, -1345434618);
			this.name = buffer.readString((byte) 1);
			if(version >= 4) {
				if(guard != -442625490) {
					return;
				}

				buffer.skipInt(-1677629438);
			}

			boolean guestsAllowed;
			if(Buffer.readUnsignedByte(buffer, -1175658206) == 1) {
				if(guard != -442625490) {
					return;
				}

				guestsAllowed = true;
			} else {
				guestsAllowed = false;
			}

			this.allowGuests = guestsAllowed;
			this.kickRank = buffer.readByte(1681245740);
			this.talkRank = buffer.readByte(1940767345);
			this.lootShareRank = buffer.readByte(1889054739);
			this.coinshareRank = buffer.readByte(1977064390);
			if(this.memberCount > 0) {
				if(this.hasLongKeys) {
					if(guard != -442625490) {
						return;
					}

					if(this.longKeys == null || this.longKeys.length < this.memberCount) {
						this.longKeys = new long[this.memberCount];
					}
				}

				if(this.hasStringKeys) {
					if(guard != -442625490) {
						return;
					}

					if(this.names == null || this.names.length < this.memberCount) {
						this.names = new String[this.memberCount];
					}
				}

				if(this.rankBytes == null || this.rankBytes.length < this.memberCount) {
					this.rankBytes = new byte[this.memberCount];
				}

				if(this.bitFlags == null || this.bitFlags.length < this.memberCount) {
					this.bitFlags = new int[this.memberCount];
				}

				if(this.memberRanks != null) {
					if(guard != -442625490) {
						return;
					}

					if(this.memberRanks.length < this.memberCount) {
						this.memberRanks = new int[this.memberCount];
					}
				} else {
					this.memberRanks = new int[this.memberCount];
				}

				if(this.boolFlags != null) {
					if(guard != -442625490) {
						return;
					}

					if(this.boolFlags.length < this.memberCount) {
						this.boolFlags = new boolean[this.memberCount];
					}
				} else {
					this.boolFlags = new boolean[this.memberCount];
				}

				for(int i = 0; i < this.memberCount; ++i) {
					if(this.hasLongKeys) {
						this.longKeys[i] = Buffer.readLong(buffer, (byte) 100);
					}

					if(this.hasStringKeys) {
						this.names[i] = Buffer.readNullableString(buffer, (byte) 0);
					}

					this.rankBytes[i] = buffer.readByte(2096416089);
					if(version >= 2) {
						if(guard != -442625490) {
							return;
						}

						this.bitFlags[i] = buffer.readInt(-1511864181);
					}

					if(version >= 5) {
						this.memberRanks[i] = buffer.readUnsignedShort(-1635191037);
					} else {
						this.memberRanks[i] = 0;
					}

					if(version >= 6) {
						this.boolFlags[i] = Buffer.readUnsignedByte(buffer, -1770572350) == 1;
					} else {
						this.boolFlags[i] = false;
					}
				}

				this.updateTopIndices(-1421980986);
			}

			if(this.secondaryCount > 0) {
				if(this.hasLongKeys && (this.secondaryLongs == null || this.secondaryLongs.length < this.secondaryCount)) {
					this.secondaryLongs = new long[this.secondaryCount];
				}

				if(this.hasStringKeys && (this.secondaryStrings == null || this.secondaryStrings.length < this.secondaryCount)) {
					this.secondaryStrings = new String[this.secondaryCount];
				}

				for(int i = 0; i < this.secondaryCount; ++i) {
					if(this.hasLongKeys) {
						this.secondaryLongs[i] = Buffer.readLong(buffer, (byte) 37);
					}

					if(this.hasStringKeys) {
						this.secondaryStrings[i] = Buffer.readNullableString(buffer, (byte) 0);
					}
				}
			}

			if(version >= 3) {
				int paramCount = buffer.readUnsignedShort(-1953929077);
				if(paramCount > 0) {
					this.table = new NodeHashTable(paramCount < 16 ? HashUtils.capacityFor(paramCount, 892176021) : 16);

					while(paramCount-- > 0) {
						// The header splits as in the static reader. A type of 3 reads no value
						// and links nothing, so the next header is read straight after it.
						int header = buffer.readInt(-796390333);
						int paramKey = header & 1073741823;
						int paramType = header >>> 30;
						if(paramType == 0) {
							int intValue = buffer.readInt(-1002520841);
							this.table.linkNodeAt(new IntParam(intValue), paramKey);
						} else if(paramType == 1) {
							long longValue = Buffer.readLong(buffer, (byte) 83);
							this.table.linkNodeAt(new LongNode(longValue), paramKey);
						} else if(paramType == 2) {
							String stringValue = buffer.readString((byte) 1);
							this.table.linkNodeAt(new StringParam(stringValue), paramKey);
						}
					}
				}
			}

		} else {
			throw new RuntimeException("" + version);
		}
	}

	/**
	 * Bit-range write on a member's bit field, using the same masks as setMemberBits. It returns
	 * index when the field changed and -1 when it already held the value. Example: field 0 with
	 * startBit 0, endBit 3 and value 9 becomes 9 and returns index.
	 */
	@ObfuscatedName("aw")
	@ObfuscatedSignature(
		signature = "(IIIII)I",
		garbageValue = "2132833042"
	)
	int setMemberBitsAt(int index, int value, int startBit, int endBit, int dummy) {
		int lowMask = (1 << startBit) - 1;
		int highMask = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= startBit;
		value &= mask;
		int bits = this.bitFlags[index];
		if((bits & mask) == value) {
			return -1;
		} else {
			bits &= ~mask;
			this.bitFlags[index] = bits | value;
			return index;
		}
	}

	/**
	 * Returns the int parameter under key as an Integer. Null also covers a key that holds a long
	 * or string.
	 */
	@ObfuscatedName("ax")
	public Integer getIntegerValue(int key, int dummy) {
		if(this.table == null) {
			return null;
		} else {
			HashNode node = NodeHashTable.findNode(this.table, key);
			return node != null && node instanceof IntParam ? new Integer(((IntParam)node).value) : null;
		}
	}

	/**
	 * Grows the secondary arrays to size and copies secondaryCount entries; addSecondary calls it
	 * with secondaryCount + 5.
	 */
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(IB)V",
		garbageValue = "-125"
	)
	void resizeSecondary(int size, byte dummy) {
		if(this.hasLongKeys) {
			if(this.secondaryLongs != null) {
				long[] newLongs = new long[size];
				System.arraycopy(this.secondaryLongs, 0, newLongs, 0, this.secondaryCount);
				this.secondaryLongs = newLongs;
			} else {
				this.secondaryLongs = new long[size];
			}
		}

		if(this.hasStringKeys) {
			if(this.secondaryStrings != null) {
				String[] newStrings = new String[size];
				System.arraycopy(this.secondaryStrings, 0, newStrings, 0, this.secondaryCount);
				this.secondaryStrings = newStrings;
			} else {
				this.secondaryStrings = new String[size];
			}
		}

	}

	@ObfuscatedName("bm")
	public int getMemberCount() {
		return this.memberCount;
	}

	/**
	 * Moves the top mark to index: the old top's byte becomes 125 and it becomes the second index,
	 * while index gets 126. Returns false when index is already top or already holds 126.
	 */
	@ObfuscatedName("cx")
	boolean setMarkerIndex(int index, int dummy) {
		if(this.topIndex * -979517605 != index && this.rankBytes[index] != 126) {
			this.rankBytes[this.topIndex * -979517605] = 125;
			this.secondIndex = this.topIndex * 707648121;
			this.rankBytes[index] = 126;
			this.topIndex = index * -908306221;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the cached array from getSortedIndices itself, not a fresh copy.
	 */
	@ObfuscatedName("ik")
	public int[] getSortedIndicesCopy() {
		return this.getSortedIndices(-1927526361);
	}

	@ObfuscatedName("mq")
	public byte[] getRankBytes() {
		return this.rankBytes;
	}

	@ObfuscatedName("oo")
	public String[] getNames() {
		return this.names;
	}

	/**
	 * Extracts bits startBit..endBit of the int parameter under key. Shifting left drops the bits
	 * above endBit, then the unsigned right shift drops those below startBit. Example: value 5 <<
	 * 10 with startBit 10 and endBit 19 gives shift 12 and result 5. A missing key reads as -1, so
	 * a 10-bit field yields 1023.
	 */
	@ObfuscatedName("qy")
	public int getRankTitleValue(int key, int startBit, int endBit) {
		Integer value = this.getIntegerAt(key);
		int bits = value == null ? -1 : value;
		int shift = 31 - endBit;
		return bits << shift >>> shift + startBit;
	}

	/** The index of the member whose name hash is the given one, or -1. */
	public int findMemberIndex(long nameHash, byte dummy) {
		// Linear scan over the first memberCount keys; while hasLongKeys is off, longKeys is null
		// and the loop ends at once.
		for (int i = 0; this.longKeys != null && i < this.memberCount; ++i) {
			if (this.longKeys[i] == nameHash) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Case-insensitive binary search over the sorted indices; a null or empty name gives -1
	 * without searching. Example: with names [Bo, al] ordered as indices [1, 0], searching "BO"
	 * lowers it to "bo". The first midpoint sees "al" < "bo" and low becomes 1; the second finds
	 * "bo" and returns member 0.
	 */
	@ObfuscatedName("ra")
	public int findMemberIndexByName(String memberName) {
		if(memberName != null && !memberName.isEmpty()) {
			memberName = memberName.toLowerCase();
			String[] memberNames = this.getNames();
			int[] sortedOrder = this.getSortedIndicesCopy();
			int low = 0;
			int high = sortedOrder.length - 1;

			while(low <= high) {
				// Parsed as (low + high) >>> 1; the unsigned shift keeps the midpoint correct even
				// if the sum passes Integer.MAX_VALUE.
				int mid = low + high >>> 1;
				int memberIndex = sortedOrder[mid];
				String candidate = memberNames[memberIndex];
				// Null names sort first (ArrayUtils.sortIndices), so they count as lower.
				int comparison = candidate == null ? -1 : candidate.toLowerCase().compareTo(memberName);
				if(comparison < 0) {
					low = mid + 1;
				} else {
					// A positive comparison means the candidate sorts after the query, so the
					// search moves to the lower half; zero is a match.
					if(comparison <= 0) {
						return memberIndex;
					}

					high = mid - 1;
				}
			}

			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Maps a rank to a title and must run on the client thread, throwing AssertionError when
	 * assertions are enabled and IllegalStateException otherwise. Most ranks read a 10-bit field
	 * from parameter keys 1 to 5 or 102 to 104, three fields per key at bits 0, 10 and 20. Ranks
	 * -1, 100 and 125 to 127 get fixed ids -1 to -5. Any unlisted rank reads key 1, bits 0 to 9.
	 */
	@Override
	public ClanTitle titleForRank(ClanRank rank) {
		if(!Client.client.isClientThread()) {
			if(!FrameGroupStore.$assertionsDisabled) {
				throw new AssertionError("must be called on client thread");
			} else {
				throw new IllegalStateException("must be called on client thread");
			}
		} else {
			int titleId;
			switch(rank.getRank()) {
				case -1:
					titleId = -1;
					break;
				case 10:
					titleId = this.getRankTitleValue(1, 10, 19);
					break;
				case 20:
					titleId = this.getRankTitleValue(1, 20, 29);
					break;
				case 30:
					titleId = this.getRankTitleValue(2, 0, 9);
					break;
				case 40:
					titleId = this.getRankTitleValue(2, 10, 19);
					break;
				case 50:
					titleId = this.getRankTitleValue(2, 20, 29);
					break;
				case 60:
					titleId = this.getRankTitleValue(3, 0, 9);
					break;
				case 70:
					titleId = this.getRankTitleValue(3, 10, 19);
					break;
				case 80:
					titleId = this.getRankTitleValue(3, 20, 29);
					break;
				case 90:
					titleId = this.getRankTitleValue(4, 0, 9);
					break;
				case 95:
					titleId = this.getRankTitleValue(5, 20, 29);
					break;
				case 96:
					titleId = this.getRankTitleValue(102, 0, 9);
					break;
				case 97:
					titleId = this.getRankTitleValue(102, 10, 19);
					break;
				case 98:
					titleId = this.getRankTitleValue(102, 20, 29);
					break;
				case 99:
					titleId = this.getRankTitleValue(103, 0, 9);
					break;
				case 100:
					titleId = -2;
					break;
				case 101:
					titleId = this.getRankTitleValue(103, 10, 19);
					break;
				case 102:
					titleId = this.getRankTitleValue(103, 20, 29);
					break;
				case 103:
					titleId = this.getRankTitleValue(104, 0, 9);
					break;
				case 104:
					titleId = this.getRankTitleValue(104, 10, 19);
					break;
				case 105:
					titleId = this.getRankTitleValue(4, 10, 19);
					break;
				case 110:
					titleId = this.getRankTitleValue(4, 20, 29);
					break;
				case 115:
					titleId = this.getRankTitleValue(5, 0, 9);
					break;
				case 120:
					titleId = this.getRankTitleValue(5, 10, 19);
					break;
				case 124:
					titleId = this.getRankTitleValue(104, 20, 29);
					break;
				case 125:
					titleId = -3;
					break;
				case 126:
					titleId = -4;
					break;
				case 127:
					titleId = -5;
					break;
				default:
					titleId = this.getRankTitleValue(1, 0, 9);
			}

			// 1023 is an all-ones 10-bit field, which is what a missing parameter produces, so an
			// unset title gives null. Other ids, including the fixed negative ones, are looked up
			// as strings through getScriptOps(3797). An empty string there also gives null.
			if(titleId == 1023) {
				return null;
			} else {
				ScriptOps7000 scriptOps = Client.client.getScriptOps(3797);
				String title = scriptOps.getStringValue(titleId);
				return !title.isEmpty() ? new ClanTitle(titleId, title) : null;
			}
		}
	}

	/**
	 * Spaces in the query become U+00A0 before the search, so the lookup compares against names in
	 * that form. A miss gives null; a hit gives a ClanMemberView built from this object and the
	 * index. A null memberName throws at replace.
	 */
	@Override
	public ClanMember findMember(String memberName) {
		memberName = memberName.replace(' ', '\u00a0');
		int index = this.findMemberIndexByName(memberName);
		return index == -1 ? null : new ClanMemberView(this, index);
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Builds one ClanMemberView per index from 0 to memberCount - 1, in stored order rather than
	 * name order.
	 */
	@Override
	public List getMembers() {
		int count = this.getMemberCount();
		ArrayList members = new ArrayList(count);

		for(int i = 0; i < count; ++i) {
			members.add(new ClanMemberView(this, i));
		}

		return members;
	}

	/**
	 * Routes through getIntegerStatic, so a missing table, a missing key or a non-int entry all
	 * give null.
	 */
	@ObfuscatedName("tz")
	public Integer getIntegerAt(int key) {
		return getIntegerStatic(this, key, 884300418);
	}

	/**
	 * Sets ClanMemberArray.capacity, allocates that many empty slots in ClanMemberArray.members,
	 * and resets ChainedComparator.sortOrder to 0.
	 */
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(II)V",
		garbageValue = "281753991"
	)
	static void initClanCache(int capacity, int dummy) {
		ClanMemberArray.capacity = capacity;
		ClanMemberArray.members = new ClanMemberArray[capacity];
		ChainedComparator.sortOrder = 0;
	}

	/**
	 * Returns the entry at index in LongStack.stack; an index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(IB)J",
		garbageValue = "-1"
	)
	public static long getStaticLong(int index, byte dummy) {
		return LongStack.stack[index];
	}

	/**
	 * Sets client.restrictedZone to 1 when the local player's tile falls in either of two
	 * coordinate boxes, then back to 0 inside a third box, so the third overrides the first two.
	 * Tile coordinates come from shifting the player's x and y right by 7 and adding the scene
	 * base. Example: tile (3100, 3100) lies only in the first box, giving 1.
	 */
	@ObfuscatedName("ju")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1419214122"
	)
	static final void updateRestrictedZone(int dummy) {
		client.restrictedZone = 0;
		int x = (CurrentWidgetHolder.localPlayer.x >> 7) + GameEngine.scene.baseX;
		int y = (CurrentWidgetHolder.localPlayer.y >> 7) + GameEngine.scene.baseY;
		if(x >= 3053 && x <= 3156 && y >= 3056 && y <= 3136) {
			client.restrictedZone = 1;
		}

		if(x >= 3072 && x <= 3118 && y >= 9492 && y <= 9535) {
			client.restrictedZone = 1;
		}

		if(client.restrictedZone == 1 && x >= 3139 && x <= 3199 && y >= 3008 && y <= 3062) {
			client.restrictedZone = 0;
		}

	}

	/**
	 * Static form of setBooleanFlag, returning index when the flag changed and -1 when it already
	 * held value.
	 */
	@ObfuscatedName("oi")
	@ObfuscatedSignature(
		signature = "(Lgg;IZI)I",
		garbageValue = "1512090081"
	)
	public static int setBooleanStatic(ClanSettingsImpl clanSettings, int index, boolean value, int dummy) {
		if(clanSettings == null) {
			return clanSettings.setBooleanFlag(index, value, index);
		} else if(clanSettings.boolFlags[index] == value) {
			return -1;
		} else {
			clanSettings.boolFlags[index] = value;
			return index;
		}
	}

	/**
	 * Static form of setStringValue, with the same null-to-empty and 80-character rules. Returns
	 * whether the stored string changed.
	 */
	@ObfuscatedName("sp")
	@ObfuscatedSignature(
		signature = "(Lgg;ILjava/lang/String;S)Z"
	)
	public static boolean setStringStatic(ClanSettingsImpl clanSettings, int key, String value, short dummy) {
		if(clanSettings == null) {
			clanSettings.setStringValue(key, value, dummy);
		}

		if(value == null) {
			value = "";
		} else if(value.length() > 80) {
			value = value.substring(0, 80);
		}

		if(clanSettings.table != null) {
			HashNode node = NodeHashTable.findNode(clanSettings.table, key);
			if(node != null) {
				if(node instanceof StringParam) {
				StringParam stringParam = (StringParam)node;
					if(stringParam.value instanceof String) {
						if(value.equals(stringParam.value)) {
							return false;
						}
						stringParam.unlink();
						clanSettings.table.linkNodeAt(new StringParam(value), stringParam.key);
						return true;
					}
				}
				node.unlink();
			}
		} else {
			clanSettings.table = new NodeHashTable(4);
		}

		clanSettings.table.linkNodeAt(new StringParam(value), key);
		return true;
	}
}
