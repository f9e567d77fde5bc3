package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheStoreTest {
	@TempDir
	File folder;

	static BufferedFileStream open(File file) throws IOException {
		return new BufferedFileStream(new BoundedFile(file, "rw", 1L << 24), 5200, 0);
	}

	static byte[] bytes(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; ++i) {
			data[i] = (byte) (i * 31 + seed);
		}
		return data;
	}

	@Test
	void entriesSpanSectorChainsAndTheDiskThreadServesQueuedWritesAndReads() throws Exception {
		BufferedFileStream data = open(new File(this.folder, "main_file_cache.dat2"));
		IndexedBlockStore store = new IndexedBlockStore(3, data, open(new File(this.folder, "main_file_cache.idx3")), 1000000);
		byte[] long1 = bytes(2000, 1);
		byte[] short2 = bytes(10, 2);
		assertTrue(IndexedBlockStore.write(store, 7, long1, long1.length, 0));
		assertTrue(IndexedBlockStore.write(store, 8, short2, short2.length, 0));
		assertArrayEquals(long1, store.readBlock(7, 0));
		assertArrayEquals(short2, store.readBlock(8, 0));
		assertNull(store.readBlock(9, 0));
		byte[] shorter = bytes(700, 3);
		assertTrue(IndexedBlockStore.write(store, 7, shorter, shorter.length, 0));
		assertArrayEquals(shorter, store.readBlock(7, 0));

		TextNode write = new TextNode();
		write.flags = 0;
		write.key = 9;
		write.textData = long1;
		write.textFont = store;
		TextNode read = new TextNode();
		read.flags = 1;
		read.key = 9;
		read.textFont = store;
		synchronized (AsyncTaskWorker.requests) {
			AsyncTaskWorker.requests.addHead(write);
			AsyncTaskWorker.requests.addHead(read);
		}
		WorkerLauncher.launch(0);
		long until = System.currentTimeMillis() + 5000;
		TextNode done = null;
		while (done == null && System.currentTimeMillis() < until) {
			synchronized (AsyncTaskWorker.requests) {
				done = (TextNode) AsyncTaskWorker.responses.removeHead();
			}
			Thread.sleep(5);
		}
		assertArrayEquals(long1, done.textData);
	}

	static byte[] container(byte[] payload) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		data.writeByte(0);
		data.writeInt(payload.length);
		data.write(payload);
		return out.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/** A format 6 reference table of one-file groups, named when a name is given. */
	static byte[] referenceTable(int version, int[] groups, String[] names, byte[][] containers) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream table = new DataOutputStream(out);
		table.writeByte(6);
		table.writeInt(version);
		table.writeByte(1);
		table.writeShort(groups.length);
		for (int i = 0, last = 0; i < groups.length; last = groups[i++]) {
			table.writeShort(groups[i] - last);
		}
		for (String name : names) {
			table.writeInt(name == null ? 0 : Archive.hashName(name));
		}
		for (byte[] group : containers) {
			table.writeInt(crc(group));
		}
		for (int i = 0; i < groups.length; ++i) {
			table.writeInt(i + 1);
		}
		for (int i = 0; i < groups.length; ++i) {
			table.writeShort(1);
		}
		for (int i = 0; i < groups.length; ++i) {
			table.writeShort(0);
		}
		for (int i = 0; i < groups.length; ++i) {
			table.writeInt(0);
		}
		return container(out.toByteArray());
	}

	@Test
	void groupsMissingOnDiskComeFromTheGameServerAndAreCheckedAndKept() throws Exception {
		File served = new File(this.folder, "served");
		byte[] first = container(bytes(3000, 5));
		byte[] second = container("hello".getBytes());
		new File(served, "4").mkdirs();
		new File(served, "255").mkdirs();
		Files.write(new File(served, "4/0").toPath(), first);
		Files.write(new File(served, "4/6").toPath(), second);
		Files.write(new File(served, "255/4").toPath(), referenceTable(9, new int[]{0, 6}, new String[]{null, "greeting"}, new byte[][]{first, second}));
		GameServer server = new GameServer(served, 0);
		server.start();
		try (Socket socket = new Socket("localhost", server.getPort())) {
			BufferedSocketConnection connection = new BufferedSocketConnection(socket, 40000, 5000);
			connection.writeFrom(new byte[]{15, 0, 0, 0, (byte) 230}, 0, 5, 0);
			while (connection.available(0) < 1) {
				Thread.sleep(5);
			}
			assertEquals(0, connection.readByte(0));
			BufferedFileStream data = open(new File(this.folder, "main_file_cache.dat2"));
			IndexedBlockStore tables = new IndexedBlockStore(255, data, open(new File(this.folder, "main_file_cache.idx255")), 500000);
			IndexedBlockStore groups = new IndexedBlockStore(4, data, open(new File(this.folder, "main_file_cache.idx4")), 1000000);
			FileStore store = new FileStore();
			store.stream = connection;
			GroupLoader archive = new GroupLoader(groups, tables, store, 4, true, false, true, false, false);
			long until = System.currentTimeMillis() + 10000;
			while ((GroupLoader.getFileCompletion(archive, 0) < 100 || archive.getCompletionPercent(0) < 100) && System.currentTimeMillis() < until) {
				store.process();
				EnumType.processResponses();
				Thread.sleep(5);
			}
			assertEquals(100, archive.getCompletionPercent(0));
			assertArrayEquals(bytes(3000, 5), archive.getFile(0, 0, 0));
			assertEquals(6, Archive.getGroupId(archive, "greeting", (byte) 0));
			assertArrayEquals("hello".getBytes(), archive.getFile(6, 0, 0));
			// Kept on disk: the container with the group's version in its last two bytes.
			byte[] kept = groups.readBlock(6, 0);
			while (kept == null && System.currentTimeMillis() < until) {
				Thread.sleep(5);
				kept = groups.readBlock(6, 0);
			}
			assertEquals(second.length + 2, kept.length);
			assertEquals(2, kept[kept.length - 1]);
		} finally {
			server.close();
		}
	}
}
