/*
 * Stores HashNode objects in chained buckets keyed by a long. Each bucket is a sentinel heading a
 * circular doubly linked list. A key maps to bucket key & (bucketCount - 1), and new nodes go to
 * the tail, just before the sentinel. Lookup and iteration keep their cursors (currentNode,
 * nextNode, bucketIndex) in the table itself, so only one walk of each kind can run at a time, and
 * first must start an iteration before nextNode is called.
 */
package osrs;

import java.util.Iterator;

import net.runelite.api.HashTable;
import net.runelite.api.Node;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("up")
public final class NodeHashTable2 implements HashTable {
   @ObfuscatedName("ab")
   int bucketCount;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Ltp;"
   )
   HashNode currentNode;
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Ltp;"
   )
   HashNode nextNode;
   @ObfuscatedName("ax")
   int bucketIndex = 0;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "[Ltp;"
   )
   HashNode[] buckets;

   /**
    * The mask reaches every bucket only when bucketCount is a power of two. With 6 buckets, mask 5
    * yields indices 0, 1, 4 and 5 only.
    */
   public NodeHashTable2(int var1) {
      this.bucketCount = var1;
      this.buckets = new HashNode[var1];

      for(int var2 = 0; var2 < var1; ++var2) {
         HashNode var3 = new HashNode();
         this.buckets[var2] = var3;
         // A sentinel linked to itself marks an empty bucket.
         var3.next = var3;
         var3.previous = var3;
      }

   }

   @ObfuscatedName("zm")
   @ObfuscatedSignature(
      signature = "(J)Ltp;"
   )
   public HashNode getNode(long var1) {
      return this.findNode(var1);
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(J)Ltp;"
   )
   public HashNode findNode(long var1) {
      // Example: with 8 buckets, key 21 gives 21 & 7 = 5. Negative keys still land in range
      // because the mask is non-negative.
      HashNode var3 = this.buckets[(int)((long)(this.bucketCount - 1) & var1)];
      this.currentNode = var3.next;

      // Walks from the oldest node until it is back at the sentinel, so with duplicate keys the
      // earliest inserted node is found. On a hit currentNode is left on the following node; on a
      // miss it is set to null.
      while(var3 != this.currentNode) {
         if(this.currentNode.key == var1) {
            HashNode var4 = this.currentNode;
            this.currentNode = this.currentNode.next;
            return var4;
         }

         this.currentNode = this.currentNode.next;
      }

      this.currentNode = null;
      return null;
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "()Ltp;"
   )
   public HashNode nextNode() {
      HashNode var2;
      // Stays in the current bucket until nextNode wraps round to that bucket's sentinel. After
      // that it skips empty buckets and returns null once the last bucket is done.
      if(this.bucketIndex > 0 && this.buckets[this.bucketIndex - 1] != this.nextNode) {
         var2 = this.nextNode;
         this.nextNode = var2.next;
         return var2;
      } else {
         do {
            if(this.bucketIndex >= this.bucketCount) {
               return null;
            }

            var2 = this.buckets[this.bucketIndex++].next;
         } while(var2 == this.buckets[this.bucketIndex - 1]);

         this.nextNode = var2.next;
         return var2;
      }
   }

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(Ltp;J)V"
   )
   public void putNode(HashNode var1, long var2) {
      // A node already in a chain is unlinked first, so it belongs to at most one list; a null
      // previous marks a node that is not linked.
      if(var1.previous != null) {
         var1.unlink();
      }

      HashNode var4 = this.buckets[(int)((long)(this.bucketCount - 1) & var2)];
      // Splices the node in between the old tail and the sentinel. An existing node with the same
      // key is not replaced, so equal keys can coexist.
      var1.previous = var4.previous;
      var1.next = var4;
      var1.previous.next = var1;
      var1.next.previous = var1;
      var1.key = var2;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Ltp;J)V"
   )
   public void addNode(HashNode var1, long var2) {
      if(var1.previous != null) {
         var1.unlink();
      }

      HashNode var4 = this.buckets[(int)((long)(this.bucketCount - 1) & var2)];
      var1.previous = var4.previous;
      var1.next = var4;
      var1.previous.next = var1;
      var1.next.previous = var1;
      var1.key = var2;
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(J)Ltp;"
   )
   public HashNode lookupNode(long var1) {
      HashNode var3 = this.buckets[(int)((long)(this.bucketCount - 1) & var1)];
      this.currentNode = var3.next;

      while(var3 != this.currentNode) {
         if(this.currentNode.key == var1) {
            HashNode var4 = this.currentNode;
            this.currentNode = this.currentNode.next;
            return var4;
         }

         this.currentNode = this.currentNode.next;
      }

      this.currentNode = null;
      return null;
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "()Ltp;"
   )
   public HashNode first() {
      // Only bucketIndex is reset. With it at 0, nextNode takes the scanning branch and never
      // reads the old nextNode.
      this.bucketIndex = 0;
      return this.nextNode();
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "()Ltp;"
   )
   public HashNode nextNodeCopy() {
      HashNode var2;
      if(this.bucketIndex > 0 && this.buckets[this.bucketIndex - 1] != this.nextNode) {
         var2 = this.nextNode;
         this.nextNode = var2.next;
         return var2;
      } else {
         do {
            if(this.bucketIndex >= this.bucketCount) {
               return null;
            }

            var2 = this.buckets[this.bucketIndex++].next;
         } while(var2 == this.buckets[this.bucketIndex - 1]);

         this.nextNode = var2.next;
         return var2;
      }
   }

   @ObfuscatedName("ay")
   public int size() {
      // Counts by walking every chain, so the cost grows with the bucket count plus the number of
      // entries.
      int var1 = 0;

      for(int var2 = 0; var2 < this.bucketCount; ++var2) {
         HashNode var3 = this.buckets[var2];

         for(HashNode var4 = var3.next; var4 != var3; var4 = var4.next) {
            ++var1;
         }
      }

      return var1;
   }

   @ObfuscatedName("gr")
   @ObfuscatedSignature(
      signature = "(Ltp;J)V"
   )
   public void put(HashNode var1, long var2) {
      this.addNode(var1, var2);
   }

   @Override
   public Iterator iterator() {
      return new HashTableIterator(this);
   }

   @Override
   public Node get(long var1) {
      // Goes through getNode and findNode, so each call also moves the shared currentNode cursor.
      return this.getNode(var1);
   }
}
