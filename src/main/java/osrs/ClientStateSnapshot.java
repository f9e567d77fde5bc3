/*
 * Saves and restores one of two groups of static references held in several classes, and isCurrent
 * picks the primary or the secondary group. captureClientState reads the chosen group into a new
 * snapshot, and restoreClientState writes each value back to the field it came from. The arrays
 * are held by reference, so changes made inside them after capture are still there after restore.
 * linkAfter is a separate helper that puts a node at the tail of a sentinel ring.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

class ClientStateSnapshot {
   @ObfuscatedName("wr")
   public final int[] objectIndexes;

   @ObfuscatedName("fh")
   public final int[][][] mapTiles;

   @ObfuscatedName("fw")
   public final int[][] mapHeights;

   @ObfuscatedName("jr")
   public final boolean clientFlag;

   @ObfuscatedName("nu")
   public final boolean isCurrent;

   @ObfuscatedName("oi")
   public final int[] npcIndexes;

   @ObfuscatedName("pp")
   public final int[] regionHeights;

   @ObfuscatedName("rk")
   public final byte[][] modelBytes;

   @ObfuscatedName("rn")
   public final byte[][] textureBytes;

   public ClientStateSnapshot(boolean isCurrent, boolean clientFlag, int[][][] mapTiles, int[][] mapHeights, int[] regionHeights, int[] objectIndexes, int[] npcIndexes, byte[][] modelBytes, byte[][] textureBytes) {
      this.isCurrent = isCurrent;
      this.clientFlag = clientFlag;
      this.mapTiles = mapTiles;
      this.mapHeights = mapHeights;
      this.regionHeights = regionHeights;
      this.objectIndexes = objectIndexes;
      this.npcIndexes = npcIndexes;
      this.modelBytes = modelBytes;
      this.textureBytes = textureBytes;
   }

   @ObfuscatedName("hd")
   public void restoreClientState() {
      if (this.isCurrent) {
         client.primaryFlag = this.clientFlag;
         client.primaryMapTiles = this.mapTiles;
         BitReader.lookupTable = this.mapHeights;
         TileHeightMap.regionHeights = this.regionHeights;
         TimerState.scratchInts = this.objectIndexes;
         ScriptStack.npcIndexes = this.npcIndexes;
         ModelDataStore.modelBytes = this.modelBytes;
         ModelTable.textureBytes = this.textureBytes;
      } else {
         // The secondary group has no flag field. Capture always records true for it, and this
         // assertion rejects a hand-built snapshot with false when assertions are on.
         assert this.clientFlag;

         client.secondaryMapTiles = this.mapTiles;
         ObjectLayout.mapHeights = this.mapHeights;
         ByteStore.regionHeights = this.regionHeights;
         TileLocationLookup.objectIndexes = this.objectIndexes;
         ClientPaths.npcIndexes = this.npcIndexes;
         ByteTables.modelBytes = this.modelBytes;
         ScriptState.scriptData = this.textureBytes;
      }
   }

   @ObfuscatedName("cw")
   public static ClientStateSnapshot captureClientState(boolean isCurrent) {
      // Argument order must match the constructor: three int[] and two byte[][] parameters sit
      // side by side, so a swap here still compiles and restores into the wrong field.
      return isCurrent ? new ClientStateSnapshot(isCurrent, client.primaryFlag, client.primaryMapTiles, BitReader.lookupTable, TileHeightMap.regionHeights, TimerState.scratchInts, ScriptStack.npcIndexes, ModelDataStore.modelBytes, ModelTable.textureBytes) : new ClientStateSnapshot(isCurrent, true, client.secondaryMapTiles, ObjectLayout.mapHeights, ByteStore.regionHeights, TileLocationLookup.objectIndexes, ClientPaths.npcIndexes, ByteTables.modelBytes, ScriptState.scriptData);
   }

   @ObfuscatedName("kh")
   @ObfuscatedSignature(
      signature = "(Lpw;Lta;)V"
   )
   public static void linkAfter(LinkedRing list, BaseConfig node) {
      if (list == null) {
         list.linkFirstNode(node);
      }

      if (node.previous != null) {
         node.detach();
      }

      // insert the node just before the sentinel, i.e. at the end of the ring
      node.previous = list.sentinel.previous;
      node.next = list.sentinel;
      // The node's own links are set first because these two writes reach its neighbours through
      // them.
      node.previous.next = node;
      node.next.previous = node;
   }
}
