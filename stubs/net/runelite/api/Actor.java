// Stand-in for the outside API's Actor: a player or NPC in the scene.
package net.runelite.api;

import java.awt.Shape;

public interface Actor {
	String getName();

	int getCombatLevel();

	Shape getConvexHull();
}
