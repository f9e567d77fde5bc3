/*
 * Holds the objects placed on one scene tile and exposes them through the Tile interface, mostly
 * by forwarding each interface method to a typed accessor that returns the stored field. Two
 * static routines sit beside the tile data and share no state with tile instances. addSceneObject
 * resolves an object definition and builds a renderable for it. It registers the renderable with
 * the current region's tile map, then updates that region's shadow and flag arrays and,
 * optionally, a collision map. handleMenuInput drains key events, then tests the last click
 * against header areas, a button area, a chosen world entry and two page arrows, updating static
 * UI fields such as TitleScreen.loginFocus.
 */
package osrs;

import java.util.List;

import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.ItemLayer;
import net.runelite.api.Point;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * A scene tile node whose fields hold one tile's objects and level values; the interface methods
 * below hand back the same references the typed accessors return, cast up to their interface
 * types.
 */
@ObfuscatedName("go")
public final class SceneTile extends HashNode implements Tile {
   @ObfuscatedName("ff")
   @ObfuscatedSignature(
      signature = "Loj;"
   )
   static GroupLoader sceneState;
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 1971455075
   )
   int plane;
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "Lhz;"
   )
   DecorativeObjectNode decorativeObject;
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lgy;"
   )
   ItemLayerNode itemLayer;
   /**
    * Written by setGroundObject through a cast, so only a GroundObjectNode or null can be stored;
    * any other GroundObject makes the setter throw ClassCastException.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lgf;"
   )
   GroundObjectNode groundObject;
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = -1635070169
   )
   int sceneX;
   @ObfuscatedName("aj")
   int[] objectMasks;
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "Lgo;"
   )
   SceneTile bridge;
   /**
    * Stored as BitUtil[] but handed out as GameObject[] by getGameObjects. The same array object
    * is returned, so callers share it, and storing a GameObject that is not a BitUtil through that
    * view throws ArrayStoreException.
    */
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "[Lhe;"
   )
   BitUtil[] gameObjects;
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "Lhu;"
   )
   Decompressor wallObject;
   @ObfuscatedName("an")
   int drawState;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lhc;"
   )
   SceneTileModelNode sceneTileModel;
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = -1635070169
   )
   int sceneY;
   @ObfuscatedName("as")
   int objectCount;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 1529247323
   )
   int renderLevel;
   @ObfuscatedName("av")
   @ObfuscatedGetter(
      intValue = -1635070169
   )
   int baseLevel;
   @ObfuscatedName("aw")
   @ObfuscatedGetter(
      intValue = 1999752239
   )
   int objectMask;
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lhv;"
   )
   ScenePaintNode scenePaint;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = -1635070169
   )
   int drawLevel;

   @ObfuscatedName("dl")
   @ObfuscatedSignature(
      signature = "()Lhc;"
   )
   public SceneTileModelNode getTileModel() {
      return this.sceneTileModel;
   }

   @ObfuscatedName("eq")
   @ObfuscatedSignature(
      signature = "()Lgf;"
   )
   public GroundObjectNode getGroundObjectRef() {
      return this.groundObject;
   }

   @ObfuscatedName("lc")
   @ObfuscatedSignature(
      signature = "()Lhu;"
   )
   public Decompressor getWallObjectRef() {
      return this.wallObject;
   }

   @ObfuscatedName("me")
   @ObfuscatedSignature(
      signature = "()Lgo;"
   )
   public SceneTile getBridgeTile() {
      return this.bridge;
   }

   @ObfuscatedName("ol")
   @ObfuscatedSignature(
      signature = "()Lhv;"
   )
   public ScenePaintNode getPaintRef() {
      return this.scenePaint;
   }

   @Override
   public int getPlane() {
      return this.plane;
   }

   @Override
   public ItemLayer getItemLayer() {
      return this.getItemLayerRef();
   }

   @Override
   public WorldPoint getWorldLocation() {
      throw new IllegalStateException();
   }

   @Override
   public DecorativeObject getDecorativeObject() {
      return this.getDecorativeObjectRef();
   }

   @Override
   public Point getSceneLocation() {
      throw new IllegalStateException();
   }

   @Override
   public WallObject getWallObject() {
      return this.getWallObjectRef();
   }

   /**
    * Returns renderLevel, which is kept apart from plane and may differ from it.
    */
   @Override
   public int getRenderLevel() {
      return this.renderLevel;
   }

   @Override
   public LocalPoint getLocalLocation() {
      throw new IllegalStateException();
   }

   @Override
   public GroundObject getGroundObject() {
      return this.getGroundObjectRef();
   }

   @Override
   public List getGroundItems() {
      throw new IllegalStateException();
   }

   /**
    * ScenePaintNode is returned as a SceneTilePaint; the neighbouring getters convert each node
    * field to its interface type the same way.
    */
   @Override
   public SceneTilePaint getSceneTilePaint() {
      return this.getPaintRef();
   }

   @Override
   public void setGroundObject(GroundObject groundObject) {
      this.groundObject = (GroundObjectNode)groundObject;
   }

   @Override
   public SceneTileModel getSceneTileModel() {
      return this.getTileModel();
   }

   @Override
   public GameObject[] getGameObjects() {
      return this.getGameObjectArray();
   }

   @Override
   public Tile getBridge() {
      return this.getBridgeTile();
   }

   @ObfuscatedName("sn")
   @ObfuscatedSignature(
      signature = "()Lgy;"
   )
   public ItemLayerNode getItemLayerRef() {
      return this.itemLayer;
   }

   @ObfuscatedName("vm")
   @ObfuscatedSignature(
      signature = "()[Lhe;"
   )
   public BitUtil[] getGameObjectArray() {
      return this.gameObjects;
   }

   @ObfuscatedName("vm")
   @ObfuscatedSignature(
      signature = "()Lhz;"
   )
   public DecorativeObjectNode getDecorativeObjectRef() {
      return this.decorativeObject;
   }

   /**
    * Places one object of the given type and orientation at tile (x, y) on plane. It builds a
    * renderable and registers it with the region's tile map under one packed tag, then writes
    * shadow and flag arrays. When a collision map is given and the tile lies inside the border, it
    * also adds the object's blocking there. Types: 22 floor decoration; 12 to 21 single-tile game
    * objects; 0 to 3 boundaries; 4 to 8 wall decorations; 9, 10 and 11 game objects.
    */
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(Ldy;IIIIIILkd;B)V",
      garbageValue = "44"
   )
   static final void addSceneObject(Scene scene, int plane, int x, int y, int objectId, int orientation, int type, CollisionMap2 collisionMap, byte garbageValue) {
      // Selects which region supplies the tile map, heights, shadows and flag arrays; every later
      // array read and write goes to this region.
      MapRegionLoader region = scene.isTopLevel() ? client.topLevelRegion : client.nestedRegion;
      // Keeps the smallest plane passed so far in PathDecoder.maxPathLength; a higher plane leaves
      // it as it is.
      if(plane < PathDecoder.maxPathLength) {
         PathDecoder.maxPathLength = plane;
      }

      CollisionMap tileMap = region.scene;
      // Fetched once; its size, animation, impostor, shadow, clip and interaction fields steer
      // every branch below.
      ObjectDefinition definition = client.getObjectDefinition(objectId);
      int width;
      int length;
      // Orientations 1 and 3 swap the footprint's sides: a definition with sizeX 2 and sizeY 3 at
      // orientation 1 covers width 3 and length 2.
      if(orientation != 1 && orientation != 3) {
         width = definition.sizeX;
         length = definition.sizeY;
      } else {
         width = definition.sizeY;
         length = definition.sizeX;
      }

      int xLow;
      int xHigh;
      // Picks the two height-sample columns around the footprint's middle: at x 10 with width 3
      // they are 11 and 12, and with width 2 both are 11. A footprint reaching past tileCountX
      // falls back to x and x + 1.
      if(width + x <= tileMap.tileCountX) {
         xLow = (width >> 1) + x;
         xHigh = x + (width + 1 >> 1);
      } else {
         xLow = x;
         xHigh = x + 1;
      }

      // Heights and the other region arrays are indexed in padded coordinates, so padding is added
      // to every sample index and to sceneX and sceneY.
      xLow += tileMap.padding;
      xHigh += tileMap.padding;
      int yLow;
      int yHigh;
      if(y + length <= tileMap.tileCountY) {
         yLow = y + (length >> 1);
         yHigh = y + (length + 1 >> 1);
      } else {
         yLow = y;
         yHigh = y + 1;
      }

      yLow += tileMap.padding;
      yHigh += tileMap.padding;
      int sceneX = x + tileMap.padding;
      int sceneY = y + tileMap.padding;
      // Only tiles 1 to 102 on each axis touch the collision map; edge tiles still get a
      // renderable and shadows.
      boolean inBounds = x > 0 && x < 103 && y > 0 && y < 103;
      int[][] heights = region.tileHeights[plane];
      // average height of the four corners around the object's centre
      int height = heights[xLow][yHigh] + heights[xLow][yLow] + heights[xHigh][yLow] + heights[xHigh][yHigh] >> 2;
      // Scene units run 128 per tile, so the centre sits half the footprint past the tile's
      // corner: sceneX 5 with width 2 gives 640 + 128 = 768.
      int centerX = (sceneX << 7) + (width << 6);
      int centerY = (sceneY << 7) + (length << 6);
      // One tag is passed to every add call below, so all pieces placed for this object share it.
      // It is built from the tile, the object id, the scene's worldId and whether actionFlags is
      // zero.
      long tag = PacketBuilder.packKey(x, y, 2, definition.actionFlags == 0, objectId, scene.worldId, 392018556);
      // orientation in bits 6-7, object type in the low bits
      int flags = (orientation << 6) + type;
      // Bit 8 marks contoured ground above the orientation and type bits: orientation 2 with type
      // 10 gives 138, or 394 with this bit set.
      if(definition.contouredGround == 1) {
         flags += 256;
      }

      // Objects with a renderable also spawn a scene entity, whatever their type, before the
      // type-specific placement below.
      if(definition.hasRenderable()) {
         ImageDecoderBase.spawnSceneEntity(plane, x, y, definition, orientation, 0);
      }

      // Type 22 is a floor decoration. With filterFloorDecorations on, a decoration is dropped
      // unless the underlay check below keeps it, when it has no actions, isn't interactType 1 and
      // isn't fixedSize.
      if(type == 22) {
         boolean placed = !client.filterFloorDecorations || definition.actionFlags != 0 || definition.interactType == 1 || definition.fixedSize;
         if(!placed) {
            assert client.filterFloorDecorations;

            // The low 15 bits hold the underlay id, which is one above the index getUnderlay
            // takes; zero means no underlay, so the lookup is skipped.
            int underlayId = tileMap.underlayIds[plane][sceneX][sceneY] & '\u7fff';
            if(underlayId > 0) {
               ColorDef underlay = region.getUnderlay(underlayId - 1);
               // An untextured underlay with this exact colour keeps the decoration despite the
               // filter.
               if(underlay.getTexture() < 0 && underlay.getRgb() == 16711935) {
                  placed = true;
               }
            }
         }

         if(placed) {
            Object renderable;
            // Every branch makes the same choice. With no animation and no impostors, a model is
            // built from the definition and heights. Otherwise a Client is made with the animation
            // id and a null model and is added in the model's place.
            if(definition.animationId == -1 && definition.impostorIds == null) {
               renderable = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
            } else {
               renderable = new Client(scene, objectId, 22, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
            }

            tileMap.addFloorDecoration(plane, x, y, height, (ModelUnlit)renderable, tag, flags);
            // Only interactType 1 blocks a floor decoration; other values leave the collision map
            // as it is.
            if(definition.interactType == 1 && collisionMap != null && inBounds) {
               collisionMap.blockFloorDecoration(x, y);
            }
         }
      } else if(type >= 12) {
         // Types 12 to 21, and any type above 22, are single-tile game objects: the tile map gets
         // a 1 by 1 size, but collision still uses the full width and length.
         Object renderable;
         if(definition.animationId == -1 && definition.impostorIds == null) {
            renderable = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
         } else {
            renderable = new Client(scene, objectId, type, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
         }

         tileMap.addGameObject(plane, x, y, height, 1, 1, (ModelUnlit)renderable, 0, tag, flags);
         // Types 12 and 14 to 17 above plane 0 OR a fixed mask into the tile's flag word; 13 and
         // 18 and above leave it as it is.
         if(type <= 17 && type != 13 && plane > 0) {
            int[] row = region.tileInts[plane][sceneX];
            row[sceneY] |= 2340;
         }

         if(definition.interactType != 0 && collisionMap != null && inBounds) {
            collisionMap.addObject(x, y, width, length, definition.interactable);
         }
      } else if(type != 10 && type != 11) {
         // Types below 12 other than 10 and 11 arrive here. Type 0 is a single wall piece whose
         // edge mask is 1 << orientation, so orientation 2 gives 4.
         if(type == 0) {
            Object renderable;
            if(definition.animationId == -1 && definition.impostorIds == null) {
               renderable = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
            } else {
               renderable = new Client(scene, objectId, 0, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
            }

            tileMap.addBoundary(plane, x, y, height, (ModelUnlit)renderable, (ModelUnlit)null, 1 << orientation, 0, tag, flags);
            // Each orientation writes shadow 50 to the two corner entries along one side of the
            // tile. For clipped definitions it also ORs one of two masks into the flag word of the
            // tile, or of its neighbour on that side.
            if(orientation == 0) {
               if(definition.castsShadow) {
                  region.shadows[plane][sceneX][sceneY] = 50;
                  region.shadows[plane][sceneX][sceneY + 1] = 50;
               }

               if(definition.clipped) {
                  int[] row = region.tileInts[plane][sceneX];
                  row[sceneY] |= 585;
               }
            } else if(orientation == 1) {
               if(definition.castsShadow) {
                  region.shadows[plane][sceneX][sceneY + 1] = 50;
                  region.shadows[plane][sceneX + 1][sceneY + 1] = 50;
               }

               if(definition.clipped) {
                  int[] row = region.tileInts[plane][sceneX];
                  row[sceneY + 1] |= 1170;
               }
            } else if(orientation == 2) {
               if(definition.castsShadow) {
                  region.shadows[plane][sceneX + 1][sceneY] = 50;
                  region.shadows[plane][sceneX + 1][sceneY + 1] = 50;
               }

               if(definition.clipped) {
                  int[] row = region.tileInts[plane][sceneX + 1];
                  row[sceneY] |= 585;
               }
            } else if(orientation == 3) {
               if(definition.castsShadow) {
                  region.shadows[plane][sceneX][sceneY] = 50;
                  region.shadows[plane][sceneX + 1][sceneY] = 50;
               }

               if(definition.clipped) {
                  int[] row = region.tileInts[plane][sceneX];
                  row[sceneY] |= 1170;
               }
            }

            if(definition.interactType != 0 && collisionMap != null && inBounds) {
               collisionMap.addWall(x, y, type, orientation, definition.interactable);
            }

            // A contrast of 16 needs no call; any other value is recorded as the tile's decoration
            // offset. The wall definition's contrast is also what types 5, 6 and 8 read when a
            // decoration is later placed on this wall.
            if(definition.contrast != 16) {
               tileMap.setDecorationOffset(plane, x, y, definition.contrast);
            }
         } else if(type != 1 && type != 3) {
            if(type == 2) {
               // Type 2 places two wall pieces at a corner; the second faces the next orientation.
               // This wraps, so orientation 3 pairs with 0 and the edge masks become 8 and 1.
               int nextOrientation = orientation + 1 & 3;
               Object firstWall;
               Object secondWall;
               if(definition.animationId == -1 && definition.impostorIds == null) {
                  // The first piece is built with orientation + 4 and the second with the plain
                  // next orientation, both straight from getModel.
                  firstWall = definition.getModel(2, orientation + 4, heights, centerX, height, centerY);
                  secondWall = definition.getModel(2, nextOrientation, heights, centerX, height, centerY);
               } else {
                  firstWall = new Client(scene, objectId, 2, orientation + 4, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
                  secondWall = new Client(scene, objectId, 2, nextOrientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
               }

               tileMap.addBoundary(plane, x, y, height, (ModelUnlit)firstWall, (ModelUnlit)secondWall, 1 << orientation, 1 << nextOrientation, tag, flags);
               // Clipped corners make the same flag writes as the single-piece cases for this
               // orientation and the next one, one per side.
               if(definition.clipped) {
                  if(orientation == 0) {
                     int[] row = region.tileInts[plane][sceneX];
                     row[sceneY] |= 585;
                     row = region.tileInts[plane][sceneX];
                     row[sceneY + 1] |= 1170;
                  } else if(orientation == 1) {
                     int[] row = region.tileInts[plane][sceneX];
                     row[sceneY + 1] |= 1170;
                     row = region.tileInts[plane][sceneX + 1];
                     row[sceneY] |= 585;
                  } else if(orientation == 2) {
                     int[] row = region.tileInts[plane][sceneX + 1];
                     row[sceneY] |= 585;
                     row = region.tileInts[plane][sceneX];
                     row[sceneY] |= 1170;
                  } else if(orientation == 3) {
                     int[] row = region.tileInts[plane][sceneX];
                     row[sceneY] |= 1170;
                     row = region.tileInts[plane][sceneX];
                     row[sceneY] |= 585;
                  }
               }

               if(definition.interactType != 0 && collisionMap != null && inBounds) {
                  collisionMap.addWall(x, y, type, orientation, definition.interactable);
               }

               if(definition.contrast != 16) {
                  tileMap.setDecorationOffset(plane, x, y, definition.contrast);
               }
            } else if(type == 9) {
               Object renderable;
               if(definition.animationId == -1 && definition.impostorIds == null) {
                  renderable = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
               } else {
                  renderable = new Client(scene, objectId, type, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
               }

               tileMap.addGameObject(plane, x, y, height, 1, 1, (ModelUnlit)renderable, 0, tag, flags);
               if(definition.interactType != 0 && collisionMap != null && inBounds) {
                  collisionMap.addObject(x, y, width, length, definition.interactable);
               }

               if(definition.contrast != 16) {
                  tileMap.setDecorationOffset(plane, x, y, definition.contrast);
               }
            } else if(type == 4) {
               Object renderable;
               if(definition.animationId == -1 && definition.impostorIds == null) {
                  renderable = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
               } else {
                  renderable = new Client(scene, objectId, 4, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
               }

               tileMap.addWallDecoration(plane, x, y, height, (ModelUnlit)renderable, (ModelUnlit)null, 1 << orientation, 0, 0, 0, tag, flags);
            } else {
               // Types 5 to 8 decorate a wall that may already be on the tile; 5, 6 and 8 read
               // that wall's definition to push the decoration off its face.
               int offset;
               Object decoration;
               if(type == 5) {
                  // offset the decoration by the wall's thickness, if a wall is present
                  offset = 16;
                  Decompressor wall = tileMap.getBoundary(plane, x, y);
                  if(wall != null) {
                     ObjectDefinition wallDefinition = client.getObjectDefinition(wall.getId());
                     offset = wallDefinition.contrast;
                  }

                  if(definition.animationId == -1 && definition.impostorIds == null) {
                     decoration = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, 4, orientation, plane, x, y, centerX, height, centerY);
                  } else {
                     decoration = new Client(scene, objectId, 4, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
                  }

                  // The offset is multiplied by the orientation's DIR_DX and DIR_DY entries to get
                  // the x and y shift.
                  tileMap.addWallDecoration(plane, x, y, height, (ModelUnlit)decoration, (ModelUnlit)null, 1 << orientation, 0, offset * PathDecoder.DIR_DX[orientation], offset * PathDecoder.DIR_DY[orientation], tag, flags);
               } else if(type == 6) {
                  // Diagonal pieces use half the wall's contrast, rounded down, defaulting to 8: a
                  // contrast of 20 gives 10 and 15 gives 7.
                  offset = 8;
                  Decompressor wall = tileMap.getBoundary(plane, x, y);
                  if(wall != null) {
                     ObjectDefinition wallDefinition = client.getObjectDefinition(wall.getId());
                     offset = wallDefinition.contrast / 2;
                  }

                  if(definition.animationId == -1 && definition.impostorIds == null) {
                     // Built as a type 4 decoration at orientation + 4 and added with mask 256
                     // plus the raw orientation instead of an edge bit. The x shift comes from
                     // DIAG_DY and the y shift from DIAG_DX.
                     decoration = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, 4, orientation + 4, plane, x, y, centerX, height, centerY);
                  } else {
                     decoration = new Client(scene, objectId, 4, orientation + 4, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
                  }

                  tileMap.addWallDecoration(plane, x, y, height, (ModelUnlit)decoration, (ModelUnlit)null, 256, orientation, offset * PathDecoder.DIAG_DY[orientation], offset * PathDecoder.DIAG_DX[orientation], tag, flags);
               } else if(type == 7) {
                  // Type 7 turns to the opposite corner, so orientation 1 becomes 3 and 3 becomes
                  // 1; it gets no offset.
                  int oppositeOrientation = orientation + 2 & 3;
                  if(definition.animationId == -1 && definition.impostorIds == null) {
                     decoration = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, 4, oppositeOrientation + 4, plane, x, y, centerX, height, centerY);
                  } else {
                     decoration = new Client(scene, objectId, 4, oppositeOrientation + 4, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
                  }

                  tileMap.addWallDecoration(plane, x, y, height, (ModelUnlit)decoration, (ModelUnlit)null, 256, oppositeOrientation, 0, 0, tag, flags);
               } else if(type == 8) {
                  // Type 8 puts two decorations on the tile, one at the orientation and one at the
                  // opposite corner, sharing the half-contrast offset used by type 6.
                  offset = 8;
                  Decompressor wall = tileMap.getBoundary(plane, x, y);
                  if(wall != null) {
                     ObjectDefinition wallDefinition = client.getObjectDefinition(wall.getId());
                     offset = wallDefinition.contrast / 2;
                  }

                  int oppositeOrientation = orientation + 2 & 3;
                  Object firstDecoration;
                  if(definition.animationId == -1 && definition.impostorIds == null) {
                     firstDecoration = definition.getModel(4, orientation + 4, heights, centerX, height, centerY);
                     decoration = definition.getModel(4, oppositeOrientation + 4, heights, centerX, height, centerY);
                  } else {
                     firstDecoration = new Client(scene, objectId, 4, orientation + 4, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
                     decoration = new Client(scene, objectId, 4, oppositeOrientation + 4, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
                  }

                  tileMap.addWallDecoration(plane, x, y, height, (ModelUnlit)firstDecoration, (ModelUnlit)decoration, 256, orientation, offset * PathDecoder.DIAG_DY[orientation], offset * PathDecoder.DIAG_DX[orientation], tag, flags);
               } else {
                  // Every non-negative type is caught above, so only a negative type is logged
                  // here and nothing is placed.
                  client.logger.debug("unknown loc type {}", Integer.valueOf(type));
               }
            }
         } else {
            // Types 1 and 3 are boundaries with mask 16 << orientation, so orientation 2 gives 64;
            // only one shadow corner is set.
            Object renderable;
            if(definition.animationId == -1 && definition.impostorIds == null) {
               renderable = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, type, orientation, plane, x, y, centerX, height, centerY);
            } else {
               renderable = new Client(scene, objectId, type, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
            }

            tileMap.addBoundary(plane, x, y, height, (ModelUnlit)renderable, (ModelUnlit)null, 16 << orientation, 0, tag, flags);
            if(definition.castsShadow) {
               if(orientation == 0) {
                  region.shadows[plane][sceneX][sceneY + 1] = 50;
               } else if(orientation == 1) {
                  region.shadows[plane][sceneX + 1][sceneY + 1] = 50;
               } else if(orientation == 2) {
                  region.shadows[plane][sceneX + 1][sceneY] = 50;
               } else if(orientation == 3) {
                  region.shadows[plane][sceneX][sceneY] = 50;
               }
            }

            if(definition.interactType != 0 && collisionMap != null && inBounds) {
               collisionMap.addWall(x, y, type, orientation, definition.interactable);
            }
         }
      } else {
         // Types 10 and 11 both build their model as type 10 and span the full footprint; type 11
         // passes 256 where 10 passes 0.
         Object renderable;
         if(definition.animationId == -1 && definition.impostorIds == null) {
            renderable = client.createObjectRenderable(scene.sceneBuilder, tileMap, definition, heights, type, orientation, 10, orientation, plane, x, y, centerX, height, centerY);
         } else {
            renderable = new Client(scene, objectId, 10, orientation, plane, x, y, definition.animationId, definition.minimapVisible, (ModelUnlit)null);
         }

         // Shadows are written only when a renderable exists, the tile map accepts it and the
         // definition casts shadows; a Client renderable keeps strength 15.
         if(renderable != null && tileMap.addGameObject(plane, x, y, height, width, length, (ModelUnlit)renderable, type == 11?256:0, tag, flags) && definition.castsShadow) {
            // shadow strength grows with the model's size, capped at 30
            int shadow = 15;
            if(renderable instanceof Model) {
               Model model = (Model)renderable;
               model.calculateBoundsCylinder();
               // A magnitude of 80 gives 20, and 200 gives 50, clipped to 30, so the value fits
               // the byte cast.
               shadow = model.getXYZMag() / 4;
               if(shadow > 30) {
                  shadow = 30;
               }
            }

            // The loops cover corner entries, one more than the footprint on each axis: width 2
            // and length 1 touch 3 by 2 entries. Each entry is raised to the strength but never
            // lowered.
            for(int dx = 0; dx <= width; ++dx) {
               for(int dy = 0; dy <= length; ++dy) {
                  if(shadow > region.shadows[plane][dx + sceneX][dy + sceneY]) {
                     region.shadows[plane][dx + sceneX][dy + sceneY] = (byte)shadow;
                  }
               }
            }
         }

         // Collision gets the rotated width and length, so a 2 by 3 definition at orientation 1 is
         // added as 3 by 2.
         if(definition.interactType != 0 && collisionMap != null && inBounds) {
            collisionMap.addObject(x, y, width, length, definition.interactable);
         }
      }

   }

   /**
    * Drains pending key events, then handles a pending click by testing its position against the
    * header areas, a button area, the chosen world entry and two page arrows in that order.
    */
   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(Lbx;B)V",
      garbageValue = "14"
   )
   static void handleMenuInput(FrameGroupStore frameGroupStore, byte garbageValue) {
      InputEventBuffer events = StackPointers.getCurrentOverlay(2011066584);

      // Key 13 resets the UI state and returns at once, so remaining events and the click are not
      // handled in this call.
      while(events.pollEvent(-810494332)) {
         if(events.keyCode == 13) {
            StateReset.resetUiState(1420449803);
            return;
         }

         // Keys 96 and 97 step loginFocus down or up, kept between 0 and buttonHover, and only
         // while the matching arrow image is loaded.
         if(events.keyCode == 96) {
            if(TitleScreen.loginFocus > 0 && NpcOverride.previousPageSprite != null) {
               --TitleScreen.loginFocus;
            }
         } else if(events.keyCode == 97 && TitleScreen.loginFocus < TitleScreen.buttonHover && MessageType.imageCache != null) {
            ++TitleScreen.loginFocus;
         }
      }

      // Click state 1 always counts; 4 counts only when ignoreAltClick is off. clickCount is
      // compared as the horizontal position and focusState as the vertical one.
      if(DefinitionLoader.lastClickX == 1 || !SoundPlayer.ignoreAltClick && DefinitionLoader.lastClickX == 4) {
         // each column header has a small toggle and a wider label area
         int columnX = TitleScreen.basePadding + 280;
         // Four columns sit at 280, 390, 500 and 610 past basePadding. Each has a 15-pixel toggle
         // and a 66-pixel label, both for vertical positions 4 to 18. With basePadding 0, a click
         // at 300 hits the first label and calls setSortOrder(0, 1).
         if(DefinitionLoader.clickCount >= columnX && DefinitionLoader.clickCount <= columnX + 14 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(0, 0, (byte)83);
            return;
         }

         if(DefinitionLoader.clickCount >= columnX + 15 && DefinitionLoader.clickCount <= columnX + 80 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(0, 1, (byte)58);
            return;
         }

         columnX = TitleScreen.basePadding + 390;
         if(DefinitionLoader.clickCount >= columnX && DefinitionLoader.clickCount <= columnX + 14 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(1, 0, (byte)15);
            return;
         }

         if(DefinitionLoader.clickCount >= columnX + 15 && DefinitionLoader.clickCount <= columnX + 80 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(1, 1, (byte)58);
            return;
         }

         columnX = TitleScreen.basePadding + 500;
         if(DefinitionLoader.clickCount >= columnX && DefinitionLoader.clickCount <= columnX + 14 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(2, 0, (byte)52);
            return;
         }

         if(DefinitionLoader.clickCount >= columnX + 15 && DefinitionLoader.clickCount <= columnX + 80 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(2, 1, (byte)125);
            return;
         }

         columnX = TitleScreen.basePadding + 610;
         if(DefinitionLoader.clickCount >= columnX && DefinitionLoader.clickCount <= columnX + 14 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(3, 0, (byte)127);
            return;
         }

         if(DefinitionLoader.clickCount >= columnX + 15 && DefinitionLoader.clickCount <= columnX + 80 && DefinitionLoader.focusState >= 4 && DefinitionLoader.focusState <= 18) {
            ByteBuffer2.setSortOrder(3, 1, (byte)125);
            return;
         }

         // A 51-pixel-wide area from basePadding + 708, reaching down to vertical 20, resets the
         // UI state.
         if(DefinitionLoader.clickCount >= TitleScreen.basePadding + 708 && DefinitionLoader.focusState >= 4 && DefinitionLoader.clickCount <= TitleScreen.basePadding + 708 + 50 && DefinitionLoader.focusState <= 20) {
            StateReset.resetUiState(1420449803);
            return;
         }

         // A click outside the areas above applies a pending world choice and returns, so the
         // arrow checks below run only when worldId is -1.
         if(TitleScreen.worldId != -1) {
            WorldEntry world = SceneObjectSpawner.entries[TitleScreen.worldId];
            // The beta flag of the current worldFlags is read before selectWorld so it can be
            // compared with the new world's; only a change triggers handleBetaChange.
            boolean wasBeta = BitFlags.hasFlag(client.worldFlags, CollisionFlags.flag65536, (byte)0);
            boolean isBeta = world.isBeta(642568681);
            LoginState.betaWorld = isBeta;
            // A beta world's label is replaced with beta before the world is selected.
            world.label = isBeta?"beta":world.label;
            ProjectionClip.selectWorld(world, 2043360595);
            StateReset.resetUiState(1420449803);
            if(isBeta != wasBeta) {
               Login.handleBetaChange(1598929448);
            }

            return;
         }

         // Arrow hit areas span 100 pixels vertically around the canvas middle: with canvasHeight
         // 500 that is 200 to 300. The left area starts at x 0 and is as wide as its image.
         if(TitleScreen.loginFocus > 0 && NpcOverride.previousPageSprite != null) {
            if(DefinitionLoader.clickCount >= 0 && DefinitionLoader.clickCount <= NpcOverride.previousPageSprite.width && DefinitionLoader.focusState >= ArgParser.canvasHeight / 2 - 50 && DefinitionLoader.focusState <= ArgParser.canvasHeight / 2 + 50) {
               --TitleScreen.loginFocus;
            }
         }

         // The right area ends at NpcEntity.instanceCount and reaches 5 pixels beyond the image
         // width; both arrow checks can run on the same click.
         if(TitleScreen.loginFocus < TitleScreen.buttonHover && MessageType.imageCache != null) {
            if(DefinitionLoader.clickCount >= NpcEntity.instanceCount - MessageType.imageCache.width - 5 && DefinitionLoader.clickCount <= NpcEntity.instanceCount && DefinitionLoader.focusState >= ArgParser.canvasHeight / 2 - 50 && DefinitionLoader.focusState <= ArgParser.canvasHeight / 2 + 50) {
               ++TitleScreen.loginFocus;
            }
         }
      }

   }
}
