// Stand-in for the outside API's BeforeMenuRender: posted before the menu is drawn; a listener may consume it to skip the drawing.
package net.runelite.api.events;

public final class BeforeMenuRender {
	private boolean consumed;

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
