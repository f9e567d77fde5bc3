// Stand-in for the outside API's Player: a player character.
package net.runelite.api;

import java.awt.Polygon;

public interface Player extends Actor {
	int getId();

	PlayerComposition getPlayerComposition();

	Polygon[] getPolygons();

	int getTeam();

	boolean isFriend();

	boolean isFriendsChatMember();

	boolean isClanMember();

	HeadIcon getOverheadIcon();

	SkullIcon getSkullIcon();
}
