/*
 * Encodes and decodes String values for FieldType through Buffer's string methods, and also holds
 * a static Archive reference, defaultSink.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uz")
final class StringCodec implements ObjectCodec {
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "Lob;"
	)
	public static Archive defaultSink;

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/Object;Lvg;I)V",
		garbageValue = "-663284636"
	)
	@Override
	public void encode(Object value, Buffer buffer, int dummy) {
		// Encoding goes through the static writeStringValue helper, which writes with
		// buffer.writeString when given a non-null codec.
		writeStringValue(this, (String)value, buffer, (byte)22);
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;Lvg;B)V"
	)
	void writeString(String value, Buffer buffer, byte dummy) {
		buffer.putString(value, -1378070115);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvg;I)Ljava/lang/Object;",
		garbageValue = "1930105909"
	)
	@Override
	public Object decode(Buffer buffer, int dummy) {
		// Decoding reads with buffer.readString and returns the result as a plain Object.
		return buffer.readString((byte)1);
	}

	@ObfuscatedName("gi")
	@ObfuscatedSignature(
		signature = "(Luz;Ljava/lang/String;Lvg;B)V"
	)
	public static void writeStringValue(StringCodec codec, String value, Buffer buffer, byte dummy) {
		if(codec == null) {
			codec.writeString(value, buffer, dummy);
		} else {
			buffer.writeString(value, -1378070115);
		}

	}
}
