package osrs;

import net.runelite.api.MenuAction;

/**
 * The kind of thing a menu action names, by the action's ordinal: 1 to 6 a widget, 7 to 14 an NPC,
 * 15 to 25 a player, 0 anything else. Of the actions the API gives, only the two widget ops name a
 * widget.
 */
public class MenuActionTable {
	static final int[] actionCategories = new int[MenuAction.values().length];

	static {
		actionCategories[MenuAction.CC_OP.ordinal()] = 1;
		actionCategories[MenuAction.CC_OP_LOW_PRIORITY.ordinal()] = 2;
	}
}
