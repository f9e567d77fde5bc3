// Stand-in for the outside API's FriendContainer: the friend list.
package net.runelite.api;

public interface FriendContainer {
	Deque getPendingLogins();
}
