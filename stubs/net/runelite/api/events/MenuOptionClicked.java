// Stand-in for the outside API's MenuOptionClicked: posted when a menu entry is clicked; a listener may consume it to stop the click.
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public final class MenuOptionClicked {
	private final MenuEntry menuEntry;
	private boolean consumed;

	public MenuOptionClicked(MenuEntry menuEntry) {
		this.menuEntry = menuEntry;
	}

	public MenuEntry getMenuEntry() {
		return menuEntry;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
