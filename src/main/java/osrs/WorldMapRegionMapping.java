/*
 * Maps a rectangle of 64-tile regions, the src bounds on planes plane through plane + planeCount -
 * 1, onto a second rectangle held in minX, minY, maxX and maxY. containsPoint and getCoordinates
 * work from the src side, while containsTile and getTileCoord work from the min/max side. The two
 * conversions shift by the same offset in opposite directions. load fills all fields from a
 * Buffer, and updateArea then widens a WorldMapArea's bounds to cover the min/max rectangle.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kw")
public class WorldMapRegionMapping implements InstanceMapping {
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = -80832215
   )
   int plane;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -1666055681
   )
   int minY;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 1915981431
   )
   int maxY;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = 1364962315
   )
   int maxX;
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = 1620958091
   )
   int minX;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = 898103917
   )
   int srcMinX;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -545487737
   )
   int srcMaxY;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 407543859
   )
   int srcMinY;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = 1064809825
   )
   int srcMaxX;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = -1835255729
   )
   int planeCount;

   WorldMapRegionMapping() {
   }

   /**
    * Only ever lowers the area minimums and raises its maximums. maxY is compared after decoding
    * with 334223273 and stored multiplied by -1815298919, matching how WorldMapArea keeps that
    * field.
    */
   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Lku;I)V",
      garbageValue = "1421552299"
   )
   public void updateArea(WorldMapArea area, int dummy) {
      if (area.minX > this.minX) {
         area.minX = this.minX;
      }

      if (area.maxX < this.maxX) {
         area.maxX = this.maxX;
      }

      if (area.minY > this.minY) {
         area.minY = this.minY;
      }

      if (area.maxY * 334223273 < this.maxY) {
         area.maxY = this.maxY*-1815298919;
      }

   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-58"
   )
   void finishLoad(byte dummy) {
   }

   /**
    * x >> 6 gives the region index rounding toward negative infinity, so x = 1930 is region 30 and
    * x = -1 is region -1. All four bounds are inclusive.
    */
   @Override
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(IIB)Z",
      garbageValue = "116"
   )
   public boolean containsTile(int x, int y, byte dummy) {
      return x >> 6 >= this.minX && x >> 6 <= this.maxX && y >> 6 >= this.minY && y >> 6 <= this.maxY;
   }

   /**
    * Reads two unsigned bytes, then eight shorts: the src bounds followed by the min/max bounds,
    * each group in the order min X, min Y, max X, max Y.
    */
   @Override
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(Lvg;I)V",
      garbageValue = "-597206269"
   )
   public void load(Buffer buffer, int dummy) {
      this.plane = Buffer.readUnsignedByte(buffer, -588267529);
      this.planeCount = Buffer.readUnsignedByte(buffer, -917677537);
      this.srcMinX = buffer.readShort(-1600929941);
      this.srcMinY = buffer.readShort(-2040311442);
      this.srcMaxX = buffer.readShort(-1553839469);
      this.srcMaxY = buffer.readShort(-2079181541);
      this.minX = buffer.readShort(-1842555408);
      this.minY = buffer.readShort(-1660504709);
      this.maxX = buffer.readShort(-1964644878);
      this.maxY = buffer.readShort(-1606746652);
      this.finishLoad((byte) -58);
   }

   /**
    * Moves a src point onto the min/max rectangle by adding (minX - srcMinX) * 64 and (minY -
    * srcMinY) * 64. With srcMinX = 50 and minX = 30, x = 3210 becomes 1920 - 3200 + 3210 = 1930.
    * Returns null when containsPoint rejects the input.
    */
   @Override
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(IIIB)[I",
      garbageValue = "63"
   )
   public int[] getCoordinates(int plane, int x, int y, byte dummy) {
      if (!this.containsPoint(plane, x, y, 1323937434)) {
         return null;
      } else {
         int[] coordinates = new int[]{this.minX * 64 - this.srcMinX * 64 + x, y + (this.minY * 64 - this.srcMinY * 64)};
         return coordinates;
      }
   }

   /**
    * Reverses the shift in getCoordinates: with the same bounds, x = 1930 gives 3200 - 1920 + 1930
    * = 3210. The result is placed on this mapping's first plane.
    */
   @Override
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(III)Lnv;",
      garbageValue = "-554690101"
   )
   public TileCoord getTileCoord(int x, int y, int dummy) {
      if (!this.containsTile(x, y, (byte) 105)) {
         return null;
      } else {
         int srcX = this.srcMinX * 64 - this.minX * 64 + x;
         int srcY = this.srcMinY * 64 - this.minY * 64 + y;
         return new TileCoord(this.plane, srcX, srcY);
      }
   }

   /**
    * The plane range is half-open, so planeCount 0 matches no plane and planeCount 1 matches only
    * plane itself.
    */
   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IIII)Z",
      garbageValue = "1107005253"
   )
   public boolean containsPoint(int plane, int x, int y, int dummy) {
      if (plane >= this.plane && plane < this.planeCount + this.plane) {
         return (x >> 6 >= this.srcMinX && x >> 6 <= this.srcMaxX && y >> 6 >= this.srcMinY && y >> 6 <= this.srcMaxY);
      } else {
         return false;
      }
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(I)[Ldh;",
      garbageValue = "-1153882968"
   )
   static Orientation[] getOrientations(int dummy) {
      return new Orientation[]{Orientation.FIRST, Orientation.SECOND, Orientation.THIRD, Orientation.FOURTH,
            Orientation.FIFTH};
   }

}
