// Stand-in for the outside API's Scene: the tiles of a world view.
package net.runelite.api;

public interface Scene {
}
