package osrs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * An archive whose groups are given in memory: group id to file id to the file's bytes, and the
 * names of those that have one.
 */
class MemoryArchive extends GroupLoader {
	MemoryArchive(Map<Integer, Map<Integer, byte[]>> groups) {
		this(groups, Map.of());
	}

	MemoryArchive(Map<Integer, Map<Integer, byte[]>> groups, Map<Integer, String> names) {
		super(null, null, null, -1, false, false, false, false, false);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream table = new DataOutputStream(out);
			table.writeByte(5);
			table.writeByte(names.isEmpty() ? 0 : 1);
			table.writeShort(groups.size());
			int last = 0;
			for (int group : new TreeMap<>(groups).keySet()) {
				table.writeShort(group - last);
				last = group;
			}
			for (int group : names.isEmpty() ? new TreeMap<Integer, Object>().keySet() : new TreeMap<>(groups).keySet()) {
				table.writeInt(names.containsKey(group) ? Archive.hashName(names.get(group)) : 0);
			}
			for (int i = 0; i < groups.size() * 2; ++i) {
				table.writeInt(0);
			}
			for (Map<Integer, byte[]> files : new TreeMap<>(groups).values()) {
				table.writeShort(files.size());
			}
			for (Map<Integer, byte[]> files : new TreeMap<>(groups).values()) {
				last = 0;
				for (int file : new TreeMap<>(files).keySet()) {
					table.writeShort(file - last);
					last = file;
				}
			}
			for (Map<Integer, byte[]> files : names.isEmpty() ? new TreeMap<Integer, Map<Integer, byte[]>>().values() : new TreeMap<>(groups).values()) {
				for (int i = 0; i < files.size(); ++i) {
					table.writeInt(0);
				}
			}
			this.applyData(CacheStoreTest.container(out.toByteArray()), 0);
			for (Map.Entry<Integer, Map<Integer, byte[]>> group : groups.entrySet()) {
				this.fileObjects[group.getKey()] = CacheStoreTest.container(pack(new TreeMap<>(group.getValue())));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static MemoryArchive of(int group, int file, byte[] data) {
		return new MemoryArchive(Map.of(group, Map.of(file, data)));
	}

	/** One file as it is; more as their bytes in file order, then their sizes as one chunk. */
	static byte[] pack(TreeMap<Integer, byte[]> files) throws IOException {
		if (files.size() == 1) {
			return files.firstEntry().getValue();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		for (byte[] file : files.values()) {
			data.write(file);
		}
		int previous = 0;
		for (byte[] file : files.values()) {
			data.writeInt(file.length - previous);
			previous = file.length;
		}
		data.writeByte(1);
		return out.toByteArray();
	}

	@Override
	int getFileProgress(int group, int dummy) {
		return 100;
	}

	@Override
	public boolean isFileReady(int group, int dummy) {
		return true;
	}

	@Override
	void requestFile(int group, int dummy) {
	}

	@Override
	void loadFile(int group, byte dummy) {
	}
}
