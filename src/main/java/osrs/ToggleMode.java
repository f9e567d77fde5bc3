/*
 * Defines two toggle constants, OFF with value 0 and ON with value 1, and holds two static client
 * helpers. closeGroup runs the script of every widget in a loaded group that has arguments, then
 * removes the group. getLoadProgress reports progress as a weighted fraction scaled to 10000.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lt")
public class ToggleMode {
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Llt;")
	static final ToggleMode OFF = new ToggleMode(0);
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Llt;")
	static final ToggleMode ON = new ToggleMode(1);
	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = -1725404129)
	final int value;

	ToggleMode(int value) {
		this.value = value;
	}

	@ObfuscatedName("cz")
	@ObfuscatedSignature(signature = "(IB)V", garbageValue = "-107")
	static void closeGroup(int groupId, byte ignored) {
		// -1, or a group that fails to load, is removed without running any widget scripts.
		if (groupId == -1) {
			client.removeGroup(groupId);
		} else {
			if (!IconType.widgets.loadGroup(groupId, 199779725)) {
				client.removeGroup(groupId);
			} else {
				Widget[] widgets = IconType.widgets.definitions[groupId];

				// run each widget's script before the group is removed
				int i;
				// Scripts run in array order, and all of them run before removeGroup.
				for (i = 0; i < widgets.length; ++i) {
					Widget widget = widgets[i];
					if (widget.arguments != null) {
						WidgetScriptEvent event = new WidgetScriptEvent();
						event.source = widget;
						event.arguments = widget.arguments;
						FieldType.runScriptCallback(event, 5000000, 0, 466750217);
					}
				}

				client.removeGroup(groupId);
			}
		}
	}

	@ObfuscatedName("ha")
	@ObfuscatedSignature(signature = "(I)I", garbageValue = "1107820800")
	static int getLoadProgress(int ignored) {
		// A null task list or a loadIndex past the end counts as complete and returns 10000.
		if (client.loadTasks != null && client.loadIndex < client.loadTasks.size()) {
			int loaded = 0;

			// Uses <= so the task at loadIndex is counted. Weights 2, 3 and 5 with totalWeight 10
			// and loadIndex 1 give (2 + 3) * 10000 / 10 = 5000. totalWeight must be non-zero here.
			for (int i = 0; i <= client.loadIndex; ++i) {
				loaded += ((ClipMath)client.loadTasks.get(i)).loadWeight;
			}

			return loaded * 10000 / client.totalWeight;
		} else {
			return 10000;
		}
	}
}
