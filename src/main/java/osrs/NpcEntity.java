/*
 * Represents a non-player character: it resolves the name, id and combat level it shows from its
 * definition, builds its renderable model and keeps its queue of movement waypoints. createModel
 * reads the current action and pose sequences together with the model overrides, the per-NPC
 * recolour slots and a timed colour tint. setPosition and the move-step methods write to the
 * shared waypointX, waypointY and waypointMoveTypes arrays, and each may first clear a finished
 * action sequence and post an AnimationChanged event. setDefinition turns definition changes into
 * queued spawn and change events, or an immediate despawn event. The static helpers repeat some
 * instance methods and work on a given NPC's fields.
 */
package osrs;

import java.awt.Polygon;
import java.awt.Shape;
import java.util.Iterator;

import javax.annotation.Nullable;

import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.NpcOverrides;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dd")
public final class NpcEntity extends Actor implements NPC {
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 2105113725
   )
   static int sequenceCounter;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 2005979199
   )
   static int animationCounter;
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = -2007331691
   )
   public static int instanceCount;
   /**
    * Base definition. Name, id, combat level and size come from what resolveTransform returns when
    * it yields a non-null result, and from this object otherwise.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Ljm;"
   )
   Animation2 definition;
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Ljl;"
   )
   NpcOverride chatheadOverrides;
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "Ljl;"
   )
   NpcOverride modelOverrides;
   /**
    * Created lazily from the definition by the first recolour or retexture call. While it is null,
    * getColors and getRecolors read the definition's own arrays.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lvj;"
   )
   IdSlots recolorer;
   /**
    * Bit i marks part i as visible, for parts 0 to 4. The default of 31 sets all five bits.
    */
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -2090621991
   )
   int visibilityMask = 31;
   /**
    * Takes precedence over the definition's name whenever it is non-empty.
    */
   @ObfuscatedName("ay")
   String nameOverride = "";
   @ObfuscatedName("pr")
   public int index;

   static {
      sequenceCounter = 1;
      animationCounter = 1;
   }

   NpcEntity() {
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(I)Ljava/lang/String;",
      garbageValue = "-1844509891"
   )
   final String getDisplayName(int dummy) {
      // An empty override means no override, so a name set to "" falls back to the definition.
      if (!this.nameOverride.isEmpty()) {
         return this.nameOverride;
      } else {
         Animation2 shown = this.definition;
         if (shown.transforms != null) {
            // A transform that resolves to null falls back to the base definition, so the returned
            // name comes from a non-null definition.
            shown = shown.resolveTransform(441517321);
            if (shown == null) {
               shown = this.definition;
            }
         }

         return shown.name;
      }
   }

   @Override
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(I)Lhr;",
      garbageValue = "-1547633874"
   )
   protected final Model createModel(int dummy) {
      // The frame-packing path runs only when a filter is installed and accepts the current action
      // sequence. Otherwise the model is built directly from the raw frames.
      if (client.animFilter != null && client.animFilter.test(this.secondarySequenceId)) {
         int animationFrame = this.getAnimationFrame();
         int poseFrame = this.getPoseAnimationFrame();

         // frames carry the previous cycle in their upper bits while the model is built, and are restored afterwards
         boolean pending = false;
         Model model;
         try {
            pending = true;
            // Packs a frame as sign bit | (cycle - 1, clamped at 0) << 16 | frame. For example,
            // cycle 3 and frame 5 give bit 31 set plus (2 << 16) | 5 = 131077 in the low bits.
            this.setAnimationFrame(Integer.MIN_VALUE | Math.max(this.getAnimationCycle() - 1, 0) << 16 | animationFrame);
            // The pose frame is marked with the top two bits rather than only the sign bit, which
            // keeps it apart from the action frame.
            this.setPoseAnimationFrame(-1073741824 | Math.max(this.getPoseAnimationCycle() - 1, 0) << 16 | poseFrame);
            Iterator iterator = this.getActorAnimations().iterator();

            while(iterator.hasNext()) {
               ActorAnimation actorAnimation = (ActorAnimation)iterator.next();
               int frame = actorAnimation.getFrame();
               // A frame of -1 means no active frame and is left unpacked.
               if (-1 != frame) {
                  actorAnimation.setFrame(Integer.MIN_VALUE | Math.max(actorAnimation.getCycle() - 1, 0) << 16 | frame);
               }
            }

            model = this.createModel();
            pending = false;
         } finally {
            // This block runs only if building the model threw, because pending becomes false once
            // createModel returns. The frames are restored before the exception propagates.
            if (pending) {
               this.setAnimationFrame(animationFrame);
               this.setPoseAnimationFrame(poseFrame);
               Iterator restoreIterator = this.getActorAnimations().iterator();

               while(restoreIterator.hasNext()) {
                  ActorAnimation restored = (ActorAnimation)restoreIterator.next();
                  int frame = restored.getFrame();
                  if (-1 != frame) {
                     // Masking with 0xFFFF drops the packed cycle and the marker bits and keeps
                     // the original frame in the low 16 bits.
                     restored.setFrame(frame & '\uffff');
                  }
               }

            }
         }

         // Restoration on success happens here rather than in the finally block, so on the normal
         // path the frames are reset exactly once.
         this.setAnimationFrame(animationFrame);
         this.setPoseAnimationFrame(poseFrame);
         Iterator animations = this.getActorAnimations().iterator();

         while(animations.hasNext()) {
            ActorAnimation restored = (ActorAnimation)animations.next();
            int frame = restored.getFrame();
            if (-1 != frame) {
               restored.setFrame(frame & '\uffff');
            }
         }

         return model;
      } else {
         return this.createModel();
      }
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "-2052457413"
   )
   boolean isPartVisible(int part, int dummy) {
      // Parts outside 0 to 4 count as visible. For example, part 2 tests bit 4, which is set in
      // the default mask of 31.
      if (part >= 0 && part <= 4) {
         return (this.visibilityMask & 1 << part) != 0;
      } else {
         return true;
      }
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(IIZB)V",
      garbageValue = "70"
   )
   final void setPosition(int x, int y, boolean teleport, byte dummy) {
      postAnimation: {
         // An action sequence with runMode 1 is dropped on every position update, and an
         // AnimationChanged event is posted for it.
         if (this.secondarySequenceId != -1 && SequenceLoader.loadAnimation(this.secondarySequenceId, (byte)-107).runMode == 1) {
            this.secondarySequenceId = -1;
            if (this instanceof NpcEntity) {
               int id = this.getId();
               // these NPC ids post no animation change
               switch (id) {
                  case 8615:
                  case 8616:
                  case 8617:
                  case 8618:
                  case 8619:
                  case 8620:
                  case 8621:
                  case 8622:
                     break postAnimation;
                  default:
                     break;
               }
            }

            AnimationChanged event = new AnimationChanged();
            event.setActor(this);
            Client.client.getCallbacks().post(event);
         }
      }

      // A walk counts as a step only when it is not a teleport and it lands within 8 tiles on both
      // axes of the newest waypoint. Anything else resets the queue and snaps the NPC to the new
      // tile.
      if (!teleport && (x - this.waypointX[0] >= -8 && x - this.waypointX[0] <= 8 && y - this.waypointY[0] >= -8 && y - this.waypointY[0] <= 8)) {
         // The count stops at 9, and the shift loop below writes index waypointCount, so the
         // arrays need at least 10 entries. At the cap the oldest waypoint is overwritten.
         if (this.waypointCount < 9) {
            ++this.waypointCount;
         }

         // Shifts from the back toward the front so that no entry is overwritten before it has
         // been copied. Slot 0 is then free for the newest waypoint.
         for(int i = this.waypointCount; i > 0; --i) {
            this.waypointX[i] = this.waypointX[i - 1];
            this.waypointY[i] = this.waypointY[i - 1];
            this.waypointMoveTypes[i] = this.waypointMoveTypes[i - 1];
         }

         this.waypointX[0] = x;
         this.waypointY[0] = y;
         this.waypointMoveTypes[0] = MoveType.defaultMoveType;
      } else {
         // Clearing the count and the step counters drops any remaining path, so the snap is not
         // followed by a walk from the old queue.
         this.waypointCount = 0;
         this.stepIndex = 0;
         this.stepDelay = 0;
         this.waypointX[0] = x;
         this.waypointY[0] = y;
         // World coordinates are 128 units per tile plus size * 64. For example, tile 10 with
         // size 1 gives 1344.
         this.x = this.getDefinition().getSize() * 64 + this.waypointX[0] * 128;
         this.updateWorldX(-1);
         this.y = this.getDefinition().getSize() * 64 + this.waypointY[0] * 128;
         this.updateWorldY(-1);
      }

   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(ILko;I)V"
   )
   final void applyMoveStep(int direction, MoveType moveType, int check) {
      // Steps start from the newest waypoint. Directions 0 to 7 map to the deltas (-1,+1), (0,+1),
      // (+1,+1), (-1,0), (+1,0), (-1,-1), (0,-1) and (+1,-1). Any other value leaves the tile
      // unchanged but still pushes it.
      int nextX = this.waypointX[0];
      int nextY = this.waypointY[0];
      if (direction == 0) {
         --nextX;
         ++nextY;
      }

      if (direction == 1) {
         if (check == -739864008) {
            return;
         }

         ++nextY;
      }

      if (direction == 2) {
         ++nextX;
         ++nextY;
      }

      if (direction == 3) {
         --nextX;
      }

      if (direction == 4) {
         ++nextX;
      }

      if (direction == 5) {
         if (check == -739864008) {
            return;
         }

         --nextX;
         --nextY;
      }

      if (direction == 6) {
         --nextY;
      }

      if (direction == 7) {
         ++nextX;
         --nextY;
      }

      postAnimation: {
         if (585686075 * this.secondarySequenceId != -1 && SequenceLoader.loadAnimation(this.secondarySequenceId * 1827766349, (byte)22).priority * -958320979 == 1) {
            this.overrideEnd = 1880449409;
            if (this instanceof NpcEntity) {
               int npcIndex = this.getIndex();
               // these values post no animation change
               switch (npcIndex) {
                  case 8615:
                  case 8616:
                  case 8617:
                  case 8618:
                  case 8619:
                  case 8620:
                  case 8621:
                  case 8622:
                     break postAnimation;
                  default:
                     break;
               }
            }

            AnimationChanged event = new AnimationChanged();
            event.setActor(this);
            Client.client.getCallbacks().post(event);
         }
      }

      if (1726929753 * this.waypointCount < 9) {
         this.stepDelay = -484128649 * this.stepIndex + 2121212237;
      }

      for(int i = -243620615 * this.waypointCount; i > 0; --i) {
         this.waypointX[i] = this.waypointX[i - 1];
         this.waypointY[i] = this.waypointY[i - 1];
         this.waypointMoveTypes[i] = this.waypointMoveTypes[i - 1];
      }

      // The new tile and its move type go into slot 0 after the shift, so slot 0 always holds the
      // most recent step.
      this.waypointX[0] = nextX;
      this.waypointY[0] = nextY;
      this.waypointMoveTypes[0] = moveType;
   }

   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1531788047"
   )
   void clearModelCache(int modelCount) {
      // Dropping the recolour slots makes colour lookups fall back to the definition's arrays. A
      // later recolour builds fresh slots.
      this.recolorer = null;
   }

   @ObfuscatedName("ak")
   void setRecolor(int[] colors, short[] recolors, int dummy) {
      // Lazily creates the slots from the current definition, so recolour and retexture calls
      // share one IdSlots instance.
      if (this.recolorer == null) {
         this.recolorer = new IdSlots(this.definition);
      }

      this.recolorer.setColorsAndRecolors(colors, recolors, (byte)-27);
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "(IISI)V",
      garbageValue = "-1554588572"
   )
   void setRetexture(int slot, int value, short replacement, int dummy) {
      if (this.recolorer == null) {
         this.recolorer = new IdSlots(this.definition);
      }

      this.recolorer.setSlot(slot, value, replacement, -311636614);
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(I)[S",
      garbageValue = "-526171262"
   )
   short[] getRecolors(int dummy) {
      return this.recolorer != null ? this.recolorer.getRecolors(-913251617) : this.definition.getRecolors(-71783642);
   }

   @ObfuscatedName("as")
   void setNameOverride(String name, int dummy) {
      // A null name normally becomes "", which clears the override so the definition name shows
      // again.
      if (name == null) {
         if (dummy == -1140033735) {
            return;
         }

         name = "";
      }

      this.nameOverride = name;
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(Ljl;I)V",
      garbageValue = "-797177324"
   )
   void setModelOverrides(NpcOverride overrides, int dummy) {
      this.modelOverrides = overrides;
   }

   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(I)[I",
      garbageValue = "1279556921"
   )
   int[] getColors(int dummy) {
      return this.recolorer != null ? this.recolorer.getColors(221624755) : this.definition.getColors(-1877110721);
   }

   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-683391447"
   )
   void setVisibilityMask(int mask, int dummy) {
      this.visibilityMask = mask;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)Ljl;"
   )
   NpcOverride getChatheadOverridesAt(byte dummy) {
      return this.chatheadOverrides;
   }

   @ObfuscatedName("bc")
   void clearModelOverrides(byte dummy) {
      this.modelOverrides = null;
   }

   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "(Ljl;I)V",
      garbageValue = "-570745027"
   )
   void setChatheadOverrides(NpcOverride overrides, int dummy) {
      this.chatheadOverrides = overrides;
   }

   @ObfuscatedName("bj")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "2085906608"
   )
   void clearChatheadOverrides(int dummy) {
      this.chatheadOverrides = null;
   }

   @Override
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "788838297"
   )
   final boolean hasDefinition(int dummy) {
      return this.definition != null;
   }

   @Override
   @ObfuscatedName("df")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "249718421"
   )
   int getRenderHeight(int dummy) {
      // A height override of -1 means none, so the height measured during the last createModel is
      // used.
      return this.definition.modelHeightOverride == -1 ? this.modelHeight : this.definition.modelHeightOverride;
   }

   @ObfuscatedName("jy")
   @ObfuscatedSignature(
      signature = "()Lhr;"
   )
   public Model createModel() {
      int garbageValue = -1547633874;

      Model result;
      if (this.definition == null) {
         result = null;
      } else {
         // The action sequence takes part only while its cooldown is 0. Before that, the model is
         // built as if no action were playing.
         SequenceDefinition sequence = this.secondarySequenceId != -1 && this.secondaryCooldown == 0 ? SequenceLoader.loadAnimation(this.secondarySequenceId, (byte)60) : null;
         // The movement sequence is skipped when it equals the idle sequence and an action
         // sequence is active, so the action is not blended with the standing pose.
         SequenceDefinition poseSequence = this.movementSequence != -1 && (this.movementSequence != this.idleSequence || sequence == null) ? SequenceLoader.loadAnimation(this.movementSequence, (byte)-59) : null;
         Model model = null;
         // With overrides enabled, the model is built from the local player's appearance instead
         // of the NPC definition, using the same sequences and frames.
         if (this.modelOverrides != null && this.modelOverrides.overrideEnabled) {
            model = CurrentWidgetHolder.localPlayer.appearance.getPoseModel(sequence, this.secondaryFrameIndex, poseSequence, this.movementFrame, -1667503042);
         } else {
            model = this.definition.getModelFor(sequence, this.secondaryFrameIndex, poseSequence, this.movementFrame, this.modelOverrides, 2022862129);
         }

         if (model == null) {
            result = null;
         } else {
            // Extents are computed before height is read, so modelHeight reflects this frame's
            // animated model, and getRenderHeight can fall back to it.
            model.computeExtents();
            this.modelHeight = model.height;
            // The face count is taken before decorateModel, so the tint's face range is measured
            // on the undecorated model.
            int faceCount = model.faceCount;
            model = Actor.decorateModel(this, model, -590317432);
            if (1 == this.definition.size) {
               model.boundingBoxEnabled = true;
            }

            // The tint applies only while the strength is non-zero and the client cycle lies in
            // the half-open window [overrideStart, overrideEnd). Otherwise its amount is cleared
            // to 0.
            if (this.overrideStrength != 0 && client.cycle >= this.overrideStart && client.cycle < this.overrideEnd) {
               model.overrideHue = this.overrideHue;
               model.overrideSaturation = this.overrideSaturation;
               model.overrideLuminance = this.overrideLuminance;
               model.overrideAmount = this.overrideStrength;
               model.overrideDistance = (short)faceCount;
            } else {
               model.overrideAmount = 0;
            }

            result = model;
         }
      }

      return result;
   }

   @ObfuscatedName("lz")
   public void setIndex(int index) {
      this.index = index;
   }

   @ObfuscatedName("mh")
   @ObfuscatedSignature(
      signature = "()Ljm;"
   )
   public Animation2 getDefinition() {
      return this.definition;
   }

   @ObfuscatedName("nz")
   public String getNameText() {
      return this.getDisplayName(-1844509891);
   }

   @Override
   public NPCComposition getTransformedComposition() {
      Animation2 composition = this.getDefinition();
      if (composition != null && composition.getConfigs() != null) {
         // Configs that are present cause the definition to be resolved through
         // resolveTransform(0). The result may be null, and callers must handle that.
         composition = composition.resolveTransform(0);
      }

      return composition;
   }

   @Override
   public int getIndex() {
      return this.index;
   }

   @Override
   public int getId() {
      Animation2 composition = this.getDefinition();
      if (composition != null && composition.getConfigs() != null) {
         composition = composition.resolveTransform(0);
      }

      // Returns -1 when there is no definition or when the transform resolves to null.
      return composition == null ? -1 : composition.getId();
   }

   @Override
   public Polygon getCanvasTilePoly() {
      NPCComposition composition = this.getTransformedComposition();
      if (composition == null) {
         return null;
      } else {
         // Uses the transformed size, so the tile area follows the NPC's current form rather than
         // its base definition.
         int size = composition.getSize();
         return Perspective.getCanvasTileAreaPoly(Client.client, this.getLocalLocation(), size);
      }
   }

   @Override
   public int getCombatLevel() {
      Animation2 composition = this.getDefinition();
      if (composition != null && composition.getConfigs() != null) {
         composition = composition.resolveTransform(0);
      }

      return composition == null ? -1 : composition.getCombatLevel();
   }

   @Override
   @Nullable
   public NpcOverrides getChatheadOverrides() {
      return this.chatheadOverrides;
   }

   @Override
   @Nullable
   public NpcOverrides getModelOverrides() {
      return this.modelOverrides;
   }

   @Override
   public Shape getConvexHull() {
      Model model = this.getModel();
      if (model == null) {
         return null;
      } else {
         int size = this.getDefinition().getSize();
         // Offsets the local point by (size - 1) * 64 on each axis, a half tile per extra tile of
         // size. Size 1 gives no offset and size 2 gives 64, so the height is sampled at the
         // footprint's centre.
         LocalPoint center = new LocalPoint(size * 64 - 64 + this.getX(), size * 64 - 64 + this.getY(), this.worldView.getId());
         int tileHeight = Perspective.getTileHeight(Client.client, center, this.getScene().plane);
         return model.getConvexHullShape(this.getX(), this.getY(), this.getCurrentOrientation(), tileHeight);
      }
   }

   @Override
   public NPCComposition getComposition() {
      return this.getDefinition();
   }

   @Override
   public String getName() {
      if (this.getDefinition() == null) {
         return null;
      } else {
         String name = this.getNameText();
         // Non-breaking spaces in the display name are turned into ordinary spaces for callers of
         // the NPC interface.
         return name.replace('\u00a0', ' ');
      }
   }

   @ObfuscatedName("ug")
   @ObfuscatedSignature(
      signature = "(Ljm;)V"
   )
   public void setDefinition(Animation2 newDefinition) {
      // A null definition posts the despawn right away through the callbacks, while spawn and
      // change events are added to client queues.
      if (newDefinition == null) {
         Client.client.getCallbacks().post(new NpcDespawned(this));
      } else {
         Animation2 oldDefinition = this.getDefinition();
         // No previous definition means a first appearance, so a spawn is queued. A different id
         // queues a change carrying the old definition, and the same id queues nothing.
         if (oldDefinition == null) {
            client.spawnQueue.add(new NpcSpawned(this));
         } else if (newDefinition.getId() != oldDefinition.getId()) {
            client.changeQueue.add(new NpcChanged(this, oldDefinition));
         }

      }
   }

   @ObfuscatedName("zk")
   @ObfuscatedSignature(
      signature = "(Ldd;B)Ljl;"
   )
   public static NpcOverride getChatheadOverridesOf(NpcEntity npc, byte dummy) {
      return npc == null ? npc.getChatheadOverridesAt(dummy) : npc.chatheadOverrides;
   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(IB)F",
      garbageValue = "4"
   )
   static final float computeScale(int value, byte dummy) {
      // The result equals 1.0075567 * (remaining - 75) / remaining. For example, value 0 gives
      // about 1.00006 and value 10000 gives 0. A value of 10075 divides by zero and yields
      // negative infinity.
      float remaining = 10075.0F - value;
      return (1.0075567F * remaining - 75.56675F) / remaining;
   }

   @ObfuscatedName("hd")
   @ObfuscatedSignature(
      signature = "(Ldd;Ljava/lang/String;I)V"
   )
   public static void applyNameOverride(NpcEntity npc, String name, int dummy) {
      if (npc == null) {
         npc.setNameOverride(name, dummy);
      } else {
         if (name == null) {
            if (dummy == -1140033735) {
               return;
            }

            name = "";
         }

         // Applies the same rule as setNameOverride: a null name normally becomes "", which clears
         // the override.
         npc.nameOverride = name;
      }
   }

   @ObfuscatedName("lp")
   @ObfuscatedSignature(
      signature = "(Ldd;B)V"
   )
   public static void clearModelOverridesOf(NpcEntity npc, byte dummy) {
      if (npc == null) {
         npc.clearModelOverrides(dummy);
      }

      npc.modelOverrides = null;
   }

   @ObfuscatedName("mj")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;Ljava/lang/String;IIIIIB)I",
      garbageValue = "-124"
   )
   static final int measureText(String text, String other, int first, int second, int third, int fourth, int fifth, byte dummy) {
      // Passes the caller's arguments through, with fixed trailing arguments false and -1.
      return NpcOverride.measureTextInternal(text, other, first, second, third, fourth, fifth, false, -1, (byte)67);
   }

   @ObfuscatedName("og")
   @ObfuscatedSignature(
      signature = "(Ldd;[I[SI)V"
   )
   public static void setRecolorsOf(NpcEntity npc, int[] colors, short[] recolors, int dummy) {
      if (npc == null) {
         npc.setRecolor(colors, recolors, dummy);
      } else {
         // Creates the recolour slots from the definition on first use, in the same way as
         // setRecolor.
         if (npc.recolorer == null) {
            npc.recolorer = new IdSlots(npc.definition);
         }

         npc.recolorer.setColorsAndRecolors(colors, recolors, (byte)-27);
      }
   }

   @ObfuscatedName("on")
   @ObfuscatedSignature(
      signature = "(Ldd;ILko;I)V",
      garbageValue = "-1478247444"
   )
   public static void applyMoveStepOf(NpcEntity npc, int direction, MoveType moveType, int dummy) {
      if (npc == null) {
         npc.applyMoveStep(direction, moveType, direction);
      } else {
         int nextX = npc.waypointX[0];
         int nextY = npc.waypointY[0];
         if (direction == 0) {
            --nextX;
            ++nextY;
         }

         if (direction == 1) {
            ++nextY;
         }

         if (direction == 2) {
            ++nextX;
            ++nextY;
         }

         if (direction == 3) {
            --nextX;
         }

         if (direction == 4) {
            ++nextX;
         }

         if (direction == 5) {
            --nextX;
            --nextY;
         }

         if (direction == 6) {
            --nextY;
         }

         if (direction == 7) {
            ++nextX;
            --nextY;
         }

         postAnimation: {
            if (npc.secondarySequenceId != -1 && SequenceLoader.loadAnimation(npc.secondarySequenceId, (byte)22).runMode == 1) {
               npc.secondarySequenceId = -1;
               if (npc instanceof NpcEntity) {
                  int id = npc.getId();
                  // these NPC ids post no animation change
                  switch (id) {
                     case 8615:
                     case 8616:
                     case 8617:
                     case 8618:
                     case 8619:
                     case 8620:
                     case 8621:
                     case 8622:
                        break postAnimation;
                     default:
                        break;
                  }
               }

               AnimationChanged event = new AnimationChanged();
               event.setActor(npc);
               Client.client.getCallbacks().post(event);
            }
         }

         // Unlike applyMoveStep, this raises the waypoint count, capped at 9, before shifting, so
         // the step adds to the queue instead of replacing its oldest entry.
         if (npc.waypointCount < 9) {
            ++npc.waypointCount;
         }

         for(int i = npc.waypointCount; i > 0; --i) {
            npc.waypointX[i] = npc.waypointX[i - 1];
            npc.waypointY[i] = npc.waypointY[i - 1];
            npc.waypointMoveTypes[i] = npc.waypointMoveTypes[i - 1];
         }

         npc.waypointX[0] = nextX;
         npc.waypointY[0] = nextY;
         npc.waypointMoveTypes[0] = moveType;
      }
   }
}
