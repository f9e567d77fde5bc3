// Stand-in for the outside API's Jarvis: the convex hull of a set of screen points, found by gift wrapping.
package net.runelite.api.model;

import java.awt.Polygon;

public final class Jarvis {
	private Jarvis() {
	}

	/**
	 * Returns the convex hull of the points (xs[i], ys[i]), or null when there are fewer than
	 * three. Points whose x is Integer.MIN_VALUE are skipped: they could not be projected.
	 */
	public static Polygon convexHull(int[] xs, int[] ys) {
		int count = 0;
		int start = -1;
		for (int i = 0; i < xs.length; i++) {
			if (xs[i] == Integer.MIN_VALUE) {
				continue;
			}
			count++;
			if (start == -1 || xs[i] < xs[start] || xs[i] == xs[start] && ys[i] < ys[start]) {
				start = i;
			}
		}
		if (count < 3) {
			return null;
		}

		Polygon hull = new Polygon();
		int current = start;
		do {
			hull.addPoint(xs[current], ys[current]);
			int next = -1;
			for (int i = 0; i < xs.length; i++) {
				if (xs[i] == Integer.MIN_VALUE || i == current) {
					continue;
				}
				if (next == -1) {
					next = i;
					continue;
				}
				long cross = (long) (xs[next] - xs[current]) * (ys[i] - ys[current]) - (long) (ys[next] - ys[current]) * (xs[i] - xs[current]);
				// Take the point that lies clockwise of the current candidate, or the farther one when
				// the two are in line, so collinear points on an edge are skipped.
				if (cross < 0 || cross == 0 && distance(xs, ys, current, i) > distance(xs, ys, current, next)) {
					next = i;
				}
			}
			current = next;
		} while (current != start && hull.npoints <= count);
		return hull;
	}

	private static long distance(int[] xs, int[] ys, int a, int b) {
		long dx = xs[a] - xs[b];
		long dy = ys[a] - ys[b];
		return dx * dx + dy * dy;
	}
}
