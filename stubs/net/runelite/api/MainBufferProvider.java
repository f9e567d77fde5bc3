// Stand-in for the outside API's MainBufferProvider: the frame buffer the client draws into.
package net.runelite.api;

import java.awt.Image;

public interface MainBufferProvider {
	Image getImage();
}
