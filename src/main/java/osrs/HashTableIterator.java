package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Walks every node of a NodeHashTable or NodeHashTable2 bucket by bucket. index is one past the
 * bucket being walked and current is the next node to hand out. Meeting the bucket head again
 * means that bucket is done.
 */
class HashTableIterator implements Iterator {
   @ObfuscatedName("wi")
   public int index;

   @ObfuscatedName("yi")
   @ObfuscatedSignature(
      signature = "[Ltp;"
   )
   public final HashNode[] buckets;

   @ObfuscatedName("yj")
   @ObfuscatedSignature(
      signature = "Ltp;"
   )
   public HashNode current;

   @ObfuscatedSignature(
      signature = "(Lup;)V"
   )
   public HashTableIterator(NodeHashTable2 table) {
      this.buckets = table.buckets;
   }

   public HashTableIterator(NodeHashTable table) {
      this.buckets = table.buckets;
   }

   @Override
   public Object next() {
      return this.nextNode();
   }

   @Override
   public boolean hasNext() {
      // This checks without advancing: it is still inside a bucket whose head has not come round
      // again.
      if (this.index > 0 && this.buckets[this.index - 1] != this.current) {
         return true;
      } else {
         for (int bucketIndex = this.index; bucketIndex < this.buckets.length; ++bucketIndex) {
            HashNode bucket = this.buckets[bucketIndex];
            HashNode first = bucket.next;
            // A bucket whose first node is the bucket itself is empty.
            if (bucket != first) {
               return true;
            }
         }

         return false;
      }
   }

   /** Starts the walk again from the first bucket and returns its first node, or null. */
   public HashNode firstNode() {
      this.index = 0;
      return this.nextNode();
   }

   @ObfuscatedName("ta")
   @ObfuscatedSignature(
      signature = "()Ltp;"
   )
   public HashNode nextNode() {
      if (this.index > 0 && this.buckets[this.index - 1] != this.current) {
         HashNode node = this.current;
         this.current = node.next;
         return node;
      } else {
         HashNode bucket;
         HashNode first;
         do {
            // Once index passes bucketCount with only empty buckets left, the iteration is over
            // and null is returned.
            if (this.index >= this.buckets.length) {
               return null;
            }

            bucket = this.buckets[this.index++];
            first = bucket.next;
         } while(bucket == first);

         HashNode node = first;
         this.current = first.next;
         return node;
      }
   }
}
