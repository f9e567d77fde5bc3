// Stand-in for the outside API's AnimationChanged: posted when an actor's animation changes.
package net.runelite.api.events;

import net.runelite.api.Actor;

public final class AnimationChanged {
	private Actor actor;

	public Actor getActor() {
		return actor;
	}

	public void setActor(Actor actor) {
		this.actor = actor;
	}
}
