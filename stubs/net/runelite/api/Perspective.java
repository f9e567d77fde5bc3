// Stand-in for the outside API's Perspective: projects positions in the scene onto the canvas from the client's camera and viewport.
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public final class Perspective {
	/** Points nearer the camera than this are not projected. */
	private static final int NEAR_PLANE = 50;

	private Perspective() {
	}

	/**
	 * The ground height under a point on a plane, blended from the heights of the four corners of
	 * its tile. A point outside the height map gives 0.
	 */
	public static int getTileHeight(Client client, LocalPoint point, int plane) {
		int[][][] heights = client.getTileHeights();
		int tileX = point.getX() >> 7;
		int tileY = point.getY() >> 7;
		if (heights == null || point.getX() < 0 || point.getY() < 0 || tileX + 1 >= heights[plane].length
			|| tileY + 1 >= heights[plane][tileX].length) {
			return 0;
		}

		int fineX = point.getX() & 127;
		int fineY = point.getY() & 127;
		int[][] h = heights[plane];
		int south = h[tileX][tileY] * (128 - fineX) + h[tileX + 1][tileY] * fineX >> 7;
		int north = h[tileX][tileY + 1] * (128 - fineX) + h[tileX + 1][tileY + 1] * fineX >> 7;
		return south * (128 - fineY) + north * fineY >> 7;
	}

	/**
	 * Projects count model vertices, turned by orientation and placed at (x, y) with its base at
	 * height z, into outX/outY. Vertices too near the camera get Integer.MIN_VALUE.
	 */
	public static void modelToCanvas(Client client, int count, int x, int y, int z, int orientation, float[] xs, float[] ys, float[] heights, int[] outX, int[] outY) {
		double angle = orientation * Math.PI / 1024;
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		int[] point = new int[2];
		for (int i = 0; i < count; i++) {
			double turnedX = xs[i] * cos + ys[i] * sin;
			double turnedY = ys[i] * cos - xs[i] * sin;
			boolean visible = project(client, x + turnedX, y + turnedY, z + heights[i], point);
			outX[i] = visible ? point[0] : Integer.MIN_VALUE;
			outY[i] = visible ? point[1] : Integer.MIN_VALUE;
		}
	}

	/**
	 * The outline of a size by size tile area centred on a point, its corners on the ground of the
	 * client's plane.
	 * Null when a corner cannot be projected.
	 */
	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint center, int size) {
		int half = size * 64;
		int[][] corners = {{-half, -half}, {half, -half}, {half, half}, {-half, half}};
		Polygon polygon = new Polygon();
		int[] point = new int[2];
		for (int[] corner : corners) {
			LocalPoint at = new LocalPoint(center.getX() + corner[0], center.getY() + corner[1], center.getWorldView());
			int height = getTileHeight(client, at, client.getPlane());
			if (!project(client, at.getX(), at.getY(), height, point)) {
				return null;
			}
			polygon.addPoint(point[0], point[1]);
		}
		return polygon;
	}

	private static boolean project(Client client, double x, double y, double height, int[] out) {
		double dx = x - client.getCameraX();
		double dy = y - client.getCameraY();
		double dz = height - client.getCameraZ();
		double yaw = client.getCameraYaw() * Math.PI / 1024;
		double pitch = client.getCameraPitch() * Math.PI / 1024;
		double side = dy * Math.sin(yaw) + dx * Math.cos(yaw);
		double ahead = dy * Math.cos(yaw) - dx * Math.sin(yaw);
		double down = dz * Math.cos(pitch) - ahead * Math.sin(pitch);
		double depth = dz * Math.sin(pitch) + ahead * Math.cos(pitch);
		if (depth < NEAR_PLANE) {
			return false;
		}
		out[0] = client.getViewportXOffset() + client.getViewportWidth() / 2 + (int) (side * client.getScale() / depth);
		out[1] = client.getViewportYOffset() + client.getViewportHeight() / 2 + (int) (down * client.getScale() / depth);
		return true;
	}
}
