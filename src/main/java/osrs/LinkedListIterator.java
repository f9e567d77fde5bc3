/*
 * Walks a SentinelDeque forward from head.next until the cursor comes back to the head sentinel,
 * and casts each node to DequeItem.
 */
package osrs;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

class LinkedListIterator implements Iterator {
   @ObfuscatedName("zm")
   @ObfuscatedSignature(
      signature = "Lpo;"
   )
   public final SentinelDeque list;

   @ObfuscatedName("gc")
   @ObfuscatedSignature(
      signature = "Lth;"
   )
   public LinkedNode cursor;

   @ObfuscatedSignature(
      signature = "(Lpo;)V"
   )
   public LinkedListIterator(SentinelDeque list) {
      this.list = list;
      this.cursor = this.list.head.next;
   }

   @ObfuscatedName("kn")
   @ObfuscatedSignature(
      signature = "()Lsq;"
   )
   public DequeItem nextNode() {
      if (this.list.head == this.cursor) {
         throw new NoSuchElementException();
      } else {
         // Every node other than the head must be a DequeItem, or this cast throws
         // ClassCastException.
         DequeItem item = (DequeItem)this.cursor;
         this.cursor = this.cursor.next;
         return item;
      }
   }

   @Override
   public Object next() {
      return this.nextNode();
   }

   @Override
   public boolean hasNext() {
      return this.list.head != this.cursor;
   }

   @Override
   public void remove() {
      // The node before the cursor is the one the last next call returned. If it is the head,
      // nothing has been returned yet, so removal is refused.
      LinkedNode previous = this.cursor.previous;
      if (previous == this.list.head) {
         throw new IllegalStateException();
      } else {
         previous.unlink();
      }
   }
}
