// Stand-in for the outside API's SkullIcon: the skull over a player's head.
package net.runelite.api;

public enum SkullIcon {
	SKULL,
	SKULL_FIGHT_PIT,
	DEAD_MAN_FIVE,
	DEAD_MAN_FOUR,
	DEAD_MAN_THREE,
	DEAD_MAN_TWO,
	DEAD_MAN_ONE
}
