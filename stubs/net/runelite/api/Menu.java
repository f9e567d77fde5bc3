// Stand-in for the outside API's Menu: a right-click menu or sub-menu.
package net.runelite.api;

public interface Menu {
	MenuEntry createMenuEntry(int index);

	MenuEntry[] getMenuEntries();

	void setMenuEntries(MenuEntry[] entries);

	void removeMenuEntry(MenuEntry entry);

	int getMenuX();

	int getMenuY();

	int getMenuWidth();

	int getMenuHeight();
}
