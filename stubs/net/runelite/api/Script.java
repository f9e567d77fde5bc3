// Stand-in for the outside API's Script: a compiled client script.
package net.runelite.api;

public interface Script {
	int[] getInstructions();

	int[] getIntOperands();
}
