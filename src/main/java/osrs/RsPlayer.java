/*
 * Models one player on top of the shared Actor movement and animation state, and exposes it
 * through the RuneLite Player interface. readAppearance decodes an appearance buffer into
 * equipment, kits, colours, animations, name and levels, stores them in a PlayerAppearance and
 * posts a PlayerChanged event; buildModel later turns that appearance and the current sequences
 * into a Model, optionally merged with a timed attached model. setDestination, moveTo,
 * pushWaypoint and teleportTo edit the inherited waypoint arrays, where index 0 is the newest
 * tile. Friend, friends-chat and clan membership are cached in TriState fields that start at
 * FIRST, are computed on first query and are reset to FIRST on each new appearance.
 */
package osrs;

import java.awt.Polygon;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.HeadIcon;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.PlayerComposition;
import net.runelite.api.SkullIcon;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.PlayerChanged;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dw")
public final class RsPlayer extends Actor implements Player {
   @ObfuscatedName("aa")
   @ObfuscatedGetter(
      intValue = -1350307129
   )
   int tileX;
   /**
    * Replaced on every readAppearance; the friend and chat lookups hash or match it, so those
    * queries expect an appearance to have been read first.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lvf;"
   )
   Username username;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 347435953
   )
   int tileY;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 372682577
   )
   int tileHeight;
   /**
    * Rebuilt on each appearance: starts at 0 and takes the countObjIndex of the last worn item
    * whose value is nonzero.
    */
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -1594016951
   )
   int team;
   /**
    * Extra model shown with this player between attachedModelStartCycle (inclusive) and
    * attachedModelEndCycle (exclusive); buildModel drops it once the end cycle is reached.
    */
   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "Lhr;"
   )
   Model attachedModel;
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = 207027531
   )
   int minTileX;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -122925453
   )
   int skullIcon;
   /**
    * -1 means no skull; getSkullIcon maps 0, 1 and 8 to 12 to icons and anything else to null.
    */
   @ObfuscatedName("ai")
   @ObfuscatedGetter(
      intValue = 966500205
   )
   int attachedModelEndCycle;
   @ObfuscatedName("aj")
   @ObfuscatedGetter(
      intValue = 1072974743
   )
   int minTileY;
   /**
    * Read from the appearance block as byte value 1; forced back to false when sessionMode is 0
    * and loginStage is at least 2.
    */
   @ObfuscatedName("ak")
   boolean hideName;
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      intValue = -881787729
   )
   int playerId;
   /**
    * Always three entries, started as empty strings and overwritten in order by readAppearance.
    */
   @ObfuscatedName("am")
   String[] menuActions;
   /**
    * -1 means no overhead icon; getOverheadIcon maps 0 to 14 and returns null otherwise.
    */
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = -462991035
   )
   int headIcon;
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = -1454848917
   )
   int attachedModelY;
   @ObfuscatedName("ar")
   boolean isUnanimated;
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = 152583421
   )
   int attachedModelZ;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = -1142518761
   )
   int totalLevel;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 592782235
   )
   int combatLevel;
   /**
    * Used as the vertical reference when the attached model is moved into this player's space in
    * buildModel.
    */
   @ObfuscatedName("av")
   @ObfuscatedGetter(
      intValue = -489670735
   )
   int baseY;
   @ObfuscatedName("aw")
   @ObfuscatedGetter(
      intValue = 633841231
   )
   int maxTileX;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = 697146017
   )
   int attachedModelX;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lnt;"
   )
   PlayerAppearance appearance;
   /**
    * FIRST means not yet computed, THIRD means a member and SECOND means not; isClanMember2 fills
    * it in lazily.
    */
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lsm;"
   )
   TriState clanState;
   @ObfuscatedName("bc")
   @ObfuscatedGetter(
      intValue = 1765215337
   )
   int attachedModelStartCycle;
   /**
    * Split point between plain kit values and item values in the equipment array;
    * getObjectDefinition subtracts it and isValidId compares against it.
    */
   @ObfuscatedName("bd")
   @ObfuscatedGetter(
      intValue = -939756003
   )
   final int idOffset;
   /**
    * Same three-state cache as clanState, filled in by checkFriend on first query.
    */
   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "Lsm;"
   )
   TriState friendState;
   @ObfuscatedName("bj")
   boolean movementPending;
   @ObfuscatedName("bm")
   @ObfuscatedSignature(
      signature = "Ldy;"
   )
   Scene scene;
   @ObfuscatedName("bo")
   @ObfuscatedGetter(
      intValue = -1933717783
   )
   int maxTileY;
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "Lsm;"
   )
   TriState friendsChatState;

   /**
    * Starts with no icons, zero levels, all membership caches at FIRST and the scene taken from
    * GameEngine.scene at construction time.
    */
   RsPlayer() {
      this.menuActions = new String[3];
      this.headIcon = -1;
      this.skullIcon = -1;
      this.combatLevel = 0;
      this.totalLevel = 0;
      this.attachedModelStartCycle = 0;
      this.attachedModelEndCycle = 0;
      this.isUnanimated = false;
      this.team = 0;
      this.hideName = false;
      this.friendState = TriState.FIRST;
      this.friendsChatState = TriState.FIRST;
      this.clanState = TriState.FIRST;
      this.movementPending = false;
      this.scene = GameEngine.scene;

      // Filled with empty strings so menuActions never holds null before an appearance is read.
      for(int i = 0; i < 3; ++i) {
         this.menuActions[i] = "";
      }

      // Equipment ids at or above this offset refer to item definitions
      this.idOffset = ClientConfig.revision < 224?512:2048;
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "85"
   )
   void updateFriendState(byte garbage) {
      // THIRD when the client reports this username as an online friend, SECOND otherwise;
      // checkFriend calls this only while the state is FIRST.
      this.friendState = ClientState.instance.isFriendOnline(this.username, (byte)-5)?TriState.THIRD:TriState.SECOND;
   }

   @Override
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(I)Lhr;",
      garbageValue = "-1547633874"
   )
   protected final Model createModel(int garbage) {
      // Takes the frame-tagging path only when a playerFilter exists and accepts the current
      // secondary sequence; otherwise the model is built directly.
      if(client.playerFilter != null && client.playerFilter.test(super.secondarySequenceId)) {
         // Saved first so the finally block can put the frames back even if buildModel throws.
         int savedFrame = this.getAnimationFrame();
         int savedPoseFrame = this.getPoseAnimationFrame();

         try {
            // Encode the last frame index into the high bits of every frame while the model is built
            this.setAnimationFrame(-2147483648 | Math.max(this.getAnimationCycle() - 1, 0) << 16 | savedFrame);
            // Pose frames get 0xC0000000 in the top bits instead of 0x80000000. Worked example:
            // pose cycle 5, frame 3 gives 0xC0000000 | 4 << 16 | 3 = 0xC0040003; a cycle of 0 is
            // clamped to 0 by Math.max, so only the frame remains in the low bits.
            this.setPoseAnimationFrame(-1073741824 | Math.max(this.getPoseAnimationCycle() - 1, 0) << 16 | savedPoseFrame);
            Iterator iterator = this.getActorAnimations().iterator();

            while(iterator.hasNext()) {
               ActorAnimation animation = (ActorAnimation)iterator.next();
               int frame = animation.getFrame();
               // A frame of -1 marks an animation with no active frame and is left untouched both
               // here and in the restore loop.
               if(frame != -1) {
                  animation.setFrame(-2147483648 | Math.max(animation.getCycle() - 1, 0) << 16 | frame);
               }
            }

            return this.buildModel();
         } finally {
            // Restores the exact saved values for the two main frames; the per-animation frames
            // are instead masked back to their low 16 bits, dropping the tag bits added above.
            this.setAnimationFrame(savedFrame);
            this.setPoseAnimationFrame(savedPoseFrame);
            Iterator iterator = this.getActorAnimations().iterator();

            while(iterator.hasNext()) {
               ActorAnimation animation = (ActorAnimation)iterator.next();
               int frame = animation.getFrame();
               if(frame != -1) {
                  animation.setFrame(frame & '\uffff');
               }
            }
         }
      } else {
         return this.buildModel();
      }
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-690278152"
   )
   void resetFriendState(int garbage) {
      this.friendState = TriState.FIRST;
   }

   @ObfuscatedName("ag")
   void refreshFriendsChatState(int garbage) {
      for(int channel = 0; channel < 4; ++channel) {
         // Channel index 2 is skipped; the first other non-null channel that contains this
         // player's name hash decides the result.
         if(client.friendsChatChannels[channel] != null && client.friendsChatChannels[channel].findMemberIndex(this.username.getNameHash((byte)-49), (byte)61) != -1 && channel != 2) {
            this.friendsChatState = TriState.SECOND;
            return;
         }
      }

      // Reached when no channel matched; it writes clanState rather than friendsChatState.
      this.clanState = TriState.SECOND;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "207052349"
   )
   boolean isClanMember2(int garbage) {
      // Computes the clan state once and reuses it until something sets it back to FIRST.
      if(this.clanState == TriState.FIRST) {
         this.updateClanState(-569412365);
      }

      return this.clanState == TriState.THIRD;
   }

   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-2091537484"
   )
   int getAppearanceSize(int garbage) {
      // A player transformed into an NPC (transformId not -1) occupies that NPC's size in tiles;
      // otherwise the size is 1. teleportTo uses this to centre the player on its footprint.
      return this.appearance != null && this.appearance.transformId != -1?NpcLoader.getNpcDefinition(this.appearance.transformId, -1856434292).size:1;
   }

   @ObfuscatedName("ap")
   void clearFriendsChatState(int garbage) {
      this.friendsChatState = TriState.FIRST;
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-569412365"
   )
   void updateClanState(int garbage) {
      // Same scan as refreshFriendsChatState: channel 2 is ignored and a match in any other
      // non-null channel marks the player as THIRD.
      for(int channel = 0; channel < 4; ++channel) {
         if(client.friendsChatChannels[channel] != null && client.friendsChatChannels[channel].findMemberIndex(this.username.getNameHash((byte)-49), (byte)61) != -1 && channel != 2) {
            this.clanState = TriState.THIRD;
            return;
         }
      }

      this.clanState = TriState.SECOND;
   }

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(Lvg;B)V",
      garbageValue = "-42"
   )
   final void readAppearance(Buffer buffer, byte garbage) {
      // Decoding always starts from offset 0, so the whole buffer must hold one appearance block
      // in exactly this field order.
      buffer.offset = 0;
      byte gender = buffer.readByte(1765993686);
      boolean defaultFlag = true;
      this.skullIcon = buffer.readByte(1994033729);
      this.headIcon = buffer.readByte(1698298701);
      int npcTransformId = -1;
      this.team = 0;
      // Twelve slots, each either 0 (empty), a kit value, or an item value at or above idOffset.
      int[] equipment = new int[12];

      for(int slot = 0; slot < equipment.length; ++slot) {
         int high = Buffer.readUnsignedByte(buffer, -275594386);
         // An empty slot takes one byte; a filled slot takes two bytes, big-endian. Worked
         // example: bytes 0x08 then 0x10 give 16 + (8 << 8) = 2064.
         if(high == 0) {
            equipment[slot] = 0;
         } else {
            int low = Buffer.readUnsignedByte(buffer, -326754530);
            equipment[slot] = low + (high << 8);
            // 0xFFFF in slot 0 means the player appears as an NPC: the next short is the NPC id
            // and the loop stops, leaving the remaining equipment slots at 0.
            if(slot == 0 && equipment[0] == '\uffff') {
               npcTransformId = buffer.readUnsignedShort(-1903445970);
               break;
            }

            // Only item values feed the team; kit values below idOffset are never looked up as
            // items.
            if(this.isValidId(equipment[slot], -780155115)) {
               int itemTeam = this.getObjectDefinition(equipment[slot], -2145734842).countObjIndex;
               if(itemTeam != 0) {
                  this.team = itemTeam;
               }
            }
         }
      }

      int[] kitIds = new int[12];

      int index;
      for(index = 0; index < kitIds.length; ++index) {
         int high = Buffer.readUnsignedByte(buffer, -1142440495);
         if(high == 0) {
            kitIds[index] = 0;
         } else {
            int low = Buffer.readUnsignedByte(buffer, -201496469);
            kitIds[index] = low + (high << 8);
         }
      }

      int[] bodyColors = new int[5];

      for(index = 0; index < bodyColors.length; ++index) {
         int color = Buffer.readUnsignedByte(buffer, -1629284841);
         // Out-of-range colour indexes fall back to 0, so later lookups into LookTable.lookOptions
         // for that body part stay inside the table.
         if(color < 0 || color >= LookTable.lookOptions[index].length) {
            color = 0;
         }

         bodyColors[index] = color;
      }

      // Each movement sequence is an unsigned short where 0xFFFF stands for none and is stored as
      // -1.
      super.idleSequence = buffer.readUnsignedShort(-1647410641);
      if(super.idleSequence == '\uffff') {
         super.idleSequence = -1;
      }

      super.standTurnSequence = buffer.readUnsignedShort(-2074815058);
      if(super.standTurnSequence == '\uffff') {
         super.standTurnSequence = -1;
      }

      // The default turn sequence always mirrors the stand-turn sequence read just above.
      super.defaultTurnSequence = super.standTurnSequence;
      super.walkSequence = buffer.readUnsignedShort(-1858714158);
      if(super.walkSequence == '\uffff') {
         super.walkSequence = -1;
      }

      super.walkBackSequence = buffer.readUnsignedShort(-1499613604);
      if(super.walkBackSequence == '\uffff') {
         super.walkBackSequence = -1;
      }

      super.walkLeftSequence = buffer.readUnsignedShort(-1851788364);
      if(super.walkLeftSequence == '\uffff') {
         super.walkLeftSequence = -1;
      }

      super.walkRightSequence = buffer.readUnsignedShort(-1764818513);
      if(super.walkRightSequence == '\uffff') {
         super.walkRightSequence = -1;
      }

      super.runSequence = buffer.readUnsignedShort(-1762261659);
      if(super.runSequence == '\uffff') {
         super.runSequence = -1;
      }

      this.username = new Username(buffer.readString((byte)1), DefinitionLoader2.soundCache);
      // A new name invalidates all three membership caches: resetFriendState sets friendState,
      // resetClanState sets friendsChatState and clearClanState sets clanState back to FIRST, so
      // the next query recomputes them.
      this.resetFriendState(-1584928440);
      resetClanState(this, 38690447);
      clearClanState(this, -943347369);
      // Keeps the global name hash for the local player in step with its latest appearance.
      if(this == CurrentWidgetHolder.localPlayer) {
         LocalPlayerData.nameHash = this.username.getNameHash((byte)-10);
      }

      this.combatLevel = Buffer.readUnsignedByte(buffer, -1378899886);
      this.totalLevel = buffer.readUnsignedShort(-1659192696);
      this.hideName = Buffer.readUnsignedByte(buffer, 167810590) == 1;
      if(client.sessionMode == 0 && client.loginStage >= 2) {
         this.hideName = false;
      }

      ModelOverride[] overrides = null;
      int overrideMask = buffer.readUnsignedShort(-1972498986);
      // Bit 15 is a separate flag passed to the appearance. A mask of 0 or exactly 0x8000 (only
      // the flag) carries no per-slot override data, so no override bytes follow.
      boolean overrideFlag = (overrideMask >> 15 & 1) == 1;
      if(overrideMask > 0 && overrideMask != '耀') {
         overrides = new ModelOverride[12];

         for(int slot = 0; slot < overrides.length; ++slot) {
            // Slot s is present when bit 12 - s is set: slot 0 uses bit 12, slot 11 uses bit 1.
            // Worked example: mask 0x1002 marks slots 0 and 11.
            int present = overrideMask >> '\f' - slot & 1;
            if(present == 1) {
               // The override is keyed by the item value with idOffset removed, for example 2064 -
               // 2048 = 16.
               int itemId = equipment[slot] - this.idOffset;
               int flags = Buffer.readUnsignedByte(buffer, 381253415);
               boolean hasRecolors = (flags & 1) != 0;
               boolean hasRetextures = (flags & 2) != 0;
               ModelOverride override = new ModelOverride(itemId);
               int packed;
               int[] targets;
               boolean applicable;
               int target;
               int value;
               if(hasRecolors) {
                  packed = Buffer.readUnsignedByte(buffer, 251258652);
                  // One byte packs two target indexes, low nibble first. Worked example: 0xF2
                  // gives targets 2 and 15; 15 means no entry, so only one short follows and it is
                  // written to index 2.
                  targets = new int[]{packed & 15, packed >> 4 & 15};
                  // Values are written only when the override already has a colour array of
                  // exactly two entries, yet the shorts are still read so the buffer stays aligned
                  // for the following fields.
                  applicable = override.colorToReplace != null && targets.length == override.colorToReplace.length;

                  for(target = 0; target < 2; ++target) {
                     if(targets[target] != 15) {
                        value = buffer.readUnsignedShort(-1756821755);
                        if(applicable) {
                           override.colorToReplace[targets[target]] = (short)value;
                        }
                     }
                  }
               }

               if(hasRetextures) {
                  packed = Buffer.readUnsignedByte(buffer, 204158469);
                  targets = new int[]{packed & 15, packed >> 4 & 15};
                  // Texture replacements follow the same packing and the same two-entry rule as
                  // the colour replacements above.
                  applicable = override.textureToReplace != null && targets.length == override.textureToReplace.length;

                  for(target = 0; target < 2; ++target) {
                     if(targets[target] != 15) {
                        value = buffer.readUnsignedShort(-1939891087);
                        if(applicable) {
                           override.textureToReplace[targets[target]] = (short)value;
                        }
                     }
                  }
               }

               overrides[slot] = override;
            }
         }
      }

      for(index = 0; index < 3; ++index) {
         this.menuActions[index] = buffer.readString((byte)1);
      }

      // Read after the three menu action strings; it is handed unchanged to the appearance update.
      byte trailingFlag = buffer.readByte(1880503956);
      // The appearance object is created once and then updated in place on later reads.
      if(this.appearance == null) {
         this.appearance = new PlayerAppearance();
      }

      this.appearance.update(kitIds, equipment, overrides, overrideFlag, bodyColors, gender, npcTransformId, trailingFlag, 1644678246);
      // Posted last so listeners see the fully decoded appearance, name and levels.
      this.postPlayerChanged();
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(Ldy;IILko;I)V"
   )
   final void setDestination(Scene targetScene, int x, int y, MoveType moveType, int garbage) {
      if(super.secondarySequenceId * -197356101 != -1) {
         if(garbage >= 243181927) {
            return;
         }

         // When the current secondary sequence has restartMode 1, stepDelay is reset and an
         // AnimationChanged event is posted before the path is cleared.
         if(SequenceLoader.loadAnimation(super.secondarySequenceId * -197356101, (byte)88).restartMode * -148138911 == 1) {
            super.stepDelay = -37101869;
            AnimationChanged event = new AnimationChanged();
            event.setActor(this);
            Client.client.getCallbacks().post(event);
         }
      }

      // The path is always cleared, so the player ends with either a single queued step or a
      // teleport.
      this.clearPath(2005248874);
      if(x >= 0) {
         if(garbage >= 243181927) {
            return;
         }

         // 104 is the scene width in tiles; a target outside 0 to 103 on either axis falls through
         // to the teleport at the end of the method.
         if(x < 104 && y >= 0 && y < 104) {
            // Walking is used only when the current head waypoint also lies inside the scene;
            // otherwise the player is placed directly on the target.
            if(super.waypointX[0] >= 0 && super.waypointY[0] < 104 && super.waypointY[0] >= 0 && super.waypointX[0] < 104) {
               if(moveType == MoveType.CUSTOM) {
                  ActorAnimation.queueWalkPath(targetScene, this, x, y, MoveType.NORMAL, -1932501381);
               }

               this.pushWaypoint(x, y, moveType, (byte)3);
               return;
            }

            this.teleportTo(x, y, (byte)89);
            return;
         }
      }

      this.teleportTo(x, y, (byte)117);
   }

   @ObfuscatedName("au")
   public boolean getHideName() {
      return this.hideName;
   }

   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1757699416"
   )
   void updateFriendsChatState(int garbage) {
      // THIRD only when a restClient exists and FriendsChatUtil finds this username in it; any
      // other case stores SECOND.
      this.friendsChatState = ClanManager.restClient != null && FriendsChatUtil.contains(ClanManager.restClient, this.username, -1384626073)?TriState.THIRD:TriState.SECOND;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(IIB)V",
      garbageValue = "70"
   )
   void teleportTo(int x, int y, byte garbage) {
      // Clears all queued movement so the player stands still on the new tile.
      super.waypointCount = 0;
      super.stepIndex = 0;
      super.stepDelay = 0;
      super.waypointX[0] = x;
      super.waypointY[0] = y;
      int size = this.getAppearanceSize(-2146907981);
      // Local units are 128 per tile and the position is centred on the footprint. Worked example:
      // tile 10 with size 1 gives 10 * 128 + 64 = 1344; with size 2 it gives 1280 + 128 = 1408.
      super.x = super.waypointX[0] * 128 + size * 64;
      this.updateWorldX(-1);
      super.y = size * 64 + super.waypointY[0] * 128;
      this.updateWorldY(-1);
   }

   @ObfuscatedName("bc")
   @ObfuscatedSignature(
      signature = "(II)Lkm;",
      garbageValue = "-2145734842"
   )
   ItemDefinition2 getObjectDefinition(int id, int garbage) {
      // Expects an item value; the offset is removed before the cache lookup, so 2064 with offset
      // 2048 loads item 16.
      return loadObjectDefinition(id - this.idOffset, (byte)35);
   }

   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "(IILko;B)V",
      garbageValue = "3"
   )
   final void pushWaypoint(int x, int y, MoveType moveType, byte garbage) {
      // The count stops growing at 9, so once the queue is full each push drops the entry at index
      // 9.
      if(super.waypointCount < 9) {
         ++super.waypointCount;
      }

      // Shifts every entry one slot toward the end so index 0 can take the newest waypoint; the
      // waypoint arrays therefore need at least ten entries.
      for(int index = super.waypointCount; index > 0; --index) {
         super.waypointX[index] = super.waypointX[index - 1];
         super.waypointY[index] = super.waypointY[index - 1];
         super.waypointMoveTypes[index] = super.waypointMoveTypes[index - 1];
      }

      super.waypointX[0] = x;
      super.waypointY[0] = y;
      super.waypointMoveTypes[0] = moveType;
   }

   @ObfuscatedName("bj")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "-780155115"
   )
   boolean isValidId(int id, int garbage) {
      return id >= this.idOffset;
   }

   @Override
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "788838297"
   )
   final boolean hasDefinition(int garbage) {
      return this.appearance != null;
   }

   @ObfuscatedName("cc")
   boolean hasComposition(int garbage) {
      return this.appearance != null;
   }

   @ObfuscatedName("cf")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "943598"
   )
   boolean checkFriend(int garbage) {
      // Computes the friend state only on first use after a reset and then reuses the cached
      // answer.
      if(this.friendState == TriState.FIRST) {
         this.updateFriendState((byte)85);
      }

      return this.friendState == TriState.THIRD;
   }

   @ObfuscatedName("hi")
   @ObfuscatedSignature(
      signature = "()Lvf;"
   )
   public Username getUsername() {
      return this.username;
   }

   @ObfuscatedName("jg")
   public void postPlayerChanged() {
      PlayerChanged event = new PlayerChanged(this);
      Client.client.getCallbacks().post(event);
   }

   @ObfuscatedName("qp")
   public int getHeadIconIndex() {
      return this.headIcon;
   }

   @ObfuscatedName("ri")
   @ObfuscatedSignature(
      signature = "()Lhr;"
   )
   public Model buildModel() {
      Object result;
      if(this.appearance == null) {
         result = null;
      } else {
         SequenceDefinition sequence = null;
         // The action sequence is used only when one is set and its cooldown has reached 0.
         if(super.secondarySequenceId != -1 && super.secondaryCooldown == 0) {
            sequence = SequenceLoader.loadAnimation(super.secondarySequenceId, (byte)-15);
         }

         SequenceDefinition poseSequence = null;
         // The pose sequence is skipped for unanimated players, and also when it equals the idle
         // sequence while an action sequence is running.
         if(super.movementSequence != -1 && !this.isUnanimated && (super.idleSequence != super.movementSequence || sequence == null)) {
            poseSequence = SequenceLoader.loadAnimation(super.movementSequence, (byte)83);
         }

         Model model = this.appearance.getPoseModel(sequence, super.secondaryFrameIndex, poseSequence, super.movementFrame, -1345878244);
         if(model == null) {
            result = null;
         } else {
            model.computeExtents();
            super.modelHeight = model.height;
            // Face count taken before decoration; it later becomes the override distance for the
            // colour override.
            int baseColor = model.faceCount;
            if(!this.isUnanimated) {
               model = Actor.decorateModel(this, model, -599829063);
            }

            if(!this.isUnanimated && this.attachedModel != null) {
               // An expired attached model is dropped, so later builds skip this block entirely.
               if(client.cycle >= this.attachedModelEndCycle) {
                  this.attachedModel = null;
               }

               if(client.cycle >= this.attachedModelStartCycle && client.cycle < this.attachedModelEndCycle) {
                  Model attached = this.attachedModel;
                  // Move the attached model into this player's space, merge, then undo the move
                  attached.translate(this.attachedModelX - super.x, this.attachedModelY - this.baseY, this.attachedModelZ - super.y);
                  // Orientation is in 2048 units per full turn. Each branch here plus its partner
                  // after the merge adds up to four quarter turns (3+1, 2+2, 1+3), and the final
                  // translate undoes the first one, so the stored attached model returns to its
                  // original placement for the next build.
                  if(super.orientation == 512) {
                     attached.rotateY90InPlace();
                     attached.rotateY90InPlace();
                     attached.rotateY90InPlace();
                  } else if(super.orientation == 1024) {
                     attached.rotateY90InPlace();
                     attached.rotateY90InPlace();
                  } else if(super.orientation == 1536) {
                     attached.rotateY90InPlace();
                  }

                  Model[] parts = new Model[]{model, attached};
                  model = new Model(parts, 2);
                  if(super.orientation == 512) {
                     attached.rotateY90InPlace();
                  } else if(super.orientation == 1024) {
                     attached.rotateY90InPlace();
                     attached.rotateY90InPlace();
                  } else if(super.orientation == 1536) {
                     attached.rotateY90InPlace();
                     attached.rotateY90InPlace();
                     attached.rotateY90InPlace();
                  }

                  attached.translate(super.x - this.attachedModelX, this.baseY - this.attachedModelY, super.y - this.attachedModelZ);
               }
            }

            // Enables the bounding box on every model this method returns.
            model.boundingBoxEnabled = true;
            // A colour override applies only while its strength is nonzero and the cycle lies in
            // the half-open range from overrideStart to overrideEnd; outside that window the
            // amount is set to 0 so an earlier override does not persist.
            if(super.overrideStrength != 0 && client.cycle >= super.overrideStart && client.cycle < super.overrideEnd) {
               model.overrideHue = super.overrideHue;
               model.overrideSaturation = super.overrideSaturation;
               model.overrideLuminance = super.overrideLuminance;
               model.overrideAmount = super.overrideStrength;
               model.overrideDistance = (short)baseColor;
            } else {
               model.overrideAmount = 0;
            }

            result = model;
         }
      }

      return (Model)result;
   }

   @Override
   public int getId() {
      return this.playerId;
   }

   @Override
   public boolean isFriend() {
      // Passes the same value checkFriend is declared with.
      return this.checkFriend(943598);
   }

   @Override
   public int getTeam() {
      return this.team;
   }

   @Override
   public boolean isFriendsChatMember() {
      return checkFriendsChatMember(this, -1838308221);
   }

   @Override
   public boolean isClanMember() {
      return this.isClanMember2(207052349);
   }

   @Override
   public SkullIcon getSkullIcon() {
      // Skull information is reported only for the local player; every other player returns null.
      if(this != Client.client.getLocalPlayer()) {
         return null;
      } else {
         switch(this.skullIcon) {
         case 0:
            return SkullIcon.SKULL;
         case 1:
            return SkullIcon.SKULL_FIGHT_PIT;
         case 8:
            return SkullIcon.DEAD_MAN_FIVE;
         case 9:
            return SkullIcon.DEAD_MAN_FOUR;
         case 10:
            return SkullIcon.DEAD_MAN_THREE;
         case 11:
            return SkullIcon.DEAD_MAN_TWO;
         case 12:
            return SkullIcon.DEAD_MAN_ONE;
         default:
            return null;
         }
      }
   }

   @Override
   public Polygon[] getPolygons() {
      Model model = this.getModel();
      if(model == null) {
         return null;
      } else {
         int[] screenXs = new int[model.getVerticesCount()];
         int[] screenYs = new int[model.getVerticesCount()];
         int pixelX = this.getX();
         int pixelY = this.getY();
         int tileHeight = Perspective.getTileHeight(Client.client, this.getLocalLocation(), this.getTileLocation().getPlane());
         // Projects every model vertex to screen space at the player's position, tile height and
         // orientation, with the vertex arrays passed in X, Z, Y order.
         Perspective.modelToCanvas(Client.client, model.getVerticesCount(), pixelX, pixelY, tileHeight, this.getCurrentOrientation(), model.getVerticesX(), model.getVerticesZ(), model.getVerticesY(), screenXs, screenYs);
         ArrayList polygons = new ArrayList(model.getFaceCount());
         int[] faceIndices1 = model.getFaceIndices1();
         int[] faceIndices2 = model.getFaceIndices2();
         int[] faceIndices3 = model.getFaceIndices3();
         int[] xs = new int[3];
         int[] ys = new int[3];

         // Each face becomes one triangle from its three vertex indexes; reusing xs and ys works
         // because java.awt.Polygon copies the coordinate arrays it is given.
         for(int face = 0; face < model.getFaceCount(); ++face) {
            int vertex = faceIndices1[face];
            xs[0] = screenXs[vertex];
            ys[0] = screenYs[vertex];
            vertex = faceIndices2[face];
            xs[1] = screenXs[vertex];
            ys[1] = screenYs[vertex];
            vertex = faceIndices3[face];
            xs[2] = screenXs[vertex];
            ys[2] = screenYs[vertex];
            Polygon polygon = new Polygon(xs, ys, 3);
            polygons.add(polygon);
         }

         return (Polygon[])polygons.toArray(new Polygon[0]);
      }
   }

   @Override
   public PlayerComposition getPlayerComposition() {
      return this.getComposition();
   }

   @Override
   public String getName() {
      Username name = this.getUsername();
      if(name == null) {
         return null;
      } else {
         String displayName = name.getDisplayName();
         // Non-breaking spaces in the display name are turned into ordinary spaces; a missing
         // username or display name gives null.
         return displayName == null?null:displayName.replace('\u00a0', ' ');
      }
   }

   @Override
   public int getCombatLevel() {
      return this.combatLevel;
   }

   @Override
   public HeadIcon getOverheadIcon() {
      switch(this.getHeadIconIndex()) {
      case 0:
         return HeadIcon.MELEE;
      case 1:
         return HeadIcon.RANGED;
      case 2:
         return HeadIcon.MAGIC;
      case 3:
         return HeadIcon.RETRIBUTION;
      case 4:
         return HeadIcon.SMITE;
      case 5:
         return HeadIcon.REDEMPTION;
      case 6:
         return HeadIcon.RANGE_MAGE;
      case 7:
         return HeadIcon.RANGE_MELEE;
      case 8:
         return HeadIcon.MAGE_MELEE;
      case 9:
         return HeadIcon.RANGE_MAGE_MELEE;
      case 10:
         return HeadIcon.WRATH;
      case 11:
         return HeadIcon.SOUL_SPLIT;
      case 12:
         return HeadIcon.DEFLECT_MELEE;
      case 13:
         return HeadIcon.DEFLECT_RANGE;
      case 14:
         return HeadIcon.DEFLECT_MAGE;
      default:
         return null;
      }
   }

   @Override
   public Shape getConvexHull() {
      Model model = this.getModel();
      if(model == null) {
         return null;
      } else {
         int tileHeight = Perspective.getTileHeight(Client.client, this.getLocalLocation(), this.getTileLocation().getPlane());
         // Uses the same position, orientation and tile height as getPolygons, so the hull and the
         // triangles describe the same placement.
         return model.getConvexHullShape(this.getX(), this.getY(), this.getCurrentOrientation(), tileHeight);
      }
   }

   @ObfuscatedName("su")
   @ObfuscatedSignature(
      signature = "()Lnt;"
   )
   public PlayerAppearance getComposition() {
      return this.appearance;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IB)Lkm;",
      garbageValue = "0"
   )
   public static ItemDefinition2 loadObjectDefinition(int id, byte garbage) {
      // Cache hit returns at once; a miss loads, post-processes and caches the definition under
      // the same id.
      ItemDefinition2 definition = (ItemDefinition2)LruCache.get(ItemDefinition2.stackCache, id);
      if(definition != null) {
         return definition;
      } else {
         // A missing file still yields a definition carrying only its id, which then goes through
         // the same post-processing as decoded ones.
         byte[] data = ItemDefinition2.inventoryIndex.getFile(10, id, -557638950);
         definition = new ItemDefinition2();
         definition.id = id;
         if(data != null) {
            ItemDefinition2.decodeAll(definition, new Buffer(data), 1170883582);
         }

         definition.resetAndPost(-1645512837);
         // Each link loads two more definitions through this same method, so linked definitions
         // are cached as they are resolved.
         if(definition.noteId != -1) {
            definition.copyFromNote(loadObjectDefinition(definition.noteId, (byte)-15), loadObjectDefinition(definition.linkedNoteId, (byte)25), -1514764677);
         }

         if(definition.femaleOffsetX != -1) {
            definition.copyAsPlaceholder(loadObjectDefinition(definition.femaleOffsetX, (byte)-83), loadObjectDefinition(definition.countCoOffset, (byte)41), -605382944);
         }

         if(definition.placeholderTemplateId != -1) {
            definition.copyBasics(loadObjectDefinition(definition.placeholderTemplateId, (byte)-20), loadObjectDefinition(definition.placeholderId, (byte)-81), (byte)-64);
         }

         // On a non-members world, members items are stripped of actions, tradeability, team index
         // and member-only params.
         if(!WorldConfig.membersServer && definition.members) {
            // The name suffix is added only to definitions without any of the three links; linked
            // ones still get every other restriction.
            if(definition.noteId == -1 && definition.femaleOffsetX == -1 && definition.placeholderTemplateId == -1) {
               definition.name = definition.name + " (Members)";
            }

            definition.examine = "Login to a members\' server to use this object.";
            definition.tradeable = false;

            int index;
            for(index = 0; index < definition.groundActions.length; ++index) {
               definition.groundActions[index] = null;
            }

            for(index = 0; index < definition.inventoryActions.length; ++index) {
               // Inventory action index 4 is kept; every other inventory action and matching
               // groundActionsTable entry is removed.
               if(index != 4) {
                  if(definition.groundActionsTable != null) {
                     definition.groundActionsTable[index] = null;
                  }

                  definition.inventoryActions[index] = null;
               }
            }

            definition.groundActionIndex = -2;
            // Zeroing countObjIndex means such items no longer set a team when readAppearance
            // scans equipment.
            definition.countObjIndex = 0;
            if(definition.params != null) {
               boolean hasFreeParams = false;

               // Params whose definition is members-only are unlinked while iterating; if none are
               // left, the table is replaced with null.
               for(HashNode node = definition.params.getFirst(); node != null; node = ListUtil.nextNode(definition.params)) {
                  ItemDefinition param = DefinitionLoader2.lookupSoundEffect((int)node.key, -2117537492);
                  if(param.members) {
                     node.unlink();
                  } else {
                     hasFreeParams = true;
                  }
               }

               if(!hasFreeParams) {
                  definition.params = null;
               }
            }
         }

         ItemDefinition2.stackCache.put(definition, id);
         return definition;
      }
   }

   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "(Ldw;I)V"
   )
   public static void clearClanState(RsPlayer player, int garbage) {
      if(player == null) {
         player.clearFriendsChatState(garbage);
      }

      // Sets clanState back to FIRST so isClanMember2 recomputes it on its next call.
      player.clanState = TriState.FIRST;
   }

   @ObfuscatedName("ea")
   @ObfuscatedSignature(
      signature = "(Ldw;I)Z"
   )
   public static boolean checkFriendsChatMember(RsPlayer player, int garbage) {
      if(player == null) {
         player.hasComposition(garbage);
      }

      // Same lazy pattern as checkFriend: compute once when FIRST, then answer from the cache.
      if(player.friendsChatState == TriState.FIRST) {
         player.updateFriendsChatState(1757699416);
      }

      return player.friendsChatState == TriState.THIRD;
   }

   @ObfuscatedName("gq")
   @ObfuscatedSignature(
      signature = "(Ldw;Ldy;IILko;I)V",
      garbageValue = "-1235185625"
   )
   public static void moveTo(RsPlayer player, Scene targetScene, int x, int y, MoveType moveType, int garbage) {
      if(player == null) {
         player.setDestination(targetScene, x, x, moveType, x);
      }

      // A running secondary sequence whose runMode is 1 is cancelled, and an AnimationChanged
      // event is posted.
      if(player.secondarySequenceId != -1 && SequenceLoader.loadAnimation(player.secondarySequenceId, (byte)88).runMode == 1) {
         player.secondarySequenceId = -1;
         AnimationChanged event = new AnimationChanged();
         event.setActor(player);
         Client.client.getCallbacks().post(event);
      }

      player.clearPath(2005248874);
      // A target inside the 104 by 104 scene is walked to when the head waypoint is also inside
      // it; any other case teleports.
      if(x >= 0 && x < 104 && y >= 0 && y < 104) {
         if(player.waypointX[0] >= 0 && player.waypointX[0] < 104 && player.waypointY[0] >= 0 && player.waypointY[0] < 104) {
            // For NORMAL moves the walk path is queued before the target itself is pushed as
            // waypoint 0.
            if(moveType == MoveType.NORMAL) {
               ActorAnimation.queueWalkPath(targetScene, player, x, y, MoveType.NORMAL, -1932501381);
            }

            player.pushWaypoint(x, y, moveType, (byte)3);
         } else {
            player.teleportTo(x, y, (byte)89);
         }
      } else {
         player.teleportTo(x, y, (byte)117);
      }

   }

   @ObfuscatedName("gq")
   @ObfuscatedSignature(
      signature = "(Ldw;I)V"
   )
   public static void resetClanState(RsPlayer player, int garbage) {
      if(player == null) {
         player.refreshFriendsChatState(garbage);
      }

      // Sets friendsChatState, not clanState, back to FIRST so isFriendsChatMember recomputes it
      // on its next call.
      player.friendsChatState = TriState.FIRST;
   }
}
