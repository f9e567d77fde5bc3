// Stand-in for the outside API's FriendsChatMember: a member of a friends chat channel.
package net.runelite.api;

public interface FriendsChatMember extends ChatPlayer {
	FriendsChatRank getRank();
}
