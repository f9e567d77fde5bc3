// Stand-in for the outside API's PlayerDespawned: posted when a player leaves a world view.
package net.runelite.api.events;

import net.runelite.api.Player;

public final class PlayerDespawned {
	private final Player player;

	public PlayerDespawned(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
