// Stand-in for the outside API's PlayerComposition: a player's appearance.
package net.runelite.api;

public interface PlayerComposition {
}
