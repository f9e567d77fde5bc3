package osrs;

import java.util.PriorityQueue;
import net.runelite.mapping.ObfuscatedName;

/**
 * Runs the music jobs queued in priority order, and answers whether a player is playing.
 */
@ObfuscatedName("mr")
public class MessageChecker {
	final PriorityQueue queue = new PriorityQueue();

	/** Whether the player is playing its song now. */
	static boolean canAdvance(SoundPlayer player, int dummy) {
		return player.sequencer != null && player.sequencer.isRunning();
	}

	static void release(SoundPlayer player, int dummy) {
		player.detach((byte) 0);
	}
}
