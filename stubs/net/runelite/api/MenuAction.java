// Stand-in for the outside API's MenuAction: the action of a menu entry, by the opcode the client dispatches a click on. The ids follow the client's own click handler; the two host-added kinds have ids it does not handle.
package net.runelite.api;

public enum MenuAction {
	WIDGET_TARGET_ON_GAME_OBJECT(1),
	GAME_OBJECT_FIRST_OPTION(3),
	GAME_OBJECT_SECOND_OPTION(4),
	GAME_OBJECT_THIRD_OPTION(5),
	GAME_OBJECT_FOURTH_OPTION(6),
	GAME_OBJECT_FIFTH_OPTION(1001),
	EXAMINE_OBJECT(1002),
	WIDGET_TARGET_ON_GROUND_ITEM(16),
	GROUND_ITEM_FIRST_OPTION(18),
	GROUND_ITEM_SECOND_OPTION(19),
	GROUND_ITEM_THIRD_OPTION(20),
	GROUND_ITEM_FOURTH_OPTION(21),
	GROUND_ITEM_FIFTH_OPTION(22),
	EXAMINE_ITEM_GROUND(1004),
	ITEM_USE_ON_NPC(7),
	WIDGET_TARGET_ON_NPC(8),
	NPC_FIRST_OPTION(9),
	NPC_SECOND_OPTION(10),
	NPC_THIRD_OPTION(11),
	NPC_FOURTH_OPTION(12),
	NPC_FIFTH_OPTION(13),
	EXAMINE_NPC(1003),
	ITEM_USE_ON_PLAYER(14),
	WIDGET_TARGET_ON_PLAYER(15),
	PLAYER_FIRST_OPTION(44),
	PLAYER_SECOND_OPTION(45),
	PLAYER_THIRD_OPTION(46),
	PLAYER_FOURTH_OPTION(47),
	PLAYER_FIFTH_OPTION(48),
	PLAYER_SIXTH_OPTION(49),
	PLAYER_SEVENTH_OPTION(50),
	PLAYER_EIGHTH_OPTION(51),
	WALK(23),
	CANCEL(1006),
	CC_OP(57),
	CC_OP_LOW_PRIORITY(1007),
	RUNELITE(1500),
	RUNELITE_WIDGET(1501);

	private final int id;

	MenuAction(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static MenuAction of(int id) {
		for (MenuAction action : values()) {
			if (action.id == id) {
				return action;
			}
		}
		return null;
	}
}
