package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A model as the cache holds it, before lighting: integer vertices, faces with HSL colours and
 * render types (0 smooth, 1 flat), priorities, transparencies, textures and the labels that
 * animation groups name. applyLighting turns it into a Model; left unlit in the scene, it lights
 * itself with ambient scaleX and contrast scaleZ each time it is drawn.
 *
 * The file holds: vertex count (u16), face count (u16), texture triangle count (u8), flags (1
 * render types, 2 face priorities, 4 transparencies, 8 textures, 16 labels), the model priority
 * unless flag 2, vertices as signed-smart deltas, faces as three u16 indices, colours (u16), then
 * the flagged parts per face, the texture triangles and the labels.
 */
@ObfuscatedName("gm")
public class ModelData extends ModelUnlit {
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	short[] faceColors;
	byte[] faceRenderTypes;
	byte[] faceRenderPriorities;
	byte[] faceAlphas;
	short[] faceTextures;
	byte[] textureCoords;
	int texTriangleCount;
	int[] texIndices1;
	int[] texIndices2;
	int[] texIndices3;
	int[] vertexLabels;
	int[] faceLabels;
	byte priority;
	/** The ambient light an unlit model is drawn with. */
	public short scaleX;
	/** The contrast an unlit model is drawn with. */
	public short scaleZ;
	int[] normalX;
	int[] normalY;
	int[] normalZ;
	int[] normalCount;

	ModelData() {
	}

	/** The model file id of archive, or null while it is not there. */
	static ModelData load(Archive archive, int id, int dummy) {
		byte[] data = archive == null ? null : archive.takeFile(id, 0, 0);
		return data == null ? null : new ModelData(data);
	}

	ModelData(byte[] data) {
		Buffer buffer = new Buffer(data);
		this.vertexCount = buffer.readUnsignedShort();
		this.faceCount = buffer.readUnsignedShort();
		this.texTriangleCount = buffer.readUnsignedByte();
		int flags = buffer.readUnsignedByte();
		if ((flags & 2) == 0) {
			this.priority = buffer.readByte();
		}
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		int x = 0;
		int y = 0;
		int z = 0;
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesX[v] = x += buffer.readSignedSmart(0);
			this.verticesY[v] = y += buffer.readSignedSmart(0);
			this.verticesZ[v] = z += buffer.readSignedSmart(0);
		}
		this.indices1 = new int[this.faceCount];
		this.indices2 = new int[this.faceCount];
		this.indices3 = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		for (int f = 0; f < this.faceCount; ++f) {
			this.indices1[f] = buffer.readUnsignedShort();
			this.indices2[f] = buffer.readUnsignedShort();
			this.indices3[f] = buffer.readUnsignedShort();
		}
		for (int f = 0; f < this.faceCount; ++f) {
			this.faceColors[f] = (short) buffer.readUnsignedShort();
		}
		if ((flags & 1) != 0) {
			this.faceRenderTypes = readBytes(buffer, this.faceCount);
		}
		if ((flags & 2) != 0) {
			this.faceRenderPriorities = readBytes(buffer, this.faceCount);
		}
		if ((flags & 4) != 0) {
			this.faceAlphas = readBytes(buffer, this.faceCount);
		}
		if ((flags & 8) != 0) {
			this.faceTextures = new short[this.faceCount];
			for (int f = 0; f < this.faceCount; ++f) {
				this.faceTextures[f] = (short) buffer.readUnsignedShort();
			}
			this.textureCoords = readBytes(buffer, this.faceCount);
		}
		this.texIndices1 = new int[this.texTriangleCount];
		this.texIndices2 = new int[this.texTriangleCount];
		this.texIndices3 = new int[this.texTriangleCount];
		for (int t = 0; t < this.texTriangleCount; ++t) {
			this.texIndices1[t] = buffer.readUnsignedShort();
			this.texIndices2[t] = buffer.readUnsignedShort();
			this.texIndices3[t] = buffer.readUnsignedShort();
		}
		if ((flags & 16) != 0) {
			this.vertexLabels = new int[this.vertexCount];
			for (int v = 0; v < this.vertexCount; ++v) {
				this.vertexLabels[v] = buffer.readUnsignedByte();
			}
			this.faceLabels = new int[this.faceCount];
			for (int f = 0; f < this.faceCount; ++f) {
				this.faceLabels[f] = buffer.readUnsignedByte();
			}
		}
	}

	static byte[] readBytes(Buffer buffer, int count) {
		byte[] bytes = new byte[count];
		buffer.readBytes(bytes, 0, count, 0);
		return bytes;
	}

	/** The parts joined into one model; the optional per-face parts exist if any part has them. */
	ModelData(ModelData[] parts, int count) {
		boolean types = false;
		boolean priorities = false;
		boolean alphas = false;
		boolean textures = false;
		boolean labels = false;
		this.priority = -1;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part != null) {
				this.vertexCount += part.vertexCount;
				this.faceCount += part.faceCount;
				this.texTriangleCount += part.texTriangleCount;
				types |= part.faceRenderTypes != null;
				priorities |= part.faceRenderPriorities != null || this.priority != -1 && this.priority != part.priority;
				alphas |= part.faceAlphas != null;
				textures |= part.faceTextures != null;
				labels |= part.vertexLabels != null;
				if (this.priority == -1) {
					this.priority = part.priority;
				}
			}
		}
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		this.indices1 = new int[this.faceCount];
		this.indices2 = new int[this.faceCount];
		this.indices3 = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		this.faceRenderTypes = types ? new byte[this.faceCount] : null;
		this.faceRenderPriorities = priorities ? new byte[this.faceCount] : null;
		this.faceAlphas = alphas ? new byte[this.faceCount] : null;
		this.faceTextures = textures ? new short[this.faceCount] : null;
		this.textureCoords = textures ? new byte[this.faceCount] : null;
		this.texIndices1 = new int[this.texTriangleCount];
		this.texIndices2 = new int[this.texTriangleCount];
		this.texIndices3 = new int[this.texTriangleCount];
		this.vertexLabels = labels ? new int[this.vertexCount] : null;
		this.faceLabels = labels ? new int[this.faceCount] : null;
		int vertices = 0;
		int faces = 0;
		int triangles = 0;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part == null) {
				continue;
			}
			for (int f = 0; f < part.faceCount; ++f, ++faces) {
				this.indices1[faces] = part.indices1[f] + vertices;
				this.indices2[faces] = part.indices2[f] + vertices;
				this.indices3[faces] = part.indices3[f] + vertices;
				this.faceColors[faces] = part.faceColors[f];
				if (types && part.faceRenderTypes != null) {
					this.faceRenderTypes[faces] = part.faceRenderTypes[f];
				}
				if (priorities) {
					this.faceRenderPriorities[faces] = part.faceRenderPriorities != null ? part.faceRenderPriorities[f] : part.priority;
				}
				if (alphas && part.faceAlphas != null) {
					this.faceAlphas[faces] = part.faceAlphas[f];
				}
				if (textures) {
					this.faceTextures[faces] = part.faceTextures != null ? part.faceTextures[f] : -1;
					this.textureCoords[faces] = part.textureCoords != null && part.textureCoords[f] != -1 ? (byte) (part.textureCoords[f] + triangles) : -1;
				}
				if (labels && part.faceLabels != null) {
					this.faceLabels[faces] = part.faceLabels[f];
				}
			}
			for (int t = 0; t < part.texTriangleCount; ++t) {
				this.texIndices1[triangles + t] = part.texIndices1[t] + vertices;
				this.texIndices2[triangles + t] = part.texIndices2[t] + vertices;
				this.texIndices3[triangles + t] = part.texIndices3[t] + vertices;
			}
			triangles += part.texTriangleCount;
			for (int v = 0; v < part.vertexCount; ++v, ++vertices) {
				this.verticesX[vertices] = part.verticesX[v];
				this.verticesY[vertices] = part.verticesY[v];
				this.verticesZ[vertices] = part.verticesZ[v];
				if (labels && part.vertexLabels != null) {
					this.vertexLabels[vertices] = part.vertexLabels[v];
				}
			}
		}
	}

	/**
	 * A copy that shares the vertices, colours, textures and transparencies of source where the
	 * flags say the copy will not change them, and has its own arrays otherwise.
	 */
	ModelData(ModelData source, boolean shareVertices, boolean shareColors, boolean shareTextures, boolean shareAlphas) {
		this.vertexCount = source.vertexCount;
		this.faceCount = source.faceCount;
		this.texTriangleCount = source.texTriangleCount;
		this.verticesX = shareVertices ? source.verticesX : source.verticesX.clone();
		this.verticesY = shareVertices ? source.verticesY : source.verticesY.clone();
		this.verticesZ = shareVertices ? source.verticesZ : source.verticesZ.clone();
		this.faceColors = shareColors ? source.faceColors : source.faceColors.clone();
		this.faceTextures = shareTextures || source.faceTextures == null ? source.faceTextures : source.faceTextures.clone();
		this.faceAlphas = shareAlphas || source.faceAlphas == null ? source.faceAlphas : source.faceAlphas.clone();
		this.indices1 = source.indices1;
		this.indices2 = source.indices2;
		this.indices3 = source.indices3;
		this.faceRenderTypes = source.faceRenderTypes;
		this.faceRenderPriorities = source.faceRenderPriorities;
		this.textureCoords = source.textureCoords;
		this.priority = source.priority;
		this.texIndices1 = source.texIndices1;
		this.texIndices2 = source.texIndices2;
		this.texIndices3 = source.texIndices3;
		this.vertexLabels = source.vertexLabels;
		this.faceLabels = source.faceLabels;
		this.scaleX = source.scaleX;
		this.scaleZ = source.scaleZ;
		this.normalX = source.normalX;
		this.normalY = source.normalY;
		this.normalZ = source.normalZ;
		this.normalCount = source.normalCount;
	}

	/** Mirrors the model in z, reversing each face so it still faces outwards. */
	static void mirror(ModelData model) {
		for (int v = 0; v < model.vertexCount; ++v) {
			model.verticesZ[v] = -model.verticesZ[v];
		}
		for (int f = 0; f < model.faceCount; ++f) {
			int first = model.indices1[f];
			model.indices1[f] = model.indices3[f];
			model.indices3[f] = first;
		}
		model.normalX = null;
	}

	void recolor(short from, short to) {
		for (int f = 0; f < this.faceCount; ++f) {
			if (this.faceColors[f] == from) {
				this.faceColors[f] = to;
			}
		}
	}

	void retexture(short from, short to) {
		if (this.faceTextures != null) {
			for (int f = 0; f < this.faceCount; ++f) {
				if (this.faceTextures[f] == from) {
					this.faceTextures[f] = to;
				}
			}
		}
	}

	/** Scales each axis, 128 being unchanged. */
	void scale(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesX[v] = this.verticesX[v] * x / 128;
			this.verticesY[v] = this.verticesY[v] * y / 128;
			this.verticesZ[v] = this.verticesZ[v] * z / 128;
		}
		this.normalX = null;
	}

	void scale(int scale) {
		this.scale(scale, scale, scale);
	}

	void translate(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesX[v] += x;
			this.verticesY[v] += y;
			this.verticesZ[v] += z;
		}
	}

	/** Turns the model about x, then y, then z, by the angles in degrees. */
	void rotate(int x, int y, int z) {
		double[] angles = {Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)};
		for (int v = 0; v < this.vertexCount; ++v) {
			double px = this.verticesX[v];
			double py = this.verticesY[v];
			double pz = this.verticesZ[v];
			double t = py * Math.cos(angles[0]) - pz * Math.sin(angles[0]);
			pz = py * Math.sin(angles[0]) + pz * Math.cos(angles[0]);
			py = t;
			t = px * Math.cos(angles[1]) + pz * Math.sin(angles[1]);
			pz = pz * Math.cos(angles[1]) - px * Math.sin(angles[1]);
			px = t;
			t = px * Math.cos(angles[2]) - py * Math.sin(angles[2]);
			py = px * Math.sin(angles[2]) + py * Math.cos(angles[2]);
			px = t;
			this.verticesX[v] = (int) Math.round(px);
			this.verticesY[v] = (int) Math.round(py);
			this.verticesZ[v] = (int) Math.round(pz);
		}
		this.normalX = null;
	}

	/** A quarter turn about the vertical axis: (x, z) becomes (z, -x). */
	void rotate90() {
		for (int v = 0; v < this.vertexCount; ++v) {
			int x = this.verticesX[v];
			this.verticesX[v] = this.verticesZ[v];
			this.verticesZ[v] = -x;
		}
		this.normalX = null;
	}

	void rotate180() {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesX[v] = -this.verticesX[v];
			this.verticesZ[v] = -this.verticesZ[v];
		}
		this.normalX = null;
	}

	void rotate270() {
		for (int v = 0; v < this.vertexCount; ++v) {
			int z = this.verticesZ[v];
			this.verticesZ[v] = this.verticesX[v];
			this.verticesX[v] = -z;
		}
		this.normalX = null;
	}

	/** Sums the normals of each vertex's smooth faces, each scaled to length 256. */
	void computeNormals() {
		if (this.normalX != null) {
			return;
		}
		this.normalX = new int[this.vertexCount];
		this.normalY = new int[this.vertexCount];
		this.normalZ = new int[this.vertexCount];
		this.normalCount = new int[this.vertexCount];
		for (int f = 0; f < this.faceCount; ++f) {
			int[] normal = this.faceNormal(f);
			if (this.faceRenderTypes == null || (this.faceRenderTypes[f] & 1) == 0) {
				for (int vertex : new int[]{this.indices1[f], this.indices2[f], this.indices3[f]}) {
					this.normalX[vertex] += normal[0];
					this.normalY[vertex] += normal[1];
					this.normalZ[vertex] += normal[2];
					++this.normalCount[vertex];
				}
			}
		}
	}

	int[] faceNormal(int f) {
		int a = this.indices1[f];
		int b = this.indices2[f];
		int c = this.indices3[f];
		int ux = this.verticesX[b] - this.verticesX[a];
		int uy = this.verticesY[b] - this.verticesY[a];
		int uz = this.verticesZ[b] - this.verticesZ[a];
		int vx = this.verticesX[c] - this.verticesX[a];
		int vy = this.verticesY[c] - this.verticesY[a];
		int vz = this.verticesZ[c] - this.verticesZ[a];
		long nx = (long) uy * vz - (long) vy * uz;
		long ny = (long) uz * vx - (long) vz * ux;
		long nz = (long) ux * vy - (long) vx * uy;
		double length = Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
		if (length == 0.0D) {
			return new int[]{0, 0, 0};
		}
		return new int[]{(int) (nx * 256 / length), (int) (ny * 256 / length), (int) (nz * 256 / length)};
	}

	/** The colour hsl lit by a normal (summed count times) from the light direction. */
	static int light(int hsl, int nx, int ny, int nz, int count, int ambient, int scale, int lx, int ly, int lz) {
		int intensity = ambient + (lx * nx + ly * ny + lz * nz) / Math.max(1, scale * Math.max(1, count));
		int lightness = (hsl & 127) * intensity >> 7;
		return (hsl & 65408) | Math.max(2, Math.min(126, lightness));
	}

	/** A lit model: each smooth face shaded per vertex, each flat face once, -1 in faceColors3. */
	static Model applyLighting(ModelData data, int ambient, int contrast, int lx, int ly, int lz) {
		data.computeNormals();
		int lightLength = (int) Math.sqrt(lx * lx + ly * ly + lz * lz);
		int scale = Math.max(1, contrast * lightLength >> 8);
		Model model = new Model(data.vertexCount, data.faceCount, data.texTriangleCount, data.priority);
		model.vertexCount = data.vertexCount;
		model.faceCount = data.faceCount;
		model.texTriangleCount = data.texTriangleCount;
		for (int v = 0; v < data.vertexCount; ++v) {
			model.verticesX[v] = data.verticesX[v];
			model.verticesY[v] = data.verticesY[v];
			model.verticesZ[v] = data.verticesZ[v];
		}
		for (int f = 0; f < data.faceCount; ++f) {
			model.faceIndices1[f] = data.indices1[f];
			model.faceIndices2[f] = data.indices2[f];
			model.faceIndices3[f] = data.indices3[f];
			int hsl = data.faceTextures != null && data.faceTextures[f] != -1 ? 127 : data.faceColors[f] & 65535;
			if (data.faceAlphas != null && data.faceAlphas[f] == -2) {
				model.faceColors3[f] = -2;
			} else if (data.faceRenderTypes != null && (data.faceRenderTypes[f] & 1) == 1) {
				int[] normal = data.faceNormal(f);
				model.faceColors1[f] = light(hsl, normal[0], normal[1], normal[2], 1, ambient, scale, lx, ly, lz);
				model.faceColors3[f] = -1;
			} else {
				int[] corners = {data.indices1[f], data.indices2[f], data.indices3[f]};
				int[] colors = new int[3];
				for (int i = 0; i < 3; ++i) {
					int vertex = corners[i];
					colors[i] = light(hsl, data.normalX[vertex], data.normalY[vertex], data.normalZ[vertex], data.normalCount[vertex], ambient, scale, lx, ly, lz);
				}
				model.faceColors1[f] = colors[0];
				model.faceColors2[f] = colors[1];
				model.faceColors3[f] = colors[2];
			}
		}
		model.faceRenderPriorities = data.faceRenderPriorities;
		model.faceTransparencies = data.faceAlphas;
		model.faceTextures = data.faceTextures;
		model.textureFaces = data.textureCoords;
		for (int t = 0; t < data.texTriangleCount; ++t) {
			model.texIndices1[t] = data.texIndices1[t];
			model.texIndices2[t] = data.texIndices2[t];
			model.texIndices3[t] = data.texIndices3[t];
		}
		model.vertexGroups = groups(data.vertexLabels);
		model.faceGroups = groups(data.faceLabels);
		model.invalidateBounds();
		return model;
	}

	/** For each label, the indices that carry it. */
	static int[][] groups(int[] labels) {
		if (labels == null) {
			return null;
		}
		int max = -1;
		for (int label : labels) {
			max = Math.max(max, label);
		}
		int[] counts = new int[max + 1];
		for (int label : labels) {
			++counts[label];
		}
		int[][] groups = new int[max + 1][];
		for (int label = 0; label <= max; ++label) {
			groups[label] = new int[counts[label]];
			counts[label] = 0;
		}
		for (int i = 0; i < labels.length; ++i) {
			groups[labels[i]][counts[labels[i]]++] = i;
		}
		return groups;
	}

	/** A copy the scene can bend to the ground without changing this one. */
	ModelData toModelUnlit() {
		return new ModelData(this, true, true, true, true);
	}

	/**
	 * Bends the model to the ground heights around (x, z), placed at height y: every vertex when
	 * maxDist is 0, otherwise only those in the lower part, the less the higher they are. A copy
	 * is bent when copy is set.
	 */
	ModelData applyContour(int[][] heights, int x, int y, int z, boolean copy, int maxDist) {
		ModelData target = copy ? new ModelData(this, true, true, true, true) : this;
		target.verticesY = this.verticesY.clone();
		int top = 0;
		for (int v = 0; v < this.vertexCount; ++v) {
			top = Math.min(top, this.verticesY[v]);
		}
		for (int v = 0; v < this.vertexCount; ++v) {
			int wx = x + this.verticesX[v];
			int wz = z + this.verticesZ[v];
			int gx = wx >> 7;
			int gz = wz >> 7;
			if (wx < 0 || wz < 0 || gx + 1 >= heights.length || gz + 1 >= heights[0].length) {
				continue;
			}
			int fx = wx & 127;
			int fz = wz & 127;
			int h0 = heights[gx][gz] * (128 - fx) + fx * heights[gx + 1][gz] >> 7;
			int h1 = heights[gx][gz + 1] * (128 - fx) + fx * heights[gx + 1][gz + 1] >> 7;
			int rise = (h0 * (128 - fz) + h1 * fz >> 7) - y;
			if (maxDist == 0) {
				target.verticesY[v] += rise;
			} else if (top < 0) {
				int slope = (-this.verticesY[v] << 16) / -top;
				if (slope < maxDist) {
					target.verticesY[v] += rise * (maxDist - slope) / maxDist;
				}
			}
		}
		return target;
	}

	/** Lit each time it is drawn, with its own ambient and contrast. */
	@Override
	protected Model createModel(int dummy) {
		return applyLighting(this, this.scaleX, this.scaleZ, -50, -10, -50);
	}
}
