/*
 * Defines four login state values (-1, 0, 1 and 2) exposed through CollisionFlagSource.getId, and
 * holds flags used on the title screen. It also picks the title logo sprite from world flag bits,
 * and sends the server a packet naming the sender of a chosen chat line.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oy")
public class LoginState implements CollisionFlagSource {
	/** Whether the world chosen on the title screen is a beta world. */
	static boolean betaWorld;

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Loy;")
	static final LoginState MINUS_ONE;

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Loy;")
	static final LoginState ONE;

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "Loy;")
	static final LoginState TWO;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Loy;")
	static final LoginState ZERO;

	@ObfuscatedName("df")
	static boolean isLogoShown;

	/**
	 * The raw state number; getId returns it unchanged.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedGetter(intValue = -505842755)
	final int value;

	static {
		MINUS_ONE = new LoginState(-1);
		ONE = new LoginState(1);
		TWO = new LoginState(2);
		ZERO = new LoginState(0);
	}

	LoginState(int value) {
		this.value = value;
	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(B)I", garbageValue = "111")
	public int getId(byte garbage) {
		return this.value;
	}

	// Picks the logo sprite matching the world type flags.
	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(Lob;IS)V", garbageValue = "5692")
	static void loadLogo(Archive archive, int worldFlags, short garbage) {
		// The checks run in a fixed priority. A flags value with both the deadman and seasonal
		// bits set still gets the deadman logo, and the plain logo is used only when none of the
		// three bits is set.
		if ((worldFlags & CollisionFlags.flag536870912.getId((byte) -20)) != 0)
			Font3.logoSprite = Localization.loadSprite(archive, "logo_deadman_mode", "", (byte) 97);
		else if ((worldFlags & CollisionFlags.flag1073741824.getId((byte) 22)) != 0)
			Font3.logoSprite = Localization.loadSprite(archive, "logo_seasonal_mode", "", (byte) 30);
		else if ((worldFlags & CollisionFlags.flag256.getId((byte) 50)) != 0)
			Font3.logoSprite = Localization.loadSprite(archive, "logo_speedrunning", "", (byte) 51);
		else
			Font3.logoSprite = Localization.loadSprite(archive, "logo", "", (byte) 43);
	}

	@ObfuscatedName("ov")
	@ObfuscatedSignature(signature = "(IIZB)V", garbageValue = "-83")
	static final void sendChatLineAction(int listIndex, int lineIndex, boolean flag, byte garbage) {
		// listIndex must be a valid index into client.chatLists. A null list, or a lineIndex
		// outside 0 to size minus 1, sends nothing.
		if (client.chatLists[listIndex] != null && lineIndex >= 0 && lineIndex < client.chatLists[listIndex].size(-387225171)) {
			ChatLine line = (ChatLine) client.chatLists[listIndex].lines.get(lineIndex);
			OutgoingPacket outgoing = PacketBuilder.createStream(PacketType.chatLineAction, client.serverConnection.cipher, (byte) -28);
			// The leading byte is the payload length: 1 byte of list index, 2 bytes of line index
			// and 1 byte of flag make 4, plus the encoded sender name, so a name encoding to 9
			// bytes gives 13.
			outgoing.packet.writeByte(4 + TextUtils.encodedLength(line.sender.getText((byte) -6), 568710989), (byte) 41);
			outgoing.packet.writeByte(listIndex, (byte) 120);
			outgoing.packet.writeShort(lineIndex, 2059231589);
			outgoing.packet.writeBoolean(flag, 629621575);
			outgoing.packet.writeString(line.sender.getText((byte) -83), 117491018);
			client.serverConnection.sendPacket(outgoing, 1656278426);
		}
	}
}
