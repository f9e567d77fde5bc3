/*
 * Returns ChatLineBuffer.logistic of (first − second) / third, divided again by the third.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("me")
public class MathUtil {
   @ObfuscatedName("ay")
   static double smoothedValue(double var0, double var2, double var4) {
      var0 = (var0 - var2) / var4;
      return ChatLineBuffer.logistic(var0) / var4;
   }
}
