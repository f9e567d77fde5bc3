package osrs;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Walks every node of a NodeHashTable2 bucket by bucket. index is one past the bucket being walked
 * and current is the next node to hand out. Meeting the bucket head again means that bucket is
 * done.
 */
class HashTableIterator implements Iterator {
   @ObfuscatedName("wi")
   public int index;

   @ObfuscatedName("yi")
   @ObfuscatedSignature(
      signature = "Lup;"
   )
   public final NodeHashTable2 table;

   @ObfuscatedName("yj")
   @ObfuscatedSignature(
      signature = "Ltp;"
   )
   public HashNode current;

   @ObfuscatedSignature(
      signature = "(Lup;)V"
   )
   public HashTableIterator(NodeHashTable2 table) {
      this.table = table;
   }

   @Override
   public Object next() {
      return this.nextNode();
   }

   @Override
   public boolean hasNext() {
      // This checks without advancing: it is still inside a bucket whose head has not come round
      // again.
      if (this.index > 0 && this.table.buckets[this.index - 1] != this.current) {
         return true;
      } else {
         for (int bucketIndex = this.index; bucketIndex < this.table.bucketCount; ++bucketIndex) {
            HashNode bucket = this.table.buckets[bucketIndex];
            HashNode first = bucket.nextInBucket();
            // A bucket whose first node is the bucket itself is empty.
            if (bucket != first) {
               return true;
            }
         }

         return false;
      }
   }

   @ObfuscatedName("ta")
   @ObfuscatedSignature(
      signature = "()Ltp;"
   )
   public HashNode nextNode() {
      if (this.index > 0 && this.table.buckets[this.index - 1] != this.current) {
         HashNode node = this.current;
         this.current = node.nextInBucket();
         return node;
      } else {
         HashNode bucket;
         HashNode first;
         do {
            // Once index passes bucketCount with only empty buckets left, the iteration is over.
            if (this.index >= this.table.bucketCount) {
               throw new NoSuchElementException();
            }

            bucket = this.table.buckets[this.index++];
            first = bucket.nextInBucket();
         } while(bucket == first);

         HashNode node = first;
         this.current = first.nextInBucket();
         return node;
      }
   }
}
