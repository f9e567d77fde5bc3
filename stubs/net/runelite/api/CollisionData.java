// Stand-in for the outside API's CollisionData: the collision flags of one plane.
package net.runelite.api;

public interface CollisionData {
}
