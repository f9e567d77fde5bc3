/*
 * Holds one map element's icon data and, in a static routine, advances an actor's facing and
 * animations by one update. The constructor resolves the element type from elementId and caches
 * its drawable's size, which the getters return. updateActor runs between Actor.beforeUpdate and
 * Actor.afterUpdate. It aims the actor at its interaction target or destination and turns it
 * toward targetOrientation in steps of turnSpeed. It then advances the movement sequence, each
 * queued ActorAnimation and the secondary sequence, posting AnimationChanged when the secondary
 * sequence is cleared.
 */
package osrs;

import net.runelite.api.events.AnimationChanged;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lr")
public class ObjectAnimation extends MapElement {
	@ObfuscatedName("sn")
	static boolean flag;
	/**
	 * Returned by getTypeIndex, which the constructor uses to look up the MapElementType.
	 */
	@ObfuscatedName("ab")
	@ObfuscatedGetter(intValue = 995489187)
	final int elementId;
	/**
	 * Copied from the type's drawable at construction; both width and height stay 0 when the type
	 * has no drawable.
	 */
	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = -1835328399)
	final int width;
	@ObfuscatedName("au")
	@ObfuscatedGetter(intValue = 1336345397)
	final int height;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Llk;")
	final MapIconDefinition iconDefinition;

	@ObfuscatedSignature(signature = "(Lnv;Lnv;ILlk;)V")
	ObjectAnimation(TileCoord coord1, TileCoord coord2, int elementId, MapIconDefinition iconDefinition) {
		super(coord1, coord2);
		this.elementId = elementId;
		this.iconDefinition = iconDefinition;
		// getTypeIndex reads elementId, so elementId must be assigned first; if the order were
		// swapped, the lookup would use the field's default 0.
		MapElementType type = MapElementTypes.getMapElementType(this.getTypeIndex((byte) 0), (byte) -12);
		Drawable drawable = type.getDrawable(false, (byte) -42);
		if (drawable != null) {
			this.width = drawable.width;
			this.height = drawable.height;
		} else {
			this.width = 0;
			this.height = 0;
		}

	}

	@Override
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(I)Llk;", garbageValue = "-1430269717")
	MapIconDefinition getIconDefinition(int ignored) {
		return this.iconDefinition;
	}

	@Override
	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(B)I", garbageValue = "-48")
	int getIconWidth(byte ignored) {
		return this.width;
	}

	@Override
	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(S)I", garbageValue = "16609")
	int getIconHeight(short ignored) {
		return this.height;
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(B)I", garbageValue = "0")
	public int getTypeIndex(byte ignored) {
		return this.elementId;
	}

	@ObfuscatedName("ij")
	@ObfuscatedSignature(signature = "(Ldy;Ldt;II)V", garbageValue = "-309817914")
	static final void updateActor(Scene scene, Actor actor, int arg, int ignored) {
		Actor.beforeUpdate(scene, actor, arg);
		// -1 means no interaction target.
		if (actor.targetIndex != -1) {
			Object target = null;
			// indices from this offset up refer to players
			int playerOffset = 65536;
			// For example, targetIndex 65540 selects playerSlots[4], while 300 selects
			// npcSlots[300].
			if (actor.targetIndex < playerOffset) {
				target = scene.npcSlots[actor.targetIndex];
			} else {
				target = scene.playerSlots[actor.targetIndex - playerOffset];
			}

			if (target != null) {
				int dx = actor.x - ((Actor)target).x;
				int dy = actor.y - ((Actor)target).y;
				if (dx != 0 || dy != 0) {
					// 325.949... is 2048 / (2 * pi), which converts radians into 2048 units per
					// full turn. The & 2047 wraps negative angles: dx = 1, dy = 0 gives 512, and
					// dx = -1, dy = 0 gives -512 & 2047 = 1536. A zero offset leaves the
					// orientation unchanged, since atan2(0, 0) has no direction.
					int angle = (int)(Math.atan2((double)dx, (double)dy) * 325.94932345220167) & 2047;
					actor.targetOrientation = angle;
				}
			} else if (actor.interacting) {
				actor.targetIndex = -1;
				actor.resetTarget(-1);
				actor.interacting = false;
			}
		}

		// Destination or fixed-direction facing applies only when the actor has no waypoints left
		// or has a pending faceDelay.
		if (actor.waypointCount == 0 || actor.faceDelay > 0) {
			int newOrientation = -1;
			if (actor.destX != -1 && actor.destY != -1) {
				// destX and destY are tile coordinates, so they are made relative to the scene
				// base and converted to the local centre of the tile before being compared with
				// actor.x and actor.y.
				int destX = SceneConstants.tileToLocalCenter(actor.destX - GameEngine.scene.baseX, (byte) 114);
				int destY = SceneConstants.tileToLocalCenter(actor.destY - GameEngine.scene.baseY, (byte) 100);
				int dx = actor.x - destX;
				int dy = actor.y - destY;
				if (dx != 0 || dy != 0) {
					int angle = (int)(Math.atan2((double)dx, (double)dy) * 325.94932345220167) & 2047;
					newOrientation = angle;
				}
			} else if (actor.faceDirection != -1) {
				newOrientation = actor.faceDirection;
			}

			if (newOrientation != -1) {
				actor.targetOrientation = newOrientation;
				// instantTurn snaps the orientation now instead of stepping toward it below.
				if (actor.instantTurn) {
					actor.orientation = actor.targetOrientation;
				}
			}

			actor.updateOrientation(1102658937);
		}

		// delta is the clockwise gap in 0..2047; above 1024 the shorter way is to turn negatively.
		// For example, target 100 and orientation 2000 give (100 - 2000) & 2047 = 148, so the
		// actor steps +1.
		int delta = actor.targetOrientation - actor.orientation & 2047;
		if (delta != 0) {
			boolean turning = true;
			boolean rotating = true;
			++actor.turnTicks;
			int direction = delta > 1024 ? -1 : 1;
			actor.orientation += actor.turnSpeed * direction;
			boolean stillTurning = true;
			// Snaps when the remaining gap is smaller than one step either way, so the actor
			// cannot overshoot. With turnSpeed 32, a delta of 20 snaps, and so does 2040, which is
			// 8 units the other way.
			if (delta < actor.turnSpeed || delta > 2048 - actor.turnSpeed) {
				actor.orientation = actor.targetOrientation;
				stillTurning = false;
			}

			// A turn sequence replaces the movement sequence only while it equals the idle
			// sequence. It is applied once the turn has lasted more than 25 ticks or the turn is
			// not finishing this update.
			if (actor.turnSpeed > 0 && actor.movementSequence == actor.idleSequence && (actor.turnTicks > 25 || stillTurning)) {
				if (direction == -1 && actor.turnLeftSequence != -1) {
					actor.movementSequence = actor.turnLeftSequence;
				} else if (direction == 1 && actor.turnRightSequence != -1) {
					actor.movementSequence = actor.turnRightSequence;
				} else {
					actor.movementSequence = actor.defaultTurnSequence;
				}
			}

			// The step above can leave orientation below 0 or above 2047, so it is wrapped back
			// into range.
			actor.orientation &= 2047;
		} else {
			// Facing is complete, so an interaction that was being faced is released.
			if (actor.interacting) {
				actor.targetIndex = -1;
				actor.resetTarget(-1);
				actor.interacting = false;
			}

			actor.turnTicks = 0;
		}

		// This is reset every update and set again only by the packed-frame branch of the
		// secondary sequence.
		actor.stretches = false;
		if (actor.movementSequence != -1) {
			SequenceDefinition movement = SequenceLoader.loadAnimation(actor.movementSequence, (byte) 72);
			if (movement != null) {
				// Packed frames advance when the tick counter passes the current frame's duration
				// in frameLengths. The other format advances one frame per update up to
				// getFrameSpan.
				if (!movement.hasAnimFrame(553559781) && movement.packedFrames != null) {
					++actor.movementFrameCycle;
					// With frameLengths[0] = 3, the cycle counts 1, 2, 3 on frame 0; on the next
					// update it reaches 4, so the frame advances and the cycle restarts at 1.
					if (actor.movementFrame < movement.packedFrames.length && actor.movementFrameCycle > movement.frameLengths[actor.movementFrame]) {
						actor.movementFrameCycle = 1;
						++actor.movementFrame;
						ModelLoader.applyFrame(movement, actor.movementFrame, actor.x, actor.y, actor == CurrentWidgetHolder.localPlayer,
							2102026355);
					}

					// Past the end, a positive loopOffset steps back; for example, length 10,
					// frame 10 and loopOffset 4 give frame 6. When hasFallbackFrame is set, loops
					// are counted, and reaching fallbackFrame or landing out of range restarts
					// from frame 0. Without a loopOffset the sequence restarts at frame 0.
					if (actor.movementFrame >= movement.packedFrames.length) {
						if (movement.loopOffset > 0) {
							actor.movementFrame -= movement.loopOffset;
							if (movement.hasFallbackFrame) {
								++actor.loopCount;
							}

							if (actor.movementFrame < 0 || actor.movementFrame >= movement.packedFrames.length ||
								movement.hasFallbackFrame && actor.loopCount >= movement.fallbackFrame) {
								actor.movementFrameCycle = 0;
								actor.movementFrame = 0;
								actor.loopCount = 0;
							}
						} else {
							actor.movementFrameCycle = 0;
							actor.movementFrame = 0;
						}

						// Applies again after wrapping so the frame it lands on is shown.
						ModelLoader.applyFrame(movement, actor.movementFrame, actor.x, actor.y, actor == CurrentWidgetHolder.localPlayer,
							1922653110);
					}
				} else if (movement.hasAnimFrame(553559781)) {
					++actor.movementFrame;
					int frameCount = movement.getFrameSpan(-590525767);
					if (actor.movementFrame < frameCount) {
						AnimationPlayer.applyFrameRaw(movement, actor.movementFrame, actor.x, actor.y, actor == CurrentWidgetHolder.localPlayer,
							(byte) -64);
					} else {
						if (movement.loopOffset > 0) {
							actor.movementFrame -= movement.loopOffset;
							if (movement.hasFallbackFrame) {
								++actor.loopCount;
							}

							if (actor.movementFrame < 0 || actor.movementFrame >= frameCount ||
								movement.hasFallbackFrame && actor.loopCount >= movement.fallbackFrame) {
								actor.movementFrame = 0;
								actor.movementFrameCycle = 0;
								actor.loopCount = 0;
							}
						} else {
							actor.movementFrameCycle = 0;
							actor.movementFrame = 0;
						}

						AnimationPlayer.applyFrameRaw(movement, actor.movementFrame, actor.x, actor.y,
							actor == CurrentWidgetHolder.localPlayer, (byte) -60);
					}
				} else {
					// Neither frame format is present, so the movement sequence is dropped.
					actor.movementSequence = -1;
				}
			} else {
				// The sequence could not be loaded, so it is dropped.
				actor.movementSequence = -1;
			}
		}

		// Breaking out of this block skips the secondary sequence and the cooldown decrement, but
		// afterUpdate below still runs.
		updateAnimations : {
			HashTableIterator iterator = new HashTableIterator(Actor.getAnimations(actor, 1363488180));

			for (ActorAnimation animation = (ActorAnimation) iterator.firstNode(); animation != null; animation = (ActorAnimation) iterator.next()) {
				// Entries with id -1 or a delay still in the future are skipped and kept in the
				// table.
				if (animation.id != -1 && client.cycle >= animation.delay) {
					int sequenceId = MapElement.getDefinition(animation.id, -1533015733).sequenceId;
					// The definition has no sequence, so the entry is unlinked and animationCount
					// is decremented to keep it matching the table.
					if (sequenceId == -1) {
						animation.unlink();
						actor.animationCount--;
					} else {
						// Clamped before it is used to index frameLengths.
						animation.frame = Math.max(animation.frame, 0);
						SequenceDefinition sequence = SequenceLoader.loadAnimation(sequenceId, (byte) -26);
						// Unlike movement, these animations never loop: the entry is removed once
						// its frame runs past the end, in either format.
						if (sequence.packedFrames != null && !sequence.hasAnimFrame(553559781)) {
							++animation.cycle;
							if (animation.frame < sequence.packedFrames.length &&
								animation.cycle > sequence.frameLengths[animation.frame]) {
								animation.cycle = 1;
								++animation.frame;
								ModelLoader.applyFrame(sequence, animation.frame, actor.x, actor.y,
									actor == CurrentWidgetHolder.localPlayer, 1852691739);
							}

							if (animation.frame >= sequence.packedFrames.length) {
								animation.unlink();
								actor.animationCount--;
							}
						} else if (sequence.hasAnimFrame(553559781)) {
							++animation.frame;
							int frameCount = sequence.getFrameSpan(412985003);
							if (animation.frame < frameCount) {
								AnimationPlayer.applyFrameRaw(sequence, animation.frame, actor.x, actor.y,
									actor == CurrentWidgetHolder.localPlayer, (byte) -45);
							} else {
								animation.unlink();
								actor.animationCount--;
							}
						} else {
							// Neither format is present, so the entry is removed.
							animation.unlink();
							actor.animationCount--;
						}
					}
				}
			}

			// For restart mode 1, when repeats remain, nextSecondaryCycle has been reached and
			// lastSecondaryCycle is before the current cycle, the cooldown is set to 1 and the
			// block is left. No secondary frame advances this update, and the cooldown is not
			// decremented.
			if (actor.secondarySequenceId != -1 && actor.secondaryCooldown <= 1) {
				SequenceDefinition pending = SequenceLoader.loadAnimation(actor.secondarySequenceId, (byte) 15);
				if (pending.restartMode == 1 && actor.secondaryRepeats > 0 && actor.nextSecondaryCycle <= client.cycle &&
					actor.lastSecondaryCycle < client.cycle) {
					actor.secondaryCooldown = 1;
					break updateAnimations;
				}
			}

			// The secondary sequence advances only while the cooldown is 0.
			if (actor.secondarySequenceId != -1 && actor.secondaryCooldown == 0) {
				SequenceDefinition secondary = SequenceLoader.loadAnimation(actor.secondarySequenceId, (byte) 54);
				// The sequence could not be loaded, so it is cleared.
				if (secondary == null) {
					actor.secondarySequenceId = -1;
					boolean notify = true;

					// NPCs 8615-8622 do not fire AnimationChanged
					postChange: {
						if (actor instanceof NpcEntity) {
							switch (((NpcEntity)actor).getId()) {
							case 8615:
							case 8616:
							case 8617:
							case 8618:
							case 8619:
							case 8620:
							case 8621:
							case 8622:
								break postChange;
							}
						}

						// secondarySequenceId is already -1 when the event is built and posted
						// through the client callbacks.
						AnimationChanged event = new AnimationChanged();
						event.setActor(actor);
						Client.client.getCallbacks().post(event);
					}
				} else if (!secondary.hasAnimFrame(553559781) && secondary.packedFrames != null) {
					++actor.secondaryTicks;
					if (actor.secondaryFrameIndex < secondary.packedFrames.length &&
						actor.secondaryTicks > secondary.frameLengths[actor.secondaryFrameIndex]) {
						actor.secondaryTicks = 1;
						++actor.secondaryFrameIndex;
						ModelLoader.applyFrame(secondary, actor.secondaryFrameIndex, actor.x, actor.y,
							actor == CurrentWidgetHolder.localPlayer, 1552317833);
					}

					if (actor.secondaryFrameIndex >= secondary.packedFrames.length) {
						// Unlike movement, loopOffset is always subtracted and each wrap is
						// counted. The sequence ends when secondaryLoopCount reaches
						// fallbackFrame. With length 8 and loopOffset 3, frame 8 wraps to 5; with
						// loopOffset 0 it stays at 8, fails the range check and the sequence is
						// cleared.
						actor.secondaryFrameIndex -= secondary.loopOffset;
						++actor.secondaryLoopCount;
						if (actor.secondaryLoopCount >= secondary.fallbackFrame) {
							actor.secondarySequenceId = -1;
							boolean notify = true;

							postChange: {
								if (actor instanceof NpcEntity) {
									switch (((NpcEntity)actor).getId()) {
									case 8615:
									case 8616:
									case 8617:
									case 8618:
									case 8619:
									case 8620:
									case 8621:
									case 8622:
										break postChange;
									}
								}

								AnimationChanged event = new AnimationChanged();
								event.setActor(actor);
								Client.client.getCallbacks().post(event);
							}
						} else if (actor.secondaryFrameIndex >= 0 &&
							actor.secondaryFrameIndex < secondary.packedFrames.length) {
							ModelLoader.applyFrame(secondary, actor.secondaryFrameIndex, actor.x, actor.y,
								actor == CurrentWidgetHolder.localPlayer, 1791611783);
						} else {
							actor.secondarySequenceId = -1;
							boolean notify = true;

							postChange: {
								if (actor instanceof NpcEntity) {
									switch (((NpcEntity)actor).getId()) {
									case 8615:
									case 8616:
									case 8617:
									case 8618:
									case 8619:
									case 8620:
									case 8621:
									case 8622:
										break postChange;
									}
								}

								AnimationChanged event = new AnimationChanged();
								event.setActor(actor);
								Client.client.getCallbacks().post(event);
							}
						}
					}

					// Only this branch sets stretches, from the sequence definition.
					actor.stretches = secondary.stretches;
				} else if (secondary.hasAnimFrame(553559781)) {
					// The anim-frame format advances one frame per update, bounded by
					// getFrameSpan, and follows the same wrap, loop-count and range rules as the
					// packed branch.
					++actor.secondaryFrameIndex;
					int frameCount = secondary.getFrameSpan(-678252143);
					if (actor.secondaryFrameIndex < frameCount) {
						AnimationPlayer.applyFrameRaw(secondary, actor.secondaryFrameIndex, actor.x, actor.y,
							actor == CurrentWidgetHolder.localPlayer, (byte) -17);
					} else {
						actor.secondaryFrameIndex -= secondary.loopOffset;
						++actor.secondaryLoopCount;
						if (actor.secondaryLoopCount >= secondary.fallbackFrame) {
							actor.secondarySequenceId = -1;
							boolean notify = true;

							postChange: {
								if (actor instanceof NpcEntity) {
									switch (((NpcEntity)actor).getId()) {
									case 8615:
									case 8616:
									case 8617:
									case 8618:
									case 8619:
									case 8620:
									case 8621:
									case 8622:
										break postChange;
									}
								}

								AnimationChanged event = new AnimationChanged();
								event.setActor(actor);
								Client.client.getCallbacks().post(event);
							}
						} else if (actor.secondaryFrameIndex >= 0 &&
							actor.secondaryFrameIndex < frameCount) {
							AnimationPlayer.applyFrameRaw(secondary, actor.secondaryFrameIndex, actor.x, actor.y,
								actor == CurrentWidgetHolder.localPlayer, (byte) -124);
						} else {
							actor.secondarySequenceId = -1;
							boolean notify = true;

							postChange: {
								if (actor instanceof NpcEntity) {
									switch (((NpcEntity)actor).getId()) {
									case 8615:
									case 8616:
									case 8617:
									case 8618:
									case 8619:
									case 8620:
									case 8621:
									case 8622:
										break postChange;
									}
								}

								AnimationChanged event = new AnimationChanged();
								event.setActor(actor);
								Client.client.getCallbacks().post(event);
							}
						}
					}
				} else {
					// Neither frame format is present, so the secondary sequence is cleared.
					actor.secondarySequenceId = -1;
					boolean notify = true;

					postChange: {
						if (actor instanceof NpcEntity) {
							switch (((NpcEntity)actor).getId()) {
							case 8615:
							case 8616:
							case 8617:
							case 8618:
							case 8619:
							case 8620:
							case 8621:
							case 8622:
								break postChange;
							}
						}

						AnimationChanged event = new AnimationChanged();
						event.setActor(actor);
						Client.client.getCallbacks().post(event);
					}
				}
			}

			// The cooldown counts down once per update; this is skipped when the restart check
			// above leaves the block early.
			if (actor.secondaryCooldown > 0) {
				--actor.secondaryCooldown;
			}
		}

		// Runs on every path, including the early break.
		Actor.afterUpdate(scene, actor, arg);
	}
}
