/*
 * Sorts EntryRecords by the totalQuantity on their definitions, the value EntryRecord fills from
 * its second key. The class also carries a static helper that blanks an item container.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Same ordering as FirstKeyComparator, but on definition.totalQuantity, again without subtraction so
 * large keys cannot overflow.
 */
@ObfuscatedName("pq")
final class SecondKeyComparator implements Comparator {
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lob;"
   ) public static Archive sortTableB;

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Lpx;Lpx;B)I",
      garbageValue = "69"
   )
   int compareSecondKey(EntryRecord first, EntryRecord second, byte unused) {
      // Example: quantities 3 and 7 give -1, quantities 7 and 3 give 1, and equal quantities give
      // 0.
      return first.definition.totalQuantity < second.definition.totalQuantity ? -1 : (second.definition.totalQuantity == first.definition.totalQuantity ? 0 : 1);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareSecondKey((EntryRecord)first, (EntryRecord)second, (byte)69);
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other);
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "1008897446"
   )
   static void resetCounters(int containerId, int unused) {
      ItemContainerImpl container = (ItemContainerImpl)ItemContainerImpl.itemContainers.get(containerId);
      if (container != null) {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            container.itemIds[slot] = -1;
            container.quantities[slot] = 0;
         }

      }
   }
}
