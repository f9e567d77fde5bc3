// Stand-in for the outside API's Point: a point on the scene grid.
package net.runelite.api;

public final class Point {
}
