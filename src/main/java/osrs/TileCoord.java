/*
 * Represents a tile position as plane, x and y, and converts it to and from one int, with plane
 * from bit 28 up, x in bits 14 to 27 and y in bits 0 to 13. hashCode uses the packed form and
 * equals compares the three fields, so equal coordinates always hash alike. toString prints the
 * plane, then the 64-tile region of x and y, then the offsets within it, separated by commas.
 * Static helpers convert between tiles and 8-tile chunks and read single fields from a packed
 * value.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nv")
public class TileCoord {
  @ObfuscatedName("ab")
  @ObfuscatedGetter(
      intValue = -557937039
  )
  public int plane;
  @ObfuscatedName("an")
  @ObfuscatedGetter(
      intValue = -1467490479
  )
  public int y;
  @ObfuscatedName("ay")
  @ObfuscatedGetter(
      intValue = -1908230263
  )
  public int x;

  @ObfuscatedSignature(
      signature = "(Lnv;)V"
  )
  public TileCoord(TileCoord rhs) {
    this.plane = rhs.plane;
    this.x = rhs.x;
    this.y = rhs.y;
  }

  public TileCoord(int plane, int x, int y) {
    this.plane = plane;
    this.x = x;
    this.y = y;
  }

  /**
   * -1 means no position: plane becomes -1 while x and y stay 0. Otherwise 2 bits of plane and 14
   * bits each of x and y are read, so 320867456, which is (1 << 28) + (3200 << 14) + 3200, gives
   * plane 1, x 3200, y 3200.
   */
  public TileCoord(int packed) {
    if (packed == -1) {
      this.plane = -1;
    } else {
      this.plane = packed >> 28 & 3;
      this.x = packed >> 14 & 16383;
      this.y = packed & 16383;
    }

  }

  @ObfuscatedName("ab")
  @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "381623486"
  )
  public int toPacked(int dummy) {
    return pack(this.plane, this.x, this.y, 158958770);
  }

  @ObfuscatedName("am")
  @ObfuscatedSignature(
      signature = "(Ljava/lang/String;I)Ljava/lang/String;",
      garbageValue = "-169299092"
  )
  String formatWith(String separator, int value) {
    // x >> 6 and y >> 6 give the 64-tile region, and x & 63 and y & 63 the offset within it; plane
    // 0, x 3222, y 3218 yields "0,50,50,22,18" with a comma separator, and value is unused.
    return this.plane + separator + (this.x >> 6) + separator + (this.y >> 6) + separator + (this.x & 63) + separator + (this.y & 63);
  }

  @ObfuscatedName("ao")
  @ObfuscatedSignature(
      signature = "(Lnv;B)Z"
  )
  boolean equalsCoords(TileCoord rhs, byte dummy) {
    if (this.plane != rhs.plane) {
      return false;
    } else if (rhs.y * -969705799 != this.y * -969705799) {
      return false;
    } else {
      return this.x * -1942638711 == rhs.x * -1942638711;
    }
  }

  @ObfuscatedName("kn")
  public int getPlane() {
    return this.plane;
  }

  @Override
  public boolean equals(Object rhs) {
    if (this == rhs) {
      return true;
    } else {
      // Anything that is not a TileCoord, null included, is unequal; otherwise plane, x and y are
      // compared directly.
      return !(rhs instanceof TileCoord) ? false : equalsPacked(this, (TileCoord)rhs, (byte)20);
    }
  }

  @Override
  public int hashCode() {
    return this.toPacked(381623486);
  }

  @Override
  public String toString() {
    return this.formatWith(",", -169299092);
  }

  @ObfuscatedName("ro")
  public int getY() {
    return this.y;
  }

  @ObfuscatedName("uk")
  public int getX() {
    return this.x;
  }

  @ObfuscatedName("ac")
  @ObfuscatedSignature(
      signature = "(IB)I",
      garbageValue = "-17"
  )
  public static int tileToChunk(int tile, byte dummy) {
    // Chunks are 8 tiles wide, so tile 3222 is chunk 402, and chunkToTile turns chunk 402 back
    // into its first tile, 3216.
    return tile >> 3;
  }

  @ObfuscatedName("ae")
  @ObfuscatedSignature(
      signature = "(II)I",
      garbageValue = "1037824649"
  )
  public static int chunkToTile(int chunk, int dummy) {
    return chunk << 3;
  }

  @ObfuscatedName("an")
  @ObfuscatedSignature(
      signature = "(II)I",
      garbageValue = "-1822344311"
  )
  public static int unpackPlane(int packed, int dummy) {
    // Unlike the constructor, this does not mask with 3, so it returns every bit from 28 up; a
    // packed -1 yields -1 because the shift is arithmetic.
    return packed >> 28;
  }

  @ObfuscatedName("au")
  @ObfuscatedSignature(
      signature = "(IB)I",
      garbageValue = "33"
  )
  public static int unpackX(int packed, byte dummy) {
    return packed >> 14 & 16383;
  }

  @ObfuscatedName("ax")
  @ObfuscatedSignature(
      signature = "(II)I",
      garbageValue = "-301557704"
  )
  public static int unpackY(int packed, int dummy) {
    return packed & 16383;
  }

  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "(IIII)I",
      garbageValue = "158958770"
  )
  public static int pack(int plane, int x, int y, int dummy) {
    // The fields are OR-ed without masking, so x and y must lie in 0..16383 and plane must be
    // non-negative, or they bleed into the neighbouring fields.
    return plane << 28 | x << 14 | y;
  }

  @ObfuscatedName("sm")
  @ObfuscatedSignature(
      signature = "(Lnv;Lnv;B)Z"
  )
  public static boolean equalsPacked(TileCoord a, TileCoord b, byte dummy) {
    if (a == null) {
      return a.equalsCoords(a, dummy);
    } else if (a.plane != b.plane) {
      return false;
    } else if (a.x != b.x) {
      return false;
    } else {
      return a.y == b.y;
    }
  }
}
