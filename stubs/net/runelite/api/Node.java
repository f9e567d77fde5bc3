// Stand-in for the outside API's Node: a node that the client's hash tables hold, by its key.
package net.runelite.api;

public interface Node {
	long getHash();
}
