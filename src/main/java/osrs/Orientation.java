package osrs;

import java.util.concurrent.Future;

import net.runelite.mapping.ObfuscatedName;

/**
 * The five kinds the world map data lists. The static is the socket to the game server being
 * opened for the next login.
 */
@ObfuscatedName("dh")
public class Orientation {
	static final Orientation FIRST = new Orientation();
	static final Orientation SECOND = new Orientation();
	static final Orientation THIRD = new Orientation();
	static final Orientation FOURTH = new Orientation();
	static final Orientation FIFTH = new Orientation();
	static Future currentOrientation;
}
