// Stand-in for the outside API's MenuEntryAdded: posted when an entry is added to the menu.
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public final class MenuEntryAdded {
	private final MenuEntry menuEntry;

	public MenuEntryAdded(MenuEntry menuEntry) {
		this.menuEntry = menuEntry;
	}

	public MenuEntry getMenuEntry() {
		return menuEntry;
	}
}
