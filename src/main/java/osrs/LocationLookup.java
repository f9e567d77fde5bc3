/*
 * Two lookups: one builds the default world entry after resetting WorldEntry.counter to 0, and one
 * fetches a line by index from the chat buffer stored under a key in ChatLineStore.buffers.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ax")
public final class LocationLookup {
   @ObfuscatedName("ax")
   static byte[][][] tileSettings;

   @ObfuscatedName("am")
   @ObfuscatedSignature(signature = "(B)Lcf;", garbageValue = "-41")
   static WorldEntry getDefault(byte dummy) {
      WorldEntry.counter = 0;
      return TileHeightMap.createDefault(308589284);
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(signature = "(IIS)Lci;", garbageValue = "24757")
   static LocationInfo getEntry(int key, int index, short dummy) {
      ChatLineBuffer buffer = (ChatLineBuffer) ChatLineStore.buffers.get(key);
      return buffer.getLine(index, 824021132);
   }
}
