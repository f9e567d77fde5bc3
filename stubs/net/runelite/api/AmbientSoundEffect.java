// Stand-in for the outside API's AmbientSoundEffect: a sound that a location plays around it.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface AmbientSoundEffect {
	int getSoundEffectId();

	int[] getBackgroundSoundEffectIds();

	int getPlane();

	LocalPoint getMinPosition();

	LocalPoint getMaxPosition();
}
