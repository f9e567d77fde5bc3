package osrs;

/**
 * Stand-in for the game's 3D scene renderer, which this slice does not hold: it draws the active
 * scene into the viewport from the client's camera, each tile flat in its colour, then every
 * object, item pile, NPC and player through its own model drawing, farthest first. The camera
 * looks down at the local player (or the scene's middle) from behind, turned by the camera yaw.
 */
public class ScenePainter {
	static final int CAMERA_DISTANCE = 1200;
	static final int CAMERA_PITCH = 300;
	static final int[] projected = new int[3];
	/** The scene tile under the pointer in the last frame, or -1. */
	static int hoverTileX = -1;
	static int hoverTileY = -1;

	/** Sets the camera fields to look at the point, height the ground's there, from behind. */
	static void aimCamera(int x, int y, int height) {
		int sinPitch = ColorTables.sinTable[CAMERA_PITCH];
		int cosPitch = ColorTables.cosTable[CAMERA_PITCH];
		int behind = CAMERA_DISTANCE * cosPitch >> 16;
		client.cameraPitch = CAMERA_PITCH;
		client.cameraX = x + (behind * ColorTables.sinTable[client.cameraYaw] >> 16);
		client.cameraY = y - (behind * ColorTables.cosTable[client.cameraYaw] >> 16);
		client.cameraZ = height - (CAMERA_DISTANCE * sinPitch >> 16);
	}

	/** Projects a point of the scene (x east, y north, height down) onto the frame; false when behind. */
	static boolean project(int x, int y, int height) {
		int dx = x - client.cameraX;
		int dy = y - client.cameraY;
		int dz = height - client.cameraZ;
		int sinYaw = ColorTables.sinTable[client.cameraYaw];
		int cosYaw = ColorTables.cosTable[client.cameraYaw];
		int side = dy * sinYaw + dx * cosYaw >> 16;
		int ahead = dy * cosYaw - dx * sinYaw >> 16;
		int sinPitch = ColorTables.sinTable[client.cameraPitch];
		int cosPitch = ColorTables.cosTable[client.cameraPitch];
		int down = dz * cosPitch - ahead * sinPitch >> 16;
		int depth = dz * sinPitch + ahead * cosPitch >> 16;
		projected[0] = ColorTables.getCenterX() + side * ColorTables.getViewScale() / Math.max(depth, 1);
		projected[1] = ColorTables.getCenterY() + down * ColorTables.getViewScale() / Math.max(depth, 1);
		projected[2] = depth;
		return depth >= 50;
	}

	static void draw(Scene scene) {
		ImageDrawer.setClipBounds(client.viewportX, client.viewportY, client.viewportX + client.viewportWidth, client.viewportY + client.viewportHeight);
		ColorTables.resetClip();
		ColorTables.viewScale = client.viewportZoom;
		ImageDrawer.fillRect(client.viewportX, client.viewportY, client.viewportWidth, client.viewportHeight, 0);
		RsPlayer self = CurrentWidgetHolder.localPlayer;
		boolean placed = self != null && self.x != 0;
		int focusX = placed ? self.x : scene.sceneBuilder.tileCountX * 64 - scene.sceneBuilder.padding * 128;
		int focusY = placed ? self.y : scene.sceneBuilder.tileCountY * 64 - scene.sceneBuilder.padding * 128;
		aimCamera(focusX, focusY, height(scene, focusX, focusY, placed ? self.plane : 0));
		CollisionMap map = scene.sceneBuilder;
		hoverTileX = hoverTileY = -1;
		java.util.List<Object[]> renderables = new java.util.ArrayList<>();
		for (int plane = map.minimumPlane; plane < map.planes; ++plane) {
			for (int x = 0; x < map.tileCountX; ++x) {
				for (int y = 0; y < map.tileCountY; ++y) {
					SceneTile tile = map.paddedTiles[plane][x][y];
					if (tile == null) {
						continue;
					}

					// The terrain sits at its padded index; what is placed on it keeps its own position.
					int rgb = tile.scenePaint != null ? tile.scenePaint.rgb : tile.sceneTileModel != null ? tile.sceneTileModel.underlayRgb : -1;
					if (rgb > 0 && x >= map.padding && y >= map.padding && x + 1 < map.tileCountX && y + 1 < map.tileCountY) {
						fillTile(map.heights[plane], x - map.padding, y - map.padding, map.padding, rgb);
					}

					for (int i = 0; i < tile.objectCount; ++i) {
						BitUtil object = tile.gameObjects[i];
						renderables.add(new Object[] {object.renderable, object.centerX, object.centerY, object.height, object.orientation});
					}

					if (tile.wallObject != null) {
						renderables.add(new Object[] {tile.wallObject.renderable, tile.wallObject.x, tile.wallObject.y, tile.wallObject.height, 0});
					}

					if (tile.groundObject != null) {
						renderables.add(new Object[] {tile.groundObject.renderable, tile.groundObject.x, tile.groundObject.y, tile.groundObject.height, 0});
					}

					if (tile.itemLayer != null) {
						renderables.add(new Object[] {tile.itemLayer.first, tile.itemLayer.x, tile.itemLayer.y, tile.itemLayer.height, 0});
					}
				}
			}
		}

		for (Actor actor : actors(scene)) {
			renderables.add(new Object[] {actor, actor.x, actor.y, height(scene, actor.x, actor.y, actor.plane), actor.orientation});
		}

		for (HashNode node = scene.tempPlayerDeque.takeHead(); node != null; node = scene.tempPlayerDeque.takeCursorNext()) {
			RuneLiteObjectImpl object = (RuneLiteObjectImpl) node;
			renderables.add(new Object[] {object, object.x, object.y, object.height, (int) object.orientation});
		}

		renderables.sort((a, b) -> Integer.compare(distance(b), distance(a)));
		for (Object[] drawn : renderables) {
			if (drawn[0] != null) {
				((ModelUnlit) drawn[0]).drawTransformed((Integer) drawn[4], client.cameraPitch, client.cameraYaw, (Integer) drawn[1], (Integer) drawn[3], (Integer) drawn[2], client.cameraX, client.cameraZ, client.cameraY, 0L, 0, 0, false);
			}
		}

		for (Actor actor : actors(scene)) {
			drawHealthBars(actor, height(scene, actor.x, actor.y, actor.plane) - actor.modelHeight - 20);
		}
	}

	/**
	 * An actor's health bars over its head, a 30 pixel bar each: green for the value shown now,
	 * moving from the span's value to its next one over its delay, out of 255, red for the rest.
	 */
	static void drawHealthBars(Actor actor, int height) {
		int row = 0;
		for (HashNode node = actor.healthBars.first(); node != null; node = actor.healthBars.next()) {
			ScriptExecutor span = TimedSpanList.getSpanAt((TimedSpanList) node, client.cycle, 0);
			if (span != null && project(actor.x, actor.y, height)) {
				int elapsed = client.cycle - span.time;
				int value = span.startTime > 0 && elapsed < span.startTime ? span.lastTime + (span.nextValue - span.lastTime) * elapsed / span.startTime : span.nextValue;
				int left = projected[0] - 15;
				int top = projected[1] - 3 + row * 7;
				ImageDrawer.fillRect(left, top, 30, 5, 0xff0000);
				ImageDrawer.fillRect(left, top, value * 30 / 255, 5, 0x00ff00);
				++row;
			}
		}
	}

	/** The NPCs and players of the scene. */
	static java.util.List<Actor> actors(Scene scene) {
		java.util.List<Actor> actors = new java.util.ArrayList<>();
		for (Actor npc : scene.npcSlots) {
			if (npc != null) {
				actors.add(npc);
			}
		}

		for (Actor player : scene.playerSlots) {
			if (player != null) {
				actors.add(player);
			}
		}

		return actors;
	}

	static int distance(Object[] drawn) {
		int dx = (Integer) drawn[1] - client.cameraX;
		int dy = (Integer) drawn[2] - client.cameraY;
		return dx * dx + dy * dy;
	}

	/** The ground's height at a point, from the corner heights without the loader's padding. */
	static int height(Scene scene, int x, int y, int plane) {
		int[][][] heights = client.tileHeights;
		int tileX = x >> 7;
		int tileY = y >> 7;
		return heights == null || tileX < 0 || tileY < 0 || tileX >= heights[plane].length || tileY >= heights[plane][tileX].length ? 0 : heights[plane][tileX][tileY];
	}

	/** A tile's two triangles in its colour, its corners at their heights. */
	static void fillTile(int[][] heights, int x, int y, int padding, int rgb) {
		int[] xs = new int[4];
		int[] ys = new int[4];
		int[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
		for (int i = 0; i < 4; ++i) {
			int cornerX = x + corners[i][0];
			int cornerY = y + corners[i][1];
			if (!project(cornerX * 128, cornerY * 128, heights[cornerX + padding][cornerY + padding])) {
				return;
			}

			xs[i] = projected[0];
			ys[i] = projected[1];
		}

		ColorTables.drawFlatTriangle(ys[0], ys[1], ys[2], xs[0], xs[1], xs[2], 0, 0, 0, rgb);
		ColorTables.drawFlatTriangle(ys[0], ys[2], ys[3], xs[0], xs[2], xs[3], 0, 0, 0, rgb);
		if (new java.awt.Polygon(xs, ys, 4).contains(client.mouseX, client.mouseY)) {
			hoverTileX = x;
			hoverTileY = y;
		}
	}
}
