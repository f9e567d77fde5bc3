// Stand-in for the outside API's ChatMessageType: the kind of a chat line, by the type number the client files it under. The clan numbers are this stand-in's own; the group variants have none, the client derives them from a leading '|'.
package net.runelite.api;

public enum ChatMessageType {
	CLAN_CHAT(60),
	CLAN_MESSAGE(61),
	CLAN_GIM_CHAT(-1),
	CLAN_GIM_MESSAGE(-1),
	UNKNOWN(-1);

	private final int type;

	ChatMessageType(int type) {
		this.type = type;
	}

	public static ChatMessageType of(int type) {
		for (ChatMessageType value : values()) {
			if (value.type == type && type != -1) {
				return value;
			}
		}
		return UNKNOWN;
	}
}
