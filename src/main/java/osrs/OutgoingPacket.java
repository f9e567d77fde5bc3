/*
 * Outgoing packets carry a PacketType, a BitBuffer body and two ints. Finished ones are recycled
 * through a static stack of at most 300. One static helper follows a ChatLineStore entry to the id
 * of the node after it. Another takes a buffer from the client's config table and hands the
 * sending of it to the client's executor.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mf")
public class OutgoingPacket extends HashNode {
   /**
    * Number of packets held in pool, and so the index where returnToPool stores the next one.
    */
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = 1425367475
   )
   static int pooledCount = 0;
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "[Lmf;"
   )
   static OutgoingPacket[] pool = new OutgoingPacket[300];
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lmc;"
   )
   public PacketType kind;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lvs;"
   )
   public BitBuffer packet;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = -896663127
   )
   public int slotX;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 269890789
   )
   public int slotY;

   OutgoingPacket() {
   }

   /**
    * With pooledCount at 5, this goes to index 5 and the count becomes 6. At 300 the packet is not
    * kept.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-227339760"
   )
   public void returnToPool(int var1) {
      if(pooledCount < this.pool.length) {
         this.pool[++pooledCount - 1] = this;
      }

   }

   /**
    * Looks var0 up by key in ChatLineStore.messages, then reads the id from the node linked after
    * that entry.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(II)I",
      garbageValue = "409318813"
   )
   static int getLinkedId(int var0, int var1) {
      // Returns -1 both when var0 has no entry and when the entry's link is
      // ChatLineStore.messageQueue.sentinel.
      LocationInfo var3 = (LocationInfo)NodeHashTable.findNode(ChatLineStore.messages, var0);
      if(var3 == null) {
         return -1;
      } else {
         return var3.next == ChatLineStore.messageQueue.sentinel?-1:((LocationInfo)var3.next).id;
      }
   }

   /**
    * takeBuffer runs on the caller's thread; only the send of that one buffer is queued on the
    * executor.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-51"
   )
   static void scheduleRun(byte var0) {
      ConfigTable var1 = Client.client.getConfigTable();
      Buffer var2 = var1.takeBuffer();
      Client.client.executor.execute(() -> {
         client.sendBuffer(var2);
      });
   }
}
