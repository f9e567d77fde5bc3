/*
 * Finds which of three DefaultTarget constants has a given id by linear scan, returning null when
 * none matches.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("un")
public class TargetLookup {
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -398432659
   )
   static final int nibbleMask = (int)((double)1 * (Math.pow(2.0D, 4.0D) - 1.0D));
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = -1356044823
   )
   static final int byteMask = (int)((double)1 * (Math.pow(2.0D, 8.0D) - 1.0D));

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(IB)Lvp;",
      garbageValue = "-68"
   )
   public static DefaultTarget fromId(int var0, byte var1) {
      DefaultTarget[] var2 = new DefaultTarget[]{DefaultTarget.targetA, DefaultTarget.targetB, DefaultTarget.targetC};
      DefaultTarget[] var3 = var2;

      // Checks targetA, then targetB, then targetC, so if two share an id the earlier one wins.
      for(int var4 = 0; var4 < var3.length; ++var4) {
         DefaultTarget var5 = var3[var4];
         if(var0 == var5.id) {
            return var5;
         }
      }

      return null;
   }
}
