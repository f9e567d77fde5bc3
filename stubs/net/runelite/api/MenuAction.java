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
