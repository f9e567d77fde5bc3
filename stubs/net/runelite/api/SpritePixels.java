// Stand-in for the outside API's SpritePixels: an RGB sprite.
package net.runelite.api;

public interface SpritePixels {
}
