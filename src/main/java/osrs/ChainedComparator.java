package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sh")
public abstract class ChainedComparator implements Comparator {

   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -1763640883
   )
   static int sortOrder;
   @ObfuscatedName("ay")
   Comparator nextComparator;

   protected ChainedComparator() {
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(signature = "(Ljava/util/Comparator;I)V", garbageValue = "334751513")
   final void append(Comparator var1, int var2) {
      // Appending walks the chain recursively. If the last link is a plain Comparator rather than
      // a ChainedComparator, the new comparator is not attached anywhere.
      if(this.nextComparator == null) {
         this.nextComparator = var1;
      } else if(this.nextComparator instanceof ChainedComparator) {
         ((ChainedComparator)this.nextComparator).append(var1, -435493535);
      }

   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(signature = "(Lsz;Lsz;B)I", garbageValue = "125")
   protected final int compareWith(NameableEntity var1, NameableEntity var2, byte var3) {
      // With no next link, the two entities compare as equal.
      return this.nextComparator == null?0:this.nextComparator.compare(var1, var2);
   }

   @Override
   public boolean equals(Object var1) {
      return super.equals(var1);
   }
}
