// Stand-in for the outside API's PlayerChanged: posted when a player's appearance changes.
package net.runelite.api.events;

import net.runelite.api.Player;

public final class PlayerChanged {
	private final Player player;

	public PlayerChanged(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
