// Stand-in for the outside API's Widget: an interface component.
package net.runelite.api.widgets;

public interface Widget {
	Widget getChild(int index);

	int getItemId();
}
