package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A mouse action on a component to be handled: the component, the action (0 press, 1 drag) and
 * where the mouse was, relative to the component.
 */
@ObfuscatedName("kh")
public class WidgetInteraction {
	Widget widget;
	int action;
	int mouseX;
	int mouseY;
}
