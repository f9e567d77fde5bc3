// Stand-in for the outside API's Client: the client as the host sees it: its hooks, the camera, viewport and tile heights that projection needs, and the friend and ignore lists' adds and removes, and the objects the host places in the scene with their models and animations. Angles are in 2048ths of a turn and positions in 1/128 tile units.
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;

public interface Client {
	Callbacks getCallbacks();

	void setCallbacks(Callbacks callbacks);

	int[][][] getTileHeights();

	int getPlane();

	int getCameraX();

	int getCameraY();

	int getCameraZ();

	int getCameraPitch();

	int getCameraYaw();

	int getViewportXOffset();

	int getViewportYOffset();

	int getViewportWidth();

	int getViewportHeight();

	int getScale();

	void addFriend(String name);

	void removeFriend(String name);

	void addIgnore(String name);

	void removeIgnore(String name);

	boolean isClientThread();

	RuneLiteObject createRuneLiteObject();

	Model loadModel(int id);

	Animation loadAnimation(int id);
}
