// Stand-in for the outside API's ActorSpotAnim: a graphic played on an actor.
package net.runelite.api;

public interface ActorSpotAnim {
	int getId();

	void setId(int id);

	int getHeight();

	void setHeight(int height);

	int getFrame();

	void setFrame(int frame);

	int getCycle();

	void setCycle(int cycle);
}
