// Stand-in for the outside API's ChatPlayer: a name on a chat list, with the world it is on.
package net.runelite.api;

public interface ChatPlayer extends Nameable {
	int getWorld();
}
