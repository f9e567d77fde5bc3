/*
 * Fills BufferWriter.palette with 2000 nearly fully saturated colours: sixteen graded shades, then
 * runs of one colour each. The other method clears DefinitionLoader.instance.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mg")
public class PaletteBuilder {
   @ObfuscatedName("cq")
   @ObfuscatedGetter(
      intValue = 420863311
   )
   static int paletteCounter;

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1575005448"
   )
   static void buildPalette(int var0) {
      BufferWriter.palette = new int[2000];
      int var1 = 0;
      int var2 = 240;
      int var3 = 12;

      // Entry i gets hue 240 − 12i degrees and lightness 0.075 + 0.425i/16, so entry 15 is hue 60
      // at about 0.473.
      while(var1 < 16) {
         int var4 = ColorUtil.hslToRgb(var2 / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * var1 / 16.0F);
         BufferWriter.palette[var1] = var4;
         ++var1;
         var2 -= var3;
      }

      // Runs cover 16–31 at hue 48 and 32–63 at 40, then 64–127, 128–255, 256–511 and 512–1023 at
      // 32, 24, 16 and 8. The last run, 1024–1999 at hue 0, is cut at the array end.
      var2 = 48;
      var3 = var2 / 6;

      // the remaining entries are filled in blocks that double in size
      while(var1 < BufferWriter.palette.length) {
         int var4 = var1 * 2;
         int var5 = ColorUtil.hslToRgb(var2 / 360.0F, 0.9998999834060669D, 0.5D);

         for(; var1 < var4 && var1 < BufferWriter.palette.length; ++var1) {
            BufferWriter.palette[var1] = var5;
         }

         var2 -= var3;
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-346779613"
   )
   public static void releaseHandle(int var0) {
      if(DefinitionLoader.instance != null) {
         // The null check matters because synchronizing on a null reference throws
         // NullPointerException.
         synchronized(DefinitionLoader.instance) {
            DefinitionLoader.instance = null;
         }
      }

   }
}
