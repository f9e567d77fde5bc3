package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * How a step of a path is taken: its id, as packets send it, and its speed in tiles a tick.
 */
@ObfuscatedName("ko")
public class MoveType {
	static final MoveType CUSTOM = new MoveType(0, 0.5F);
	static final MoveType NORMAL = new MoveType(1, 1.0F);
	static final MoveType RUN = new MoveType(2, 2.0F);
	static final MoveType[] ALL = {CUSTOM, NORMAL, RUN};
	static MoveType defaultMoveType = NORMAL;
	final int id;
	final float speed;

	MoveType(int id, float speed) {
		this.id = id;
		this.speed = speed;
	}
}
