package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * One timed update of a TimedSpanList (a health bar): from cycle time on it shows value, moving
 * to nextValue over delay cycles; startTime is the delay that TimedSpanList adds to time.
 */
@ObfuscatedName("du")
public class ScriptExecutor extends HashNode {
	int time;
	int lastTime;
	int nextValue;
	int startTime;

	ScriptExecutor(int time, int value, int nextValue, int delay) {
		this.update(time, value, nextValue, delay, (byte) 0);
	}

	void update(int time, int value, int nextValue, int delay, byte unused) {
		this.time = time;
		this.lastTime = value;
		this.nextValue = nextValue;
		this.startTime = delay;
	}
}
