// Stand-in for the outside API's PostObjectComposition: posted when a location definition has been decoded.
package net.runelite.api.events;

import net.runelite.api.ObjectComposition;

public final class PostObjectComposition {
	private final ObjectComposition objectComposition;

	public PostObjectComposition(ObjectComposition objectComposition) {
		this.objectComposition = objectComposition;
	}

	public ObjectComposition getObjectComposition() {
		return objectComposition;
	}
}
