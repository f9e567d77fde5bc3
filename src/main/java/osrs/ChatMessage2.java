package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A song: the music archive group and file it comes from, its patches once read, the player
 * that plays it and the state of its fade. The static isValidChatChar is the character test of
 * chat input.
 */
@ObfuscatedName("ng")
public class ChatMessage2 {
	Archive songGroup;
	int groupId = -1;
	int fileId = -1;
	byte[] patches;
	InstrumentSource instrumentSource;
	SoundPlayer player = new SoundPlayer();
	boolean loaded;
	boolean fading;
	float fadeProgress;
	int fadeTotal = 255;
	/** Set on the first release pass, so the song is released on the next. */
	boolean marked;

	/** Letters, digits, spaces and the punctuation chat allows. */
	static boolean isValidChatChar(char c, int dummy) {
		return AlphabeticCheck.isAlphanumeric(c, 0) || c == ' ' || "!\"£$%^&*()-_=+[{]};:'@#~,<.>/?\\|".indexOf(c) != -1;
	}
}
