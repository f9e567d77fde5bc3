/*
 * Holds a string-valued component bound to a ParentHolder, alongside unrelated static helpers.
 * They measure UTF-8 length, load cached definitions, pack a coordinate key, start an outgoing
 * packet and pass decoration placement to the scene builder.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ix")
public class PacketBuilder extends ImageDecoderBase {
   @ObfuscatedName("ki")
   @ObfuscatedSignature(signature = "[Lvc;")
   static Drawable[] labelArray;
   @ObfuscatedName("ab")
   String label2;
   @ObfuscatedSignature(signature = "Lii;")
   final ParentHolder parentHolder;

   @ObfuscatedSignature(signature = "(Lii;Ljava/lang/String;Ljava/lang/String;)V")
   PacketBuilder(ParentHolder holder, String name, String label) {
      super(holder, name);
      this.parentHolder = holder;
      this.label2 = label;
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(I)I", garbageValue = "-564375811")
   public int getKind(int dummy) {
      // Kind 1 marks this component as carrying a string value.
      return 1;
   }

   @Override
   @ObfuscatedName("ac")
   @ObfuscatedSignature(signature = "(I)Ljava/lang/String;", garbageValue = "461949463")
   public String getStringValue(int dummy) {
      return this.label2;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(Ljava/lang/CharSequence;I)I", garbageValue = "159566112")
   public static int utf8Length(CharSequence text, int dummy) {
      // Counts UTF-8 bytes per char: 1 up to 127, 2 up to 2047, 3 otherwise, so "aé€" gives 6.
      // Each half of a surrogate pair is also counted as 3.
      int length = text.length();
      int count = 0;

      for (int i = 0; i < length; ++i) {
         char c = text.charAt(i);
         if (c <= 127) {
            ++count;
         } else if (c <= 2047) {
            count += 2;
         } else {
            count += 3;
         }
      }

      return count;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(II)Ljz;", garbageValue = "1794049762")
   public static SoundType loadDefinition(int id, int dummy) {
      // Cache hits return at once. On a miss the definition is read from group 14 of the archive;
      // if no data is found, a default-constructed definition is still cached and returned.
      SoundType definition = (SoundType)LruCache.get(SoundType.cache, id);
      if (definition != null) {
         return definition;
      } else {
         byte[] data = SoundType.archive.getFile(14, id, -1077170745);
         definition = new SoundType();
         if (data != null) {
            definition.decode(new Buffer(data), 400989463);
         }

         SoundType.cache.put(definition, id);
         return definition;
      }
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(signature = "(IIIZIII)J", garbageValue = "392018556")
   public static long packKey(int x, int y, int type, boolean flag, int id, int extra, int dummy) {
      // Bit layout: x in bits 0-6, y in 7-13, type in 14-15, the flag in bit 16, id in 17-48 and
      // extra in 49-59. For x=5, y=3, type=2 the key is 5+384+32768=33157, and the flag adds
      // 65536.
      long key = ((long)x & 127L) << 0 | ((long)y & 127L) << 7 | ((long)type & 3L) << 14 | ((long)id & 4294967295L) << 17 | ((long)extra & 2047L) << 49;
      if (flag) {
         key |= 65536L;
      }

      return key;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(Lmc;Lvu;B)Lmf;", garbageValue = "-22")
   public static OutgoingPacket createStream(PacketType type, Cipher cipher, byte dummy) {
      // Buffer size follows the type's variant: -1 gives 260, -2 gives 10000, up to 18 gives 20,
      // up to 98 gives 100, and anything larger gives 260.
      OutgoingPacket packet = WidgetScriptEvent.takeFromPool(-515175020);
      packet.kind = type;
      packet.slotY = type.variant;
      if (packet.slotY == -1) {
         packet.packet = new BitBuffer(260);
      } else if (packet.slotY == -2) {
         packet.packet = new BitBuffer(10000);
      } else if (packet.slotY <= 18) {
         packet.packet = new BitBuffer(20);
      } else if (packet.slotY <= 98) {
         packet.packet = new BitBuffer(100);
      } else {
         packet.packet = new BitBuffer(260);
      }

      // The cipher is attached before the opcode is written, so the opcode is written with that
      // cipher in place.
      packet.packet.writeKey(cipher, (byte) -74);
      packet.packet.writeOpcode(packet.kind.code, (byte) 67);
      packet.slotX = 0;
      return packet;
   }

   @ObfuscatedName("ks")
   @ObfuscatedSignature(signature = "(IIIIIII)Z", garbageValue = "-1467391262")
   static boolean checkBounds(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int dummy) {
      return TileOverlayType.addDecoration(GameEngine.scene.sceneBuilder, arg0, arg1, arg2, arg3, arg4, arg5, -2068356731);
   }
}
