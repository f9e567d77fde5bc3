// Stand-in for the outside API's RemovedFriend: posted when a name is removed from the friend or ignore list.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public final class RemovedFriend {
	private final Nameable nameable;

	public RemovedFriend(Nameable nameable) {
		this.nameable = nameable;
	}

	public Nameable getNameable() {
		return nameable;
	}
}
