/*
 * Keeps a hashable node's bounds, layer, assorted per-instance numbers and four object references,
 * and queues sound effects into the client's parallel sound arrays. clearRefs and its static
 * counterpart both drop the four references. queueSoundEffect writes one entry at index
 * client.soundCount into six parallel arrays, bumps the count, then calls client.updateSounds, so
 * those arrays must stay untouched between the writes and the update.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("no")
public class ClientRenderState extends HashNode {
  @ObfuscatedName("aa")
  @ObfuscatedGetter(
      intValue = 1290670467
  )
  int minX;
  @ObfuscatedName("ab")
  @ObfuscatedGetter(
      intValue = 132730433
  )
  int minY;
  @ObfuscatedName("ac")
  @ObfuscatedGetter(
      intValue = -1931338823
  )
  int maxX;
  @ObfuscatedName("ad")
  @ObfuscatedGetter(
      intValue = -1790268709
  )
  int maxY;
  @ObfuscatedName("ae")
  int flags;
  @ObfuscatedName("af")
  @ObfuscatedGetter(
      intValue = -1898545899
  )
  int layer;
  @ObfuscatedName("ag")
  @ObfuscatedSignature(
      signature = "Lbs;"
  )
  SoundStream sprite;
  @ObfuscatedName("ah")
  @ObfuscatedGetter(
      intValue = -1931338823
  )
  int heightOffset;
  @ObfuscatedName("aj")
  int direction;
  @ObfuscatedName("al")
  @ObfuscatedGetter(
      intValue = 672828565
  )
  int animFrame;
  @ObfuscatedName("am")
  int mode;
  @ObfuscatedName("an")
  @ObfuscatedSignature(
      signature = "Lbq;"
  )
  ModelRef model;
  @ObfuscatedName("ao")
  int tileX;
  @ObfuscatedName("ap")
  int tileY;
  @ObfuscatedName("aq")
  @ObfuscatedGetter(
      intValue = -30834329
  )
  int hitpoints;
  @ObfuscatedName("as")
  @ObfuscatedGetter(
      intValue = 963812853
  )
  int speed;
  @ObfuscatedName("au")
  @ObfuscatedSignature(
      signature = "Lmk;"
  )
  TextureRef texture;
  @ObfuscatedName("av")
  int color;
  @ObfuscatedName("aw")
  @ObfuscatedGetter(
      intValue = -1580281925
  )
  int priority;
  @ObfuscatedName("ax")
  @ObfuscatedGetter(
      intValue = -1785827303
  )
  int rotation;
  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "Lma;"
  )
  CacheRef cache;

  ClientRenderState() {
  }

  /**
   * Drops the cache, model, texture and sprite references so this node no longer holds those
   * objects; the numeric fields keep their values.
   */
  @ObfuscatedName("ab")
  void clearRefs(byte dummy) {
    this.cache = null;
    this.model = null;
    this.texture = null;
    this.sprite = null;
  }

  @ObfuscatedName("yx")
  @ObfuscatedSignature(
      signature = "(Lno;B)V"
  )
  public static void clearRefsOf(ClientRenderState state, byte dummy) {
    if (state == null) {
      state.clearRefs(dummy);
    } else {
      state.cache = null;
      state.model = null;
      state.texture = null;
      state.sprite = null;
    }

  }

  @ObfuscatedName("iy")
  @ObfuscatedSignature(
      signature = "(Ljt;IIZI)V",
      garbageValue = "-2125897796"
  )
  static void queueSoundEffect(FrameShape evt, int x, int y, boolean allowGlobal, int dummy) {
    if (evt != null) {
      if (evt.range == 0) {
        if (!allowGlobal) {
          return;
        }

        // A range of 0 stores an area of 0, so the entry carries no tile position.
        client.soundAreas[client.soundCount] = 0;
     } else {
        // Converts fine coordinates to tiles at 128 units per tile, subtracting 64 first so a
        // point at a tile's centre lands on that tile; x = 3264 gives (3264 - 64) / 128 = 25.
        int tileX = (x - 64) / 128;
        // With tileX 25, tileY 40 and range 5 the area becomes (25 << 16) + (40 << 8) + 5 =
        // 1648645; the three fields stay apart only while range and tileY are below 256.
        int tileY = (y - 64) / 128;
        // packs tile x, tile y and range into one value
        client.soundAreas[client.soundCount] = (tileY << 8) + evt.range + (tileX << 16);
     }

      // The delay is reset to 0 and the stream slot to null, so the entry starts fresh even if the
      // slot held an earlier sound.
      client.soundIds[client.soundCount] = evt.soundId;
      client.soundLoops[client.soundCount] = evt.loops;
      client.soundDelays[client.soundCount] = 0;
      client.sounds[client.soundCount] = null;
      client.soundVolumes[client.soundCount] = evt.volume;
      // The count is raised before updateSounds runs, so the new entry is already within range
      // when the update reads the arrays.
      ++client.soundCount;
      client.updateSounds(-1);
   }
  }
}
