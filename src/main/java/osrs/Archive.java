package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * One cache index: its reference table (the groups with their name hashes, CRCs, versions and
 * files), the packed groups it holds and the files unpacked from them. Where the packed groups come
 * from, disk or the update server, is the subclass's part.
 *
 * Arrays are indexed by group id: fileCrcs, fileVersions, fileTrailers (name hashes) and
 * fileLengths (file counts); fileBlocks holds each group's file ids, fileObjects its packed data and
 * fileRecords its unpacked files.
 */
@ObfuscatedName("ob")
public abstract class Archive {
	/** Drop a group's packed data once its files are unpacked. */
	final boolean discardGroups;
	/** Drop an unpacked file once it has been taken. */
	final boolean discardFiles;
	int groupCount;
	int[] groupIds;
	int[] fileTrailers;
	int[] fileCrcs;
	int[] fileVersions;
	int[] fileLengths;
	int[][] fileBlocks;
	int[][] fileNameHashes;
	Object[] fileObjects;
	Object[][] fileRecords;

	Archive(boolean discardGroups, boolean discardFiles) {
		this.discardGroups = discardGroups;
		this.discardFiles = discardFiles;
	}

	/** The percentage of the group that is here, 100 once it is. */
	abstract int getFileProgress(int group, int dummy);

	/** Asks for the group to be fetched, without waiting for it. */
	abstract void requestFile(int group, int dummy);

	/** Loads the group's packed data into fileObjects, from disk or by asking for it. */
	abstract void loadFile(int group, byte dummy);

	/** Decodes a packed reference table: formats 5 to 7, with optional names. */
	void applyData(byte[] packed, int dummy) {
		Buffer buffer = new Buffer(Decompressor.decompress(packed, 0));
		int format = buffer.readUnsignedByte();
		if (format < 5 || format > 7) {
			throw new RuntimeException("" + format);
		}
		if (format >= 6) {
			buffer.readInt();
		}
		int flags = buffer.readUnsignedByte();
		this.groupCount = format >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShort();
		this.groupIds = new int[this.groupCount];
		int last = 0;
		int maxGroup = -1;
		for (int i = 0; i < this.groupCount; ++i) {
			last += format >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShort();
			this.groupIds[i] = last;
			maxGroup = Math.max(maxGroup, last);
		}
		int size = maxGroup + 1;
		this.fileTrailers = new int[size];
		this.fileCrcs = new int[size];
		this.fileVersions = new int[size];
		this.fileLengths = new int[size];
		this.fileBlocks = new int[size][];
		this.fileNameHashes = new int[size][];
		this.fileObjects = new Object[size];
		this.fileRecords = new Object[size][];
		if ((flags & 1) != 0) {
			for (int i = 0; i < this.groupCount; ++i) {
				this.fileTrailers[this.groupIds[i]] = buffer.readInt();
			}
		}
		for (int i = 0; i < this.groupCount; ++i) {
			this.fileCrcs[this.groupIds[i]] = buffer.readInt();
		}
		// Flag 2 adds a 64-byte digest per group and flag 4 two sizes; neither is used here.
		if ((flags & 2) != 0) {
			buffer.offset += this.groupCount * 64;
		}
		if ((flags & 4) != 0) {
			buffer.offset += this.groupCount * 8;
		}
		for (int i = 0; i < this.groupCount; ++i) {
			this.fileVersions[this.groupIds[i]] = buffer.readInt();
		}
		for (int i = 0; i < this.groupCount; ++i) {
			this.fileLengths[this.groupIds[i]] = format >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShort();
		}
		for (int i = 0; i < this.groupCount; ++i) {
			int group = this.groupIds[i];
			int[] ids = new int[this.fileLengths[group]];
			int file = 0;
			int maxFile = -1;
			for (int j = 0; j < ids.length; ++j) {
				file += format >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShort();
				ids[j] = file;
				maxFile = Math.max(maxFile, file);
			}
			this.fileBlocks[group] = ids;
			this.fileRecords[group] = new Object[maxFile + 1];
		}
		if ((flags & 1) != 0) {
			for (int i = 0; i < this.groupCount; ++i) {
				int group = this.groupIds[i];
				int[] hashes = new int[this.fileRecords[group].length];
				for (int j = 0; j < this.fileLengths[group]; ++j) {
					hashes[this.fileBlocks[group][j]] = buffer.readInt();
				}
				this.fileNameHashes[group] = hashes;
			}
		}
	}

	/** The group's packed data, or null while it is not here. */
	Object getFileNode(int group, int dummy) {
		return group >= 0 && group < this.fileObjects.length ? this.fileObjects[group] : null;
	}

	boolean isValidFile(int group, int file) {
		return this.fileRecords != null && group >= 0 && group < this.fileRecords.length && this.fileRecords[group] != null && file >= 0 && file < this.fileRecords[group].length;
	}

	/** Whether the file can be read now; when it can't, its group is asked for. */
	public boolean isFileReady(int group, int file, byte dummy) {
		if (!this.isValidFile(group, file)) {
			return false;
		} else if (this.fileRecords[group][file] != null || this.fileObjects[group] != null) {
			return true;
		} else {
			this.loadFile(group, (byte) 0);
			return this.fileObjects[group] != null;
		}
	}

	/** Whether every file of the group can be read now; when not, the group is asked for. */
	public boolean isGroupReady(int group, int dummy) {
		if (this.fileObjects[group] != null) {
			return true;
		}
		for (int file : this.fileBlocks[group]) {
			if (this.fileRecords[group][file] == null) {
				this.loadFile(group, (byte) 0);
				return this.fileObjects[group] != null;
			}
		}
		return true;
	}

	public byte[] getFile(int group, int file, int dummy) {
		return this.loadDataWithKeys(group, file, null);
	}

	public static byte[] getFile(Archive archive, int group, int file, int dummy) {
		return archive.getFile(group, file, dummy);
	}

	/** The file's bytes, with the group decrypted by keys when they are given, or null. */
	public byte[] loadDataWithKeys(int group, int file, int[] keys) {
		if (!this.isValidFile(group, file)) {
			return null;
		}
		if (this.fileRecords[group][file] == null) {
			if (!this.unpack(group, keys)) {
				this.loadFile(group, (byte) 0);
				if (!this.unpack(group, keys)) {
					return null;
				}
			}
		}
		Object record = this.fileRecords[group][file];
		return record == null ? null : record instanceof ByteStore ? ((ByteStore) record).getBytes(0) : (byte[]) record;
	}

	/** Like getFile, but the unpacked file is dropped afterwards when discardFiles is set. */
	public byte[] takeFile(int group, int file, int dummy) {
		byte[] data = this.getFile(group, file, dummy);
		if (data != null && this.discardFiles) {
			this.fileRecords[group][file] = null;
		}
		return data;
	}

	/** Drops the group's unpacked files. */
	public void clearGroup(int group, int dummy) {
		Object[] records = this.fileRecords[group];
		for (int i = 0; i < records.length; ++i) {
			records[i] = null;
		}
	}

	/** Splits the group's packed data into its files; false while the data is not here. */
	boolean unpack(int group, int[] keys) {
		Object packedObject = this.fileObjects[group];
		if (packedObject == null) {
			return false;
		}
		byte[] packed = packedObject instanceof ByteStore ? ((ByteStore) packedObject).getBytes(0) : (byte[]) packedObject;
		if (keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			packed = packed.clone();
			Buffer buffer = new Buffer(packed);
			buffer.xteaDecrypt(keys, 5, packed.length);
		}
		byte[] data;
		try {
			data = Decompressor.decompress(packed, 0);
		} catch (RuntimeException e) {
			// Wrong keys leave undecodable bytes; the group counts as missing.
			return false;
		}
		int[] ids = this.fileBlocks[group];
		Object[] records = this.fileRecords[group];
		if (ids.length == 1) {
			records[ids[0]] = data;
		} else {
			// The data ends with a chunk count; before it, each chunk's file sizes as deltas.
			int chunks = data[data.length - 1] & 255;
			int tableStart = data.length - 1 - chunks * ids.length * 4;
			Buffer table = new Buffer(data);
			table.offset = tableStart;
			int[] sizes = new int[ids.length];
			for (int chunk = 0; chunk < chunks; ++chunk) {
				int size = 0;
				for (int i = 0; i < ids.length; ++i) {
					size += table.readInt();
					sizes[i] += size;
				}
			}
			byte[][] files = new byte[ids.length][];
			for (int i = 0; i < ids.length; ++i) {
				files[i] = new byte[sizes[i]];
				sizes[i] = 0;
			}
			table.offset = tableStart;
			int position = 0;
			for (int chunk = 0; chunk < chunks; ++chunk) {
				int size = 0;
				for (int i = 0; i < ids.length; ++i) {
					size += table.readInt();
					System.arraycopy(data, position, files[i], sizes[i], size);
					sizes[i] += size;
					position += size;
				}
			}
			for (int i = 0; i < ids.length; ++i) {
				records[ids[i]] = files[i];
			}
		}
		if (this.discardGroups) {
			this.fileObjects[group] = null;
		}
		return true;
	}

	public int getGroupCount(int dummy) {
		return this.fileRecords.length;
	}

	public static int getFileCount(Archive archive, int group, byte dummy) {
		return archive.isValidFile(group, 0) ? archive.fileRecords[group].length : 0;
	}

	/** The cache's name hash: 31 * hash + each lower-case character. */
	static int hashName(String name) {
		int hash = 0;
		String lower = name.toLowerCase();
		for (int i = 0; i < lower.length(); ++i) {
			hash = hash * 31 + lower.charAt(i);
		}
		return hash;
	}

	/** The group named name, or -1. */
	public static int getGroupId(Archive archive, String name, byte dummy) {
		int hash = hashName(name);
		for (int i = 0; i < archive.groupCount; ++i) {
			if (archive.fileTrailers[archive.groupIds[i]] == hash) {
				return archive.groupIds[i];
			}
		}
		return -1;
	}

	/** The file named name within group, or -1. */
	public int getFileId(int group, String name, int dummy) {
		if (!this.isValidFile(group, 0) || this.fileNameHashes[group] == null) {
			return -1;
		}
		int hash = hashName(name);
		for (int file : this.fileBlocks[group]) {
			if (this.fileNameHashes[group][file] == hash) {
				return file;
			}
		}
		return -1;
	}

	/** Whether the archive holds a file named file in a group named group. */
	public boolean contains(String group, String file, int dummy) {
		int groupId = getGroupId(this, group, (byte) 0);
		return groupId >= 0 && this.getFileId(groupId, file, 0) >= 0;
	}

	/** Asks in advance for the group named label, so it is here when it is needed. */
	public static void setArchiveLabel(GroupLoader loader, String label, int dummy) {
		int group = getGroupId(loader, label, (byte) 0);
		if (group >= 0) {
			loader.requestFile(group, 0);
		}
	}

	/** Client-script ops 1400 to 1499 and 2400 to 2499: no file holds their code, so 2. */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int dummy) {
		return 2;
	}
}
