/*
 * Sorts EntryRecords by the unitPrice on their definitions, the value EntryRecord fills from its
 * first key. compare casts both arguments, so any other element type throws ClassCastException.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Orders EntryRecords ascending by definition.unitPrice. Explicit comparisons avoid the int
 * overflow that subtracting widely spread keys could cause.
 */
@ObfuscatedName("pp")
final class FirstKeyComparator implements Comparator {
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lob;"
   ) public static Archive sortTableA;
   @ObfuscatedName("is")
   @ObfuscatedSignature(
      signature = "Lqe;"
   ) static Definition sortSource;

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Lpx;Lpx;B)I",
      garbageValue = "106"
   )
   int compareFirstKey(EntryRecord first, EntryRecord second, byte unused) {
      // Example: prices 5 and 9 give -1, prices 9 and 5 give 1, and equal prices give 0, with no
      // tie-breaking on any other field.
      return first.definition.unitPrice < second.definition.unitPrice ? -1 : (second.definition.unitPrice == first.definition.unitPrice ? 0 : 1);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareFirstKey((EntryRecord)first, (EntryRecord)second, (byte)106);
   }

   @Override
   public boolean equals(Object other) {
      // Defers to Object identity, so two separate instances never compare equal even though they
      // order identically.
      return super.equals(other);
   }
}
