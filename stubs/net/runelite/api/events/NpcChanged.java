// Stand-in for the outside API's NpcChanged: posted when an NPC's definition changes.
package net.runelite.api.events;

import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;

public final class NpcChanged {
	private final NPC npc;
	private final NPCComposition old;

	public NpcChanged(NPC npc, NPCComposition old) {
		this.npc = npc;
		this.old = old;
	}

	public NPC getNpc() {
		return npc;
	}

	public NPCComposition getOld() {
		return old;
	}
}
