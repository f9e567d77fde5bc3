// Stand-in for the outside API's ObjectComposition: a location's definition.
package net.runelite.api;

public interface ObjectComposition extends ParamHolder {
	int getId();

	String getName();

	String[] getActions();

	int getSizeX();

	int getSizeY();

	int[] getImpostorIds();

	ObjectComposition getImpostor();

	int getVarbitId();

	int getVarPlayerId();

	int getMapSceneId();

	void setMapSceneId(int mapSceneId);

	int getMapIconId();

	void setMapIconId(int mapIconId);
}
