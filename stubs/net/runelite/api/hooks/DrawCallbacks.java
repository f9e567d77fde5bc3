// Stand-in for the outside API's DrawCallbacks: the host's renderer hooks.
package net.runelite.api.hooks;

import net.runelite.api.Scene;

public interface DrawCallbacks {
	void loadScene(Scene scene);
}
