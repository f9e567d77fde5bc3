// Stand-in for the outside API's FriendsChatRank: a rank in a friends chat channel, by its number.
package net.runelite.api;

public final class FriendsChatRank {
	private final int value;

	private FriendsChatRank(int value) {
		this.value = value;
	}

	public static FriendsChatRank valueOf(int value) {
		return new FriendsChatRank(value);
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof FriendsChatRank && ((FriendsChatRank) other).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}
}
