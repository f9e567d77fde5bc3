package osrs;

import net.runelite.api.Ignore;
import net.runelite.api.Nameable;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sk")
public class IgnoreEntry extends NameableEntity implements Ignore {

   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = -931746795
   )
   int sortIndex;

   IgnoreEntry() {
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(Lsk;I)I", garbageValue = "277581574")
   int compareSortIndex(IgnoreEntry var1, int var2) {
      // Returns a negative, zero or positive difference. For example, index 3 against index 7
      // gives -4, so the lower index sorts first.
      return this.sortIndex - var1.sortIndex;
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(Lsz;I)I", garbageValue = "1336181307")
   public int compareCurrent(NameableEntity var1, int var2) {
      // The cast throws ClassCastException when it is given any NameableEntity that is not an
      // IgnoreEntry.
      return this.compareSortIndex((IgnoreEntry)var1, 277581574);
   }

   @Override
   public int compareTo(Nameable var1) {
      return this.compareSortIndex((IgnoreEntry)var1, 277581574);
   }
}
