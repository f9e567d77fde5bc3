/*
 * Loads Widget definitions from an Archive and keeps them, using ids whose high 16 bits pick a
 * group and whose low 16 bits pick a file in it. On a miss, getDefinitionWithLoad calls loadGroup,
 * which decodes every file of the group that is still missing and sets that group's flag in the
 * static NpcStateQuery.loadedGroups array. unloadGroup clears the archive's group data, drops the
 * decoded row and resets the flag. The flags are static and sized by the constructor, so building
 * another store replaces them for every store. The LruCache fields are only ever cleared here, and
 * the static helpers fetch cached frame loaders and the client's pending node deque.
 */
package osrs;

import java.util.HashMap;
import java.util.Map;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nw")
public class SkeletonStore {

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lob;"
   )
   Archive definitionIndex;
   /**
    * Maps a decoded widget's objectId to its group. An entry is added only when extraIndex
    * supplies non-empty data for that file, and a repeated objectId keeps only the last group put.
    */
   @ObfuscatedName("ac")
   Map groupByObjectId;
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lms;"
   )
   LruCache smallCache;
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lms;"
   )
   LruCache largeCache;
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "Lrz;"
   )
   TimedLruCache queue;
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "Lms;"
   )
   LruCache tinyCache;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lob;"
   )
   Archive secondaryIndex;
   /**
    * Indexed by [group][file]. A group's row stays null until loadGroup allocates it with the
    * group's file count.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "[[Lnq;"
   )
   public Widget[][] definitions;
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "Lms;"
   )
   LruCache mediumCache;
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "Lrz;"
   )
   TimedLruCache scratchQueue;
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lob;"
   )
   Archive tertiaryIndex;
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lob;"
   )
   Archive quaternaryIndex;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lob;"
   )
   Archive extraIndex;

   @ObfuscatedSignature(
      signature = "(Lob;Lob;Lob;Lob;Lob;)V"
   )
   public SkeletonStore(Archive definitionIndex, Archive secondaryIndex, Archive tertiaryIndex, Archive quaternaryIndex, Archive extraIndex) {
      this.groupByObjectId = new HashMap();
      this.smallCache = new LruCache(50);
      this.largeCache = new LruCache(200);
      this.tinyCache = new LruCache(8);
      this.mediumCache = new LruCache(20);
      this.scratchQueue = new TimedLruCache(10, CachePolicy.DEFAULT);
      this.queue = new TimedLruCache(10, CachePolicy.DEFAULT);
      // With a null definitionIndex, groupCount stays 0 and the other four archives are not
      // stored, which leaves both tables empty.
      int groupCount = 0;
      if(definitionIndex != null) {
         this.definitionIndex = definitionIndex;
         this.secondaryIndex = secondaryIndex;
         this.tertiaryIndex = tertiaryIndex;
         this.quaternaryIndex = quaternaryIndex;
         this.extraIndex = extraIndex;
         groupCount = this.definitionIndex.getGroupCount(1903008463);
      }

      this.definitions = new Widget[groupCount][];
      // Assigns a new static flags array, so every store shares these flags and each new store
      // resets them.
      NpcStateQuery.loadedGroups = new boolean[groupCount];
   }

   @ObfuscatedName("xz")
   @ObfuscatedSignature(
      signature = "(I)Lnq;"
   )
   public Widget getDefinition(int id) {
      return this.getDefinitionWithLoad(id, (byte)-78);
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(IB)Lnq;",
      garbageValue = "-4"
   )
   public Widget getDefinitionWithLoad(int id, byte garbage) {
      // the high 16 bits select the group, the low 16 bits the file
      int group = id >> 16;
      int file = id & '\uffff';
      // For example, id 0x00050003 is group 5, file 3. A missing row or entry triggers a load, and
      // if the group's data is not ready yet the result is null.
      if(this.definitions[group] == null || this.definitions[group][file] == null) {
         boolean loaded = this.loadGroup(group, -419987249);
         if(!loaded) {
            return null;
         }
      }

      // This can still be null when the archive returned no data for this file.
      return this.definitions[group][file];
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "-419987249"
   )
   public boolean loadGroup(int group, int garbage) {
      // Once a group is flagged it returns at once, so files that had no data are not retried
      // until unloadGroup clears the flag.
      if(NpcStateQuery.loadedGroups[group]) {
         return true;
      } else if(!this.definitionIndex.isGroupReady(group, -964348644)) {
         return false;
      } else {
         int fileCount = Archive.getFileCount(this.definitionIndex, group, (byte)23);
         // An empty group is flagged as loaded without allocating a row.
         if(fileCount == 0) {
            NpcStateQuery.loadedGroups[group] = true;
            return true;
         } else {
            if(this.definitions[group] == null) {
               this.definitions[group] = new Widget[fileCount];
            }

            for(int file = 0; file < fileCount; ++file) {
               // Only missing entries are decoded, so widgets already in the row are kept as they
               // are.
               if(this.definitions[group][file] == null) {
                  byte[] data = this.definitionIndex.takeFile(group, file, 385915799);
                  if(data != null) {
                     this.definitions[group][file] = new Widget();
                     // Rebuilds the full id, so group 5, file 3 gives 0x50003.
                     this.definitions[group][file].id = file + (group << 16);
                     // A first byte of -1 selects the versioned decoder, and any other value
                     // selects the legacy one.
                     if(data[0] == -1) {
                        this.definitions[group][file].decodeVersioned(new Buffer(data), -1057356070);
                     } else {
                        this.definitions[group][file].decodeLegacy(new Buffer(data), (byte)-54);
                     }

                     // extraIndex is optional. When it yields non-empty data for the same group
                     // and file, that data is decoded onto the widget after the main decode.
                     if(this.extraIndex != null) {
                        byte[] extraData = this.extraIndex.takeFile(group, file, 1089133600);
                        if(extraData != null && extraData.length > 0) {
                           this.definitions[group][file].decodeExtra(new Buffer(extraData), 746756347);
                           this.groupByObjectId.put(this.definitions[group][file].objectId, group);
                        }
                     }
                  }
               }
            }

            // The flag is set even if some files returned no data, and those entries stay null
            // until the group is unloaded.
            NpcStateQuery.loadedGroups[group] = true;
            return true;
         }
      }
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "279297003"
   )
   public void unloadGroup(int group, int garbage) {
      // Passing -1 does nothing, and neither does a group that was never loaded.
      if(group != -1 && NpcStateQuery.loadedGroups[group]) {
         // The archive's data for the group is cleared before the decoded widgets are dropped.
         this.definitionIndex.clearGroup(group, -394395657);
         if(this.definitions[group] != null) {
            for(int index = 0; index < this.definitions[group].length; ++index) {
               if(this.definitions[group][index] != null) {
                  this.definitions[group][index] = null;
               }
            }

            this.definitions[group] = null;
            // The flag is reset only when a row existed, so an empty group that was flagged stays
            // flagged after unloading.
            NpcStateQuery.loadedGroups[group] = false;
         }
      }
   }

   @ObfuscatedName("ax")
   public void clearCaches(int garbage) {
      // Only tinyCache and largeCache are cleared here, while smallCache and mediumCache keep
      // their contents.
      this.tinyCache.clear();
      this.tinyCache.clear();
      this.tinyCache.clear();
      this.largeCache.clear();
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IIB)Lnq;"
   )
   public Widget getChild(int id, int childIndex, byte garbage) {
      Widget widget = this.getDefinitionWithLoad(id, (byte)-79);
      // A childIndex of -1 returns the widget itself. A null widget, a missing children array or
      // an index at or beyond its length gives null.
      return childIndex == -1?widget:(widget != null && widget.children != null && childIndex < widget.children.length?widget.children[childIndex]:null);
   }

   @ObfuscatedName("bb")
   public boolean ensureLoaded(int group) {
      return this.loadGroup(group, -1228916395);
   }

   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(II)Lfq;",
      garbageValue = "-982761048"
   )
   public static ModelLoader loadSprite(int id, int garbage) {
      // Checks SequenceDefinition.frameCache first. On a miss it loads from skeletonArchive and
      // caches only non-null results, so a failed load is tried again on every call.
      ModelLoader loader = (ModelLoader)LruCache.get(SequenceDefinition.frameCache, id);
      if(loader != null) {
         return loader;
      } else {
         loader = ObjectDefinition.loadModel(SequenceDefinition.skeletonArchive, SkeletonRegistry.registry, id, false, -1108878878);
         if(loader != null) {
            SequenceDefinition.frameCache.put(loader, id);
         }

         return loader;
      }
   }

   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "(Lnw;I)V"
   )
   public static void clearAllCaches(SkeletonStore store, int garbage) {
      if(store == null) {
         store.clearCaches(garbage);
      }

      // Clears all four LruCache fields, but the two TimedLruCache fields are left as they are.
      store.largeCache.clear();
      store.smallCache.clear();
      store.mediumCache.clear();
      store.tinyCache.clear();
   }

   @ObfuscatedName("fa")
   @ObfuscatedSignature(
      signature = "(Lnw;IIB)Lnq;"
   )
   public static Widget getChildOf(SkeletonStore store, int id, int childIndex, byte garbage) {
      if(store == null) {
         store.getChild(id, id, garbage);
      }

      // Performs the same lookup as getChild, with the store passed in explicitly.
      Widget widget = store.getDefinitionWithLoad(id, (byte)-79);
      return childIndex == -1?widget:(widget != null && widget.children != null && childIndex < widget.children.length?widget.children[childIndex]:null);
   }

   @ObfuscatedName("jn")
   @ObfuscatedSignature(
      signature = "(I)Lpr;",
      garbageValue = "1111421761"
   )
   public static NodeDeque getClientNodeList(int garbage) {
      return client.pendingNodes;
   }
}
