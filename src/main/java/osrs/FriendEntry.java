package osrs;

import net.runelite.api.Friend;

/**
 * An entry of the friend list, with the two flags of its last update.
 */
public class FriendEntry extends ChatChannelMember implements Friend {
	boolean flagOne;
	boolean flagTwo;
}
