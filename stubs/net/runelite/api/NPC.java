// Stand-in for the outside API's NPC: a non-player character.
package net.runelite.api;

import java.awt.Polygon;

public interface NPC extends Actor {
	int getId();

	int getIndex();

	NPCComposition getComposition();

	NPCComposition getTransformedComposition();

	NpcOverrides getModelOverrides();

	NpcOverrides getChatheadOverrides();

	Polygon getCanvasTilePoly();
}
