// Stand-in for the outside API's Callbacks: the host's hooks into the client: events, frames, mouse input, errors and links.
package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import net.runelite.api.MainBufferProvider;

public interface Callbacks {
	void post(Object event);

	void postDeferred(Object event);

	void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y);

	MouseEvent mousePressed(MouseEvent event);

	MouseEvent mouseReleased(MouseEvent event);

	MouseEvent mouseClicked(MouseEvent event);

	MouseEvent mouseEntered(MouseEvent event);

	MouseEvent mouseExited(MouseEvent event);

	MouseEvent mouseDragged(MouseEvent event);

	MouseEvent mouseMoved(MouseEvent event);

	void error(String message, Throwable reason);

	void openUrl(String url);
}
