// Stand-in for the outside API's SceneTilePaint: a flat tile's floor colour.
package net.runelite.api;

public interface SceneTilePaint {
}
