// Stand-in for the game's update server: it serves a cache kept as plain files, in the update
// protocol the client's FileStore speaks. A folder holds <archive>/<group> for each group's
// container and 255/<archive> for each archive's reference table; the table of every archive's
// CRC and version (archive 255, group 255) is made from those. A connection opens with 15 and the
// revision, answered by 0; each request is four bytes (urgency, archive, group as a short) and is
// answered with the archive, the group, an int length and the container. A group the folder lacks
// gets no answer.
package host;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

public final class UpdateServer implements Runnable {
	final File folder;
	final ServerSocket socket;

	public UpdateServer(File folder, int port) throws IOException {
		this.folder = folder;
		this.socket = new ServerSocket(port);
	}

	/** Serves the folder given first on the port given second. */
	public static void main(String[] args) throws IOException {
		new UpdateServer(new File(args[0]), Integer.parseInt(args[1])).run();
	}

	public int getPort() {
		return this.socket.getLocalPort();
	}

	public void start() {
		Thread thread = new Thread(this, "update-server");
		thread.setDaemon(true);
		thread.start();
	}

	public void close() throws IOException {
		this.socket.close();
	}

	@Override
	public void run() {
		while (!this.socket.isClosed()) {
			try {
				Socket client = this.socket.accept();
				Thread thread = new Thread(() -> this.serve(client), "update-client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	void serve(Socket client) {
		try (Socket connection = client) {
			DataInputStream in = new DataInputStream(connection.getInputStream());
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			if (in.readUnsignedByte() != 15) {
				return;
			}

			in.readInt();
			out.writeByte(0);
			out.flush();
			while (true) {
				in.readUnsignedByte();
				int archive = in.readUnsignedByte();
				int group = in.readUnsignedShort();
				byte[] data = archive == 255 && group == 255 ? this.checksumTable() : this.container(archive, group);
				if (data != null) {
					out.writeByte(archive);
					out.writeShort(group);
					out.writeInt(data.length);
					out.write(data);
					out.flush();
				}
			}
		} catch (IOException e) {
			// The connection ended.
		}
	}

	byte[] container(int archive, int group) throws IOException {
		File file = new File(new File(this.folder, Integer.toString(archive)), Integer.toString(group));
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	/** Each archive's table CRC and version, 8 bytes an archive, in an uncompressed container. */
	byte[] checksumTable() throws IOException {
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		DataOutputStream entries = new DataOutputStream(table);
		for (int archive = 0; archive < 255; ++archive) {
			byte[] data = this.container(255, archive);
			CRC32 crc = new CRC32();
			if (data != null) {
				crc.update(data);
			}

			entries.writeInt(data == null ? 0 : (int) crc.getValue());
			entries.writeInt(data == null ? 0 : version(data));
		}

		ByteArrayOutputStream container = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(container);
		header.writeByte(0);
		header.writeInt(table.size());
		table.writeTo(container);
		return container.toByteArray();
	}

	/** The version a reference table holds after its format byte, from format 6 on. */
	static int version(byte[] container) throws IOException {
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(container));
		int compression = in.readUnsignedByte();
		int length = in.readInt();
		byte[] table;
		if (compression == 0) {
			table = new byte[length];
			in.readFully(table);
		} else if (compression == 2) {
			in.readInt();
			table = new GZIPInputStream(in).readAllBytes();
		} else {
			return 0;
		}

		return table[0] >= 6 ? (table[1] & 255) << 24 | (table[2] & 255) << 16 | (table[3] & 255) << 8 | table[4] & 255 : 0;
	}
}
