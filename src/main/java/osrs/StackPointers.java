/*
 * Holds a shared 64-entry LruCache and a cacheSize counter, and returns the client's keyboard
 * input buffer from a static getter.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ia")
public class StackPointers extends BaseConfig {
   public StackPointers() {
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lms;"
   )
   public static LruCache cache = new LruCache(64);
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = -777303227
   )
   static int cacheSize;

   @ObfuscatedName("gt")
   @ObfuscatedSignature(
      signature = "(I)Lkk;",
      garbageValue = "1135228663"
   )
   public static InputEventBuffer getCurrentOverlay(int garbage) {
      // Returns the client.keyboard reference itself, not a copy.
      return client.keyboard;
   }
}
