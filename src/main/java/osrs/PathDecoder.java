/*
 * Holds the direction tables and random offsets used in path and tile work, and decodes per-tick
 * updates for a scene's moving world entities from a bit buffer. readPathUpdates first checks that
 * the sent count matches the scene's current count. It then rebuilds the scene's active index list
 * in place, keeping or removing each existing entity and applying its movement, and appends newly
 * created entities while enough bits remain. The offsets are drawn once when the class loads and
 * stay fixed afterwards. sanitizeText filters and decodes text and turns a null result into an
 * empty string.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("de")
public final class PathDecoder {
   @ObfuscatedName("aa")
   static final int[] DIRECTION_BITS = new int[]{1, 2, 4, 8};
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 1476113117
   )
   static int maxPathLength = 99;
   /**
    * Paired with DIR_DY by index, giving (1,0), (0,-1), (-1,0) and (0,1).
    */
   @ObfuscatedName("ag")
   static final int[] DIR_DX = new int[]{1, 0, -1, 0};
   @ObfuscatedName("ah")
   static final int[] DIRECTION_FLAGS = new int[]{16, 32, 64, 128};
   @ObfuscatedName("ai")
   @ObfuscatedGetter(
      intValue = 2139316347
   )
   static int randomOffsetX;
   @ObfuscatedName("ak")
   @ObfuscatedGetter(
      intValue = 1144356223
   )
   static int randomOffsetY;
   @ObfuscatedName("an")
   static short[][][] collisionFlagsA;
   /**
    * Paired with DIAG_DY by index, giving the four diagonals (-1,1), (-1,-1), (1,-1) and (1,1).
    */
   @ObfuscatedName("ap")
   static final int[] DIAG_DX = new int[]{-1, -1, 1, 1};
   @ObfuscatedName("ar")
   static final int[] DIAG_DY = new int[]{1, -1, -1, 1};
   @ObfuscatedName("av")
   static final int[] DIR_DY = new int[]{0, -1, 0, 1};
   @ObfuscatedName("ay")
   static short[][][] collisionFlagsB;

   static {
      // Math.random() * 33 truncates to 0 to 32, so the offset falls in -16 to 16. The Y offset
      // uses 17 and falls in -8 to 8.
      randomOffsetX = (int)(Math.random() * 33.0D) - 16;
      randomOffsetY = (int)(Math.random() * 17.0D) - 8;
   }

   public PathDecoder() {
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/CharSequence;I)Ljava/lang/String;",
      garbageValue = "-939045777"
   )
   public static String sanitizeText(CharSequence text, int dummy) {
      String result = TextDecoder.decodeText(NpcStateQuery.filterText(text, (byte)5));
      if (result == null) {
         result = "";
      }

      return result;
   }

   @ObfuscatedName("lr")
   @ObfuscatedSignature(
      signature = "(Ldy;Lvs;I)V",
      garbageValue = "-1252510895"
   )
   static void readPathUpdates(Scene scene, BitBuffer buffer, int dummy) {
      int count = Buffer.readSmart(buffer, -1817962616);
      // The update must cover exactly the entities the scene already tracks. Any mismatch aborts
      // the decode with an exception.
      if (count < scene.worldEntityCount) {
         throw new RuntimeException("dang");
      } else if (count > scene.worldEntityCount) {
         throw new RuntimeException("dang!");
      } else {
         // The count is reset so kept indices can be written back over the same array. The write
         // position never passes the read position i, so unread entries are not overwritten.
         scene.worldEntityCount = 0;

         int i;
         for(i = 0; i < count; ++i) {
            int entityIndex = scene.worldEntityIndices[i];
            MovingEntity entity = scene.worldEntities[entityIndex];
            boolean active = Buffer.readSmart(buffer, -1050863711) == 1;
            if (active) {
               scene.worldEntityIndices[++scene.worldEntityCount - 1] = entityIndex;
               int dx = buffer.readSignedBits(1966754861);
               byte dy = buffer.readSignedBits(1726703021);
               entity.desiredYaw = buffer.readUShort(-1986175713);
               int speedId = (byte)Buffer.readSmart(buffer, 331904004);
               MoveType[] types = MoveType.ALL;

               found: {
                  for(int j = 0; j < types.length; ++j) {
                     MoveType type = types[j];
                     if (speedId == type.id) {
                        PathWeights weights = CacheStore.lookupWeights(entity.desiredYaw, entity.yaw, -1670768252);
                        // Caps the weight at 128, then splits it by client.speedScale. For
                        // example, weight 100 with scale 30 gives turnSpeed 3 and moveCounter 10.
                        // A scale of 0 throws ArithmeticException.
                        int weight = Math.min(weights.getWeight((short)-21389), 128);
                        entity.turnSpeed = weight / client.speedScale;
                        entity.moveCounter = weight % client.speedScale;
                        // A zero delta on both axes adds no waypoint. Otherwise the delta is
                        // applied to the entity's newest path point.
                        if (dx != 0 || dy != 0) {
                           entity.addWaypoint(dx + entity.pathX[0], dy + entity.pathY[0], type, 1670158766);
                        }
                        break found;
                     }
                  }

                  // This is reached only when no MoveType has the read id, so an unknown speed
                  // aborts the decode.
                  throw new RuntimeException("Could not find MoveSpeed with ID " + speedId);
               }
            } else {
               // Inactive entities are removed from the scene and left out of the rebuilt index
               // list.
               scene.worldEntities[entityIndex] = null;
            }
         }

         // New entities keep being read while at least 10 bits remain in the packet.
         while(buffer.availableBits(client.serverConnection.packetLength, 1169864028) >= 10) {
            i = buffer.readUShort(-1908993709);
            scene.worldEntityIndices[++scene.worldEntityCount - 1] = i;
            int tileX = Buffer.readSmart(buffer, -997617952);
            int tileY = Buffer.readSmart(buffer, -301434455);
            // Tile coordinates are scaled by 8, so tile 5 becomes 40.
            int x = tileX * 8;
            int y = tileY * 8;
            MovingEntity created = new MovingEntity(i, x, y, Mixer.clientPreferences.getDrawDistance(1834824140), ColorTable.defaultTable);
            scene.worldEntities[i] = created;
            int targetX = Buffer.readSmart(buffer, -437379079);
            int targetY = Buffer.readSmart(buffer, -1845124112);
            created.teleportTo(targetX, targetY, 1437847093);
            created.yaw = buffer.readUShort(-1858042597);
            // Reads one unsigned short and discards it, which keeps the buffer aligned for the
            // next entity.
            buffer.readUShort(-2019618097);
         }

      }
   }
}
