// Stand-in for the game's server, on one port: it serves a cache kept as plain files in the
// update protocol the client's FileStore speaks, and it answers the login. It holds no game logic.
//
// Updates: a folder holds <archive>/<group> for each group's container and 255/<archive> for each
// archive's reference table; the table of every archive's CRC and version (archive 255, group 255)
// is made from those. A connection opens with 15 and the revision, answered by 0; each request is
// four bytes (urgency, archive, group as a short) and is answered with the archive, the group, an
// int length and the container. A group the folder lacks gets no answer.
//
// Login: a connection that opens with 14 gets a challenge, and its login block is checked (the
// proof of work, the RSA part under this server's own key, kept in rsa.key in the folder, and the
// names refused on the command line), then answered; the README gives the layouts. Once logged
// in, each packet the client sends is printed by opcode and size, and each line typed on standard
// input sends the packet it names to the newest connection (COMMANDS and the README list them):
//   reflect <class> <field>   a reflection check reading the static int field
//   drop                      the connection closed
package host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import osrs.Cipher;

public final class GameServer implements Runnable {
	final File folder;
	final ServerSocket socket;
	/** The names refused at login, each with the code it is refused with. */
	final Map<String, Integer> refused = new HashMap<>();
	/** The names given other rights than 2. */
	final Map<String, Integer> rights = new HashMap<>();
	final BigInteger modulus;
	final BigInteger privateExponent;
	final SecureRandom random = new SecureRandom();
	/** The leading zero bits the proof of work must give. */
	int difficulty = 8;
	/** The sizes of the client's packets by opcode, from the client's PacketType. */
	final Map<Integer, Integer> clientPacketSizes = new HashMap<>();
	int reflectionReply;
	/** The sizes of the server's packets by opcode, from the client's ServerConnection. */
	static int[] serverPacketSizes;
	volatile Session newest;
	int checks;

	/**
	 * Each refusal is a name to refuse at login, as name:code (the code 3 when none is given), or a
	 * name to log in with other rights than 2, as name:r and the rights.
	 */
	public GameServer(File folder, int port, String... refusals) throws IOException {
		this.folder = folder;
		this.socket = new ServerSocket(port);
		for (String refusal : refusals) {
			String[] parts = refusal.split(":");
			if (parts.length > 1 && parts[1].startsWith("r")) {
				this.rights.put(parts[0].toLowerCase(), Integer.parseInt(parts[1].substring(1)));
			} else {
				this.refused.put(parts[0].toLowerCase(), parts.length > 1 ? Integer.parseInt(parts[1]) : 3);
			}
		}

		File keyFile = new File(folder, "rsa.key");
		if (!keyFile.isFile()) {
			BigInteger p = BigInteger.probablePrime(512, this.random);
			BigInteger q = BigInteger.probablePrime(512, this.random);
			BigInteger d = BigInteger.valueOf(65537).modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
			folder.mkdirs();
			Files.write(keyFile.toPath(), (p.multiply(q).toString(16) + "\n" + d.toString(16) + "\n").getBytes(StandardCharsets.US_ASCII));
		}

		String[] key = new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.US_ASCII).split("\n");
		this.modulus = new BigInteger(key[0].trim(), 16);
		this.privateExponent = new BigInteger(key[1].trim(), 16);
		try {
			java.lang.reflect.Field sizes = Class.forName("osrs.ServerConnection").getDeclaredField("packetSizes");
			sizes.setAccessible(true);
			serverPacketSizes = (int[]) sizes.get(null);
			for (java.lang.reflect.Field field : Class.forName("osrs.PacketType").getDeclaredFields()) {
				if (field.getType().getName().equals("osrs.PacketType")) {
					field.setAccessible(true);
					Object kind = field.get(null);
					java.lang.reflect.Field code = kind.getClass().getDeclaredField("code");
					java.lang.reflect.Field size = kind.getClass().getDeclaredField("variant");
					code.setAccessible(true);
					size.setAccessible(true);
					this.clientPacketSizes.put(code.getInt(kind), size.getInt(kind));
					if (field.getName().equals("reflectionReply")) {
						this.reflectionReply = code.getInt(kind);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Serves the folder given first on the port given second, refusing the names given after. */
	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(new File(args[0]), Integer.parseInt(args[1]), java.util.Arrays.copyOfRange(args, 2, args.length));
		System.out.println("RSA modulus (osrs.rsa): " + server.modulus.toString(16));
		server.start();
		BufferedReader commands = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = commands.readLine()) != null; ) {
			try {
				server.command(line.trim());
			} catch (RuntimeException | IOException e) {
				System.out.println("bad command: " + e);
			}
		}
	}

	public int getPort() {
		return this.socket.getLocalPort();
	}

	public void start() {
		Thread thread = new Thread(this, "game-server");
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
				Thread thread = new Thread(() -> this.serve(client), "connection");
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
			int service = in.readUnsignedByte();
			if (service == 14) {
				this.login(connection, in, out);
			}

			if (service != 15) {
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

	/**
	 * The login: the challenge (a short length, the difficulty byte and the seed string), then the
	 * client's block, answered by 2, the rights (2 unless given), the member flag (1) and a session
	 * key of 24 random bytes, or by the code it is
	 * refused with: 10 an RSA part this key can't read, 11 a wrong proof of work, or a refused
	 * name's code. Once in, the client's packets are read until the connection ends.
	 */
	void login(Socket connection, DataInputStream in, DataOutputStream out) throws IOException {
		String seed = Long.toHexString(this.random.nextLong());
		out.writeShort(seed.length() + 2);
		out.writeByte(this.difficulty);
		out.write(seed.getBytes(StandardCharsets.ISO_8859_1));
		out.writeByte(0);
		out.flush();
		int type = in.readUnsignedByte();
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(block));
		int revision = body.readInt();
		int world = body.readInt();
		body.skipBytes(21);
		long nonce = body.readLong();
		byte[] encrypted = new byte[body.readUnsignedShort()];
		body.readFully(encrypted);
		String name = readString(body);
		byte[] secret = new BigInteger(encrypted).modPow(this.privateExponent, this.modulus).toByteArray();
		int code = !this.solved(seed, nonce) ? 11 : secret.length < 18 || secret[0] != 10 ? 10 : this.refused.getOrDefault(name.toLowerCase(), 2);
		System.out.println("login " + name + (type == 18 ? " (again)" : "") + ", world " + world + ", revision " + revision + ": code " + code);
		out.writeByte(code);
		if (code == 2) {
			byte[] sessionKey = new byte[24];
			this.random.nextBytes(sessionKey);
			out.writeByte(this.rights.getOrDefault(name.toLowerCase(), 2));
			out.writeByte(1);
			out.write(sessionKey);
		}

		out.flush();
		if (code != 2) {
			return;
		}

		DataInputStream seeds = new DataInputStream(new java.io.ByteArrayInputStream(secret, 1, 16));
		int[] keys = new int[4];
		for (int i = 0; i < 4; ++i) {
			keys[i] = seeds.readInt();
		}

		Cipher fromClient = new Cipher(keys);
		for (int i = 0; i < 4; ++i) {
			keys[i] += 50;
		}

		Session session = new Session(connection, out, new Cipher(keys));
		this.newest = session;
		while (true) {
			int opcode = in.readUnsignedByte() - fromClient.nextInt() & 255;
			Integer size = this.clientPacketSizes.get(opcode);
			if (size == null) {
				System.out.println("packet " + opcode + ": no such packet, connection closed");
				return;
			}

			byte[] payload = new byte[size == -1 ? in.readUnsignedByte() : size == -2 ? in.readUnsignedShort() : size];
			in.readFully(payload);
			System.out.println("packet " + opcode + ", size " + payload.length);
			if (opcode == this.reflectionReply) {
				DataInputStream reply = new DataInputStream(new java.io.ByteArrayInputStream(payload));
				int id = reply.readInt();
				int status = reply.readByte();
				System.out.println("reflection check " + id + ": " + (status == 0 ? "value " + reply.readInt() : "error " + status));
			}
		}
	}

	/** Whether SHA-256 of the seed and the nonce in hex starts with the difficulty's zero bits. */
	boolean solved(String seed, long nonce) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((seed + Long.toHexString(nonce)).getBytes(StandardCharsets.UTF_8));
			return new BigInteger(1, hash).bitLength() <= 256 - this.difficulty;
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String readString(DataInputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		for (int c; (c = in.readUnsignedByte()) != 0; ) {
			text.write(c);
		}

		return new String(text.toByteArray(), "windows-1252");
	}

	/**
	 * The commands that send a packet: the name, the opcode and the fields its arguments fill in
	 * turn: b a byte, s a short, i an int, w a word as a string, c a component as group:child (an
	 * int), t the rest of the line as a string, h the rest as chat text, x the rest as
	 * slot:item:quantity triples (a short, a short, an int each), and f, r, n, m, u, k the social
	 * payloads of writeSocial, p, l, e the world's of writeWorld.
	 */
	static final String[][] COMMANDS = {{"root", "1", "s"}, {"open", "2", "csb"}, {"close", "3", "c"}, {"text", "4", "ct"}, {"hide", "5", "cb"}, {"move", "6", "css"}, {"items", "7", "sbx"}, {"varp", "8", "sb"}, {"bigvarp", "9", "si"}, {"friends", "10", "f"}, {"rename", "10", "r"}, {"ignores", "11", "n"}, {"fchat", "12", "m"}, {"fchatmember", "13", "u"}, {"clan", "14", "k"}, {"chat", "15", "bwh"}, {"trades", "16", "y"}, {"region", "17", "ssg"}, {"object", "18", "bbbsb"}, {"remove", "19", "bbbb"}, {"animate", "20", "bbbbbs"}, {"item", "21", "bbbsi"}, {"unitem", "22", "bbbs"}, {"npcs", "23", "p"}, {"players", "24", "l"}, {"entities", "25", "e"}, {"sound", "26", "sbs"}, {"song", "27", "ss"}};

	/** Carries out a line typed on standard input against the newest logged-in connection. */
	public void command(String line) throws IOException {
		String[] words = line.split("\\s+");
		Session session = this.newest;
		String[] command = null;
		for (String[] known : COMMANDS) {
			command = known[0].equals(words[0]) ? known : command;
		}

		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(payload);
		if (session == null) {
			System.out.println("no client is logged in");
		} else if (words[0].equals("drop")) {
			session.connection.close();
		} else if (words[0].equals("reflect") && words.length == 3) {
			out.writeByte(1);
			out.writeInt(++this.checks);
			out.writeByte(0);
			out.write((words[1] + "\0" + words[2] + "\0").getBytes(StandardCharsets.ISO_8859_1));
			session.send(0, payload.toByteArray());
		} else if (command != null && words.length > command[2].length()) {
			int word = 1;
			for (char field : command[2].toCharArray()) {
				String value = words[word++];
				if (field == 'b') {
					out.writeByte(Integer.parseInt(value));
				} else if (field == 's') {
					out.writeShort(Integer.parseInt(value));
				} else if (field == 'i') {
					out.writeInt(Integer.parseInt(value));
				} else if (field == 'w') {
					out.write((value + "\0").getBytes("windows-1252"));
				} else if (field == 'c') {
					out.writeInt(Integer.parseInt(value.split(":")[0]) << 16 | Integer.parseInt(value.split(":")[1]));
				} else if (field == 't') {
					out.write((String.join(" ", java.util.Arrays.copyOfRange(words, word - 1, words.length)) + "\0").getBytes("windows-1252"));
				} else if (field == 'h') {
					this.writeChat(out, String.join(" ", java.util.Arrays.copyOfRange(words, word - 1, words.length)));
				} else if ("ple".indexOf(field) != -1) {
					writeWorld(out, field, java.util.Arrays.copyOfRange(words, word - 1, words.length));
					word = words.length;
				} else if ("frnmukyg".indexOf(field) != -1) {
					this.writeSocial(out, field, java.util.Arrays.copyOfRange(words, word - 1, words.length));
					word = words.length;
				} else {
					for (int i = word - 1; i < words.length; ++i) {
						String[] item = words[i].split(":");
						out.writeShort(Integer.parseInt(item[0]));
						out.writeShort(Integer.parseInt(item[1]));
						out.writeInt(Integer.parseInt(item[2]));
					}
				}
			}

			session.send(Integer.parseInt(command[1]), payload.toByteArray());
		} else {
			System.out.println("commands: reflect <class> <field>, drop, root <group>, open <component> <group> <type>, close <component>, text <component> <text>, hide <component> <0|1>, move <component> <x> <y>, items <container> <full 0|1> <slot:item:quantity>..., varp <id> <value>, bigvarp <id> <value>, friends <name:world>..., rename <old> <new> <world>, ignores <name>..., fchat <owner> <channel> <name:world:rank>..., fchatmember <name> <world> <rank>, clan <channel> <name> <member:rank>... <param=value>..., chat <type> <name> <text>, trades <item> <mode> <name:world:price:quantity>..., region <chunk x> <chunk y> <region id>..., object <plane> <x> <y> <id> <shape>, remove <plane> <x> <y> <layer>, animate <plane> <x> <y> <layer> <shape> <sequence>, item <plane> <x> <y> <item> <count>, unitem <plane> <x> <y> <item>, npcs <index:x:y:id:teleport:sequence:health>..., players <local> <index:flags:x:y:look:name:sequence:health>..., entities <a:dx:dy:yaw:speed|gone|new:index:x:y:targetX:targetY:yaw>..., sound <id> <loops> <delay>, song <id> <fade cycles>; a component is group:child");
		}
	}

	/**
	 * The world's payloads from a command's arguments (-1 is none): p NPCs, index:x:y:id:teleport:
	 * sequence:health each, in bits, then their update blocks; l players, the local index then
	 * index:flags:x:y:look:name:sequence:health each, a look being shown as that NPC; e world
	 * entities, one update for each the
	 * client has (a:dx:dy:yaw:speed or gone), then new:index:tileX:tileY:x:y:yaw for each new one.
	 * A health bar is bar 0 at the value given, reached at once.
	 */
	static void writeWorld(DataOutputStream out, char field, String[] args) throws IOException {
		if (field == 'p') {
			java.math.BigInteger bits = java.math.BigInteger.ONE;
			int[][] npcs = new int[args.length][];
			for (int i = 0; i < args.length; ++i) {
				npcs[i] = java.util.Arrays.stream(args[i].split(":")).mapToInt(Integer::parseInt).toArray();
				int[] values = {npcs[i][0], npcs[i][4], 0, 0, npcs[i][1], npcs[i][2], npcs[i][3], npcs[i][5] == -1 && npcs[i][6] == -1 ? 0 : 1};
				int[] widths = {16, 1, 1, 3, 8, 8, 14, 1};
				for (int j = 0; j < values.length; ++j) {
					bits = bits.shiftLeft(widths[j]).or(java.math.BigInteger.valueOf(values[j]));
				}
			}

			bits = bits.shiftLeft(16).or(java.math.BigInteger.valueOf(65535));
			bits = bits.shiftLeft(7 - (bits.bitLength() - 2) % 8);
			byte[] packed = bits.toByteArray();
			out.write(packed, 1, packed.length - 1);
			for (int[] npc : npcs) {
				if (npc[5] != -1 || npc[6] != -1) {
					writeUpdate(out, npc[5], npc[6]);
				}
			}
		} else if (field == 'l') {
			out.writeShort(Integer.parseInt(args[0]));
			for (int i = 1; i < args.length; ++i) {
				String[] player = args[i].split(":");
				int flags = Integer.parseInt(player[1]);
				out.writeShort(Integer.parseInt(player[0]));
				out.writeByte(flags);
				out.writeByte(Integer.parseInt(player[2]));
				out.writeByte(Integer.parseInt(player[3]));
				if ((flags & 4) != 0) {
					ByteArrayOutputStream look = new ByteArrayOutputStream();
					DataOutputStream data = new DataOutputStream(look);
					data.write(new byte[] {0, -1, -1, -1, -1});
					data.writeShort(Integer.parseInt(player[4]));
					data.write(new byte[12 + 5]);
					for (int j = 0; j < 7; ++j) {
						data.writeShort(65535);
					}

					data.write((player[5] + "\0").getBytes("windows-1252"));
					data.write(new byte[] {3, 0, 32, 0, 0, 0, 0, 0, 0, 0});
					out.writeShort(look.size());
					out.write(look.toByteArray());
				}

				writeUpdate(out, Integer.parseInt(player[6]), Integer.parseInt(player[7]));
			}
		} else {
			out.writeByte((int) java.util.Arrays.stream(args).filter(arg -> !arg.startsWith("new")).count());
			for (String arg : args) {
				String[] entity = arg.split(":");
				if (entity[0].equals("gone")) {
					out.writeByte(0);
				} else if (entity[0].equals("a")) {
					out.write(new byte[] {1, (byte) Integer.parseInt(entity[1]), (byte) Integer.parseInt(entity[2])});
					out.writeShort(Integer.parseInt(entity[3]));
					out.writeByte(Integer.parseInt(entity[4]));
				}
			}

			for (String arg : args) {
				String[] entity = arg.split(":");
				if (entity[0].equals("new")) {
					out.writeShort(Integer.parseInt(entity[1]));
					for (int j = 2; j < 6; ++j) {
						out.writeByte(Integer.parseInt(entity[j]));
					}

					out.writeShort(Integer.parseInt(entity[6]));
					out.writeShort(0);
				}
			}
		}
	}

	/** An actor's update block: its mask, then the sequence (and no delay) and the health bar given. */
	static void writeUpdate(DataOutputStream out, int sequence, int health) throws IOException {
		out.writeByte((sequence == -1 ? 0 : 1) | (health == -1 ? 0 : 2));
		if (sequence != -1) {
			out.writeShort(sequence);
			out.writeByte(0);
		}

		if (health != -1) {
			out.writeShort(0);
			out.writeByte(health);
			out.writeByte(health);
			out.writeShort(0);
		}
	}

	/**
	 * The social packets' payloads from a command's arguments: f a friend record per name:world,
	 * r one renaming record, n an ignore entry per name, m a whole friends chat (version 2), u one
	 * member's update, k clan settings (version 6, names as keys, int params), y a trade history:
	 * the item, the mode, then a record per name:world:price:quantity, dated now; g a map region
	 * (not an instance) of the region ids given, with no keys.
	 */
	void writeSocial(DataOutputStream out, char field, String[] args) throws IOException {
		if (field == 'g') {
			out.writeByte(0);
			out.writeByte(args.length);
			for (String region : args) {
				out.writeShort(Integer.parseInt(region));
				out.write(new byte[16]);
			}
		} else if (field == 'y') {
			out.writeByte(1);
			out.writeInt(Integer.parseInt(args[0]));
			out.writeByte(Integer.parseInt(args[1]));
			out.writeInt(args.length - 2);
			for (int i = 2; i < args.length; ++i) {
				String[] trade = args[i].split(":");
				out.write((trade[0] + "\0\0").getBytes("windows-1252"));
				out.writeInt(Integer.parseInt(trade[1]));
				out.writeLong(System.currentTimeMillis());
				out.writeInt(Integer.parseInt(trade[2]));
				out.writeInt(Integer.parseInt(trade[3]));
			}
		} else if (field == 'f' || field == 'r') {
			for (int i = 0; i < (field == 'f' ? args.length : 1); ++i) {
				String[] friend = args[i].split(":");
				int world = Integer.parseInt(field == 'f' ? friend[1] : args[2]);
				out.writeByte(field == 'r' ? 1 : 0);
				out.write(((field == 'r' ? args[1] : friend[0]) + "\0" + (field == 'r' ? args[0] : "") + "\0").getBytes("windows-1252"));
				out.writeShort(world);
				out.writeByte(0);
				out.writeByte(0);
				if (world > 0) {
					out.write(("World " + world + "\0").getBytes("windows-1252"));
					out.writeByte(0);
					out.writeInt(0);
				}

				out.writeByte(0);
			}
		} else if (field == 'n') {
			for (String name : args) {
				out.write((name + "\0\0").getBytes("windows-1252"));
			}
		} else if (field == 'm' || field == 'u') {
			if (field == 'm') {
				out.writeByte(2);
				out.write((args[0] + "\0").getBytes("windows-1252"));
				long channel = 0;
				for (char c : args[1].toLowerCase().toCharArray()) {
					channel = channel * 37 + (c >= 'a' && c <= 'z' ? c - 'a' + 1 : c >= '0' && c <= '9' ? c - '0' + 27 : 0);
				}

				out.writeLong(channel);
				out.writeByte(0);
				out.writeShort(args.length - 2);
			}

			for (int i = field == 'm' ? 2 : 0; i < args.length; i += field == 'm' ? 1 : 3) {
				String[] member = field == 'm' ? args[i].split(":") : java.util.Arrays.copyOfRange(args, i, i + 3);
				out.write((member[0] + "\0").getBytes("windows-1252"));
				out.writeInt(Integer.parseInt(member[1]));
				out.writeByte(Integer.parseInt(member[2]));
				out.writeByte(0);
			}
		} else {
			java.util.List<String> members = new java.util.ArrayList<>();
			java.util.List<String> params = new java.util.ArrayList<>();
			for (int i = 2; i < args.length; ++i) {
				(args[i].contains("=") ? params : members).add(args[i]);
			}

			out.writeByte(Integer.parseInt(args[0]));
			out.writeByte(6);
			out.writeByte(2);
			out.writeInt(0);
			out.writeInt(0);
			out.writeShort(members.size());
			out.writeByte(0);
			out.write((args[1] + "\0").getBytes("windows-1252"));
			out.writeInt(0);
			out.write(new byte[] {1, 0, 0, 0, 0});
			for (String member : members) {
				out.write((member.split(":")[0] + "\0").getBytes("windows-1252"));
				out.writeByte(Integer.parseInt(member.split(":")[1]));
				out.writeInt(0);
				out.writeShort(0);
				out.writeByte(0);
			}

			out.writeShort(params.size());
			for (String param : params) {
				out.writeInt(Integer.parseInt(param.split("=")[0]));
				out.writeInt(Integer.parseInt(param.split("=")[1]));
			}
		}
	}

	/**
	 * Chat text as the client reads it: its length as a smart, then its bytes packed with the
	 * canonical Huffman code whose 256 code lengths are the file huffman in the folder.
	 */
	void writeChat(DataOutputStream out, String text) throws IOException {
		byte[] lengths = Files.readAllBytes(new File(this.folder, "huffman").toPath());
		int[] codes = new int[256];
		for (int bits = 1, code = 0, length = 0; bits <= 32; ++bits) {
			for (int value = 0; value < 256; ++value) {
				if (lengths[value] == bits) {
					code <<= bits - length;
					length = bits;
					codes[value] = code++;
				}
			}
		}

		byte[] bytes = text.getBytes("windows-1252");
		if (bytes.length < 128) {
			out.writeByte(bytes.length);
		} else {
			out.writeShort(bytes.length + 32768);
		}

		byte[] packed = new byte[bytes.length * 4 + 1];
		int bit = 0;
		for (byte c : bytes) {
			for (int i = lengths[c & 255] - 1; i >= 0; --i, ++bit) {
				packed[bit >> 3] |= (codes[c & 255] >>> i & 1) << 7 - (bit & 7);
			}
		}

		out.write(packed, 0, (bit + 7) / 8);
	}

	/** A logged-in connection, and the cipher that hides the opcodes sent on it. */
	static final class Session {
		final Socket connection;
		final DataOutputStream out;
		final Cipher cipher;

		Session(Socket connection, DataOutputStream out, Cipher cipher) {
			this.connection = connection;
			this.out = out;
			this.cipher = cipher;
		}

		/** Sends a packet, its size before it as a byte or a short where the client's table says. */
		synchronized void send(int opcode, byte[] payload) throws IOException {
			this.out.writeByte(opcode + this.cipher.nextInt());
			if (serverPacketSizes[opcode] == -1) {
				this.out.writeByte(payload.length);
			} else if (serverPacketSizes[opcode] == -2) {
				this.out.writeShort(payload.length);
			}

			this.out.write(payload);
			this.out.flush();
		}
	}
}
