package osrs;

import net.runelite.api.IterableHashTable;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.mapping.ObfuscatedName;

/**
 * What NPCs and players share: the position in scene units (128 a tile), the path of tiles still
 * to walk (newest first), facing and turning, the movement animation and the action animation
 * with their frames, the spot animations attached, and the colour override.
 */
@ObfuscatedName("dt")
public abstract class Actor extends ModelUnlit implements net.runelite.api.Actor {
	static GroupLoader actorSetting;
	/** The actor's health bars, a TimedSpanList for each definition shown. */
	final LinkedNodeList healthBars = new LinkedNodeList();
	Scene worldView;
	int x;
	int y;
	int plane;
	int listIndex = -1;
	int sceneState = -1;
	boolean inScene;
	int lastUpdateCycle;
	int modelHeight = 200;
	int orientation;
	int targetOrientation;
	int turnSpeed = 32;
	int turnTicks;
	/** An NPC slot, or 65536 plus a player slot, or -1 for none. */
	int targetIndex = -1;
	boolean interacting;
	int faceDelay;
	int faceDirection = -1;
	int destX = -1;
	int destY = -1;
	boolean instantTurn;
	int idleSequence = -1;
	int standTurnSequence = -1;
	int defaultTurnSequence = -1;
	int turnLeftSequence = -1;
	int turnRightSequence = -1;
	int walkSequence = -1;
	int walkBackSequence = -1;
	int walkLeftSequence = -1;
	int walkRightSequence = -1;
	int runSequence = -1;
	int movementSequence = -1;
	int movementFrame;
	int movementFrameCycle;
	int loopCount;
	int secondarySequenceId = -1;
	int secondaryFrameIndex;
	int secondaryTicks;
	int secondaryLoopCount;
	int secondaryCooldown;
	int secondaryRepeats;
	int nextSecondaryCycle;
	int lastSecondaryCycle;
	int lastPoseFrame;
	boolean stretches;
	final NodeHashTable animations = new NodeHashTable(4);
	int animationCount;
	byte overrideHue;
	byte overrideSaturation;
	byte overrideLuminance;
	byte overrideStrength;
	int overrideStart;
	int overrideEnd;
	int[] waypointX = new int[10];
	int[] waypointY = new int[10];
	MoveType[] waypointMoveTypes = new MoveType[10];
	int waypointCount;
	int stepIndex;
	int stepDelay;

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getCurrentOrientation() {
		return this.orientation;
	}

	public Scene getScene() {
		return this.worldView;
	}

	public LocalPoint getLocalLocation() {
		return new LocalPoint(this.x, this.y, this.worldView);
	}

	public WorldPoint getTileLocation() {
		return new WorldPoint(this.worldView.baseX + (this.x >> 7), this.worldView.baseY + (this.y >> 7), this.plane);
	}

	/** The model as it is drawn now. */
	/** Whether the actor has what it is drawn from: an NPC its definition, a player its looks. */
	abstract boolean hasDefinition(int dummy);

	/** The height the actor's overhead text and bars sit at: that of the model last built. */
	int getRenderHeight(int dummy) {
		return this.modelHeight;
	}

	public Model getModel() {
		return this.createModel(0);
	}

	public int getAnimationFrame() {
		return this.secondaryFrameIndex;
	}

	public void setAnimationFrame(int frame) {
		this.secondaryFrameIndex = frame;
	}

	public int getAnimationCycle() {
		return this.secondaryTicks;
	}

	public int getPoseAnimationFrame() {
		return this.movementFrame;
	}

	public void setPoseAnimationFrame(int frame) {
		this.movementFrame = frame;
	}

	public int getPoseAnimationCycle() {
		return this.movementFrameCycle;
	}

	/** The spot animations attached, by slot. */
	public IterableHashTable getActorAnimations() {
		return this.animations;
	}

	static NodeHashTable getAnimations(Actor actor, int dummy) {
		return actor.animations;
	}

	void setListIndex(int index) {
		this.listIndex = index;
	}

	/** The position changed this cycle. */
	void updateWorldX(int dummy) {
		this.lastUpdateCycle = client.cycle;
	}

	void updateWorldY(int dummy) {
		this.lastUpdateCycle = client.cycle;
	}

	/** A health bar update: the definition's list takes a span from cycle time on. */
	void addHealthBar(HealthBarDefinition definition, int time, int value, int nextValue, int delay) {
		TimedSpanList list = null;
		for (HashNode node = this.healthBars.first(); node != null; node = this.healthBars.next()) {
			if (((TimedSpanList) node).config == definition) {
				list = (TimedSpanList) node;
			}
		}

		if (list == null) {
			list = new TimedSpanList(definition);
			this.healthBars.addLast(list);
		}

		list.insertSpan(time, value, nextValue, delay, 0);
	}

	/** Drops the path still to walk. */
	void clearPath(int dummy) {
		this.waypointCount = 0;
		this.stepIndex = 0;
		this.stepDelay = 0;
	}

	/** The target is gone: the actor stops turning towards it. */
	void resetTarget(int dummy) {
		this.targetOrientation = this.orientation;
	}

	/** A face destination or direction applies once: it is cleared when taken up. */
	void updateOrientation(int dummy) {
		this.destX = -1;
		this.destY = -1;
		this.faceDirection = -1;
	}

	/**
	 * Walks one cycle along the path: towards the oldest tile queued, 4 units a cycle walking and
	 * 8 running, turned the way it goes, dropping each tile once reached; standing still shows the
	 * idle animation.
	 */
	static void beforeUpdate(Scene scene, Actor actor, int dummy) {
		if (actor.waypointCount == 0) {
			if (actor.movementSequence != actor.idleSequence && (actor.movementSequence == actor.walkSequence || actor.movementSequence == actor.runSequence)) {
				actor.movementSequence = actor.idleSequence;
			}
			return;
		}
		int step = actor.waypointCount - 1;
		int targetX = actor.waypointX[step] * 128 + 64;
		int targetY = actor.waypointY[step] * 128 + 64;
		MoveType type = actor.waypointMoveTypes[step];
		boolean running = type != null && type.speed > 1.0F;
		int speed = running ? 8 : 4;
		int dx = targetX - actor.x;
		int dy = targetY - actor.y;
		if (dx != 0 || dy != 0) {
			actor.targetOrientation = (int) (Math.atan2(-dx, -dy) * 325.94932345220167D) & 2047;
		}
		actor.x += Math.max(-speed, Math.min(speed, dx));
		actor.y += Math.max(-speed, Math.min(speed, dy));
		actor.movementSequence = running && actor.runSequence != -1 ? actor.runSequence : actor.walkSequence;
		if (actor.x == targetX && actor.y == targetY) {
			--actor.waypointCount;
		}
	}

	/** A face delay counts down once a cycle. */
	static void afterUpdate(Scene scene, Actor actor, int dummy) {
		if (actor.faceDelay > 0) {
			--actor.faceDelay;
		}
	}

	/**
	 * The model with the spot animations that have started merged in, each lifted to its height
	 * and posed at its frame.
	 */
	static Model decorateModel(Actor actor, Model model, int dummy) {
		Model result = model;
		for (HashNode node = actor.animations.getFirst(); node != null; node = ListUtil.nextNode(actor.animations)) {
			ActorAnimation animation = (ActorAnimation) node;
			if (animation.id == -1 || client.cycle < animation.delay) {
				continue;
			}
			Model spot = MapElement.getDefinition(animation.id, 0).getModel(animation.frame);
			if (spot != null) {
				spot.translateVertices(0, -animation.height, 0);
				result = new Model(new Model[]{result, spot}, 2);
			}
		}
		return result;
	}
}
