package osrs;

/**
 * A frame of pixels, with an optional depth buffer, that can be made the one ImageDrawer draws
 * into and then shown.
 */
public abstract class BaseRenderBuffer {
	public int width;
	public int height;
	public int[] pixels;
	public float[] depthBuffer;

	/** Makes this frame the one drawn into, with the whole frame as the clip. */
	final void bind() {
		ImageDrawer.setRaster(this.pixels, this.width, this.height, this.depthBuffer);
		ColorTables.resetClip();
		Canvas.surface = this;
	}

	/** Shows the frame's region at x, y, width by height. */
	abstract void draw(int x, int y, int width, int height, int dummy);

	/** Shows the whole frame with its top left at x, y. */
	abstract void draw(int x, int y, byte dummy);
}
