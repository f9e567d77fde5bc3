// Stand-in for the outside API's FriendsChatManager: the friends chat channel the player is in.
package net.runelite.api;

public interface FriendsChatManager {
	String getName();

	String getOwner();

	FriendsChatRank getMyRank();

	FriendsChatRank getKickRank();
}
