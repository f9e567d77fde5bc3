/*
 * Builds a shared table of low-bit masks at class load and allocates two 5000-int work arrays that
 * the code here never fills.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("ny")
public class BitMaskTables {

   @ObfuscatedName("ab")
   static int[] bitMasks;
   @ObfuscatedName("an")
   public static int[] workArrayA;
   @ObfuscatedName("au")
   public static int[] workArrayB;

   static  {
      bitMasks = new int[32];
      int power = 2;

      // bitMasks[n] holds the lowest n + 1 bits set
      for(int index = 0; index < 32; ++index) {
         // At index 30 power has overflowed to Integer.MIN_VALUE, which gives 0x7FFFFFFF. It then
         // doubles to 0, so index 31 gets -1, with all 32 bits set.
         BitMaskTables.bitMasks[index] = power - 1;
         power += power;
      }

      workArrayA = new int[5000];
      workArrayB = new int[5000];
   }
}
