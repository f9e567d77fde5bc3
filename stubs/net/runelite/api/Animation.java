// Stand-in for the outside API's Animation: an animation sequence.
package net.runelite.api;

public interface Animation {
	int getId();

	int getNumFrames();

	int getRestartMode();

	void setRestartMode(int restartMode);
}
