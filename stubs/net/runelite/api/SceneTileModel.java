// Stand-in for the outside API's SceneTileModel: a shaped tile's floor model.
package net.runelite.api;

public interface SceneTileModel {
}
