// Stand-in for the outside API's JavaScriptCallback: a host callback that a widget runs in place of a client script.
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

public interface JavaScriptCallback {
	void run(ScriptEvent event);
}
