package osrs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import net.runelite.mapping.ObfuscatedName;

/**
 * Fetches what the archives lack from the update server. Each request names an archive and a
 * group (archive 255 holds the reference tables, and its group 255 the table of every archive's
 * CRC and version) and goes out as four bytes: 1 when needed now or 0 when fetched ahead, the
 * archive, and the group as a short. Each reply is the archive byte, the group short and an int
 * length, then that many bytes of the container as it is kept on disk. A container is checked
 * against the CRC its request expects and handed to its archive, which writes it to disk.
 */
@ObfuscatedName("or")
public class FileStore {
	final GroupLoader[] archives = new GroupLoader[255];
	final Map requests = new HashMap();
	final List unsent = new ArrayList();
	Buffer masterIndex;
	ByteStreamBase stream;
	FileRequest current;
	final Buffer header = new Buffer(new byte[7]);

	/** One group asked for, with the archive to hand it to and how much of it has come. */
	static class FileRequest {
		GroupLoader loader;
		int archive;
		int group;
		int crc;
		boolean urgent;
		byte[] data;
		int received;
	}

	/**
	 * Registers the archive. Its reference table is checked as soon as the table of CRCs and
	 * versions is known; until then that table is asked for.
	 */
	static void attachGroup(FileStore store, GroupLoader loader, int archive, int dummy) {
		if (store == null) {
			return;
		}

		store.archives[archive] = loader;
		if (store.masterIndex == null) {
			queueFileRequest(store, null, 255, 255, 0, (byte) 0, true, (byte) 0);
		} else {
			store.applyChecksums(archive);
		}
	}

	void applyChecksums(int archive) {
		this.masterIndex.offset = archive * 8;
		int crc = this.masterIndex.readInt();
		int version = this.masterIndex.readInt();
		this.archives[archive].setChecksums(crc, version, 0);
	}

	/** Asks for the group unless it is already asked for; a request needed now stays urgent. */
	static void queueFileRequest(FileStore store, GroupLoader loader, int archive, int group, int crc, byte priority, boolean urgent, byte dummy) {
		if (store == null) {
			return;
		}

		long key = (long) archive << 16 | group;
		FileRequest request = (FileRequest) store.requests.get(key);
		if (request == null) {
			request = new FileRequest();
			request.loader = loader;
			request.archive = archive;
			request.group = group;
			request.crc = crc;
			store.requests.put(key, request);
			store.unsent.add(request);
		}

		request.urgent |= urgent;
	}

	/** A group was missing or failed its checks on disk, so it is fetched. */
	void flagFileError(GroupLoader loader, int archive, int group, int crc, byte priority, boolean urgent) {
		queueFileRequest(this, loader, archive, group, crc, priority, urgent, (byte) 0);
	}

	/** A group is wanted now: a request for it that waits to go out becomes urgent. */
	void notifyFileStore(int archive, int group, int dummy) {
		FileRequest request = (FileRequest) this.requests.get((long) archive << 16 | group);
		if (request != null && request.data == null) {
			request.urgent = true;
		}
	}

	/** How much of the group has come, 0 to 99, or 0 when it is not on its way. */
	static int getFileStatus(FileStore store, int archive, int group, int dummy) {
		FileRequest request = store == null ? null : (FileRequest) store.requests.get((long) archive << 16 | group);
		return request == null || request.data == null || request.data.length == 0 ? 0 : request.received * 99 / request.data.length;
	}

	/** Sends the requests waiting, the urgent ones first, and takes in what has come. */
	void process() throws IOException {
		if (this.stream == null) {
			return;
		}

		for (int pass = 0; pass < 2; ++pass) {
			for (Iterator it = this.unsent.iterator(); it.hasNext();) {
				FileRequest request = (FileRequest) it.next();
				if (request.urgent == (pass == 0)) {
					byte[] out = {(byte) (request.urgent ? 1 : 0), (byte) request.archive, (byte) (request.group >> 8), (byte) request.group};
					this.stream.writeFrom(out, 0, out.length, 0);
					it.remove();
				}
			}
		}

		while (true) {
			if (this.current == null) {
				if (this.stream.available(0) < 7) {
					return;
				}

				this.stream.readInto(this.header.data, 0, 7, (byte) 0);
				this.header.offset = 0;
				int archive = this.header.readUnsignedByte();
				int group = this.header.readUnsignedShort();
				int length = this.header.readInt();
				this.current = (FileRequest) this.requests.get((long) archive << 16 | group);
				if (this.current == null) {
					throw new IOException("unrequested " + archive + "," + group);
				}

				this.current.data = new byte[length];
				this.current.received = 0;
			}

			int count = Math.min(this.stream.available(0), this.current.data.length - this.current.received);
			if (count > 0) {
				this.current.received += this.stream.readInto(this.current.data, this.current.received, count, (byte) 0);
			}

			if (this.current.received < this.current.data.length) {
				return;
			}

			FileRequest done = this.current;
			this.current = null;
			this.requests.remove((long) done.archive << 16 | done.group);
			this.deliver(done);
		}
	}

	void deliver(FileRequest request) {
		if (request.archive == 255 && request.group == 255) {
			this.masterIndex = new Buffer(GroupLoader.decompressBytes(request.data));
			for (int archive = 0; archive < this.archives.length; ++archive) {
				if (this.archives[archive] != null) {
					this.applyChecksums(archive);
				}
			}

			return;
		}

		CRC32 crc = new CRC32();
		crc.update(request.data);
		if ((int) crc.getValue() != request.crc) {
			request.data = null;
			queueFileRequest(this, request.loader, request.archive, request.group, request.crc, (byte) 0, request.urgent, (byte) 0);
		} else if (request.archive == 255) {
			GroupLoader.writeFileStatic(request.loader, request.group, request.data, true, false, (byte) 0);
		} else {
			byte[] group = new byte[request.data.length + 2];
			System.arraycopy(request.data, 0, group, 0, request.data.length);
			GroupLoader.writeFileStatic(request.loader, request.group, group, false, request.urgent, (byte) 0);
		}
	}
}
