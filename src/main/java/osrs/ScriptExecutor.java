package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * One timed update of a TimedSpanList (a health bar): from cycle time on it shows value, moving
 * to nextValue over delay cycles; startTime is the delay that TimedSpanList adds to time. The
 * static lays out an interface group again from its components' relative positions.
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

	/** Each top component of the group takes its relative position, and its children follow. */
	static void revalidate(int groupId, int unused, int dummy) {
		if (IconType.widgets.loadGroup(groupId, -1445678353)) {
			Widget[] components = IconType.widgets.definitions[groupId];
			for (Widget component : components) {
				if (component != null && component.parentId == -1) {
					ProjectionHelper.apply(components, component, false, 0);
				}
			}
		}
	}
}
