package osrs;

/**
 * Writes the pixels of the triangle fills, with the depth test while ColorTables has the depth
 * buffer on. Depth values grow nearer the camera.
 */
public class PixelSource {
	final RasterState clipState;

	PixelSource(RasterState clipState) {
		this.clipState = clipState;
	}

	boolean passes(float[] depth, int offset, float z) {
		if (depth == null || !ColorTables.zBuffer) {
			return true;
		} else if (z >= depth[offset]) {
			depth[offset] = z;
			return true;
		} else {
			return false;
		}
	}

	void setPixel(int[] pixels, float[] depth, int offset, int rgb, float z) {
		if (this.passes(depth, offset, z)) {
			pixels[offset] = rgb;
		}
	}

	/** Adds rgb, already scaled by 256 - alpha, to the background scaled by alpha. */
	void blendPixel(int[] pixels, float[] depth, int offset, int rgb, int alpha, float z) {
		if (this.passes(depth, offset, z)) {
			int background = pixels[offset];
			pixels[offset] = rgb + ((background & 16711935) * alpha >> 8 & 16711935) + ((background & 65280) * alpha >> 8 & 65280);
		}
	}

	void fillRow(int[] pixels, int offset, int rgb, int count, int start, int end, float z, float zStep) {
		RowRenderer.fillRowAlpha(this, pixels, offset, rgb, count, start, end, z, zStep);
	}
}
