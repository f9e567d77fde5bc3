package osrs;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("rz")
public final class TimedLruCache {
   @ObfuscatedName("ab")
   final Comparator comparator;
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = 2006117503
   )
   final int maxSize;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lqc;"
   )
   final SortedHeap expiryQueue;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lrj;"
   )
   final CachePolicy policy;
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lqc;"
   )
   final SortedHeap accessQueue;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      longValue = -6976931928973997899L
   )
   final long expiryMillis;
   @ObfuscatedName("ay")
   final Map map;

   @ObfuscatedSignature(
      signature = "(JILrj;)V"
   )
   TimedLruCache(long expiryMillis, int maxSize, CachePolicy policy) {
      this.comparator = new TimestampComparator(this);
      this.expiryMillis = expiryMillis;
      this.maxSize = maxSize;
      this.policy = policy;
      if(this.maxSize == -1) {
         this.map = new HashMap(64);
         this.expiryQueue = new SortedHeap(64, this.comparator);
         this.accessQueue = null;
      } else {
         if(this.policy == null) {
            throw new IllegalArgumentException("");
         }

         this.map = new HashMap(this.maxSize);
         this.expiryQueue = new SortedHeap(this.maxSize, this.comparator);
         this.accessQueue = new SortedHeap(this.maxSize);
      }

   }

   @ObfuscatedSignature(
      signature = "(ILrj;)V"
   )
   public TimedLruCache(int maxSize, CachePolicy policy) {
      this(-1L, maxSize, policy);
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "303832590"
   )
   boolean isBounded(int garbage) {
      return this.maxSize != -1;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Object;Ljava/lang/Object;I)Ljava/lang/Object;",
      garbageValue = "1103185635"
   )
   public Object put(Object key, Object value, int garbage) {
      synchronized(this) {
         if(this.expiryMillis != -1L) {
            removeExpiredEntries(this, -1246962267);
         }

         CacheEntry entry = (CacheEntry)this.map.get(key);
         if(entry != null) {
            Object previous = entry.value;
            entry.value = value;
            touchEntry(this, entry, false, (byte) -62);
            return previous;
         } else {
            if(this.isBounded(303832590) && this.map.size() == this.maxSize) {
               CacheEntry eldest = (CacheEntry)this.accessQueue.remove();
               this.map.remove(eldest.key);
               this.expiryQueue.remove(eldest);
            }

            CacheEntry newEntry = new CacheEntry(value, key);
            this.map.put(key, newEntry);
            touchEntry(this, newEntry, true, (byte) -42);
            return null;
         }
      }
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(S)V",
      garbageValue = "11812"
   )
   public void clear(short garbage) {
      synchronized(this) {
         this.map.clear();
         this.expiryQueue.clear();
         if (this.isBounded(303832590)) {
            this.accessQueue.clear();
         }

      }
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(Lrc;ZB)V"
   )
   void updateEntry(CacheEntry entry, boolean isNew, byte garbage) {
      if(!isNew) {
         this.expiryQueue.remove(entry);
         if(this.isBounded(303832590)) {
            if (garbage >= 0) {
               return;
            }

            if (!this.expiryQueue.tryRemove(entry)) {
               throw new IllegalStateException("");
            }
         }
      }

      entry.accessTime = System.currentTimeMillis();
      if(this.isBounded(303832590)) {
         switch(this.policy.mode) {
         case 0:
            entry.storeTime *= -2463770422654000041L;
            break;
         case 1:
            entry.storeTime += -2463770422654000041L;
         }

         this.accessQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   @ObfuscatedName("ax")
   void removeExpired(int garbage) {
      if(this.expiryMillis == -1L) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - this.expiryMillis;

         while(!this.accessQueue.isEmpty()) {
            CacheEntry oldest = (CacheEntry)this.expiryQueue.peek();
            if(oldest.accessTime >= cutoff) {
               return;
            }

            if(garbage != -1246962267) {
               return;
            }

            this.map.remove(oldest.key);
            this.accessQueue.remove(oldest);
            if(this.isBounded(303832590)) {
               this.accessQueue.tryRemove(oldest);
            }
         }

      }
   }

   @ObfuscatedName("ay")
   public Object get(Object key, short garbage) {
      synchronized(this) {
         if(this.expiryMillis != -1L) {
            removeExpiredEntries(this, -1246962267);
         }

         CacheEntry entry = (CacheEntry)this.map.get(key);
         if(entry == null) {
            return null;
         } else {
            touchEntry(this, entry, false, (byte) -63);
            return entry.value;
         }
      }
   }

   @ObfuscatedName("dc")
   @ObfuscatedSignature(
      signature = "(Lrz;I)V"
   )
   public static void removeExpiredEntries(TimedLruCache cache, int garbage) {
      if(cache == null) {
         cache.removeExpired(garbage);
      } else {
         if(cache.expiryMillis == -1L) {
            throw new IllegalStateException("");
         }

         long cutoff = System.currentTimeMillis() - cache.expiryMillis;

         while(!cache.expiryQueue.isEmpty()) {
            CacheEntry oldest = (CacheEntry)cache.expiryQueue.peek();
            if(oldest.storeTime >= cutoff) {
               return;
            }

            if(garbage != -1246962267) {
               return;
            }

            cache.map.remove(oldest.key);
            cache.expiryQueue.remove(oldest);
            if(cache.isBounded(303832590)) {
               cache.accessQueue.remove(oldest);
            }
         }
      }

   }

   @ObfuscatedName("ge")
   @ObfuscatedSignature(
      signature = "(Lrz;Lrc;ZB)V"
   )
   public static void touchEntry(TimedLruCache cache, CacheEntry entry, boolean isNew, byte garbage) {
      if(cache == null) {
         cache.updateEntry(entry, isNew, garbage);
      }

      if(!isNew) {
         cache.expiryQueue.remove(entry);
         if(cache.isBounded(303832590)) {
            if (garbage >= 0) {
               return;
            }

            if (!cache.accessQueue.remove(entry)) {
               throw new IllegalStateException("");
            }
         }
      }

      entry.storeTime = System.currentTimeMillis();
      if(cache.isBounded(303832590)) {
         switch(cache.policy.mode) {
         case 0:
            entry.accessTime = entry.storeTime;
            break;
         case 1:
            ++entry.accessTime;
         }

         cache.accessQueue.add(entry);
      }

      cache.expiryQueue.add(entry);
   }

   @ObfuscatedName("su")
   @ObfuscatedSignature(
      signature = "(Lrz;Ljava/lang/Object;S)Ljava/lang/Object;"
   )
   public static Object getEntry(TimedLruCache cache, Object key, short garbage) {
      if(cache == null) {
         cache.get(key, garbage);
      }

      synchronized(cache) {
         if(cache.expiryMillis != -1L) {
            removeExpiredEntries(cache, -1246962267);
         }

         CacheEntry entry = (CacheEntry)cache.map.get(key);
         if(entry == null) {
            return null;
         } else {
            touchEntry(cache, entry, false, (byte) -63);
            return entry.value;
         }
      }
   }
}
