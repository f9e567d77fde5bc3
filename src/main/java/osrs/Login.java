package osrs;

import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * The tooltip widget being shown, and what changes on the title screen when the chosen world is a
 * beta world and the last was not, or the other way: the logo is picked again for its flags.
 *
 * Also the login: the box on the title screen that the keys type into, and its steps, one a cycle
 * while the game state is 20 (logging in) or 40 (logging in again after the connection was lost),
 * as TitleScreen.loginState counts them: 0 the socket opened, 1 the challenge's length read, 2 the
 * challenge solved and the login block sent, 3 the reply's code read, 4 the reply's fields read:
 * the rights, the membership and the session key, kept by ObjectDefinition.savePacket; the local
 * player takes the name and the friends chat its list.
 */
public class Login {
	static Widget pendingWidget;
	/** The modulus the login block is encrypted with; the osrs.rsa setting may give another. */
	static BigInteger modulus = RsaKeys.MODULUS;
	/** Made in the background by the ConfigLoader of the start, then kept. */
	static SecureRandom random;
	/** The connection being logged in on, until the server accepts it. */
	static ByteStreamBase stream;
	static int challengeLength;
	static int[] seeds;

	static void handleBetaChange(int dummy) {
		LoginState.loadLogo(IconType.archive, client.worldFlags, (short) 5692);
	}

	/**
	 * Types the keys into the login box: Tab and Enter on the username move to the password, Enter
	 * on the password logs in. On a message page (TitleScreen.errorCode not 0), Enter goes back to
	 * the form.
	 */
	static void handleKeys(InputEventBuffer keys) {
		while (keys.pollEvent(0)) {
			boolean onPassword = TitleScreen.selectedIndex == 1;
			String field = onPassword ? TitleScreen.password : TitleScreen.username;
			if (TitleScreen.errorCode != 0) {
				if (keys.keyCode == 84) {
					IntSerializer.setSelected(0, (byte) 0);
				}
			} else if (keys.keyCode == 80 || keys.keyCode == 84 && !onPassword) {
				TitleScreen.selectedIndex = onPassword ? 0 : 1;
			} else if (keys.keyCode == 84) {
				ChatMessenger.setLoginMessages("", "Connecting to server...", "", 0);
				TitleScreen.loginState = 0;
				client.gameState = 20;
			} else if (keys.keyCode == 85 && !field.isEmpty()) {
				field = field.substring(0, field.length() - 1);
			} else if (keys.keyCode == -1) {
				field = field + keys.keyChar;
			}

			if (onPassword) {
				TitleScreen.password = field;
			} else {
				TitleScreen.username = field;
			}
		}
	}

	/** The login box: the message lines, and on the form page the username and the password masked. */
	static void draw(Definition font) {
		int x = TitleScreen.basePadding + 382 - 180;
		int y = 200;
		ImageDrawer.fillRect(x, y, 360, 130, 0x8c1111);
		ImageDrawer.fillRect(x + 1, y + 1, 358, 128, 0);
		if (font == null) {
			return;
		}

		font.drawString(TitleScreen.errorTitle, x + 10, y + 20, 0xffff00, 0);
		font.drawString(TitleScreen.errorText, x + 10, y + 38, 0xffff00, 0);
		font.drawString(TitleScreen.loginHint, x + 10, y + 56, 0xffff00, 0);
		if (TitleScreen.errorCode == 0) {
			String caret = client.cycle % 40 < 20 ? "|" : "";
			font.drawString("Username: " + TitleScreen.username + (TitleScreen.selectedIndex != 1 ? caret : ""), x + 10, y + 90, 0xffffff, 0);
			font.drawString("Password: " + "*".repeat(TitleScreen.password.length()) + (TitleScreen.selectedIndex == 1 ? caret : ""), x + 10, y + 110, 0xffffff, 0);
		}
	}

	/** One step of the login, when what it waits for is here. */
	static void tick(ConfigLoader configLoader) {
		try {
			if (TitleScreen.loginState == 0) {
				if (random == null) {
					if (!ConfigLoader.isRandomReady(configLoader, 0)) {
						return;
					}

					random = configLoader.getSecureRandom((byte) 0);
					ConfigLoader.stopExecutor(configLoader, 0);
				}

				if (Orientation.currentOrientation == null) {
					Orientation.currentOrientation = Loader.createLogin(client.loader, 0);
				}

				if (!Orientation.currentOrientation.isDone()) {
					return;
				}

				java.util.concurrent.Future connecting = Orientation.currentOrientation;
				Orientation.currentOrientation = null;
				Socket socket = (Socket) connecting.get();
				stream = new BufferedSocketConnection(socket, 65536, 5000);
				stream.writeFrom(new byte[] {14}, 0, 1, 0);
				TitleScreen.loginState = 1;
			}

			if (TitleScreen.loginState == 1 && stream.ensureAvailable(2, 0)) {
				challengeLength = stream.readByte(0) << 8 | stream.readByte(0);
				TitleScreen.loginState = 2;
			}

			if (TitleScreen.loginState == 2 && stream.ensureAvailable(challengeLength, 0)) {
				Buffer challenge = new Buffer(challengeLength);
				stream.readInto(challenge.data, 0, challengeLength, (byte) 0);
				sendLoginBlock(new DataTransformer().transform(challenge));
				TitleScreen.loginState = 3;
			}

			if (TitleScreen.loginState == 3 && stream.ensureAvailable(1, 0)) {
				int code = stream.readByte(0);
				if (code != 2) {
					refuse(code);
					return;
				}

				TitleScreen.loginState = 4;
			}

			if (TitleScreen.loginState == 4 && stream.ensureAvailable(26, 0)) {
				Buffer reply = new Buffer(26);
				stream.readInto(reply.data, 0, 26, (byte) 0);
				client.playerRights = reply.readUnsignedByte();
				client.memberStatus = reply.readUnsignedByte();
				ObjectDefinition.savePacket(reply, 2, (byte) 0);
				CurrentWidgetHolder.localPlayer = new RsPlayer();
				CurrentWidgetHolder.localPlayer.username = new Username(TitleScreen.username, DefinitionLoader2.soundCache);
				ClanManager.restClient = new FriendsChatList(DefinitionLoader2.soundCache, dummy -> CurrentWidgetHolder.localPlayer.username);
				if (System.getProperty("osrs.crm") != null) {
					CrmSession.INSTANCE.openSession(System.getProperty("osrs.crm"), new java.math.BigInteger(1, client.sessionKey).toString(16), Long.toHexString(CurrentWidgetHolder.localPlayer.username.getNameHash((byte) 0)), 0);
				}
				ServerConnection connection = client.serverConnection;
				connection.cipher = new Cipher(seeds);
				for (int i = 0; i < 4; ++i) {
					seeds[i] += 50;
				}

				connection.packet.writeKey(new Cipher(seeds), 0);
				connection.opcode = -1;
				connection.outgoing.offset = 0;
				connection.stream = stream;
				stream = null;
				TitleScreen.loginState = 0;
				ChatMessenger.setLoginMessages("", "", "", 0);
				client.gameState = 30;
			}
		} catch (Exception e) {
			client.logger.warn("login failed", e);
			ChatChannelMember.sendMessage("", "Error connecting to server.", "", 0);
			end();
		}
	}

	/**
	 * The block that logs in: 16 for a new login or 18 for one after a lost connection, a short
	 * length, then the revision, the world, the archive ids that ScriptState.writeSettings writes,
	 * the answer to the challenge, the RSA-encrypted part (a
	 * short length; inside it 10, the four cipher seeds and the password) and the username.
	 */
	static void sendLoginBlock(Buffer answer) throws java.io.IOException {
		seeds = new int[4];
		Buffer secret = new Buffer(300);
		secret.writeByte(10, 0);
		for (int i = 0; i < 4; ++i) {
			seeds[i] = random.nextInt();
			secret.writeInt(seeds[i], 0);
		}

		secret.writeString(TitleScreen.password, 0);
		byte[] encrypted = new BigInteger(java.util.Arrays.copyOf(secret.data, secret.offset)).modPow(RsaKeys.PUBLIC_EXPONENT, modulus).toByteArray();
		Buffer block = new Buffer(600);
		block.writeByte(client.gameState == 40 ? 18 : 16, 0);
		block.writeShort(0, 0);
		int start = block.offset;
		block.writeInt(ClientConfig.revision, 0);
		block.writeInt(client.worldId, 0);
		OutgoingPacket archives = new OutgoingPacket();
		archives.packet = new BitBuffer(21);
		ScriptState.writeSettings(archives, 0);
		block.writeBytes(archives.packet.data, 0, 21);
		block.writeBytes(answer.data, 0, 8);
		block.writeShort(encrypted.length, 0);
		block.writeBytes(encrypted, 0, encrypted.length);
		block.writeString(TitleScreen.username, 0);
		block.writeLength(block.offset - start, 0);
		stream.writeFrom(block.data, 0, block.offset, 0);
	}

	/** A refusal shows the message the files give for its code, or else the code. */
	static void refuse(int code) {
		if (code == 14) {
			FieldType.showServerUpdating(0);
		} else {
			ChatChannelMember.sendMessage("Login refused.", "The server gave code " + code + ".", "", 0);
		}

		end();
	}

	/** The login ends without a connection: back to the title screen. */
	static void end() {
		if (stream != null) {
			stream.close(0);
			stream = null;
		}

		TitleScreen.loginState = 0;
		client.gameState = 10;
	}
}
