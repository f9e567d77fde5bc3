/*
 * Reads unsigned bit fields from a byte array, least significant bit first within each byte. The
 * byteOffset and bitOffset fields form a shared cursor that every read advances. setBufferFrom
 * points the reader at an array and a start byte before reading begins. The class also holds two
 * static client helpers: one sends a sync packet and reloads open interfaces, and the other strips
 * a formatted numeric prefix from a name string.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cj")
public class BitReader {
	@ObfuscatedName("aq")
	@ObfuscatedGetter(
		intValue = -1520784715
	)
	static int sharedCounter;
	@ObfuscatedName("eg")
	@ObfuscatedSignature(
		signature = "Loj;"
	)
	static GroupLoader cacheIndex;
	@ObfuscatedName("es")
	@ObfuscatedSignature(
		signature = "Lsx;"
	)
	static ByteStreamBase cacheFile;
	@ObfuscatedName("jd")
	static int[][] lookupTable;
	@ObfuscatedName("ab")
	byte[] buffer = null;
	/**
	 * Bit position inside buffer[byteOffset]; the read methods keep it in the range 0..7.
	 */
	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = -108224639
	)
	int bitOffset = 0;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 1348167997
	)
	int byteOffset = 0;

	BitReader() {}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(IS)I",
		garbageValue = "31565"
	)
	int readBits(int var1, short var2) {
		int var7 = 0;

		int var6;
		int var8;
		for(var8 = 0; var1 >= 8 - this.bitOffset; var1 -= var6) {
			var6 = 8 - this.bitOffset;
			int var3 = (1 << var6) - 1;
			var7 += (this.buffer[this.byteOffset] >> this.bitOffset & var3) << var8;
			this.bitOffset = 0;
			++this.byteOffset;
			var8 += var6;
		}

		if(var1 > 0) {
			int var4 = (1 << var1) - 1;
			var7 += (this.buffer[this.byteOffset] >> this.bitOffset & var4) << var8;
			this.bitOffset += var1;
		}

		return var7;
	}

	@ObfuscatedName("an")
	void initBuffer(byte[] var1, int var2, int var3) {
		this.buffer = var1;
		this.bitOffset = var2 * -473314411;
		this.bitOffset = 0;
	}

	/**
	 * Uses the same algorithm as readBits, without the extra argument.
	 */
	@ObfuscatedName("au")
	int readBitsSmall(int var1) {
		int var6 = 0;

		int var5;
		int var7;
		for(var7 = 0; var1 >= 8 - this.bitOffset; var1 -= var5) {
			var5 = 8 - this.bitOffset;
			int var3 = (1 << var5) - 1;
			var6 += (this.buffer[this.byteOffset] >> this.bitOffset & var3) << var7;
			this.bitOffset = 0;
			++this.byteOffset;
			var7 += var5;
		}

		if(var1 > 0) {
			int var4 = (1 << var1) - 1;
			var6 += (this.buffer[this.byteOffset] >> this.bitOffset & var4) << var7;
			this.bitOffset += var1;
		}

		return var6;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "517243491"
	)
	int readBit(int var1) {
		int var2 = this.buffer[this.byteOffset] >> this.bitOffset & 1;
		++this.bitOffset;
		// When the bit offset reaches 8, it carries one byte forward and wraps back to 0.
		this.byteOffset += this.bitOffset >> 3;
		this.bitOffset &= 7;
		return var2;
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "(Lcj;[BII)V",
		garbageValue = "-1822811820"
	)
	public static void setBufferFrom(BitReader var0, byte[] var1, int var2, int var3) {
		if(var0 == null) {
			var0.initBuffer(var1, var2, var2);
		}

		// Reading restarts at byte var2, bit 0.
		var0.buffer = var1;
		var0.byteOffset = var2;
		var0.bitOffset = 0;
	}

	@ObfuscatedName("nq")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "648783722"
	)
	static final void processPendingSync(int var0) {
		OutgoingPacket var1 = PacketBuilder.createStream(PacketType.syncPacket, client.serverConnection.cipher, (byte) -120);
		client.serverConnection.sendPacket(var1, 2009984648);
		// The flag is raised only while the matching interfaces reload and the pending widget is
		// invalidated, and it is cleared before returning.
		ScriptStack.redrawing = true;

		for(ChildNode var2 = (ChildNode)ContentType.takeBody(client.openInterfaces); var2 != null; var2 = (ChildNode)client.openInterfaces.nextNode()) {
			if(var2.type == 0 || var2.type == 3) {
				SoundStretcher.reloadWidget(var2, true, -173438130);
			}
		}

		if(client.pendingWidget != null) {
			WidgetRedraw.invalidate(client.pendingWidget, 65280);
			client.pendingWidget = null;
		}

		ScriptStack.redrawing = false;
	}

	@ObfuscatedName("px")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;I)Ljava/lang/String;",
		garbageValue = "1732088746"
	)
	static String stripWorldPrefix(String var0, int var1) {
		TileOverlayType[] var2 = RowRenderer.getAllTypes((short)256);

		for(int var3 = 0; var3 < var2.length; ++var3) {
			TileOverlayType var4 = var2[var3];
			if(var4.value != -1 && var0.startsWith(UrlFormatter.format(var4.value, (byte)-128))) {
				// Drops a prefix taken as 6 characters plus the decimal digits of the value; only
				// the first matching type is stripped.
				var0 = var0.substring(6 + Integer.toString(var4.value).length());
				break;
			}
		}

		return var0;
	}
}
