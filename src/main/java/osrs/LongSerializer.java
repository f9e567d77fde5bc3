/*
 * Encodes and decodes Long values. encode unboxes and writes through Buffer.writeLong, and decode
 * reads with Buffer.readLong and boxes the result.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("us")
final class LongSerializer implements ObjectCodec {
   @ObfuscatedName("ax")
   static String[] names;

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Object;Lvg;I)V",
      garbageValue = "-663284636"
   )
   public void encode(Object var1, Buffer var2, int var3) {
      // Any object other than a Long throws ClassCastException here, and null fails when unboxed.
      this.writeLong((Long)var1, var2, -65183261);
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Long;Lvg;I)V",
      garbageValue = "-65183261"
   )
   void writeLong(Long var1, Buffer var2, int var3) {
      Buffer.writeLong(var2, var1.longValue());
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lvg;I)Ljava/lang/Object;",
      garbageValue = "1930105909"
   )
   public Object decode(Buffer var1, int var2) {
      return Long.valueOf(Buffer.readLong(var1, (byte)89));
   }
}
