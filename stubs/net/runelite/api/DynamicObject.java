// Stand-in for the outside API's DynamicObject: an animated location.
package net.runelite.api;

public interface DynamicObject {
	Animation getAnimation();

	int getAnimFrame();

	int getAnimCycle();
}
