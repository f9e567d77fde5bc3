/*
 * Groups four unrelated static helpers. One releases entries of CallbackRegistry.pendingReleases
 * in two passes, one clears ColorDef.cache, one looks up ChatLineStore.buffers with a default of
 * zero, and one estimates what share of wall time garbage collection took since the previous call.
 * The GC estimate keeps its last sample in FrameGroupStore, so each call measures only the
 * interval since the prior call, and the first call after a collector is chosen returns 0.
 */
package osrs;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.List;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oi")
public class PlayerStateQuery {

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-315766189"
   )
   static void processPendingTasks(boolean releaseAll, int garbage) {
      // With releaseAll set, the work goes to ClientPaths.releaseAll and this method leaves the
      // pending list untouched.
      if(releaseAll) {
         ClientPaths.releaseAll(-1461481713);
      } else {
         // entries are released on the second pass after being marked
         for(int index = 0; index < CallbackRegistry.pendingReleases.size(); ++index) {
            ChatMessage2 task = (ChatMessage2)CallbackRegistry.pendingReleases.get(index);
            if(task == null) {
               // Removing an entry shifts later entries down one slot, so index is decremented and
               // the same slot is examined again on the next iteration.
               CallbackRegistry.pendingReleases.remove(index);
               --index;
            } else if(task.marked) {
               // The use count drops by one but never below zero.
               if(task.player.useCount > 0) {
                  task.player.useCount--;
               }

               MessageChecker.release(task.player, 1154607994);
               task.player.detach((byte)17);
               task.player.setState(0, 1377815702);
               CallbackRegistry.pendingReleases.remove(index);
               --index;
            } else {
               // An unmarked entry stays in the list for this call. The branch above releases and
               // removes it on a later call that does not set releaseAll.
               task.marked = true;
            }
         }

      }
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "7"
   )
   public static void clearTextCache(byte garbage) {
      ColorDef.cache.clear();
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(II)I",
      garbageValue = "-2062292523"
   )
   static int getValueOrZero(int key, int garbage) {
      ChatLineBuffer buffer = (ChatLineBuffer)ChatLineStore.buffers.get(key);
      // A key missing from ChatLineStore.buffers yields 0 rather than null.
      return buffer == null?0:buffer.getValue((byte)2);
   }

   @ObfuscatedName("bk")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "20"
   )
   protected static int getGcLoadPercent(byte garbage) {
      int percent = 0;
      // A collector bean is looked up again when none is cached or the cached one is no longer
      // valid. Each valid bean overwrites the previous one, so the last valid bean in the list is
      // kept. Both samples are reset to -1 so that counters from different collectors are never
      // mixed.
      if(null == ItemDefinition.garbageCollector || !ItemDefinition.garbageCollector.isValid()) {
         try {
            List beans = ManagementFactory.getGarbageCollectorMXBeans();
            Iterator iterator = beans.iterator();

            while(iterator.hasNext()) {
               GarbageCollectorMXBean bean = (GarbageCollectorMXBean)iterator.next();
               if(bean.isValid()) {
                  ItemDefinition.garbageCollector = bean;
                  FrameGroupStore.lastSampleTime = -1L;
                  FrameGroupStore.lastCollectionTime = -1L;
               }
            }
         } catch (Throwable ignored) {
            // Any failure in the management API is swallowed, and the method carries on with
            // whatever bean is cached, if any.
            ;
         }
      }

      if(null != ItemDefinition.garbageCollector) {
         long now = SubIndexOffsets.currentTimeMillis(-1920466385);
         long collectionTime = ItemDefinition.garbageCollector.getCollectionTime();
         // A value of -1 means there is no previous sample, so the first call only records one and
         // returns 0.
         if(-1L != FrameGroupStore.lastCollectionTime) {
            long collectionDelta = collectionTime - FrameGroupStore.lastCollectionTime;
            long timeDelta = now - FrameGroupStore.lastSampleTime;
            // When two calls fall in the same millisecond the division is skipped and the result
            // stays 0.
            if(0L != timeDelta) {
               // Multiplying before dividing keeps precision in the long arithmetic. For example,
               // 30 ms of collection over 1000 ms of wall time gives 100*30/1000 = 3.
               percent = (int)(100L * collectionDelta / timeDelta);
            }
         }

         // Samples are stored on every call that has a collector, so the next call measures only
         // the time since this one.
         FrameGroupStore.lastCollectionTime = collectionTime;
         FrameGroupStore.lastSampleTime = now;
      }

      return percent;
   }
}
