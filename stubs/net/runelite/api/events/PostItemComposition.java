// Stand-in for the outside API's PostItemComposition: posted when an item definition has been decoded.
package net.runelite.api.events;

import net.runelite.api.ItemComposition;

public final class PostItemComposition {
	private final ItemComposition itemComposition;

	public PostItemComposition(ItemComposition itemComposition) {
		this.itemComposition = itemComposition;
	}

	public ItemComposition getItemComposition() {
		return itemComposition;
	}
}
