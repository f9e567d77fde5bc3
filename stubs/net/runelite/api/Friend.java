// Stand-in for the outside API's Friend: an entry of the friend list.
package net.runelite.api;

public interface Friend extends ChatPlayer {
}
