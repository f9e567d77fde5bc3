// Stand-in for the outside API's Nameable: something with a display name and a previous name.
package net.runelite.api;

public interface Nameable {
	String getName();

	String getPrevName();
}
