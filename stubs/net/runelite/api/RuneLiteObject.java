// Stand-in for the outside API's RuneLiteObject: an object the host places in the scene.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface RuneLiteObject {
	void setModel(Model model);

	void setAnimation(Animation animation);

	void setShouldLoop(boolean shouldLoop);

	void setLocation(LocalPoint point, int plane);

	int getOrientation();

	void setOrientation(int orientation);

	int getRadius();

	void setRadius(int radius);

	boolean isActive();

	void setActive(boolean active);

	boolean drawFrontTilesFirst();

	void setDrawFrontTilesFirst(boolean drawFrontTilesFirst);
}
