// Stand-in for the outside API's ItemContainer: an inventory or other item container.
package net.runelite.api;

public interface ItemContainer {
	int getId();

	Item[] getItems();

	Item getItem(int slot);

	boolean contains(int itemId);

	int count(int itemId);

	int count();

	int size();

	int find(int itemId);
}
