// Stand-in for the outside API's WorldEntity: a moving entity that carries a world view of its own, such as a ship.
package net.runelite.api;

public interface WorldEntity {
	int getPlane();

	int getWorldX();

	int getWorldY();
}
