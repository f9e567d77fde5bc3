package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("og")
public class ActiveTarget {

   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = -1366375317
   )
   public static int counter;
   @ObfuscatedName("rc")
   @ObfuscatedSignature(
      signature = "Lvp;"
   )
   static DefaultTarget resourceHandle;

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(IB)I",
      garbageValue = "98"
   )
   public static int lookupValue(int index, byte garbage) {
      // index must lie within LongStack.stack or the array access throws. The stored entry is
      // passed through FieldType.extractHighBits.
      return FieldType.extractHighBits(LongStack.stack[index]);
   }
}
