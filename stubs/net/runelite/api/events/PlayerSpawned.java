// Stand-in for the outside API's PlayerSpawned: posted when a player enters a world view.
package net.runelite.api.events;

import net.runelite.api.Player;

public final class PlayerSpawned {
	private final Player player;

	public PlayerSpawned(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
