/*
 * Holds one spot animation on an actor as a hash-table node: an id, a cycle, a delay, a drawing
 * height and a frame, read and written through the ActorSpotAnim accessors. A static routine finds
 * a walking path for a player over the scene's collision map and queues the steps as waypoints.
 */
package osrs;

import net.runelite.api.ActorSpotAnim;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sl")
public class ActorAnimation extends HashNode implements ActorSpotAnim {

	@ObfuscatedName("ab")
	@ObfuscatedGetter(intValue = 998545925)
	public int id = -1;

	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = 1022819841)
	public int cycle = 0;

	@ObfuscatedName("au")
	@ObfuscatedGetter(intValue = -1799228407)
	public int delay = 0;

	@ObfuscatedName("ax")
	@ObfuscatedGetter(intValue = -2060659115)
	public int height = 0;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = -222063183)
	public int frame = 0;

	/**
	 * Sets every field except cycle, which stays 0 until setCycle is called.
	 */
	public ActorAnimation(int id, int height, int delay, int frame) {
		this.id = id;
		this.height = height;
		this.delay = delay;
		this.frame = frame;
	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setFrame(int frame) {
		this.frame = frame;
	}

	@Override
	public int getFrame() {
		return frame;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public int getCycle() {
		return cycle;
	}
	
	@Override
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	@ObfuscatedName("ly")
	@ObfuscatedSignature(signature = "(Ldy;Ldw;IILko;I)V", garbageValue = "-1932501381")
	static final void queueWalkPath(Scene scene, RsPlayer player, int destX, int destY, MoveType moveType, int dummy) {
		int startX = player.waypointX[0];
		int startY = player.waypointY[0];
		int size = player.getAppearanceSize(-2113312163);
		// start and destination must both lie inside the 104x104 region, leaving room for the actor's size
		if(startX >= size && startX < 104 - size && startY >= size && startY < 104 - size && destX >= size && destX < 104 - size && destY >= size && destY < 104 - size) {
			// For size 1, every coordinate must lie in 1 to 102 to get here; otherwise nothing is
			// queued. findPath fills the shared client.pathBufferX and pathBufferY arrays, using
			// the collision map of the player's plane, and its result is taken as the number of
			// usable entries.
			int steps = PathFinder.findPath(client.pathFinder, startX, startY, player.getAppearanceSize(-1995810642), new TileCoord(0, destX, destY), scene.collisionMaps[player.plane], true, client.pathBufferX, client.pathBufferY, -117919522);
			if(steps >= 1) {
				// Only the first steps - 1 buffer entries become waypoints, each tagged with the
				// caller's move type, so a result of 1 queues none and a result of 4 queues three.
				for(int i = 0; i < steps - 1; ++i) {
					player.pushWaypoint(client.pathBufferX[i], client.pathBufferY[i], moveType, (byte) 3);
				}
			}
		}
	}
}
