// Stand-in for the outside API's AABB: an axis-aligned bounding box of a model.
package net.runelite.api;

public interface AABB {
}
