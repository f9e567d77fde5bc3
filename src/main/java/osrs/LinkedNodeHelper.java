/*
 * Pairs three public coordinate fields with a static helper that returns the first node after a
 * deque's sentinel head and moves the deque's cursor past it.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nx")
public class LinkedNodeHelper {

   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 1631370899
   )
   public int posX;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = 49597273
   )
   public int posY;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = -1647671513
   )
   public int posZ;

   LinkedNodeHelper() {}

   @ObfuscatedName("nh")
   @ObfuscatedSignature(
      signature = "(Lpr;)Ltp;"
   )
   public static HashNode pollFirstNode(NodeDeque deque) {
      if(deque == null) {
         return deque.takeTail();
      } else {
         HashNode first = deque.head.next;
         // The head is a sentinel, so when head.next points back to it the deque is empty. The
         // cursor is then cleared and null is returned.
         if(first == deque.head) {
            deque.cursor = null;
            return null;
         } else {
            // The returned node stays linked in the deque, and only the cursor advances to its
            // successor.
            deque.cursor = first.next;
            return first;
         }
      }
   }
}
