/*
 * Looks up whichever object currently occupies a location's tile in the layer that location names.
 * It writes that object's id, type and rotation back onto the LocationDefinition, or -1, 0 and 0
 * when the tile holds nothing in that layer. The class also holds a shared 64-entry LruCache, a
 * worldMapArchive reference and a counter.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ic")
public class LocationStateCache extends BaseConfig {
   public LocationStateCache() {
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lms;"
   )
   public static LruCache cache = new LruCache(64);

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-1351435281"
   )
   static void reset(int value, int garbage) {
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lob;"
   )
   public static Archive worldMapArchive;
   @ObfuscatedName("gn")
   @ObfuscatedGetter(
      intValue = -1196354929
   )
   static int counter;

   @ObfuscatedName("ku")
   @ObfuscatedSignature(
      signature = "(Ldy;Ldg;B)V",
      garbageValue = "-53"
   )
   static final void updateLocationState(Scene scene, LocationDefinition locEntity, byte garbage) {
      CollisionMap collisionMap = scene.sceneBuilder;
      long val = 0L;
      int id = -1;
      int type = 0;
      int rotation = 0;
      // Layers 0 to 3 pick boundary object, wall decoration, game object and floor decoration; any
      // other layer leaves the tag at 0.
      if(locEntity.layer == 0) {
         val = CollisionMap.getBoundaryObjectTag(collisionMap, locEntity.plane, locEntity.x, locEntity.y);
      }

      if(locEntity.layer == 1) {
         val = CollisionMap.getWallDecorationTag(collisionMap, locEntity.plane, locEntity.x, locEntity.y);
      }

      if(locEntity.layer == 2) {
         val = collisionMap.getGameObjectTag(locEntity.plane, locEntity.x, locEntity.y);
      }

      if(locEntity.layer == 3) {
         val = collisionMap.getFloorDecorationTag(locEntity.plane, locEntity.x, locEntity.y);
      }

      if(0L != val) {
         // low 5 bits hold the type, bits 6-7 the rotation
         int orientation = collisionMap.getObjectFlags(locEntity.plane, locEntity.x, locEntity.y, val);
         id = IdentityUtil.getObjectId(val);
         type = orientation & 31;
         // Example: flags 138 (binary 10001010) give type 10 and rotation 2.
         rotation = orientation >> 6 & 3;
      }

      locEntity.currentId = id;
      locEntity.currentType = type;
      locEntity.currentRotation = rotation;
   }
}
