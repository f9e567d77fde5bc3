// Stand-in for the outside API's ScriptEvent: the event a client script runs for.
package net.runelite.api;

import net.runelite.api.widgets.Widget;

public interface ScriptEvent {
	Object[] getArguments();

	Widget getSource();

	ScriptEvent setSource(Widget widget);

	Widget getTarget();

	ScriptEvent setTarget(Widget widget);

	int getOp();

	ScriptEvent setOp(int op);

	String getOpbase();

	int getMouseX();

	int getMouseY();

	int getTypedKeyCode();

	int getTypedKeyChar();

	void run();
}
