/*
 * Encodes and decodes Integer values as 4-byte ints in a Buffer. encode casts and unboxes the
 * object, then writes it; decode reads an int and boxes it. Two static helpers also live here: one
 * stores model bytes into a numbered slot of a Widget, and one updates TitleScreen.errorCode.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ut")
final class IntSerializer implements ObjectCodec {
   @ObfuscatedName("af")
   @ObfuscatedGetter(
      intValue = 11704315
   )
   static int sequence;

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Object;Lvg;I)V",
      garbageValue = "-663284636"
   )
   public void encode(Object var1, Buffer var2, int var3) {
      // A non-Integer argument fails with ClassCastException, and a null one fails when unboxed.
      this.writeInteger((Integer)var1, var2, -1927305335);
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Integer;Lvg;I)V",
      garbageValue = "-1927305335"
   )
   void writeInteger(Integer var1, Buffer var2, int var3) {
      var2.writeInt(var1.intValue(), (byte)21);
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lvg;I)Ljava/lang/Object;",
      garbageValue = "1930105909"
   )
   public Object decode(Buffer var1, int var2) {
      return Integer.valueOf(var1.readInt(-1732878405));
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(Lnq;I[B[BI)V",
      garbageValue = "2139853348"
   )
   static final void setModelSection(Widget var0, int var1, byte[] var2, byte[] var3, int var4) {
      // The four 11-slot arrays are made only on the first non-null store. Clearing a slot when
      // none exist yet returns at once.
      if(var0.modelData == null) {
         if(var2 == null) {
            return;
         }

         var0.modelData = new byte[11][];
         var0.modelAlt = new byte[11][];
         var0.modelOffsets = new int[11];
         var0.modelLengths = new int[11];
      }

      var0.modelData[var1] = var2;
      // Clearing a slot rescans every slot, so hasModels stays true while any other slot still
      // holds data.
      if(var2 == null) {
         var0.hasModels = false;

         for(int var5 = 0; var5 < var0.modelData.length; ++var5) {
            if(var0.modelData[var5] != null) {
               var0.hasModels = true;
               break;
            }
         }
      } else {
         var0.hasModels = true;
      }

      var0.modelAlt[var1] = var3;
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "-112"
   )
   static void setSelected(int var0, byte var1) {
      // The comparison only skips rewriting an equal value; the end state matches a plain
      // assignment.
      if(var0 != TitleScreen.errorCode) {
         TitleScreen.errorCode = var0;
      }

   }
}
