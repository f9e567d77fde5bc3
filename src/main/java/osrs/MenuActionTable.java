package osrs;

import net.runelite.api.MenuAction;

/**
 * The kind of thing a menu action names, by the action's ordinal: 1 to 6 a widget, 7 to 14 an NPC,
 * 15 to 25 a player, 0 anything else. Of the actions the API gives, the two widget ops name a
 * widget, the eight NPC actions an NPC and the ten player actions a player.
 */
public class MenuActionTable {
	static final int[] actionCategories = new int[MenuAction.values().length];

	static {
		actionCategories[MenuAction.CC_OP.ordinal()] = 1;
		actionCategories[MenuAction.CC_OP_LOW_PRIORITY.ordinal()] = 2;
		MenuAction[] npc = {MenuAction.ITEM_USE_ON_NPC, MenuAction.WIDGET_TARGET_ON_NPC, MenuAction.NPC_FIRST_OPTION, MenuAction.NPC_SECOND_OPTION, MenuAction.NPC_THIRD_OPTION, MenuAction.NPC_FOURTH_OPTION, MenuAction.NPC_FIFTH_OPTION, MenuAction.EXAMINE_NPC};
		for (int i = 0; i < npc.length; ++i) {
			actionCategories[npc[i].ordinal()] = 7 + i;
		}

		MenuAction[] player = {MenuAction.ITEM_USE_ON_PLAYER, MenuAction.WIDGET_TARGET_ON_PLAYER, MenuAction.PLAYER_FIRST_OPTION, MenuAction.PLAYER_SECOND_OPTION, MenuAction.PLAYER_THIRD_OPTION, MenuAction.PLAYER_FOURTH_OPTION, MenuAction.PLAYER_FIFTH_OPTION, MenuAction.PLAYER_SIXTH_OPTION, MenuAction.PLAYER_SEVENTH_OPTION, MenuAction.PLAYER_EIGHTH_OPTION};
		for (int i = 0; i < player.length; ++i) {
			actionCategories[player[i].ordinal()] = 15 + i;
		}
	}
}
