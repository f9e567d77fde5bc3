/*
 * Describes one world map area decoded from a Buffer. read fills the name fields, origin and
 * flags, then decodes a list of InstanceMapping elements whose class is picked by a leading byte.
 * After decoding, notifyElements lets every element widen the area's region bounds, which start at
 * Integer.MAX_VALUE for the minimums and 0 for the maximums. Position queries ask each element in
 * list order and return the answer of the first element that claims the point. The class also
 * hosts a static script dispatcher that routes each opcode range to its own handler.
 */
package osrs;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ku")
public class WorldMapArea implements WorldMapData {

   /**
    * Stays -1 until read stores the id passed by the caller; the id is not taken from the buffer.
    */
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 533462581
   )
   int areaId = -1;

   /**
    * Region bounds, in units of 64 tiles, that each element's updateArea grows. With no elements
    * they keep their starting values, so minX and minY stay at Integer.MAX_VALUE and every region
    * check in isInArea fails.
    */
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 1887650801
   )
   int minX = Integer.MAX_VALUE;

   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 391088223
   )
   int minY = Integer.MAX_VALUE;

   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = 631093119
   )
   int maxX = 0;

   @ObfuscatedName("aj")
   LinkedList elements;

   @ObfuscatedName("al")
   boolean visible = false;

   /**
    * Built by read from one packed int. getOriginX, getOriginY and getOriginPlane read its fields,
    * so read must have run before they are called.
    */
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "Lnv;"
   )
   TileCoord origin = null;

   @ObfuscatedName("an")
   String name;

   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -1137577173
   )
   int layer = -1;

   /**
    * Kept in an encoded form: getMaxY, isInArea and isPointInArea multiply it by 334223273 before
    * using it, and WorldMapRegionMapping.updateArea stores values multiplied by -1815298919. Only
    * getEncodedMaxY returns the raw field. The starting value 0 reads as 0 either way.
    */
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = 533462581
   )
   int maxY = 0;

   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = -556777163
   )
   int endY = -1;

   /**
    * Stored as the buffer int times -803749337 and returned by getStartY after multiplying by
    * 615222679.
    */
   @ObfuscatedName("ax")
   int startY = -654311424;

   @ObfuscatedName("ay")
   String alternateName;

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1252862395"
   )
   public int getMinY(int dummy) {
      return this.minY;
   }

   /**
    * Decodes the fields in a fixed order that must match the data: two strings, a packed origin
    * int, two ints, and a byte that is read and dropped. Then come a visibility byte, where only
    * the value 1 means visible, a layer byte, and an unsigned element count from 0 to 255 followed
    * by that many elements.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Lvg;II)V",
      garbageValue = "1775049323"
   )
   public void read(Buffer buffer, int id, int dummy) {
      this.areaId = id;
      this.name = buffer.readString((byte)1);
      this.alternateName = buffer.readString((byte)1);
      this.origin = new TileCoord(buffer.readInt(-167373245));
      this.endY = buffer.readInt(-452657450);
      this.startY = buffer.readInt(-583701254) * -803749337;
      Buffer.readUnsignedByte(buffer, 359372441);
      this.visible = Buffer.readUnsignedByte(buffer, -12751612) == 1;
      this.layer = Buffer.readUnsignedByte(buffer, -418066086);
      int count = Buffer.readUnsignedByte(buffer, -1899656738);
      // A new list is made on each call, so reading again replaces the earlier elements. The
      // bounds are not reset, however, so they still cover regions from earlier reads.
      this.elements = new LinkedList();

      for (int i = 0; i < count; ++i) {
         this.elements.add(this.readElement(buffer, -1441072758));
      }

      // Must follow the element loop, because it folds each element's region extent into the
      // bounds. Without it, isInArea would reject every point.
      this.notifyElements(-720812085);
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-43"
   )
   public int getId(byte dummy) {
      return this.areaId;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(B)Ljava/lang/String;",
      garbageValue = "96"
   )
   public String getName(byte dummy) {
      return this.name;
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "36672782"
   )
   public boolean isVisible(int dummy) {
      return this.visible;
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-546791186"
   )
   public int getMaxX(int dummy) {
      return this.maxX;
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-1837977386"
   )
   public int getOriginX(int dummy) {
      return this.origin.x;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "2049988202"
   )
   public int getMaxY(int dummy) {
      return this.maxY * 334223273;
   }

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1960418032"
   )
   int getStartY(int dummy) {
      return this.startY * 615222679;
   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-2125398444"
   )
   int getEndY(int dummy) {
      return this.endY;
   }

   /**
    * Calls updateArea on each element in list order. For WorldMapRegionMapping elements each call
    * can only widen the bounds.
    */
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-720812085"
   )
   void notifyElements(int dummy) {
      Iterator iterator = this.elements.iterator();

      while (iterator.hasNext()) {
         InstanceMapping element = (InstanceMapping)iterator.next();
         element.updateArea(this, 1421552299);
      }

   }

   /**
    * Returns true as soon as one element's containsPoint accepts the plane and coordinates, and
    * false for an empty list. Unlike isInArea it does not check the area's region bounds first.
    * For WorldMapRegionMapping elements it tests the src rectangle rather than the min/max one.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(IIII)Z",
      garbageValue = "1924247502"
   )
   public boolean containsPosition(int plane, int x, int y, int dummy) {
      Iterator iterator = this.elements.iterator();

      InstanceMapping element;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         element = (InstanceMapping)iterator.next();
      } while(!element.containsPoint(plane, x, y, 1269295682));

      return true;
   }

   /**
    * Passes x and y to the first element whose containsTile accepts them and returns that
    * element's getTileCoord, or null if no element does. For a WorldMapRegionMapping this shifts
    * the point from its min/max rectangle into its src rectangle.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(III)Lnv;",
      garbageValue = "-1844848854"
   )
   public TileCoord mapToTile(int x, int y, int dummy) {
      Iterator iterator = this.elements.iterator();

      InstanceMapping element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = (InstanceMapping)iterator.next();
      } while(!element.containsTile(x, y, (byte) 34));

      return element.getTileCoord(x, y, -554690101);
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "(I)Lnv;"
   )
   public TileCoord getOrigin(int dummy) {
      return new TileCoord(this.origin);
   }

   @ObfuscatedName("aq")
   public String getAreaName(byte dummy) {
      return this.name;
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-231394373"
   )
   public int getOriginY(int dummy) {
      return this.origin.y;
   }

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-26"
   )
   public int getLayer(byte dummy) {
      return this.layer;
   }

   /**
    * Checks in two stages. First, the 64-tile region of the point must lie within the area bounds;
    * then some element's containsTile must accept the exact point. For example, x = 3200 and y =
    * 3264 give region 50, 51; if minX = 48 and maxX = 52, the X test passes and the elements
    * decide.
    */
   @ObfuscatedName("au")
   public boolean isInArea(int x, int y, int dummy) {
      // Integer division truncates toward zero, so a negative x such as -10 falls in region 0
      // here. WorldMapRegionMapping.containsTile uses x >> 6 instead and puts the same x in region
      // -1.
      int regionX = x / 64;
      int regionY = y / 64;
      if (regionX >= this.minX && regionX <= this.maxX) {
         if (regionY >= this.minY && regionY <= this.maxY * 334223273) {
            Iterator iterator = this.elements.iterator();

            InstanceMapping element;
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               element = (InstanceMapping)iterator.next();
            } while(!element.containsTile(x, y, (byte) 116));

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Returns the stored maxY without the 334223273 factor, unlike getMaxY.
    */
   @ObfuscatedName("av")
   public int getEncodedMaxY(byte dummy) {
      return this.maxY;
   }

   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-1751791089"
   )
   public int getMinX(int dummy) {
      return this.minX;
   }

   /**
    * Uses the same first-match search as containsPosition, but returns the matching element's
    * getCoordinates result, or null when no element contains the point. For a
    * WorldMapRegionMapping that result is the point moved from its src rectangle into its min/max
    * rectangle.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(IIIB)[I",
      garbageValue = "83"
   )
   public int[] mapToCoordinates(int plane, int x, int y, byte dummy) {
      Iterator iterator = this.elements.iterator();

      InstanceMapping element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         element = (InstanceMapping)iterator.next();
      } while(!element.containsPoint(plane, x, y, 1107005253));

      return element.getCoordinates(plane, x, y, (byte) 63);
   }

   /**
    * Reads a type byte, looks up the SearchMode with that id, and creates one of four element
    * classes from the mode's code, 0 to 3. Any other code throws IllegalStateException, which
    * stops read partway with the earlier elements already in the list. The new element then reads
    * its own fields from the same buffer, so where the buffer position ends up depends on the
    * element class.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lvg;I)Lls;",
      garbageValue = "-1441072758"
   )
   InstanceMapping readElement(Buffer buffer, int dummy) {
      int type = Buffer.readUnsignedByte(buffer, -1625758315);
      SearchMode mode = (SearchMode)ClassFactory.findById(SearchMode.values((byte) 73), type, 1482648011);
      Object element = null;
      switch(mode.code) {
      case 0:
         element = new WorldMapLabel();
         break;
      case 1:
         element = new WorldMapRegionMapping();
         break;
      case 2:
         element = new InstanceChunk();
         break;
      case 3:
         element = new WorldMapOverlay();
         break;
      default:
         throw new IllegalStateException("");
      }

      ((InstanceMapping)element).load(buffer, -597206269);
      return (InstanceMapping)element;
   }

   /**
    * Meets the WorldMapData check by calling isPointInArea, which runs the same region-bounds and
    * containsTile test as isInArea.
    */
   @Override
   public boolean surfaceContainsPosition(int x, int y) {
      return isPointInArea(this, x, y, 1694122801);
   }

   /**
    * For a non-null area, returns alternateName, the second string taken by read.
    */
   @ObfuscatedName("yc")
   @ObfuscatedSignature(
      signature = "(Lku;B)Ljava/lang/String;"
   )
   public static String getAlternateName(WorldMapArea area, byte dummy) {
      return area == null ? area.getAreaName(dummy) : area.alternateName;
   }

   /**
    * For a non-null area, builds a new TileCoord from the area's origin.
    */
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(Lku;I)Lnv;"
   )
   public static TileCoord copyOrigin(WorldMapArea area, int dummy) {
      if(area == null) {
         area.getOrigin(dummy);
      }

      return new TileCoord(area.origin);
   }

   /**
    * Routes an opcode to the handler for its range by testing upper bounds in rising order, so the
    * first bound above the opcode wins. For example, 3450 fails the test against 3400 and goes to
    * MenuType.executeOp. Most ranges span 100 opcodes, but some are wider, such as 3000 to 3199,
    * 4300 to 5099 and 7700 to 8099. Several handlers serve two ranges 1000 apart, such as
    * ScriptOps1100 for 1100 to 1199 and 2100 to 2199. Any opcode of 8100 or more returns 2 without
    * calling a handler.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(ILdp;ZB)I",
      garbageValue = "-14"
   )
   static int dispatchScript(int opcode, ScriptState state, boolean flag, byte dummy) {
      return opcode < 1000?Localization.executeOp(opcode, state, flag, (byte) 17):(opcode < 1100?LocationInfo.executeChatWidgetOp(opcode, state, flag,(byte) -109):(opcode < 1200?ScriptOps1100.executeOp(opcode, state, flag, -1128519427):(opcode < 1300?ScriptOps1200.executeOp(opcode, state, flag,(byte) -55):(opcode < 1400?ScriptOps1300.executeOp(opcode, state, flag,  144041670):(opcode < 1500?Archive.executeOp(opcode, state, flag, -1209237187):(opcode < 1600?ArgParser.executeOp(opcode, state, flag, -2014912548):(opcode < 1700?FriendsChatList.executeWidgetOp(opcode, state, flag,  1575687965):(opcode < 1800?FriendsRefresher.executeOp(opcode, state, flag, -653880728):(opcode < 1900?LocationInfo.executeChatOp(opcode, state, flag,  1924693737):(opcode < 2000?PlayerAppearance.executeOp(opcode, state, flag,  296306602):(opcode < 2100?LocationInfo.executeChatWidgetOp(opcode, state, flag,(byte) -40):(opcode < 2200?ScriptOps1100.executeOp(opcode, state, flag, -1369012873):(opcode < 2300?ScriptOps1200.executeOp(opcode, state, flag,(byte) -104):(opcode < 2400?ScriptOps1300.executeOp(opcode, state, flag,  144041670):(opcode < 2500?Archive.executeOp(opcode, state, flag, -608285759):(opcode < 2600?ScriptOps2400.executeOp(opcode, state, flag,  1808581418):(opcode < 2700?BitUtil.executeOp(opcode, state, flag,  1448380178):(opcode < 2800?ParamType.executeOp(opcode, state, flag, (short)-25365):(opcode < 2900?ScriptOps2800.executeOp(opcode, state, flag,(byte) 113):(opcode < 3000?PlayerAppearance.executeOp(opcode, state, flag,  482386893):(opcode < 3200?ScriptOps2900.executeOp(opcode, state, flag,  1226068793):(opcode < 3300?ScriptOps3200.executeOp(opcode, state, flag, -1608806013):(opcode < 3400?ScriptOps3300.executeOp(opcode, state, flag, -2025749553):(opcode < 3500?MenuType.executeOp(opcode, state, flag,  410078605):(opcode < 3600?FrameShape.executeOp(opcode, state, flag, -442569072):(opcode < 3700?ScriptOps3600.executeOp(opcode, state, flag, -1901155042):(opcode < 3800?ParamDecoder.executeOp(opcode, state, flag,  687112930):(opcode < 3900?CacheHolder.executeOp(opcode, state, flag,(byte) -103):(opcode < 4000?RestThreadFactory.handleWidgetOpcode(opcode, state, flag, -1249126435):(opcode < 4100?FocusedWidget.executeOp(opcode, state, flag,(byte) -70):(opcode < 4200?ScriptOps3300.executeExtendedOp(opcode, state, flag,  1745377270):(opcode < 4300?SearchMode.executeOpcode(opcode, state, flag, -1630573985):(opcode < 5100?MapElement.runOpcode(opcode, state, flag, -1116181826):(opcode < 5400?GroundObjectNode.executeOp(opcode, state, flag, Integer.MIN_VALUE):(opcode < 5600?ChatManager.executeOp(opcode, state, flag, -691885667):(opcode < 5700?ScriptOps5600.executeOp(opcode, state, flag,  2020304012):(opcode < 6300?DefinitionLoader.executeViewportOp(opcode, state, flag,  109132841):(opcode < 6600?MapElementDefinition.executeOp(opcode, state, flag,(byte) 0):(opcode < 6700?HashUtils.executeOp(opcode, state, flag,  292778865):(opcode < 6800?LongStack.executeOp(opcode, state, flag,  825294897):(opcode < 6900?Mixer.executeOp(opcode, state, flag, -1356856669):(opcode < 7000?ScriptOps6900.executeOp(opcode, state, flag,(byte) -72):(opcode < 7100?ScriptOps7000.executeOp(opcode, state, flag, -853024556):(opcode < 7200?ScriptOps7100.executeOp(opcode, state, flag,(byte) 1):(opcode < 7500?ScriptOps7200.executeOp(opcode, state, flag, -654229557):(opcode < 7600?ClipMath.executeOp(opcode, state, flag,  1215876664):(opcode < 7700?SceneRenderer.executeOp(opcode, state, flag,(byte) -40):(opcode < 8100?MapIconDefinition.executeOp(opcode, state, flag,  1163149745):2))))))))))))))))))))))))))))))))))))))))))))))));
   }

   /**
    * Static form of isInArea for the given area. It uses the same region check with truncating
    * division by 64, the same maxY decoding and the same first-match containsTile scan over the
    * elements.
    */
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(Lku;III)Z",
      garbageValue = "1694122801"
   )
   public static boolean isPointInArea(WorldMapArea area, int x, int y, int dummy) {
      if (area == null) {
         area.isInArea(x, x, x);
      }

      int regionX = x / 64;
      int regionY = y / 64;
      if (regionX >= area.minX && regionX <= area.maxX) {
         if (regionY >= area.minY && regionY <= area.maxY*334223273) {
            Iterator iterator = area.elements.iterator();

            InstanceMapping element;
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               element = (InstanceMapping)iterator.next();
            } while(!element.containsTile(x, y, (byte) 116));

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * For a non-null area, returns the plane of its origin.
    */
   @ObfuscatedName("ih")
   @ObfuscatedSignature(
      signature = "(Lku;B)I"
   )
   public static int getOriginPlane(WorldMapArea area, byte dummy) {
      return area == null?area.getEncodedMaxY(dummy):area.origin.plane;
   }

}
