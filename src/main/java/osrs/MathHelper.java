/*
 * Offers a sign function and holds two static references, a SceneRenderer and a RandomSource, that
 * nothing here assigns.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nz")
public class MathHelper {

   @ObfuscatedName("mf")
   @ObfuscatedSignature(
      signature = "Lhm;"
   )
   static SceneRenderer sharedStateA;
   @ObfuscatedName("mz")
   @ObfuscatedSignature(
      signature = "Lcy;"
   )
   static RandomSource sharedStateB;

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(II)I",
      garbageValue = "-773430132"
   )
   public static int signum(int value, int garbage) {
      // For example, -7 gives -1, 0 gives 0 and 42 gives 1. The second int argument plays no part.
      return value > 0?1:(value < 0?-1:0);
   }
}
