package osrs;

/**
 * The graphics choices a debug command can change: whether models are drawn with a depth buffer.
 */
public class GraphicsSettings {
	static final GraphicsSettings instance = new GraphicsSettings();
	boolean zBuffer;

	void setZBuffer(boolean enabled, byte dummy) {
		this.zBuffer = enabled;
	}
}
