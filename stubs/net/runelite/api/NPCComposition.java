// Stand-in for the outside API's NPCComposition: an NPC's definition.
package net.runelite.api;

public interface NPCComposition {
	int getSize();
}
