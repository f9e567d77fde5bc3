// Stand-in for the outside API's NpcDespawned: posted when an NPC leaves a world view.
package net.runelite.api.events;

import net.runelite.api.NPC;

public final class NpcDespawned {
	private final NPC npc;

	public NpcDespawned(NPC npc) {
		this.npc = npc;
	}

	public NPC getNpc() {
		return npc;
	}
}
