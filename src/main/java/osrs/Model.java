/*
 * Holds a triangle mesh as parallel per-vertex float arrays and per-face index, colour, priority,
 * alpha and texture arrays, and animates, reshapes, merges, fits to terrain and
 * software-rasterizes it. Animation entry points walk a frame's group list and send each entry to
 * applyGroupTransform, which picks an integer or float path; both paths share static pivot or
 * centroid fields that a type-0 entry sets before later rotate or scale entries use them. Drawing
 * projects every vertex into static scratch arrays, then drawFacesSorted culls, depth-buckets and
 * priority-merges faces and draws them far to near through drawFaceIndex, drawClippedFace and
 * drawFaceTriangle. Extents are cached lazily: extentsState records whether cylinder (1) or sphere
 * (2) extents are current, boundsCache holds per-angle boxes, and every vertex change must end in
 * invalidateBounds. The scratch arrays and scratch models are static and shared by all instances,
 * so one draw or duplicate must finish before the next begins.
 */
package osrs;

import java.awt.Shape;
import java.util.Arrays;
import java.util.HashMap;

import net.runelite.api.AABB;
import net.runelite.api.model.Jarvis;
import net.runelite.api.Perspective;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hr")
public class Model extends ModelUnlit implements net.runelite.api.Model
{
	/**
	 * Reused destination of duplicateToScratchA, B and C; each call overwrites the model the
	 * previous call returned.
	 */
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "Lhr;"
	)
	static Model scratchModelA;
	/**
	 * Scratch matrices for applyVertexColorGroups: tmpRotation takes each group's transform,
	 * tmpScale its weight and tmpMatrix the weighted sum; all models share them.
	 */
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "Lqy;"
	)
	static ColorUtil tmpRotation;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Lhr;"
	)
	static Model scratchModelB;
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lqy;"
	)
	static ColorUtil tmpScale;
	/**
	 * Transparency buffer lent to copies made into scratchModelB by duplicateStatic and
	 * duplicateToScratchE; replaced with a faceCount + 100 array whenever it is too short.
	 */
	@ObfuscatedName("au")
	static byte[] transparencyPoolA;
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "Lqy;"
	)
	static ColorUtil tmpMatrix;
	/**
	 * Transparency buffer lent to copies made by duplicateToScratchA to D, grown the same way as
	 * transparencyPoolA.
	 */
	@ObfuscatedName("ay")
	static byte[] transparencyPoolB;
	/**
	 * Per-vertex camera depth minus the depth of the model origin; drawFacesSorted averages three
	 * of these and adds radius to get a depth bucket index.
	 */
	@ObfuscatedName("ba")
	static int[] vertexDepthOffset;
	/**
	 * Number of faces in each depth bucket of faceBuckets; only the first diameter entries are
	 * cleared and read per draw.
	 */
	@ObfuscatedName("bb")
	static char[] faceBucketCounts;
	/**
	 * Per-vertex value from NpcEntity.computeScale of the vertex depth, passed to the triangle
	 * fillers alongside screen coordinates.
	 */
	@ObfuscatedName("be")
	static float[] projectedScales;
	/**
	 * Per-face flag copied into ColorTables.state.clipped; set when any projected x lies outside
	 * 0..getClipMax.
	 */
	@ObfuscatedName("bf")
	static boolean[] faceClipped;
	@ObfuscatedName("bi")
	static int[] projectedScreenY;
	/**
	 * Per-vertex camera-space depth, with cameraX and cameraY; filled only when near clipping or
	 * texturing needs camera coordinates.
	 */
	@ObfuscatedName("bk")
	static int[] vertexCameraZ;
	@ObfuscatedName("bl")
	static int[] bucketFaceCounts;
	@ObfuscatedName("bn")
	static int[] cameraX;
	/**
	 * Per-face flag set when a face reached a depth bucket with a vertex in front of the near
	 * plane, which sends it through drawClippedFace instead of the direct path.
	 */
	@ObfuscatedName("bq")
	static boolean[] faceHidden;
	/**
	 * Per-vertex screen x; the value -5000 marks a vertex nearer than depth 50, whose screen
	 * position was never computed.
	 */
	@ObfuscatedName("bt")
	static int[] projectedScreenX;
	@ObfuscatedName("bw")
	static int[] cameraY;
	/**
	 * Depth buckets of face indices stored as char, so face indices stay below 65536 and a single
	 * bucket holds at most 512 faces.
	 */
	@ObfuscatedName("by")
	static char[][] faceBuckets;
	/**
	 * Float pivot shared by transformGroupFloat: a type-0 entry sets centroidX/Y/Z and following
	 * rotate and scale entries use them.
	 */
	@ObfuscatedName("dm")
	public static float centroidZ;
	@ObfuscatedName("qb")
	public static float centroidX;
	@ObfuscatedName("vj")
	public static float centroidY;
	/**
	 * Receives the transformed point from transformPoint in drawWithMatrix.
	 */
	@ObfuscatedName("ca")
	static float[] tmpVec3;
	/**
	 * Per-priority sum of depth bucket indices for priorities below 10, divided by the face count
	 * to get the average depth of a priority.
	 */
	@ObfuscatedName("cb")
	static int[] bucketWeightSums;
	/**
	 * Looked up by faceColors1 to get the single colour passed to flat and flat-override triangle
	 * fills.
	 */
	@ObfuscatedName("ce")
	static int[] brightnessTable;
	/**
	 * Acts as 65536 / d in 16.16 fixed point for a depth difference d, so reciprocalTable[zc - za]
	 * * (50 - za) is the fraction of an edge where depth reaches 50.
	 */
	@ObfuscatedName("cf")
	static int[] reciprocalTable;
	/**
	 * Integer pivot shared by the integer transform paths, set by a type-0 entry and used by later
	 * rotate and scale entries of the same frame.
	 */
	@ObfuscatedName("cg")
	static int pivotY;
	/**
	 * Up to four output vertices of near-plane clipping in drawClippedFace: colour, light value,
	 * screen x and screen y per clipped corner.
	 */
	@ObfuscatedName("cj")
	static int[] clipFaceColors;
	@ObfuscatedName("cl")
	static float[] clipLight;
	/**
	 * Depth bucket of each priority-10 face, in the same slot order as priorityBuckets[10], so the
	 * merge in drawFacesSorted can compare depths.
	 */
	@ObfuscatedName("cm")
	static int[] bucketListA;
	/**
	 * Sine and cosine in 16.16 fixed point indexed by angle steps; the rotate code indexes them
	 * with (d & 255) * 8, so indices reach 2040.
	 */
	@ObfuscatedName("cn")
	static int[] sinTable;
	@ObfuscatedName("cp")
	static int pivotZ;
	/**
	 * Chooses the mouse-ray against box test in projectAndDraw; when false a projected screen
	 * rectangle is tested instead.
	 */
	@ObfuscatedName("cq")
	static boolean usePreciseHitTest;
	@ObfuscatedName("cr")
	static int[] clipScreenX;
	/**
	 * Light value given to vertices created on the near plane, computed once for depth 50.
	 */
	@ObfuscatedName("cs")
	static final float clipLightDefault;
	/**
	 * Depth bucket of each priority-11 face, parallel to priorityBuckets[11].
	 */
	@ObfuscatedName("ct")
	static int[] bucketListB;
	/**
	 * Faces grouped by render priority 0 to 11, each list in far-to-near order, at most 2000 faces
	 * per priority.
	 */
	@ObfuscatedName("cu")
	static int[][] priorityBuckets;
	@ObfuscatedName("cx")
	static int[] clipScreenY;
	@ObfuscatedName("cy")
	static int[] cosTable;
	@ObfuscatedName("cz")
	static int pivotX;
	/**
	 * True unless assertions are enabled for this class; lets getBoundsForLabel check its cached
	 * box only when assertions are on.
	 */
	@ObfuscatedName("dq")
	public static final boolean assertionsDisabled;

	/**
	 * Per-vertex sums of unit-length-256 face normals, built by computeVertexNormals and shared by
	 * reference with copies.
	 */
	@ObfuscatedName("wa")
	public int[] vertexNormalsY;
	/**
	 * Number of live vertices; the vertex arrays may be longer, as scratch copies allocate
	 * vertexCount + 100.
	 */
	@ObfuscatedName("ac")
	public int vertexCount = 0;
	@ObfuscatedName("ai")
	public int texTriangleCount = 0;
	@ObfuscatedName("aa")
	int[] faceColors2;
	@ObfuscatedName("ad")
	int[] faceIndicesExtra;
	@ObfuscatedName("ae")
	int[] faceColorsExtra;
	@ObfuscatedName("af")
	int[] faceColors1;
	/**
	 * Render priority 0 to 11 per face; when null drawFacesSorted draws by depth alone.
	 */
	@ObfuscatedName("ag")
	byte[] faceRenderPriorities;
	/**
	 * A value of -1 marks a flat-shaded face drawn with faceColors1 only, and -2 marks a face
	 * drawFacesSorted skips.
	 */
	@ObfuscatedName("ah")
	int[] faceColors3;
	@ObfuscatedName("aj")
	int[] faceIndices1;
	@ObfuscatedName("ak")
	public byte defaultPriority = 0;
	@ObfuscatedName("al")
	public int faceCount = 0;
	/**
	 * Texture id per face, -1 for an untextured face; when null no face is textured.
	 */
	@ObfuscatedName("ap")
	short[] faceTextures;
	@ObfuscatedName("aq")
	int[] faceExtraA;
	/**
	 * Index into texIndices1-3 for a face's texture-mapping triangle, read as an unsigned byte; -1
	 * uses the face's own vertices.
	 */
	@ObfuscatedName("ar")
	byte[] textureFaces;
	@ObfuscatedName("as")
	int[] faceIndices2;
	@ObfuscatedName("at")
	int[] texIndices1;
	/**
	 * Alpha per face, read as an unsigned byte; null draws all faces with alpha 0.
	 */
	@ObfuscatedName("av")
	byte[] faceTransparencies;
	@ObfuscatedName("aw")
	int[] faceIndices3;
	@ObfuscatedName("az")
	int[] texIndices2;
	/**
	 * Per vertex, the groups that move it in applyVertexColorGroups, paired with
	 * vertexColorWeights holding weights 0 to 255.
	 */
	@ObfuscatedName("bc")
	int[][] vertexColorGroups;
	/**
	 * Count of depth buckets drawFacesSorted clears and draws; nothing is drawn when it is 6000 or
	 * more.
	 */
	@ObfuscatedName("bd")
	int diameter;
	@ObfuscatedName("bg")
	int[] texIndices3;
	/**
	 * Horizontal radius after computeExtents, or full 3D radius after computeBoundsOf; its meaning
	 * follows whichever ran last.
	 */
	@ObfuscatedName("bh")
	int xyzMag;
	/**
	 * Face lists per group, used by type-5 entries to change face alpha.
	 */
	@ObfuscatedName("bj")
	int[][] faceGroups;
	/**
	 * Widens each cached box by 8 on x and z and makes a hit push the key before faces are drawn
	 * instead of testing each triangle.
	 */
	@ObfuscatedName("bm")
	public boolean boundingBoxEnabled = false;
	@ObfuscatedName("bo")
	int[][] vertexColorWeights;
	/**
	 * Cache of BoundingBox per angle index; cleared by invalidateBounds.
	 */
	@ObfuscatedName("bp")
	HashMap boundsCache = new HashMap<>();
	/**
	 * 0 when no extents are current, 1 after computeExtents, 2 after computeBoundsOf.
	 */
	@ObfuscatedName("bu")
	int extentsState;
	/**
	 * Largest positive y over all vertices, rounded up; the inherited height field holds the
	 * largest negative y.
	 */
	@ObfuscatedName("bv")
	int bottomY;
	/**
	 * Added to each face's average depth offset so bucket indices start at zero.
	 */
	@ObfuscatedName("bx")
	int radius;
	/**
	 * Vertex lists per group, moved by types 1 to 3 of the group transforms.
	 */
	@ObfuscatedName("bz")
	int[][] vertexGroups;
	/**
	 * Faces with an index below this get the hue, saturation and luminance override while
	 * overrideAmount is positive.
	 */
	@ObfuscatedName("cd")
	public short overrideDistance;
	@ObfuscatedName("ch")
	public byte overrideLuminance;
	@ObfuscatedName("ck")
	public byte overrideSaturation;
	@ObfuscatedName("cv")
	public byte overrideAmount;
	@ObfuscatedName("cw")
	public byte overrideHue;
	@ObfuscatedName("fo")
	public int[] vertexNormalsZ;
	@ObfuscatedName("in")
	public int bufferOffset;
	@ObfuscatedName("lx")
	public int[] vertexNormalsX;
	@ObfuscatedName("lz")
	public float[] verticesZ;
	@ObfuscatedName("pd")
	public float[] verticesX;
	@ObfuscatedName("rp")
	public float[] verticesY;
	@ObfuscatedName("sx")
	public int sceneId;
	/**
	 * The model applyTerrainHeight started from, recorded on the returned copy when renderFlags
	 * bit 2 is set.
	 */
	@ObfuscatedName("us")
	@ObfuscatedSignature(
		signature = "Lhr;"
	)
	public Model unskewedSource;
	@ObfuscatedName("vw")
	public int uvBufferOffset;

	static
	{
		scratchModelA = new Model();
		tmpRotation = new ColorUtil();
		scratchModelB = new Model();
		tmpScale = new ColorUtil();
		transparencyPoolA = new byte[1];
		tmpMatrix = new ColorUtil();
		transparencyPoolB = new byte[1];
		// Per-vertex scratch arrays are indexed by vertex number, so their length bounds the
		// vertex count of any drawn model.
		vertexDepthOffset = new int[12144];
		faceBucketCounts = new char[12000];
		projectedScales = new float[12144];
		faceClipped = new boolean[12144];
		projectedScreenY = new int[12144];
		vertexCameraZ = new int[12144];
		bucketFaceCounts = new int[12];
		cameraX = new int[12144];
		faceHidden = new boolean[12144];
		projectedScreenX = new int[12144];
		cameraY = new int[12144];
		// Twelve thousand depth buckets of 512 slots each bound both the depth index and the faces
		// per bucket.
		faceBuckets = new char[12000][512];
		bucketWeightSums = new int[12];
		clipFaceColors = new int[10];
		clipLight = new float[10];
		bucketListA = new int[2000];
		usePreciseHitTest = true;
		clipScreenX = new int[10];
		bucketListB = new int[2000];
		priorityBuckets = new int[12][2000];
		clipScreenY = new int[10];
		// Tables are taken from ColorTables by reference, so both classes index the same arrays.
		sinTable = ColorTables.sinTable;
		cosTable = ColorTables.cosTable;
		brightnessTable = ColorTables.colorPalette;
		reciprocalTable = ColorTables.reciprocals;
		// The depth passed is the near plane used by all projection code.
		clipLightDefault = NpcEntity.computeScale(50, (byte)4);
		tmpVec3 = new float[3];
		assertionsDisabled = !Model.class.desiredAssertionStatus();
	}

	/**
	 * Leaves every array null; callers such as cloneShared and applyTerrainHeight fill the fields
	 * themselves.
	 */
	Model()
	{
	}

	/**
	 * Allocates capacity for the given totals but sets all counts to zero, so appendModel can fill
	 * the model from index 0.
	 */
	public Model(int var1, int var2, int var3, byte var4) {
		this.allocate(var1, var2, var3);
		this.defaultPriority = var4;
		this.vertexCount = 0;
		this.faceCount = 0;
		this.texTriangleCount = 0;
	}

	/**
	 * Merges several models into one: counts are summed to size the arrays once, then zeroed so
	 * they can serve as write positions while each model is appended.
	 */
	@ObfuscatedSignature(
		signature = "([Lhr;I)V"
	)
	public Model(Model[] models, int count) {
		this.vertexCount = 0;
		this.faceCount = 0;
		this.texTriangleCount = 0;
		this.defaultPriority = -1;

		int i;
		Model model;
		// Null entries are skipped while summing; the first non-null model supplies
		// defaultPriority. For models of 10 and 20 vertices the arrays hold 30.
		for (i = 0; i < count; ++i) {
			model = models[i];
			if (model != null) {
				this.vertexCount += model.vertexCount;
				this.faceCount += model.faceCount;
				this.texTriangleCount += model.texTriangleCount;
				if (this.defaultPriority == -1) {
					this.defaultPriority = model.defaultPriority;
				}
			}
		}

		// Counts are zeroed after allocation because appending uses them as the next free index.
		this.allocate(this.vertexCount, this.faceCount, this.texTriangleCount);
		this.vertexCount = 0;
		this.faceCount = 0;
		this.texTriangleCount = 0;

		for (i = 0; i < count; ++i) {
			model = models[i];
			LongStack.appendTo(this, model);
		}

		// Ends by building vertex normals over the merged vertices.
		this.finishMerge(models, count);
	}

	@ObfuscatedName("za")
	@ObfuscatedSignature(
		signature = "(III)Lhr;"
	)
	public Model translateInPlace(int dx, int dy, int dz) {
		this.translateVertices(dx, dy, dz);
		return this;
	}

	/**
	 * Its arguments are unused; it only makes sure sphere extents are current before an ortho
	 * draw.
	 */
	@ObfuscatedName("xz")
	public void prepareDraw(int var1, int var2, int var3, int var4, int var5, int var6, int var7) {
		if (this.extentsState != 2) {
			this.computeBounds();
		}

	}

	/**
	 * Computes the box for this angle if it is not cached, then returns the cached instance.
	 */
	@ObfuscatedName("zr")
	@ObfuscatedSignature(
		signature = "(I)Lhx;"
	)
	public BoundingBox getBoundsForLabel(int label) {
		this.calculateExtreme(label);
		BoundingBox box = (BoundingBox)this.boundsCache.get(label);
		if (!assertionsDisabled && box == null) {
			throw new AssertionError();
		} else {
			return box;
		}
	}

	/**
	 * Negating x and z is a half turn about the vertical axis.
	 */
	@ObfuscatedName("wh")
	@ObfuscatedSignature(
		signature = "()Lhr;"
	)
	public Model rotateY180InPlace() {
		this.negateXZ();
		return this;
	}

	/**
	 * Copies into the shared scratchModelA; the result is overwritten by the next duplicate into
	 * that model.
	 */
	@ObfuscatedName("yp")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateModel(boolean flag) {
		return this.duplicateToScratchA(flag);
	}

	/**
	 * Blends frame1 of group1 toward frame2 of group2 by weight plus the current frame fraction
	 * out of frameStep, using float transforms.
	 */
	@ObfuscatedName("yg")
	@ObfuscatedSignature(
		signature = "(Lhp;ILhp;III)V"
	)
	public void animateBlended(FrameGroup group1, int frame1, FrameGroup group2, int frame2, int weight, int frameStep) {
		if (this.vertexGroups != null && frame1 != -1) {
			Frame frame = group1.frames[frame1];
			ModelTable table = frame.table;
			Frame frameB = null;
			if (group2 != null) {
				frameB = group2.frames[frame2];
				// The second frame is dropped when it uses another table, since its group indices
				// would not match.
				if (table != frameB.table) {
					frameB = null;
				}
			}

			// The float transforms keep their pivot in the centroid fields, so they start at zero
			// for each frame.
			centroidZ = 0.0F;
			centroidY = 0.0F;
			centroidX = 0.0F;
			this.applyFrameBlend(table, frame, frameB, (float)weight + (float)FrameRegulator.frameFraction, frameStep);
			this.refreshState();
		}
	}

	/**
	 * Marks both extents and all cached boxes stale; every method that moves vertices ends by
	 * calling this.
	 */
	@ObfuscatedName("aa")
	public void invalidateBounds() {
		this.extentsState = 0;
		this.boundsCache.clear();
	}

	/**
	 * Sizes only vertex, face index and face colour arrays; priority, alpha and texture arrays are
	 * created on demand by ensureAuxArrays.
	 */
	@ObfuscatedName("ab")
	void allocate(int vertexTotal, int faceTotal, int texTotal) {
		this.verticesX = new float[vertexTotal];
		this.verticesY = new float[vertexTotal];
		this.verticesZ = new float[vertexTotal];
		this.faceIndices1 = new int[faceTotal];
		this.faceIndices2 = new int[faceTotal];
		this.faceIndices3 = new int[faceTotal];
		this.faceColors1 = new int[faceTotal];
		this.faceColors2 = new int[faceTotal];
		this.faceColors3 = new int[faceTotal];
		// With no texture triangles the texIndices arrays are left as they were, which is null for
		// a new model.
		if (texTotal > 0) {
			this.texIndices1 = new int[texTotal];
			this.texIndices2 = new int[texTotal];
			this.texIndices3 = new int[texTotal];
		}

	}

	/**
	 * Builds a box around all vertices turned by the angle index in the x-z plane and caches it
	 * under that index.
	 */
	@ObfuscatedName("ac")
	void computeLabelBounds(int label) {
		if (!this.boundsCache.containsKey(label)) {
			// Extremes start at 0, so every box contains the model origin. Vertices with x from 10
			// to 50 give centre x 25 and half width (50 - 0 + 1) / 2 = 25.
			int minX = 0;
			int minY = 0;
			int minZ = 0;
			int maxX = 0;
			int maxY = 0;
			int maxZ = 0;
			// The angle index is used directly as a table index.
			int sin = cosTable[label];
			int cos = sinTable[label];

			for (int v = 0; v < this.vertexCount; ++v) {
				int px = ProjectionHelper.projectX((int)this.verticesX[v], (int)this.verticesZ[v], sin, cos, -2142008967);
				int py = (int)this.verticesY[v];
				int pz = AlphabeticCheck.projectY((int)this.verticesX[v], (int)this.verticesZ[v], sin, cos, (byte)31);
				if (px < minX) {
					minX = px;
				}

				if (px > maxX) {
					maxX = px;
				}

				if (py < minY) {
					minY = py;
				}

				if (py > maxY) {
					maxY = py;
				}

				if (pz < minZ) {
					minZ = pz;
				}

				if (pz > maxZ) {
					maxZ = pz;
				}
			}

			BoundingBox box = new BoundingBox((maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
			// Half widths on x and z are never below 32, so thin models still get a box wide
			// enough to pick.
			if (box.halfX < 32) {
				box.halfX = 32;
			}

			if (box.halfZ < 32) {
				box.halfZ = 32;
			}

			if (this.boundingBoxEnabled) {
				box.halfX += 8;
				box.halfZ += 8;
			}

			this.boundsCache.put(label, box);
		}

	}

	/**
	 * When the skeleton has a sequence, renders it for the frame and applies the weighted
	 * per-vertex transforms, then adds face alpha animation if the loader has any, and marks
	 * extents stale.
	 */
	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "(Lfq;I)V"
	)
	public void animateWithEntity(ModelLoader loader, int frame) {
		ModelTable table = loader.skeleton;
		SequenceLoader seq = table.getSequence(1663939721);
		if (seq != null) {
			table.getSequence(-114560265).renderAll(loader, frame, -1504688689);
			this.applyLabelSkin(table.getSequence(-489491461), loader.getFrameIndex(-909530423));
		}

		if (loader.hasFaceAnim(1010546988)) {
			this.applyFaceTransparencyAnim(loader, frame);
		}

		this.invalidateBounds();
	}

	/**
	 * Applies each entry of one frame to its group, in frame order, so a type-0 entry sets the
	 * pivot for the entries after it.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Lhp;I)V"
	)
	public void animateFrame(FrameGroup group, int frame) {
		if (this.vertexGroups != null && frame != -1) {
			Frame f = group.frames[frame];
			ModelTable table = f.table;
			// Both integer pivot and float centroid are cleared because applyGroupTransform may
			// take either path.
			pivotX = 0;
			pivotY = 0;
			pivotZ = 0;
			resetCentroid(-1);

			for (int i = 0; i < f.count; ++i) {
				int group2 = f.indices[i];
				this.applyGroupTransform(table.types[group2], table.groups[group2], f.offsetX[i], f.offsetY[i], f.offsetZ[i]);
			}

			this.invalidateBounds();
		}
	}

	/**
	 * Applies only part of a frame: mask is an ascending list of group indices, and the scan
	 * assumes a final entry larger than any group index.
	 */
	@ObfuscatedName("ai")
	@ObfuscatedSignature(
		signature = "(Lhp;I[IZ)V"
	)
	public void animateFrameMasked(FrameGroup group, int frame, int[] mask, boolean invert) {
		if (mask == null) {
			this.animateFrame(group, frame);
		} else {
			Frame f = group.frames[frame];
			ModelTable table = f.table;
			int maskIdx = 0;
			// maskVal is the next mask entry not below the current group, found by advancing
			// forward only; with mask {3, 7, 999} group 5 advances maskVal to 7.
			int maskVal = mask[maskIdx++];
			pivotX = 0;
			pivotZ = 0;
			pivotZ = 0;

			for (int i = 0; i < f.count; ++i) {
				int idx = f.indices[i];

				while (idx > maskVal) {
					maskVal = mask[maskIdx++];
				}

				// Inverted mode applies groups in the mask; normal mode applies the others. Type-0
				// entries are always applied so pivots stay correct for the entries that follow.
				if (invert) {
					if (idx == maskVal || table.types[idx] == 0) {
						this.applyGroupTransformAbout(table.types[idx], table.groups[idx], f.offsetX[i], f.offsetY[i], f.offsetZ[i]);
					}
				} else if (idx != maskVal || table.types[idx] == 0) {
					this.applyGroupTransform(table.types[idx], table.groups[idx], f.offsetX[i], f.offsetY[i], f.offsetZ[i]);
				}
			}
		}

	}

	/**
	 * Renders the table's sequence for the frame with the given flags, optionally applies weighted
	 * vertex transforms, and adds face alpha animation unless skipFaceAnim is set.
	 */
	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "(Lhq;Lfq;I[ZZZ)V"
	)
	public void applyAnimState(ModelTable table, ModelLoader loader, int frame, boolean[] flags, boolean skipFaceAnim, boolean applySkin) {
		SequenceLoader seq = table.getSequence(-1801041506);
		if (seq != null) {
			seq.renderFrames(loader, frame, flags, skipFaceAnim, (byte)103);
			if (applySkin) {
				this.applyLabelSkin(seq, loader.getFrameIndex(1967528884));
			}
		}

		if (!skipFaceAnim && loader.hasFaceAnim(-1850543237)) {
			this.applyFaceTransparencyAnim(loader, frame);
		}

	}

	/**
	 * Appends another model's faces, texture triangles and vertices at this model's current
	 * counts; the arrays must already be large enough.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Lhr;)V"
	)
	public void appendModel(Model other) {
		if (other != null) {
			// Creates any priority, alpha or texture array the other model needs before faces are
			// copied into it.
			ensureAuxArrays(this, other);

			int i;
			for (i = 0; i < other.faceCount; ++i) {
				// Face indices are shifted by this model's vertex count before the vertices are
				// copied, so vertices go last. With 30 existing vertices, face (0, 1, 2) becomes
				// (30, 31, 32).
				this.faceIndices1[this.faceCount] = this.vertexCount + other.faceIndices1[i];
				this.faceIndices2[this.faceCount] = this.vertexCount + other.faceIndices2[i];
				this.faceIndices3[this.faceCount] = this.vertexCount + other.faceIndices3[i];
				this.faceColors1[this.faceCount] = other.faceColors1[i];
				this.faceColors2[this.faceCount] = other.faceColors2[i];
				this.faceColors3[this.faceCount] = other.faceColors3[i];
				if (this.faceRenderPriorities != null) {
					// A source without per-face priorities contributes its defaultPriority for
					// every face.
					this.faceRenderPriorities[this.faceCount] = other.faceRenderPriorities != null ? other.faceRenderPriorities[i] : other.defaultPriority;
				}

				// Alpha is copied only when both models have arrays; otherwise the faces keep the
				// 0 filled in by ensureAuxArrays.
				if (this.faceTransparencies != null && other.faceTransparencies != null) {
					this.faceTransparencies[this.faceCount] = other.faceTransparencies[i];
				}

				if (this.faceTextures != null) {
					this.faceTextures[this.faceCount] = (short)(other.faceTextures != null ? other.faceTextures[i] : -1);
				}

				// Texture triangle indices are shifted by the current texture triangle count; the
				// byte is read back as unsigned, so values up to 255 survive.
				if (this.textureFaces != null) {
					if (other.textureFaces != null && other.textureFaces[i] != -1) {
						this.textureFaces[this.faceCount] = (byte)(other.textureFaces[i] + this.texTriangleCount);
					} else {
						this.textureFaces[this.faceCount] = -1;
					}
				}

				++this.faceCount;
			}

			for (i = 0; i < other.texTriangleCount; ++i) {
				this.texIndices1[this.texTriangleCount] = this.vertexCount + other.texIndices1[i];
				this.texIndices2[this.texTriangleCount] = this.vertexCount + other.texIndices2[i];
				this.texIndices3[this.texTriangleCount] = this.vertexCount + other.texIndices3[i];
				++this.texTriangleCount;
			}

			// Vertex counts increase last, after faces and texture triangles used the old count as
			// their offset.
			for (i = 0; i < other.vertexCount; ++i) {
				this.verticesX[this.vertexCount] = other.verticesX[i];
				this.verticesY[this.vertexCount] = other.verticesY[i];
				this.verticesZ[this.vertexCount] = other.verticesZ[i];
				++this.vertexCount;
			}

		}
	}

	/**
	 * Copies vertices into the shared scratchModelB, lending transparencyPoolB when flag is false
	 * and sharing this model's alpha array when it is true.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateToScratchD(boolean flag) {
		// The pool only has to hold faceCount entries; 100 spare entries avoid regrowing for
		// slightly larger models.
		if (!flag && transparencyPoolB.length < this.faceCount) {
			transparencyPoolB = new byte[this.faceCount + 100];
		}

		return this.copyStateInto(flag, scratchModelB, transparencyPoolB);
	}

	/**
	 * Plays frame1 for groups outside the mask and frame2 for groups inside it, using the
	 * integer-or-float group transforms; falls back to frame1 alone without a mask or second
	 * frame.
	 */
	@ObfuscatedName("ap")
	@ObfuscatedSignature(
		signature = "(Lhp;ILhp;I[I)V"
	)
	public void animateBlendedMasked(FrameGroup group1, int frame1, FrameGroup group2, int frame2, int[] mask) {
		if (frame1 != -1) {
			if (mask != null && frame2 != -1) {
				Frame f1 = group1.frames[frame1];
				Frame f2 = group2.frames[frame2];
				ModelTable table = f1.table;
				pivotX = 0;
				pivotY = 0;
				pivotZ = 0;
				int maskIdx = 0;
				int maskVal = mask[maskIdx++];

				int i;
				int idx;
				for (i = 0; i < f1.count; ++i) {
					idx = f1.indices[i];

					while (idx > maskVal) {
						maskVal = mask[maskIdx++];
					}

					// Type-0 entries run in both passes, so each pass computes pivots from its own
					// frame.
					if (idx != maskVal || table.types[idx] == 0) {
						this.applyGroupTransform(table.types[idx], table.groups[idx], f1.offsetX[i], f1.offsetY[i], f1.offsetZ[i]);
					}
				}

				// The mask scan restarts for the second frame because both frames list groups from
				// the lowest index.
				pivotX = 0;
				pivotY = 0;
				pivotZ = 0;
				maskIdx = 1;
				maskVal = mask[0];

				for (i = 0; i < f2.count; ++i) {
					idx = f2.indices[i];

					while (idx > maskVal) {
						maskVal = mask[maskIdx++];
					}

					if (idx == maskVal || table.types[idx] == 0) {
						this.applyGroupTransform(table.types[idx], table.groups[idx], f2.offsetX[i], f2.offsetY[i], f2.offsetZ[i]);
					}
				}

				this.invalidateBounds();
			} else {
				this.animateFrame(group1, frame1);
			}

		}
	}

	@ObfuscatedName("ar")
	@ObfuscatedSignature(
		signature = "(Lhh;I)V"
	)
	void applyLabelSkin(SequenceLoader seq, int frame) {
		this.applyVertexColorGroups(seq, frame);
	}

	/**
	 * Computes cylinder extents: height and bottomY from vertical extremes, xyzMag from horizontal
	 * distance, and radius and diameter from them.
	 */
	@ObfuscatedName("as")
	public void computeExtents() {
		// Skipped when cylinder extents are already current; any other state is recomputed.
		if (this.extentsState != 1) {
			this.extentsState = 1;
			float maxNegY = 0.0F;
			float maxY = 0.0F;
			float maxRadiusSq = 0.0F;

			for (int v = 0; v < this.vertexCount; ++v) {
				float x = this.verticesX[v];
				float y = this.verticesY[v];
				float z = this.verticesZ[v];
				// Upward extent comes from negative y, downward extent from positive y.
				if (-y > maxNegY) {
					maxNegY = -y;
				}

				if (y > maxY) {
					maxY = y;
				}

				float sq = x * x + z * z;
				if (sq > maxRadiusSq) {
					maxRadiusSq = sq;
				}
			}

			this.bottomY = (int)Math.ceil((double)maxY);
			this.height = (int)Math.ceil((double)maxNegY);
			this.xyzMag = (int)Math.ceil(Math.sqrt((double)maxRadiusSq));
			// radius reaches the top rim of the cylinder, and diameter adds the distance to the
			// bottom rim. With xyzMag 30, height 40 and bottomY 0, radius is 50 and diameter 80.
			this.radius = (int)Math.ceil(Math.sqrt((double)(this.xyzMag * this.xyzMag + this.height * this.height)));
			this.diameter = this.radius + (int)Math.ceil(Math.sqrt((double)(this.xyzMag * this.xyzMag + this.bottomY * this.bottomY)));
		}

	}

	/**
	 * Integer form of the group transforms: type 0 sets the pivot, 1 translates, 2 rotates about
	 * the pivot, 3 scales about it and 5 changes face alpha; coordinates are truncated to int at
	 * each step.
	 */
	@ObfuscatedName("at")
	void applyGroupTransformAbout(int type, int[] group, int dx, int dy, int dz) {
		int n = group.length;
		// Pivot is the mean of the group's vertices plus the entry's offset, or the offset alone
		// for an empty group.
		if (type == 0) {
			int count = 0;
			pivotX = 0;
			pivotY = 0;
			pivotZ = 0;

			for (int g = 0; g < n; ++g) {
				int vg = group[g];
				// Group indices past the model's groups are skipped, so a table may name groups a
				// model lacks.
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						pivotX += (int)this.verticesX[v];
						pivotY += (int)this.verticesY[v];
						pivotZ += (int)this.verticesZ[v];
						++count;
					}
				}
			}

			if (count > 0) {
				pivotX = dx + pivotX / count;
				pivotY = dy + pivotY / count;
				pivotZ = dz + pivotZ / count;
			} else {
				pivotX = dx;
				pivotY = dy;
				pivotZ = dz;
			}
		} else if (type == 1) {
			for (int g = 0; g < n; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] = (float)((int)this.verticesX[v] + dx);
						this.verticesY[v] = (float)((int)this.verticesY[v] + dy);
						this.verticesZ[v] = (float)((int)this.verticesZ[v] + dz);
					}
				}
			}
		} else if (type == 2) {
			for (int g = 0; g < n; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] = (float)((int)this.verticesX[v] - pivotX);
						this.verticesY[v] = (float)((int)this.verticesY[v] - pivotY);
						this.verticesZ[v] = (float)((int)this.verticesZ[v] - pivotZ);
						// Angles are 1/256 turns turned into table steps: dx of 64 gives index
						// 512, a quarter turn. Rotation order is z, then x, then y.
						int angX = (dx & 255) * 8;
						int angY = (dy & 255) * 8;
						int angZ = (dz & 255) * 8;
						if (angZ != 0) {
							int s = sinTable[angZ];
							int c = cosTable[angZ];
							int nx = s * (int)this.verticesY[v] + c * (int)this.verticesX[v] >> 16;
							this.verticesY[v] = (float)(c * (int)this.verticesY[v] - s * (int)this.verticesX[v] >> 16);
							this.verticesX[v] = (float)nx;
						}

						if (angX != 0) {
							int s = sinTable[angX];
							int c = cosTable[angX];
							int ny = c * (int)this.verticesY[v] - s * (int)this.verticesZ[v] >> 16;
							this.verticesZ[v] = (float)(s * (int)this.verticesY[v] + c * (int)this.verticesZ[v] >> 16);
							this.verticesY[v] = (float)ny;
						}

						if (angY != 0) {
							int s = sinTable[angY];
							int c = cosTable[angY];
							int nx = s * (int)this.verticesZ[v] + c * (int)this.verticesX[v] >> 16;
							this.verticesZ[v] = (float)(c * (int)this.verticesZ[v] - s * (int)this.verticesX[v] >> 16);
							this.verticesX[v] = (float)nx;
						}

						// Vertices are moved back from the pivot after rotating, so the pivot
						// itself stays fixed.
						this.verticesX[v] = (float)((int)this.verticesX[v] + pivotX);
						this.verticesY[v] = (float)((int)this.verticesY[v] + pivotY);
						this.verticesZ[v] = (float)((int)this.verticesZ[v] + pivotZ);
					}
				}
			}
		} else if (type == 3) {
			for (int g = 0; g < n; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] = (float)((int)this.verticesX[v] - pivotX);
						this.verticesY[v] = (float)((int)this.verticesY[v] - pivotY);
						this.verticesZ[v] = (float)((int)this.verticesZ[v] - pivotZ);
						// Scale factor 128 means unchanged: dx of 256 moves a vertex 10 from the
						// pivot to 20.
						this.verticesX[v] = (float)(dx * (int)this.verticesX[v] / 128);
						this.verticesY[v] = (float)((int)this.verticesY[v] * dy / 128);
						this.verticesZ[v] = (float)(dz * (int)this.verticesZ[v] / 128);
						this.verticesX[v] = (float)((int)this.verticesX[v] + pivotX);
						this.verticesY[v] = (float)((int)this.verticesY[v] + pivotY);
						this.verticesZ[v] = (float)((int)this.verticesZ[v] + pivotZ);
					}
				}
			}
		} else if (type == 5 && this.faceGroups != null && this.faceTransparencies != null) {
			for (int g = 0; g < n; ++g) {
				int vg = group[g];
				if (vg < this.faceGroups.length) {
					int[] faces = this.faceGroups[vg];

					for (int k = 0; k < faces.length; ++k) {
						int f = faces[k];
						// Each step of dx changes alpha by 8, clamped to 0..255; dx of -4 lowers
						// alpha by 32.
						int alpha = (this.faceTransparencies[f] & 255) + dx * 8;
						if (alpha < 0) {
							alpha = 0;
						} else if (alpha > 255) {
							alpha = 255;
						}

						this.faceTransparencies[f] = (byte)alpha;
					}
				}
			}
		}

	}

	/**
	 * Bends the model to follow a height grid whose cells are 128 units wide; tileX and baseY are
	 * the model's x and z origin and tileY is the height subtracted from ground heights.
	 */
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "([[IIIIZI)Lhr;"
	)
	public Model applyTerrainHeight(int[][] heights, int tileX, int tileY, int baseY, boolean copy, int maxDist) {
		int distLimit = maxDist;
		int originZ = baseY;
		int groundY = tileY;
		int originX = tileX;
		int[][] grid = heights;
		Model self = this;
		// Horizontal extent from computeExtents decides which grid cells the model covers.
		this.computeExtents();
		int loX = tileX - this.xyzMag;
		int hiX = tileX + this.xyzMag;
		int loZ = baseY - this.xyzMag;
		int hiZ = baseY + this.xyzMag;
		Model result;
		// The upper check keeps index + 1 inside the grid, since each height sample also reads the
		// next row and column.
		if (loX >= 0 && (hiX + 128 >> 7) < heights.length && loZ >= 0 && (hiZ + 128 >> 7) < heights[0].length) {
			loX >>= 7;
			hiX = hiX + 127 >> 7;
			loZ >>= 7;
			hiZ = hiZ + 127 >> 7;
			// If the four corner heights all equal tileY, the ground is treated as flat and the
			// model is returned as is.
			if (heights[loX][loZ] == tileY && heights[hiX][loZ] == tileY && heights[loX][hiZ] == tileY && heights[hiX][hiZ] == tileY) {
				result = this;
			} else {
				Model target;
				// A copy shares every array except verticesY, which gets a new array so the source
				// keeps its heights.
				if (copy) {
					target = new Model();
					target.vertexCount = this.vertexCount;
					target.faceCount = this.faceCount;
					target.texTriangleCount = this.texTriangleCount;
					target.verticesX = this.verticesX;
					target.verticesZ = this.verticesZ;
					target.faceIndices1 = this.faceIndices1;
					target.faceIndices2 = this.faceIndices2;
					target.faceIndices3 = this.faceIndices3;
					target.faceColors1 = this.faceColors1;
					target.faceColors2 = this.faceColors2;
					target.faceColors3 = this.faceColors3;
					target.faceRenderPriorities = this.faceRenderPriorities;
					target.faceTransparencies = this.faceTransparencies;
					target.textureFaces = this.textureFaces;
					target.faceTextures = this.faceTextures;
					target.defaultPriority = this.defaultPriority;
					target.texIndices1 = this.texIndices1;
					target.texIndices2 = this.texIndices2;
					target.texIndices3 = this.texIndices3;
					target.vertexGroups = this.vertexGroups;
					target.faceGroups = this.faceGroups;
					target.boundingBoxEnabled = this.boundingBoxEnabled;
					target.verticesY = new float[target.vertexCount];
				} else {
					target = this;
				}

				// A maxDist of 0 applies the full ground offset to every vertex.
				if (maxDist == 0) {
					for (int v = 0; v < target.vertexCount; ++v) {
						int wx = originX + (int)self.verticesX[v];
						int wz = originZ + (int)self.verticesZ[v];
						int fx = wx & 127;
						int fz = wz & 127;
						int gx = wx >> 7;
						int gz = wz >> 7;
						// Bilinear height: fx of 32 between heights 0 and 128 gives 0 * 96 + 32 *
						// 128 >> 7 = 32, then the same blend along z.
						int h0 = grid[gx][gz] * (128 - fx) + fx * grid[gx + 1][gz] >> 7;
						int h1 = grid[gx][gz + 1] * (128 - fx) + fx * grid[gx + 1][gz + 1] >> 7;
						int h = h0 * (128 - fz) + h1 * fz >> 7;
						// Ground height relative to tileY is added to the vertex height.
						target.verticesY[v] = (float)(h + (int)self.verticesY[v] - groundY);
					}
				} else {
					for (int v = 0; v < target.vertexCount; ++v) {
						// fraction of the model height above this vertex, in 16.16 fixed point
						int slope = (-((int)self.verticesY[v]) << 16) / self.height;
						// Only vertices whose height fraction is below maxDist are moved, by an
						// offset that fades to zero as the fraction reaches maxDist. With maxDist
						// 65536, a vertex halfway up gets half the offset.
						if (slope < distLimit) {
							int wx = originX + (int)self.verticesX[v];
							int wz = originZ + (int)self.verticesZ[v];
							int fx = wx & 127;
							int fz = wz & 127;
							int gx = wx >> 7;
							int gz = wz >> 7;
							int h0 = grid[gx][gz] * (128 - fx) + fx * grid[gx + 1][gz] >> 7;
							int h1 = grid[gx][gz + 1] * (128 - fx) + fx * grid[gx + 1][gz + 1] >> 7;
							int h = h0 * (128 - fz) + h1 * fz >> 7;
							target.verticesY[v] = (float)((int)self.verticesY[v] + (h - groundY) * (distLimit - slope) / distLimit);
						} else {
							target.verticesY[v] = self.verticesY[v];
						}
					}
				}

				target.invalidateBounds();
				result = target;
			}
		} else {
			result = this;
		}

		Model out = result;
		// A new result shares the source's vertex normals.
		if (out != this) {
			out.vertexNormalsX = this.vertexNormalsX;
			out.vertexNormalsY = this.vertexNormalsY;
			out.vertexNormalsZ = this.vertexNormalsZ;
			// The source is recorded only when renderFlags bit 2 is set.
			if ((client.renderFlags & 2) == 2) {
				out.unskewedSource = this;
			}
		}

		return out;
	}

	/**
	 * Adds face alpha animation: for each type-5 group with a nonzero blend weight index, adds the
	 * loader's weight for the frame times 255 to every face alpha in that group.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "(Lfq;I)V"
	)
	void applyFaceTransparencyAnim(ModelLoader loader, int frame) {
		ModelTable table = loader.skeleton;
		byte[] alphas = this.getFaceTransparencies();

		for (int g = 0; g < table.groupCount; ++g) {
			int type = table.types[g];
			// The model needs face groups and an alpha array; otherwise no alpha changes.
			if (type == 5 && loader.blendWeights != null && loader.blendWeights[g + 0] != 0 && this.faceGroups != null && alphas != null) {
				int weightIdx = loader.blendWeights[g + 0];
				int[] groupFaces = table.groups[g];
				int n = groupFaces.length;

				for (int k = 0; k < n; ++k) {
					int fg = groupFaces[k];
					if (fg < this.faceGroups.length) {
						int[] faces = this.faceGroups[fg];

						for (int j = 0; j < faces.length; ++j) {
							int f = faces[j];
							// Alpha 100 with a weight of 0.5 becomes 227, then is clamped to
							// 0..255.
							int alpha = (int)((float)(alphas[f] & 255) + loader.getFaceWeight(weightIdx, frame) * 255.0F);
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}

							alphas[f] = (byte)alpha;
						}
					}
				}
			}
		}

	}

	@ObfuscatedName("aw")
	void computeMaxRadius() {
		if (this.bottomY != 2) {
			this.diameter = 2;
			this.radius = 0;

			for (int v = 0; v < this.bufferOffset; ++v) {
				int x = (int)this.verticesX[v];
				int y = (int)this.verticesZ[v];
				int z = (int)this.verticesZ[v];
				int sq = x * x + z * z + y * y;
				if (sq > this.xyzMag) {
					this.extentsState = sq;
				}
			}

			this.bottomY = (int)(Math.sqrt((double)this.extentsState) + 0.99D);
			this.bottomY = this.radius;
			this.radius = this.diameter + this.bottomY;
		}

	}

	/**
	 * Copies into the shared scratchModelA using transparencyPoolB, and also shares the vertex
	 * normals; duplicateToScratchB and C do the same.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateToScratchA(boolean flag) {
		if (!flag && transparencyPoolB.length < this.faceCount) {
			transparencyPoolB = new byte[this.faceCount + 100];
		}

		return this.copyNormalsIntoStub(flag, scratchModelA, transparencyPoolB);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lhr;)V"
	)
	void appendModelMirrored(Model other) {
		if (other != null) {
			ensureAuxArrays(this, other);

			int i;
			for (i = 0; i < other.sceneId; ++i) {
				this.faceColorsExtra[this.texTriangleCount] = this.uvBufferOffset + other.faceIndices1[i];
				this.faceIndices3[this.texTriangleCount] = this.faceCount + other.faceColors1[i];
				this.faceIndices3[this.vertexCount] = this.faceCount + other.faceIndices3[i];
				this.faceColors1[this.vertexCount] = other.faceColors2[i];
				this.texIndices1[this.vertexCount] = other.faceIndices3[i];
				this.faceIndices3[this.faceCount] = other.faceColors2[i];
				if (this.faceRenderPriorities != null) {
					this.faceTransparencies[this.bufferOffset] = other.faceRenderPriorities != null ? other.faceTransparencies[i] : other.overrideLuminance;
				}

				if (this.faceTransparencies != null && other.textureFaces != null) {
					this.faceRenderPriorities[this.faceCount] = other.textureFaces[i];
				}

				if (this.faceTextures != null) {
					this.faceTextures[this.faceCount] = (short)(other.faceTextures != null ? other.faceTextures[i] : -1);
				}

				if (this.textureFaces != null) {
					if (other.faceRenderPriorities != null && other.faceRenderPriorities[i] != -1) {
						this.faceTransparencies[this.bufferOffset] = (byte)(other.faceTransparencies[i] + this.sceneId);
					} else {
						this.faceRenderPriorities[this.faceCount] = -1;
					}
				}

				this.bufferOffset = this.sceneId + 1;
			}

			for (i = 0; i < other.sceneId; ++i) {
				this.faceColors1[this.bufferOffset] = this.vertexCount + other.faceColors1[i];
				this.faceIndices2[this.bufferOffset] = this.texTriangleCount + other.faceIndices2[i];
				this.faceColorsExtra[this.sceneId] = this.texTriangleCount + other.faceIndices3[i];
				this.vertexCount = this.faceCount + 1;
			}

			for (i = 0; i < other.bufferOffset; ++i) {
				this.verticesX[this.faceCount] = other.verticesX[i];
				this.verticesX[this.vertexCount] = other.verticesX[i];
				this.verticesZ[this.faceCount] = other.verticesY[i];
				this.bufferOffset = this.uvBufferOffset + 1;
			}

		}
	}

	/**
	 * Quarter turn about the vertical axis: (10, 0, 5) becomes (5, 0, -10).
	 */
	@ObfuscatedName("az")
	public void rotateY90InPlace() {
		for (int v = 0; v < this.vertexCount; ++v) {
			float tmp = this.verticesX[v];
			this.verticesX[v] = this.verticesZ[v];
			this.verticesZ[v] = -tmp;
		}

		this.refreshState();
	}

	@ObfuscatedName("bb")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateWithFlagAlt(boolean flag) {
		return duplicateStatic(this, flag);
	}

	/**
	 * Scales each axis by s / 128, keeping fractions; 64 halves and 256 doubles.
	 */
	@ObfuscatedName("bc")
	public void scaleInPlace(int sx, int sy, int sz) {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesZ[v] = (float)sz * this.verticesZ[v] / 128.0F;
			this.verticesX[v] = (float)sx * this.verticesX[v] / 128.0F;
			this.verticesY[v] = (float)sy * this.verticesY[v] / 128.0F;
		}

		this.refreshState();
	}

	/**
	 * Every vertex change here funnels into invalidateBounds.
	 */
	@ObfuscatedName("bc")
	public void refreshState() {
		this.invalidateBounds();
	}

	@ObfuscatedName("bf")
	@ObfuscatedSignature(
		signature = "(ILqy;)V"
	)
	void applyMatrixVertexInPlace(int v, ColorUtil m) {
		float x = (float)((int)this.verticesY[v]);
		float y = (float)(-((int)this.verticesY[v]));
		float z = (float)(-((int)this.verticesY[v]));
		float w = 1.0F;
		this.verticesY[v] = m.m4 * x + m.m8 * y + m.m7 * z + m.m7 * w;
		this.verticesX[v] = (float)(-((int)(m.m4 * x + m.m4 * y + m.m13 * z + m.m11 * w)));
		this.verticesY[v] = (float)(-((int)(m.m3 * x + m.m2 * y + m.m9 * z + m.m13 * w)));
	}

	/**
	 * Negating x and z turns the model half way about the vertical axis.
	 */
	@ObfuscatedName("bg")
	public void negateXZ() {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesX[v] = -this.verticesX[v];
			this.verticesZ[v] = -this.verticesZ[v];
		}

		this.refreshState();
	}

	/**
	 * Culls, optionally hit-tests, projects and draws the model at a camera-relative offset,
	 * turning it first by the angle index in label; sinPitch and cosPitch rotate the x-z plane,
	 * sinYaw and cosYaw the y-z plane.
	 */
	@ObfuscatedName("bh")
	void projectAndDraw(int label, int sinYaw, int cosYaw, int sinPitch, int cosPitch, int offX, int offY, int offZ, long hitKey) {
		// Cylinder extents and the angle box must be current before culling and hit tests read
		// them.
		if (this.extentsState != 1) {
			this.computeExtents();
		}

		this.computeLabelBounds(label);
		// ry is the camera depth of the model origin and rad the depth its horizontal radius can
		// add.
		int rz = cosPitch * offZ - sinPitch * offX >> 16;
		int ry = sinYaw * offY + cosYaw * rz >> 16;
		int rad = cosYaw * this.xyzMag >> 16;
		int nearZ = ry + rad;
		// The deepest point the cylinder reaches must lie beyond the near plane at 50 and the
		// origin before the far plane, or nothing is drawn.
		if (nearZ > 50 && ry < Draw2D.getFarPlane()) {
			int zz = offZ * sinPitch + cosPitch * offX >> 16;
			int left = (zz - this.xyzMag) * ColorTables.getViewScale();
			// Each screen-edge test divides by the deepest depth, which gives the least favourable
			// rejection, so a model is rejected only when it must be off screen.
			if (left / nearZ < ColorTables.getClipMaxX()) {
				int right = (zz + this.xyzMag) * ColorTables.getViewScale();
				if (right / nearZ > ColorTables.getClipMinX()) {
					int rx = cosYaw * offY - rz * sinYaw >> 16;
					int cy = sinYaw * this.xyzMag >> 16;
					int bottomExtent = (cosYaw * this.bottomY >> 16) + cy;
					int upper = (rx + bottomExtent) * ColorTables.getViewScale();
					if (upper / nearZ > ColorTables.getClipMinY()) {
						int topExtent = (cosYaw * this.height >> 16) + cy;
						int lower = (rx - topExtent) * ColorTables.getViewScale();
						if (lower / nearZ < ColorTables.getClipMaxY()) {
							int depthExtent = rad + (sinYaw * this.height >> 16);
							boolean behindCamera = false;
							boolean nearClip = false;
							// Part of the model may cross the near plane, so camera coordinates
							// are needed for clipping.
							if (ry - depthExtent <= 50) {
								nearClip = true;
							}

							// Textured faces also need camera coordinates, for texture mapping.
							boolean needClip = nearClip || this.faceTextures != null;
							int mouseX = LongStack.mouseX;
							int mouseY = LongStack.mouseY;
							boolean mouseValid = LongStack.mouseValid;
							boolean inside = HitTest.isHit(hitKey);
							boolean hitFlag = false;
							// Hit testing runs only when the mouse is valid and HitTest accepts
							// the key.
							if (inside && mouseValid) {
								boolean hit = false;
								// The precise test checks the mouse ray segment against the angle
								// box offset by the model position.
								if (usePreciseHitTest) {
									boolean valid = LongStack.mouseValid;
									boolean res;
									if (!valid) {
										res = false;
									} else {
										// The ray box is stored in static fields of other classes,
										// so every model tested in the same frame reuses it until
										// boxCached is cleared.
										if (!LongStack.boxCached) {
											// build the mouse picking ray box once per frame
											int span = 50;
											int farZ = Draw2D.getFarPlane();
											int p1 = (LongStack.mouseX - ColorTables.getCenterX()) * span / ColorTables.getViewScale();
											int p2 = (LongStack.mouseY - ColorTables.getCenterY()) * span / ColorTables.getViewScale();
											int p3 = (LongStack.mouseX - ColorTables.getCenterX()) * farZ / ColorTables.getViewScale();
											int p4 = (LongStack.mouseY - ColorTables.getCenterY()) * farZ / ColorTables.getViewScale();
											int q1 = ScriptState.mixFixedPoint(p2, span, cosYaw, sinYaw, 1035311996);
											span = PlaceholderHelper.mixFixedPointAlt(p2, span, cosYaw, sinYaw, (byte)0);
											p2 = q1;
											q1 = ScriptState.mixFixedPoint(p4, farZ, cosYaw, sinYaw, -429077031);
											int q2 = farZ * cosYaw - p4 * sinYaw >> 16;
											p4 = q1;
											q1 = ProjectionClip.clipX(p1, span, cosPitch, sinPitch, -1710418171);
											span = ClipMath.clipY(p1, span, cosPitch, sinPitch, (byte)-86);
											p1 = q1;
											q1 = ProjectionClip.clipX(p3, q2, cosPitch, sinPitch, -1531651510);
											farZ = ClipMath.clipY(p3, q2, cosPitch, sinPitch, (byte)-96);
											LongStack.boxCenterX = (q1 + p1) / 2;
											LongStack.boxCenterY = (p4 + p2) / 2;
											ChildNode.boxCenterZ = (span + farZ) / 2;
											SkeletonRegistry.boxHalfX = (q1 - p1) / 2;
											LongStack.boxHalfY = (p4 - p2) / 2;
											ExtentZ.boxHalfZ = (farZ - span) / 2;
											BitReader.sharedCounter = Math.abs(SkeletonRegistry.boxHalfX);
											LongStack.boxAbsHalfY = Math.abs(LongStack.boxHalfY);
											ScriptState.loadCount = Math.abs(ExtentZ.boxHalfZ);
											LongStack.boxCached = true;
										}

										// The cached box is centred on the vertices, so the model
										// offset is added to place it in camera-relative space.
										BoundingBox bb = (BoundingBox)this.boundsCache.get(label);
										int bx = bb.x + offX;
										int by = offY + bb.y;
										int bz = offZ + bb.z;
										int hx = bb.halfX;
										int hy = bb.halfY;
										int hz = bb.halfZ;
										int dx = LongStack.boxCenterX - bx;
										int dy = LongStack.boxCenterY - by;
										int dz = ChildNode.boxCenterZ - bz;
										// Separating-axis test: three checks along the box axes,
										// then three along cross products of the segment direction
										// with those axes; any gap means no hit.
										if (Math.abs(dx) > hx + BitReader.sharedCounter) {
											res = false;
										} else if (Math.abs(dy) > hy + LongStack.boxAbsHalfY) {
											res = false;
										} else if (Math.abs(dz) > hz + ScriptState.loadCount) {
											res = false;
										} else if (Math.abs(dz * LongStack.boxHalfY - dy * ExtentZ.boxHalfZ) > hy * ScriptState.loadCount + hz * LongStack.boxAbsHalfY) {
											res = false;
										} else if (Math.abs(dx * ExtentZ.boxHalfZ - dz * SkeletonRegistry.boxHalfX) > hz * BitReader.sharedCounter + hx * ScriptState.loadCount) {
											res = false;
										} else if (Math.abs(dy * SkeletonRegistry.boxHalfX - dx * LongStack.boxHalfY) > hx * LongStack.boxAbsHalfY + hy * BitReader.sharedCounter) {
											res = false;
										} else {
											res = true;
										}
									}

									hit = res;
								} else {
									// The imprecise test builds a screen rectangle, dividing each
									// edge by the depth that makes it wider, with the near depth
									// kept at least 50.
									int farR = ry - rad;
									if (farR <= 50) {
										farR = 50;
									}

									if (zz > 0) {
										left /= nearZ;
										right /= farR;
									} else {
										right /= nearZ;
										left /= farR;
									}

									if (rx > 0) {
										lower /= nearZ;
										upper /= farR;
									} else {
										upper /= nearZ;
										lower /= farR;
									}

									int mx = mouseX - ColorTables.getCenterX();
									int my = mouseY - ColorTables.getCenterY();
									if (mx > left && mx < right && my > lower && my < upper) {
										hit = true;
									}
								}

								// A model with boundingBoxEnabled reports the hit at once; others
								// pass hitFlag on so drawFacesSorted tests triangles near the
								// mouse.
								if (hit) {
									if (this.boundingBoxEnabled) {
										RowRenderer.pushLong(hitKey);
									} else {
										hitFlag = true;
									}
								}
							}

							int cxBase = ColorTables.getCenterX();
							int cyBase = ColorTables.getCenterY();
							int lblSin = 0;
							int lblCos = 0;
							// An angle of 0 skips the extra rotation.
							if (label != 0) {
								lblSin = sinTable[label];
								lblCos = cosTable[label];
							}

							for (int v = 0; v < this.vertexCount; ++v) {
								int vx = (int)this.verticesX[v];
								int vy = (int)this.verticesY[v];
								int vz = (int)this.verticesZ[v];
								int t;
								// The extra rotation is applied to vertices before the offset,
								// matching the box computed for the same angle.
								if (label != 0) {
									t = vz * lblSin + vx * lblCos >> 16;
									vz = vz * lblCos - vx * lblSin >> 16;
									vx = t;
								}

								vx += offX;
								vy += offY;
								vz += offZ;
								// Camera rotations are applied in the same order as the offset
								// used for culling, so ry matches the vertex depths.
								t = vz * sinPitch + cosPitch * vx >> 16;
								vz = cosPitch * vz - vx * sinPitch >> 16;
								vx = t;
								t = cosYaw * vy - vz * sinYaw >> 16;
								vz = vy * sinYaw + cosYaw * vz >> 16;
								// Depth is stored relative to the origin depth; drawFacesSorted
								// adds radius to turn it into a bucket index.
								vertexDepthOffset[v] = vz - ry;
								// Vertices nearer than 50 are not projected; -5000 marks them and
								// behindCamera sends affected faces to clipping.
								if (vz >= 50) {
									projectedScreenX[v] = cxBase + vx * ColorTables.getViewScale() / vz;
									projectedScreenY[v] = cyBase + t * ColorTables.getViewScale() / vz;
									projectedScales[v] = NpcEntity.computeScale(vz, (byte)4);
								} else {
									projectedScreenX[v] = -5000;
									behindCamera = true;
								}

								if (needClip) {
									cameraX[v] = vx;
									cameraY[v] = t;
									vertexCameraZ[v] = vz;
								}
							}

							// A failure while drawing faces is printed and does not leave this
							// method.
							try {
								this.drawFacesSorted(behindCamera, hitFlag, this.boundingBoxEnabled, hitKey);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Same computation and cache as computeLabelBounds.
	 */
	@ObfuscatedName("bj")
	public void computeLabelBoundsFrustum(int label) {
		if (!this.boundsCache.containsKey(label)) {
			int minX = 0;
			int minY = 0;
			int minZ = 0;
			int maxX = 0;
			int maxY = 0;
			int maxZ = 0;
			int sin = cosTable[label];
			int cos = sinTable[label];

			for (int v = 0; v < this.vertexCount; ++v) {
				int px = ProjectionHelper.projectX((int)this.verticesX[v], (int)this.verticesZ[v], sin, cos, -2142008967);
				int py = (int)this.verticesY[v];
				int pz = AlphabeticCheck.projectY((int)this.verticesX[v], (int)this.verticesZ[v], sin, cos, (byte)31);
				if (px < minX) {
					minX = px;
				}

				if (px > maxX) {
					maxX = px;
				}

				if (py < minY) {
					minY = py;
				}

				if (py > maxY) {
					maxY = py;
				}

				if (pz < minZ) {
					minZ = pz;
				}

				if (pz > maxZ) {
					maxZ = pz;
				}
			}

			BoundingBox box = new BoundingBox((maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
			if (box.halfX < 32) {
				box.halfX = 32;
			}

			if (box.halfZ < 32) {
				box.halfZ = 32;
			}

			if (this.boundingBoxEnabled) {
				box.halfX += 8;
				box.halfZ += 8;
			}

			this.boundsCache.put(label, box);
		}

	}

	@ObfuscatedName("bl")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateToScratchB(boolean flag) {
		if (!flag && transparencyPoolB.length < this.faceCount) {
			transparencyPoolB = new byte[this.faceCount + 100];
		}

		return this.copyNormalsIntoStub(flag, scratchModelA, transparencyPoolB);
	}

	/**
	 * Projects with per-vertex perspective after rotating about z, x and y and a camera pitch; no
	 * culling, near clipping or hit testing.
	 */
	@ObfuscatedName("bm")
	public final void renderFrustum(int rotX, int rotY, int rotZ, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		try {
			// Sphere extents give the radius and diameter used for the depth buckets.
			if (this.extentsState != 2) {
				this.computeBounds();
			}

			Model self = this;
			if (this.extentsState != 2 && this.extentsState != 1) {
				computeBoundsOf(this);
			}

			int cx = ColorTables.getCenterX();
			int cy = ColorTables.getCenterY();
			int sinX = sinTable[rotX];
			int cosX = cosTable[rotX];
			int sinY = sinTable[rotY];
			int cosY = cosTable[rotY];
			int sinZ = sinTable[rotZ];
			int cosZ = cosTable[rotZ];
			int sinP = sinTable[cameraPitch];
			int cosP = cosTable[cameraPitch];
			// Depth of the offset alone, subtracted from each vertex depth to form bucket offsets.
			int depthBase = offsetY * sinP + offsetZ * cosP >> 16;

			for (int v = 0; v < self.vertexCount; ++v) {
				int vx = (int)self.verticesX[v];
				int vy = (int)self.verticesY[v];
				int vz = (int)self.verticesZ[v];
				int t;
				// Zero angles skip their rotation; the order z, x, y matches the group rotations.
				if (rotZ != 0) {
					t = vy * sinZ + vx * cosZ >> 16;
					vy = vy * cosZ - vx * sinZ >> 16;
					vx = t;
				}

				if (rotX != 0) {
					t = vy * cosX - vz * sinX >> 16;
					vz = vy * sinX + vz * cosX >> 16;
					vy = t;
				}

				if (rotY != 0) {
					t = vz * sinY + vx * cosY >> 16;
					vz = vz * cosY - vx * sinY >> 16;
					vx = t;
				}

				vx += offsetX;
				vy += offsetY;
				vz += offsetZ;
				// Pitch rotates the y-z plane after the offset is added.
				t = vy * cosP - vz * sinP >> 16;
				vz = vy * sinP + vz * cosP >> 16;
				vertexDepthOffset[v] = vz - depthBase;
				// Every vertex is divided by its own depth, so vertices must lie in front of the
				// camera.
				projectedScreenX[v] = cx + vx * ColorTables.getViewScale() / vz;
				projectedScreenY[v] = cy + t * ColorTables.getViewScale() / vz;
				projectedScales[v] = NpcEntity.computeScale(vz, (byte)4);
				// Camera coordinates are kept only for textured models.
				if (self.faceTextures != null) {
					cameraX[v] = vx;
					cameraY[v] = t;
					vertexCameraZ[v] = vz;
				}
			}

			try {
				self.drawFacesSorted(false, false, false, 0L);
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			// Errors are printed and also logged through client.logger.
			e.printStackTrace();
			client.logger.debug("failed drawing model", e);
		}

	}

	/**
	 * Draws one screen triangle with the face's fill mode: textured, flat or Gouraud, each with an
	 * optional colour override.
	 */
	@ObfuscatedName("bp")
	final void drawFaceTriangle(int face, int y1, int y2, int y3, int x1, int x2, int x3, float l1, float l2, float l3, int c1, int c2, int c3) {
		if (this.faceTextures != null && this.faceTextures[face] != -1) {
			int ia;
			int ib;
			int ic;
			// The texture-mapping triangle comes from texIndices when textureFaces names one,
			// otherwise from the face's own vertices.
			if (this.textureFaces != null && this.textureFaces[face] != -1) {
				int texture = this.textureFaces[face] & 255;
				ia = this.texIndices1[texture];
				ib = this.texIndices2[texture];
				ic = this.texIndices3[texture];
			} else {
				ia = this.faceIndices1[face];
				ib = this.faceIndices2[face];
				ic = this.faceIndices3[face];
			}

			// A flat textured face repeats its first colour for all three corners.
			if (this.faceColors3[face] == -1) {
				ColorTables.drawTexturedTriangle(y1, y2, y3, x1, x2, x3, l1, l2, l3, c1, c1, c1, cameraX[ia], cameraX[ib], cameraX[ic], cameraY[ia], cameraY[ib], cameraY[ic], vertexCameraZ[ia], vertexCameraZ[ib], vertexCameraZ[ic], this.faceTextures[face]);
			} else {
				ColorTables.drawTexturedTriangle(y1, y2, y3, x1, x2, x3, l1, l2, l3, c1, c2, c3, cameraX[ia], cameraX[ib], cameraX[ic], cameraY[ia], cameraY[ib], cameraY[ic], vertexCameraZ[ia], vertexCameraZ[ib], vertexCameraZ[ic], this.faceTextures[face]);
			}
		} else {
			// Override applies to faces below overrideDistance while overrideAmount is positive.
			boolean shaded = this.isOverrideActive(face);
			if (this.faceColors3[face] == -1 && shaded) {
				ColorTables.drawTriangleOverride(y1, y2, y3, x1, x2, x3, l1, l2, l3, brightnessTable[this.faceColors1[face]], this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
			} else if (this.faceColors3[face] == -1) {
				ColorTables.drawFlatTriangle(y1, y2, y3, x1, x2, x3, l1, l2, l3, brightnessTable[this.faceColors1[face]]);
			} else if (shaded) {
				ColorTables.drawTexturedTriangleFx(y1, y2, y3, x1, x2, x3, l1, l2, l3, c1, c2, c3, this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
			} else {
				ColorTables.drawGouraudTriangle(y1, y2, y3, x1, x2, x3, l1, l2, l3, c1, c2, c3);
			}
		}

	}

	/**
	 * For each vertex with groups, sums each group's transform for the frame scaled by its weight
	 * / 255 and applies the sum to the vertex; vertices without groups stay put.
	 */
	@ObfuscatedName("bq")
	@ObfuscatedSignature(
		signature = "(Lhh;I)V"
	)
	void applyVertexColorGroups(SequenceLoader seq, int frame) {
		if (this.vertexColorGroups != null) {
			for (int v = 0; v < this.vertexCount; ++v) {
				int[] groups = this.vertexColorGroups[v];
				// Vertices with a null or empty group list keep their position.
				if (groups != null && groups.length != 0) {
					int[] weights = this.vertexColorWeights[v];
					// The sum is reset per vertex so weights never carry over between vertices.
					tmpMatrix.reset(2125602608);

					for (int k = 0; k < groups.length; ++k) {
						int g = groups[k];
						AnimationPart t = seq.getFrame(g, -1997282138);
						if (t != null) {
							// Weights 128 and 127 blend two transforms about half and half.
							tmpScale.setScale((float)weights[k] / 255.0F, 1256788625);
							tmpRotation.setFromTransform(t.getValue(frame, -2042610885), -856021521);
							ColorUtil.multiplyInto(tmpRotation, tmpScale, -565612860);
							tmpMatrix.accumulate(tmpRotation, (byte)10);
						}
					}

					// The summed transform is applied once, after all groups are added.
					applyMatrixVertex(this, v, tmpMatrix);
				}
			}
		}

	}

	/**
	 * Clips a face against the near plane at depth 50 and draws the result: 3 corners as one
	 * triangle, 4 as two, and nothing when all corners are nearer.
	 */
	@ObfuscatedName("br")
	final void drawClippedFace(int face) {
		int cx = ColorTables.getCenterX();
		int cy = ColorTables.getCenterY();
		int n = 0;
		int a = this.faceIndices1[face];
		int b = this.faceIndices2[face];
		int c = this.faceIndices3[face];
		int za = vertexCameraZ[a];
		int zb = vertexCameraZ[b];
		int zc = vertexCameraZ[c];
		// The alpha byte is used without the -1 mapping drawFaceIndex applies.
		if (this.faceTransparencies == null) {
			ColorTables.state.alpha = 0;
		} else {
			ColorTables.state.alpha = this.faceTransparencies[face] & 255;
		}

		int k;
		int col;
		// A corner in front of the plane keeps its projection; a corner behind it emits the
		// crossing points on its two edges instead.
		if (za >= 50) {
			clipScreenX[n] = projectedScreenX[a];
			clipScreenY[n] = projectedScreenY[a];
			clipLight[n] = projectedScales[a];
			clipFaceColors[n++] = this.faceColors1[face];
		} else {
			int ux = cameraX[a];
			int uy = cameraY[a];
			col = this.faceColors1[face];
			// The edge toward c is emitted before the edge toward b, keeping the polygon's corners
			// in winding order.
			if (zc >= 50) {
				// With za 30 and zc 130, k is about 65536 / 100 * 20, so the new point is 20% of
				// the way from a to c, where depth reaches 50.
				k = reciprocalTable[zc - za] * (50 - za);
				clipScreenX[n] = cx + (ux + ((cameraX[c] - ux) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipScreenY[n] = cy + (uy + ((cameraY[c] - uy) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipLight[n] = clipLightDefault;
				// Colour is blended with the same fraction as position.
				clipFaceColors[n++] = col + ((this.faceColors3[face] - col) * k >> 16);
			}

			if (zb >= 50) {
				k = reciprocalTable[zb - za] * (50 - za);
				clipScreenX[n] = cx + (ux + ((cameraX[b] - ux) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipScreenY[n] = cy + (uy + ((cameraY[b] - uy) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipLight[n] = clipLightDefault;
				clipFaceColors[n++] = col + ((this.faceColors2[face] - col) * k >> 16);
			}
		}

		// Corner b and corner c follow the same rule, walking edges a-b, b-c and c-a.
		if (zb >= 50) {
			clipScreenX[n] = projectedScreenX[b];
			clipScreenY[n] = projectedScreenY[b];
			clipLight[n] = projectedScales[b];
			clipFaceColors[n++] = this.faceColors2[face];
		} else {
			int ux = cameraX[b];
			int uy = cameraY[b];
			col = this.faceColors2[face];
			if (za >= 50) {
				k = reciprocalTable[za - zb] * (50 - zb);
				clipScreenX[n] = cx + (ux + ((cameraX[a] - ux) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipScreenY[n] = cy + (uy + ((cameraY[a] - uy) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipLight[n] = clipLightDefault;
				clipFaceColors[n++] = col + ((this.faceColors1[face] - col) * k >> 16);
			}

			if (zc >= 50) {
				k = reciprocalTable[zc - zb] * (50 - zb);
				clipScreenX[n] = cx + (ux + ((cameraX[c] - ux) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipScreenY[n] = cy + (uy + ((cameraY[c] - uy) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipLight[n] = clipLightDefault;
				clipFaceColors[n++] = col + ((this.faceColors3[face] - col) * k >> 16);
			}
		}

		if (zc >= 50) {
			clipScreenX[n] = projectedScreenX[c];
			clipScreenY[n] = projectedScreenY[c];
			clipLight[n] = projectedScales[c];
			clipFaceColors[n++] = this.faceColors3[face];
		} else {
			int ux = cameraX[c];
			int uy = cameraY[c];
			col = this.faceColors3[face];
			if (zb >= 50) {
				k = reciprocalTable[zb - zc] * (50 - zc);
				clipScreenX[n] = cx + (ux + ((cameraX[b] - ux) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipScreenY[n] = cy + (uy + ((cameraY[b] - uy) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipLight[n] = clipLightDefault;
				clipFaceColors[n++] = col + ((this.faceColors2[face] - col) * k >> 16);
			}

			if (za >= 50) {
				k = reciprocalTable[za - zc] * (50 - zc);
				clipScreenX[n] = cx + (ux + ((cameraX[a] - ux) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipScreenY[n] = cy + (uy + ((cameraY[a] - uy) * k >> 16)) * ColorTables.getViewScale() / 50;
				clipLight[n] = clipLightDefault;
				clipFaceColors[n++] = col + ((this.faceColors1[face] - col) * k >> 16);
			}
		}

		// Only the first three or four clip slots are read; the arrays are reused across faces.
		int x0 = clipScreenX[0];
		int x1 = clipScreenX[1];
		int x2 = clipScreenX[2];
		int y0 = clipScreenY[0];
		int y1 = clipScreenY[1];
		int y2 = clipScreenY[2];
		float l0 = clipLight[0];
		float l1 = clipLight[1];
		float l2 = clipLight[2];
		// The clipped flag is set only if a corner lies outside the horizontal range.
		ColorTables.state.clipped = false;
		int maxC = ColorTables.getClipMax();
		if (n == 3) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > maxC || x1 > maxC || x2 > maxC) {
				ColorTables.state.clipped = true;
			}

			this.drawFaceTriangle(face, y0, y1, y2, x0, x1, x2, l0, l1, l2, clipFaceColors[0], clipFaceColors[1], clipFaceColors[2]);
		}

		// A four-corner polygon is split into triangles (0, 1, 2) and (0, 2, 3).
		if (n == 4) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > maxC || x1 > maxC || x2 > maxC || clipScreenX[3] < 0 || clipScreenX[3] > maxC) {
				ColorTables.state.clipped = true;
			}

			// The texture mapping uses the original camera coordinates of the face, not the
			// clipped corners.
			if (this.faceTextures != null && this.faceTextures[face] != -1) {
				int ta;
				int tb;
				int tc;
				if (this.textureFaces != null && this.textureFaces[face] != -1) {
					int tex = this.textureFaces[face] & 255;
					ta = this.texIndices1[tex];
					tb = this.texIndices2[tex];
					tc = this.texIndices3[tex];
				} else {
					ta = a;
					tb = b;
					tc = c;
				}

				short tex2 = this.faceTextures[face];
				if (this.faceColors3[face] == -1) {
					ColorTables.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, l0, l1, l2, this.faceColors1[face], this.faceColors1[face], this.faceColors1[face], cameraX[ta], cameraX[tb], cameraX[tc], cameraY[ta], cameraY[tb], cameraY[tc], vertexCameraZ[ta], vertexCameraZ[tb], vertexCameraZ[tc], tex2);
					ColorTables.drawTexturedTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], l0, l2, clipLight[3], this.faceColors1[face], this.faceColors1[face], this.faceColors1[face], cameraX[ta], cameraX[tb], cameraX[tc], cameraY[ta], cameraY[tb], cameraY[tc], vertexCameraZ[ta], vertexCameraZ[tb], vertexCameraZ[tc], tex2);
				} else {
					ColorTables.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, l0, l1, l2, clipFaceColors[0], clipFaceColors[1], clipFaceColors[2], cameraX[ta], cameraX[tb], cameraX[tc], cameraY[ta], cameraY[tb], cameraY[tc], vertexCameraZ[ta], vertexCameraZ[tb], vertexCameraZ[tc], tex2);
					ColorTables.drawTexturedTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], l0, l2, clipLight[3], clipFaceColors[0], clipFaceColors[2], clipFaceColors[3], cameraX[ta], cameraX[tb], cameraX[tc], cameraY[ta], cameraY[tb], cameraY[tc], vertexCameraZ[ta], vertexCameraZ[tb], vertexCameraZ[tc], tex2);
				}
			} else {
				boolean shaded = this.isOverrideActive(face);
				if (this.faceColors3[face] == -1 && shaded) {
					int tint = brightnessTable[this.faceColors1[face]];
					ColorTables.drawTriangleOverride(y0, y1, y2, x0, x1, x2, l0, l1, l2, tint, this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
					ColorTables.drawTriangleOverride(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], l0, l2, clipLight[3], tint, this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
				} else if (this.faceColors3[face] == -1) {
					int tint = brightnessTable[this.faceColors1[face]];
					ColorTables.drawFlatTriangle(y0, y1, y2, x0, x1, x2, l0, l1, l2, tint);
					ColorTables.drawFlatTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], l0, l2, clipLight[3], tint);
				} else if (shaded) {
					ColorTables.drawTexturedTriangleFx(y0, y1, y2, x0, x1, x2, l0, l1, l2, clipFaceColors[0], clipFaceColors[1], clipFaceColors[2], this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
					ColorTables.drawTexturedTriangleFx(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], l0, l2, clipLight[3], clipFaceColors[0], clipFaceColors[2], clipFaceColors[3], this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
				} else {
					ColorTables.drawGouraudTriangle(y0, y1, y2, x0, x1, x2, l0, l1, l2, clipFaceColors[0], clipFaceColors[1], clipFaceColors[2]);
					ColorTables.drawGouraudTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], l0, l2, clipLight[3], clipFaceColors[0], clipFaceColors[2], clipFaceColors[3]);
				}
			}
		}

	}

	/**
	 * Draws one bucketed face, sending near-plane faces through drawClippedFace.
	 */
	@ObfuscatedName("bv")
	final void drawFaceIndex(int face) {
		if (faceHidden[face]) {
			this.drawClippedFace(face);
		} else {
			int a = this.faceIndices1[face];
			int b = this.faceIndices2[face];
			int c = this.faceIndices3[face];
			ColorTables.state.clipped = faceClipped[face];
			if (this.faceTransparencies == null) {
				ColorTables.state.alpha = 0;
			} else {
				// An alpha byte of -1 is drawn as 253.
				ColorTables.state.alpha = (this.faceTransparencies[face] == -1 ? 253 : this.faceTransparencies[face]) & 255;
			}

			this.drawFaceTriangle(face, projectedScreenY[a], projectedScreenY[b], projectedScreenY[c], projectedScreenX[a], projectedScreenX[b], projectedScreenX[c], projectedScales[a], projectedScales[b], projectedScales[c], this.faceColors1[face], this.faceColors2[face], this.faceColors3[face]);
		}

	}

	/**
	 * Buckets front-facing faces by average depth and draws them far to near, interleaving
	 * priorities when the model has them; also tests triangles against the mouse when checkHit is
	 * set.
	 */
	@ObfuscatedName("bx")
	final void drawFacesSorted(boolean clipping, boolean checkHit, boolean preciseHit, long hitKey) {
		// Bucket indices run from 0 to diameter - 1, so a model with diameter 6000 or more is not
		// drawn at all.
		if (this.diameter < 6000) {
			int i;
			for (i = 0; i < this.diameter; ++i) {
				faceBucketCounts[i] = 0;
			}

			// pixel margin for the mouse hit test
			i = preciseHit ? 20 : 5;

			int charFaceIdx;
			// The face index stays within char range because buckets store faces as char.
			for (charFaceIdx = 0; charFaceIdx < this.faceCount; charFaceIdx = (char)(charFaceIdx + 1)) {
				// Faces whose third colour is -2 are never drawn.
				if (this.faceColors3[charFaceIdx] != -2) {
					int a = this.faceIndices1[charFaceIdx];
					int b = this.faceIndices2[charFaceIdx];
					int c = this.faceIndices3[charFaceIdx];
					int sxA = projectedScreenX[a];
					int sxB = projectedScreenX[b];
					int sxC = projectedScreenX[c];
					// Screen coordinates are unusable when a vertex is nearer than the plane, so
					// such faces are tested in camera space.
					if (clipping && (sxA == -5000 || sxB == -5000 || sxC == -5000)) {
						int ox = cameraX[a];
						int px = cameraX[b];
						int qx = cameraX[c];
						int oy = cameraY[a];
						int py = cameraY[b];
						int qy = cameraY[c];
						int oz = vertexCameraZ[a];
						int pz = vertexCameraZ[b];
						int qz = vertexCameraZ[c];
						ox -= px;
						qx -= px;
						oy -= py;
						qy -= py;
						oz -= pz;
						qz -= pz;
						// Normal of the face from two edges meeting at b, in camera coordinates.
						int nx = oy * qz - oz * qy;
						int ny = oz * qx - ox * qz;
						int nz = ox * qy - oy * qx;
						// A positive dot product of b with the normal keeps the face; others are
						// culled.
						if (px * nx + py * ny + pz * nz > 0) {
							faceHidden[charFaceIdx] = true;
							// Offsets of 10, 20 and 30 with radius 100 give bucket 120.
							int depth = (vertexDepthOffset[a] + vertexDepthOffset[b] + vertexDepthOffset[c]) / 3 + this.radius;
							faceBuckets[depth][faceBucketCounts[depth]++] = (char)charFaceIdx;
						}
					} else {
						// The mouse hit test compares the mouse, widened by the margin, against
						// the triangle's screen bounding box.
						if (checkHit) {
							int hy1 = projectedScreenY[a];
							int hy2 = projectedScreenY[b];
							int hy3 = projectedScreenY[c];
							int probe = i + LongStack.mouseY;
							boolean hit;
							if (probe < hy1 && probe < hy2 && probe < hy3) {
								hit = false;
							} else {
								probe = LongStack.mouseY - i;
								if (probe > hy1 && probe > hy2 && probe > hy3) {
									hit = false;
								} else {
									probe = i + LongStack.mouseX;
									if (probe < sxA && probe < sxB && probe < sxC) {
										hit = false;
									} else {
										probe = LongStack.mouseX - i;
										if (probe > sxA && probe > sxB && probe > sxC) {
											hit = false;
										} else {
											hit = true;
										}
									}
								}
							}

							// After the first hit the key is pushed once and testing stops for the
							// rest of the faces.
							if (hit) {
								RowRenderer.pushLong(hitKey);
								checkHit = false;
							}
						}

						// Screen-space winding test; faces with zero or negative area are not
						// bucketed and so not drawn.
						if ((sxA - sxB) * (projectedScreenY[c] - projectedScreenY[b]) - (sxC - sxB) * (projectedScreenY[a] - projectedScreenY[b]) > 0) {
							faceHidden[charFaceIdx] = false;
							int max = ColorTables.getClipMax();
							// Faces with any corner outside 0..getClipMax on x are drawn with edge
							// clipping enabled.
							if (sxA >= 0 && sxB >= 0 && sxC >= 0 && sxA <= max && sxB <= max && sxC <= max) {
								faceClipped[charFaceIdx] = false;
							} else {
								faceClipped[charFaceIdx] = true;
							}

							int depth = (vertexDepthOffset[a] + vertexDepthOffset[b] + vertexDepthOffset[c]) / 3 + this.radius;
							faceBuckets[depth][faceBucketCounts[depth]++] = (char)charFaceIdx;
						}
					}
				}
			}

			int prio;
			// Without priorities, buckets are drawn from the deepest index down, which paints far
			// faces first.
			if (this.faceRenderPriorities == null) {
				for (charFaceIdx = this.diameter - 1; charFaceIdx >= 0; --charFaceIdx) {
					prio = faceBucketCounts[charFaceIdx];
					if (prio > 0) {
						char[] bucket = faceBuckets[charFaceIdx];

						for (int k = 0; k < prio; ++k) {
							this.drawFaceIndex(bucket[k]);
						}
					}
				}

			} else {
				// Priority counts and depth sums are cleared for the 12 priorities; face
				// priorities must lie in 0..11.
				for (charFaceIdx = 0; charFaceIdx < 12; ++charFaceIdx) {
					bucketFaceCounts[charFaceIdx] = 0;
					bucketWeightSums[charFaceIdx] = 0;
				}

				// Walking buckets from deep to shallow keeps each priority list in far-to-near
				// order.
				for (charFaceIdx = this.diameter - 1; charFaceIdx >= 0; --charFaceIdx) {
					prio = faceBucketCounts[charFaceIdx];
					if (prio > 0) {
						char[] bucket = faceBuckets[charFaceIdx];

						for (int k = 0; k < prio; ++k) {
							char face = bucket[k];
							byte pr = this.faceRenderPriorities[face];
							int slot = bucketFaceCounts[pr]++;
							priorityBuckets[pr][slot] = face;
							// Priorities below 10 only need an average depth; 10 and 11 keep each
							// face's depth to merge it with the other lists.
							if (pr < 10) {
								bucketWeightSums[pr] += charFaceIdx;
							} else if (pr == 10) {
								bucketListA[slot] = charFaceIdx;
							} else {
								bucketListB[slot] = charFaceIdx;
							}
						}
					}
				}

				// The bucket index variable is reused as the average depth of priorities 1 and 2,
				// and prio as that of 3 and 4.
				charFaceIdx = 0;
				if (bucketFaceCounts[1] > 0 || bucketFaceCounts[2] > 0) {
					charFaceIdx = (bucketWeightSums[1] + bucketWeightSums[2]) / (bucketFaceCounts[1] + bucketFaceCounts[2]);
				}

				prio = 0;
				if (bucketFaceCounts[3] > 0 || bucketFaceCounts[4] > 0) {
					prio = (bucketWeightSums[3] + bucketWeightSums[4]) / (bucketFaceCounts[3] + bucketFaceCounts[4]);
				}

				// Average depth of priorities 6 and 8 decides which priority-10 and 11 faces come
				// before list 5.
				int avg6 = 0;
				if (bucketFaceCounts[6] > 0 || bucketFaceCounts[8] > 0) {
					avg6 = (bucketWeightSums[8] + bucketWeightSums[6]) / (bucketFaceCounts[8] + bucketFaceCounts[6]);
				}

				// Priorities 10 and 11 form one stream; cur is the depth of its next face, or
				// -1000 when it is empty.
				int idxA = 0;
				int cntA = bucketFaceCounts[10];
				int[] listA = priorityBuckets[10];
				int[] depthA = bucketListA;
				if (idxA == cntA) {
					idxA = 0;
					cntA = bucketFaceCounts[11];
					listA = priorityBuckets[11];
					depthA = bucketListB;
				}

				int cur;
				if (idxA < cntA) {
					cur = depthA[idxA];
				} else {
					cur = -1000;
				}

				// Lists 0 to 9 are drawn in order; before lists 0, 3 and 5, stream faces deeper
				// than the matching average are drawn first. If priorities 1 and 2 average 400, a
				// priority-10 face at 450 goes before list 0.
				for (int p = 0; p < 10; ++p) {
					while (p == 0 && cur > charFaceIdx) {
						this.drawFaceIndex(listA[idxA++]);
						// When the priority-10 list runs out the stream continues with priority
						// 11.
						if (idxA == cntA && listA != priorityBuckets[11]) {
							idxA = 0;
							cntA = bucketFaceCounts[11];
							listA = priorityBuckets[11];
							depthA = bucketListB;
						}

						if (idxA < cntA) {
							cur = depthA[idxA];
						} else {
							cur = -1000;
						}
					}

					while (p == 3 && cur > prio) {
						this.drawFaceIndex(listA[idxA++]);
						if (idxA == cntA && listA != priorityBuckets[11]) {
							idxA = 0;
							cntA = bucketFaceCounts[11];
							listA = priorityBuckets[11];
							depthA = bucketListB;
						}

						if (idxA < cntA) {
							cur = depthA[idxA];
						} else {
							cur = -1000;
						}
					}

					while (p == 5 && cur > avg6) {
						this.drawFaceIndex(listA[idxA++]);
						if (idxA == cntA && listA != priorityBuckets[11]) {
							idxA = 0;
							cntA = bucketFaceCounts[11];
							listA = priorityBuckets[11];
							depthA = bucketListB;
						}

						if (idxA < cntA) {
							cur = depthA[idxA];
						} else {
							cur = -1000;
						}
					}

					int cntP = bucketFaceCounts[p];
					int[] listP = priorityBuckets[p];

					for (int k = 0; k < cntP; ++k) {
						this.drawFaceIndex(listP[k]);
					}
				}

				// Stream faces left after all ten lists are drawn last.
				while (cur != -1000) {
					this.drawFaceIndex(listA[idxA++]);
					if (idxA == cntA && listA != priorityBuckets[11]) {
						idxA = 0;
						listA = priorityBuckets[11];
						cntA = bucketFaceCounts[11];
						depthA = bucketListB;
					}

					if (idxA < cntA) {
						cur = depthA[idxA];
					} else {
						cur = -1000;
					}
				}

			}
		}
	}

	/**
	 * Same copy as duplicateToScratchA, into scratchModelA with transparencyPoolB.
	 */
	@ObfuscatedName("by")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateToScratchC(boolean flag) {
		if (!flag && transparencyPoolB.length < this.faceCount) {
			transparencyPoolB = new byte[this.faceCount + 100];
		}

		return this.copyNormalsIntoStub(flag, scratchModelA, transparencyPoolB);
	}

	/**
	 * Quarter turn the other way about the vertical axis: (10, 0, 5) becomes (-5, 0, 10).
	 */
	@ObfuscatedName("bz")
	public void rotateYMinus90InPlace() {
		for (int v = 0; v < this.vertexCount; ++v) {
			float tmp = this.verticesZ[v];
			this.verticesZ[v] = this.verticesX[v];
			this.verticesX[v] = -tmp;
		}

		this.refreshState();
	}

	/**
	 * Fills dst with this model's state: vertices are copied into dst's own arrays, alpha is
	 * shared or copied into scratch, and every other array is shared by reference.
	 */
	@ObfuscatedName("cl")
	@ObfuscatedSignature(
		signature = "(ZLhr;[B)Lhr;"
	)
	Model copyStateInto(boolean flag, Model dst, byte[] scratch) {
		dst.vertexCount = this.vertexCount;
		dst.faceCount = this.faceCount;
		dst.texTriangleCount = this.texTriangleCount;
		// dst keeps its vertex arrays while they are long enough and otherwise gets arrays with
		// 100 spare entries.
		if (dst.verticesX == null || dst.verticesX.length < this.vertexCount) {
			dst.verticesX = new float[this.vertexCount + 100];
			dst.verticesY = new float[this.vertexCount + 100];
			dst.verticesZ = new float[this.vertexCount + 100];
		}

		int i;
		for (i = 0; i < this.vertexCount; ++i) {
			dst.verticesX[i] = this.verticesX[i];
			dst.verticesY[i] = this.verticesY[i];
			dst.verticesZ[i] = this.verticesZ[i];
		}

		// With flag set, dst shares the alpha array, so alpha animation on dst also changes this
		// model; otherwise scratch must hold faceCount entries.
		if (flag) {
			dst.faceTransparencies = this.faceTransparencies;
		} else {
			dst.faceTransparencies = scratch;
			if (this.faceTransparencies == null) {
				for (i = 0; i < this.faceCount; ++i) {
					dst.faceTransparencies[i] = 0;
				}
			} else {
				for (i = 0; i < this.faceCount; ++i) {
					dst.faceTransparencies[i] = this.faceTransparencies[i];
				}
			}
		}

		// Shared topology means changing faces through dst changes this model too.
		dst.faceIndices1 = this.faceIndices1;
		dst.faceIndices2 = this.faceIndices2;
		dst.faceIndices3 = this.faceIndices3;
		dst.faceColors1 = this.faceColors1;
		dst.faceColors2 = this.faceColors2;
		dst.faceColors3 = this.faceColors3;
		dst.faceRenderPriorities = this.faceRenderPriorities;
		dst.textureFaces = this.textureFaces;
		dst.faceTextures = this.faceTextures;
		dst.defaultPriority = this.defaultPriority;
		dst.texIndices1 = this.texIndices1;
		dst.texIndices2 = this.texIndices2;
		dst.texIndices3 = this.texIndices3;
		dst.vertexGroups = this.vertexGroups;
		dst.faceGroups = this.faceGroups;
		dst.vertexColorGroups = this.vertexColorGroups;
		dst.vertexColorWeights = this.vertexColorWeights;
		dst.boundingBoxEnabled = this.boundingBoxEnabled;
		// Extents are stale after the vertex copy, and the colour override is switched off on the
		// copy.
		dst.invalidateBounds();
		dst.overrideAmount = 0;
		return dst;
	}

	/**
	 * Copies into scratchModelB with transparencyPoolA, sharing vertex normals; duplicateStatic
	 * does the same.
	 */
	@ObfuscatedName("cm")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateToScratchE(boolean flag) {
		if (!flag && transparencyPoolA.length < this.faceCount) {
			transparencyPoolA = new byte[this.faceCount + 100];
		}

		return this.copyNormalsIntoStub(flag, scratchModelB, transparencyPoolA);
	}

	/**
	 * Same copy as copyStateInto, with the vertex normal arrays shared first.
	 */
	@ObfuscatedName("ct")
	@ObfuscatedSignature(
		signature = "(ZLhr;[B)Lhr;"
	)
	Model copyNormalsIntoStub(boolean flag, Model dst, byte[] scratch) {
		this.copyNormalsTo(flag, dst, scratch);
		dst.vertexCount = this.vertexCount;
		dst.faceCount = this.faceCount;
		dst.texTriangleCount = this.texTriangleCount;
		if (dst.verticesX == null || dst.verticesX.length < this.vertexCount) {
			dst.verticesX = new float[this.vertexCount + 100];
			dst.verticesY = new float[this.vertexCount + 100];
			dst.verticesZ = new float[this.vertexCount + 100];
		}

		int i;
		for (i = 0; i < this.vertexCount; ++i) {
			dst.verticesX[i] = this.verticesX[i];
			dst.verticesY[i] = this.verticesY[i];
			dst.verticesZ[i] = this.verticesZ[i];
		}

		if (flag) {
			dst.faceTransparencies = this.faceTransparencies;
		} else {
			dst.faceTransparencies = scratch;
			if (this.faceTransparencies == null) {
				for (i = 0; i < this.faceCount; ++i) {
					dst.faceTransparencies[i] = 0;
				}
			} else {
				for (i = 0; i < this.faceCount; ++i) {
					dst.faceTransparencies[i] = this.faceTransparencies[i];
				}
			}
		}

		dst.faceIndices1 = this.faceIndices1;
		dst.faceIndices2 = this.faceIndices2;
		dst.faceIndices3 = this.faceIndices3;
		dst.faceColors1 = this.faceColors1;
		dst.faceColors2 = this.faceColors2;
		dst.faceColors3 = this.faceColors3;
		dst.faceRenderPriorities = this.faceRenderPriorities;
		dst.textureFaces = this.textureFaces;
		dst.faceTextures = this.faceTextures;
		dst.defaultPriority = this.defaultPriority;
		dst.texIndices1 = this.texIndices1;
		dst.texIndices2 = this.texIndices2;
		dst.texIndices3 = this.texIndices3;
		dst.vertexGroups = this.vertexGroups;
		dst.faceGroups = this.faceGroups;
		dst.vertexColorGroups = this.vertexColorGroups;
		dst.vertexColorWeights = this.vertexColorWeights;
		dst.boundingBoxEnabled = this.boundingBoxEnabled;
		dst.invalidateBounds();
		dst.overrideAmount = 0;
		return dst;
	}

	/**
	 * Sphere extents for this model, skipped when already current.
	 */
	@ObfuscatedName("cz")
	public void computeBounds() {
		computeBoundsOf(this);
	}

	/**
	 * Same as animateBlendedMasked, also clearing the float centroid before each frame so either
	 * transform path starts from a zero pivot.
	 */
	@ObfuscatedName("de")
	@ObfuscatedSignature(
		signature = "(Lhp;ILhp;I[I)V"
	)
	public void animateBlendedMaskedReset(FrameGroup group1, int frame1, FrameGroup group2, int frame2, int[] mask) {
		if (frame1 != -1) {
			if (mask != null && frame2 != -1) {
				Frame f1 = group1.frames[frame1];
				Frame f2 = group2.frames[frame2];
				ModelTable table = f1.table;
				pivotX = 0;
				pivotY = 0;
				pivotZ = 0;
				resetCentroid(-1);
				int maskIdx = 0;
				int maskVal = mask[maskIdx++];

				int i;
				int idx;
				for (i = 0; i < f1.count; ++i) {
					idx = f1.indices[i];

					while (idx > maskVal) {
						maskVal = mask[maskIdx++];
					}

					if (idx != maskVal || table.types[idx] == 0) {
						this.applyGroupTransform(table.types[idx], table.groups[idx], f1.offsetX[i], f1.offsetY[i], f1.offsetZ[i]);
					}
				}

				pivotX = 0;
				pivotY = 0;
				pivotZ = 0;
				resetCentroid(-1);
				maskIdx = 1;
				maskVal = mask[0];

				for (i = 0; i < f2.count; ++i) {
					idx = f2.indices[i];

					while (idx > maskVal) {
						maskVal = mask[maskIdx++];
					}

					if (idx == maskVal || table.types[idx] == 0) {
						this.applyGroupTransform(table.types[idx], table.groups[idx], f2.offsetX[i], f2.offsetY[i], f2.offsetZ[i]);
					}
				}

				this.invalidateBounds();
			} else {
				this.animateFrame(group1, frame1);
			}

		}
	}

	/**
	 * renderFlags bit 8 selects float transforms using the centroid fields; otherwise integer
	 * transforms use the pivot fields.
	 */
	@ObfuscatedName("dh")
	void applyGroupTransform(int type, int[] group, int dx, int dy, int dz) {
		if ((client.renderFlags & 8) != 0) {
			this.transformGroupFloat(type, group, (float)dx, (float)dy, (float)dz);
		} else {
			this.transformGroupInt(type, group, dx, dy, dz);
		}

	}

	/**
	 * Same steps as applyAnimState.
	 */
	@ObfuscatedName("dm")
	@ObfuscatedSignature(
		signature = "(Lhq;Lfq;I[ZZZ)V"
	)
	public void applyAnimStateAlt(ModelTable table, ModelLoader loader, int frame, boolean[] flags, boolean skipFaceAnim, boolean applySkin) {
		SequenceLoader seq = table.getSequence(-211754987);
		if (seq != null) {
			seq.renderFrames(loader, frame, flags, skipFaceAnim, (byte)94);
			if (applySkin) {
				this.applyLabelSkin(seq, loader.getFrameIndex(-685698504));
			}
		}

		if (!skipFaceAnim && loader.hasFaceAnim(-911425841)) {
			this.applyFaceTransparencyAnim(loader, frame);
		}

	}

	/**
	 * Quarter turn like rotateY90InPlace, except the old x is truncated to an int before it is
	 * negated.
	 */
	@ObfuscatedName("dq")
	public void rotateY90Swap() {
		for (int v = 0; v < this.vertexCount; ++v) {
			int tmp = (int)this.verticesX[v];
			this.verticesX[v] = this.verticesZ[v];
			this.verticesZ[v] = (float)(-tmp);
		}

		this.invalidateBounds();
	}

	/**
	 * Same steps as animateWithEntity.
	 */
	@ObfuscatedName("dv")
	@ObfuscatedSignature(
		signature = "(Lfq;I)V"
	)
	public void animateEntityAlt(ModelLoader loader, int frame) {
		ModelTable table = loader.skeleton;
		SequenceLoader seq = table.getSequence(-1871485684);
		if (seq != null) {
			table.getSequence(-1321072283).renderAll(loader, frame, -1504688689);
			this.applyLabelSkin(table.getSequence(-1455754663), loader.getFrameIndex(-947302443));
		}

		if (loader.hasFaceAnim(1204176992)) {
			this.applyFaceTransparencyAnim(loader, frame);
		}

		this.invalidateBounds();
	}

	/**
	 * Adds the offsets as floats, so existing fractions are kept.
	 */
	@ObfuscatedName("eh")
	public void translateVertices(int dx, int dy, int dz) {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesX[v] += (float)dx;
			this.verticesY[v] += (float)dy;
			this.verticesZ[v] += (float)dz;
		}

		this.refreshState();
	}

	/**
	 * Turns angle indices into table sines and cosines and the world positions into
	 * camera-relative offsets, then projects; the last three parameters are unused.
	 */
	@Override
	@ObfuscatedName("ej")
	@ObfuscatedSignature(
		signature = "(IIIIIIIIIJIIZ)V",
		garbageValue = "0"
	)
	void drawTransformed(int label, int yaw, int pitch, int x, int y, int z, int camX, int camY, int camZ, long hitKey, int ignoredX, int ignoredY, boolean ignoredFlag) {
		int sinA = ColorTables.sinTable[yaw];
		int cosA = ColorTables.cosTable[yaw];
		int sinB = ColorTables.sinTable[pitch];
		int cosB = ColorTables.cosTable[pitch];
		this.projectAndDraw(label, sinA, cosA, sinB, cosB, x - camX, y - camY, z - camZ, hitKey);
	}

	/**
	 * Truncates each coordinate to an int before adding the offsets.
	 */
	@ObfuscatedName("en")
	public void translateVerticesRounded(int dx, int dy, int dz) {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.verticesX[v] = (float)((int)this.verticesX[v] + dx);
			this.verticesY[v] = (float)((int)this.verticesY[v] + dy);
			this.verticesZ[v] = (float)((int)this.verticesZ[v] + dz);
		}

		this.invalidateBounds();
	}

	/**
	 * Same transforms as renderFrustum but divides every vertex by the fixed dist instead of its
	 * depth, so the model projects at one scale.
	 */
	@ObfuscatedName("er")
	public final void renderOrtho(int rotX, int rotY, int rotZ, int cameraPitch, int offsetX, int offsetY, int offsetZ, int dist) {
		// Makes sphere extents current; the arguments are not used by it.
		this.prepareDraw(rotX, rotY, rotZ, cameraPitch, offsetX, offsetY, offsetZ);
		if (this.extentsState != 2 && this.extentsState != 1) {
			computeBoundsOf(this);
		}

		int cx = ColorTables.getCenterX();
		int cy = ColorTables.getCenterY();
		int sinX = sinTable[rotX];
		int cosX = cosTable[rotX];
		int sinY = sinTable[rotY];
		int cosY = cosTable[rotY];
		int sinZ = sinTable[rotZ];
		int cosZ = cosTable[rotZ];
		int sinP = sinTable[cameraPitch];
		int cosP = cosTable[cameraPitch];
		int depthBase = sinP * offsetY + cosP * offsetZ >> 16;

		for (int v = 0; v < this.vertexCount; ++v) {
			int vx = (int)this.verticesX[v];
			int vy = (int)this.verticesY[v];
			int vz = (int)this.verticesZ[v];
			int t;
			if (rotZ != 0) {
				t = vy * sinZ + vx * cosZ >> 16;
				vy = vy * cosZ - vx * sinZ >> 16;
				vx = t;
			}

			if (rotX != 0) {
				t = vy * cosX - vz * sinX >> 16;
				vz = vy * sinX + vz * cosX >> 16;
				vy = t;
			}

			if (rotY != 0) {
				t = vz * sinY + vx * cosY >> 16;
				vz = vz * cosY - vx * sinY >> 16;
				vx = t;
			}

			vx += offsetX;
			vy += offsetY;
			vz += offsetZ;
			t = vy * cosP - vz * sinP >> 16;
			vz = vy * sinP + vz * cosP >> 16;
			vertexDepthOffset[v] = vz - depthBase;
			// Depth still fills vertexDepthOffset for sorting, while the projection uses dist.
			projectedScreenX[v] = cx + vx * ColorTables.getViewScale() / dist;
			projectedScreenY[v] = cy + t * ColorTables.getViewScale() / dist;
			// One light value from dist serves every vertex.
			projectedScales[v] = NpcEntity.computeScale(dist, (byte)4);
			if (this.faceTextures != null) {
				cameraX[v] = vx;
				cameraY[v] = t;
				vertexCameraZ[v] = vz;
			}
		}

		try {
			this.drawFacesSorted(false, false, false, 0L);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With overrideDistance 100 and overrideAmount 5, faces 0 to 99 get the override and face 100
	 * does not.
	 */
	@ObfuscatedName("ey")
	boolean isOverrideActive(int face) {
		return this.overrideAmount > 0 && face < this.overrideDistance;
	}

	/**
	 * Same as applyTerrainHeight.
	 */
	@ObfuscatedName("fg")
	@ObfuscatedSignature(
		signature = "([[IIIIZI)Lhr;"
	)
	public Model applyTerrainHeightCopy(int[][] heights, int tileX, int tileY, int baseY, boolean copy, int maxDist) {
		return this.applyTerrainHeight(heights, tileX, tileY, baseY, copy, maxDist);
	}

	/**
	 * Scales in place and returns this model.
	 */
	@ObfuscatedName("hb")
	@ObfuscatedSignature(
		signature = "(III)Lhr;"
	)
	public Model scaleSelf(int sx, int sy, int sz) {
		scaleModel(this, sx, sy, sz);
		return this;
	}

	/**
	 * Float form of the group transforms, keeping fractions between steps; the pivot lives in the
	 * centroid fields.
	 */
	@ObfuscatedName("ig")
	public void transformGroupFloat(int type, int[] group, float dx, float dy, float dz) {
		// The centroid is the mean of the group's vertices plus the offset, or the offset alone
		// for an empty group.
		if (type == 0) {
			int n = 0;
			centroidZ = 0.0F;
			centroidY = 0.0F;
			centroidX = 0.0F;

			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						centroidX += this.verticesX[v];
						centroidY += this.verticesY[v];
						centroidZ += this.verticesZ[v];
						++n;
					}
				}
			}

			if (n > 0) {
				centroidX = dx + centroidX / (float)n;
				centroidY = dy + centroidY / (float)n;
				centroidZ = dz + centroidZ / (float)n;
			} else {
				centroidX = dx;
				centroidY = dy;
				centroidZ = dz;
			}
		} else if (type == 1) {
			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] += dx;
						this.verticesY[v] += dy;
						this.verticesZ[v] += dz;
					}
				}
			}
		} else if (type == 2) {
			// angles are in 1/256 turns scaled to the 2048-step table, converted to radians
			float ax = dx * 8.0F * 0.0030679617F;
			float ay = dy * 8.0F * 0.0030679617F;
			float az = dz * 8.0F * 0.0030679617F;
			float sinX = (float)Math.sin((double)ax);
			float cosX = (float)Math.cos((double)ax);
			float sinY = (float)Math.sin((double)ay);
			float cosY = (float)Math.cos((double)ay);
			float sinZ = (float)Math.sin((double)az);
			float cosZ = (float)Math.cos((double)az);

			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] -= centroidX;
						this.verticesY[v] -= centroidY;
						this.verticesZ[v] -= centroidZ;
						float t;
						// Zero angles skip their rotation; dz of 64 gives 512 table steps, a
						// quarter turn.
						if (az != 0.0F) {
							t = sinZ * this.verticesY[v] + cosZ * this.verticesX[v];
							this.verticesY[v] = cosZ * this.verticesY[v] - sinZ * this.verticesX[v];
							this.verticesX[v] = t;
						}

						if (ax != 0.0F) {
							t = cosX * this.verticesY[v] - sinX * this.verticesZ[v];
							this.verticesZ[v] = sinX * this.verticesY[v] + cosX * this.verticesZ[v];
							this.verticesY[v] = t;
						}

						if (ay != 0.0F) {
							t = sinY * this.verticesZ[v] + cosY * this.verticesX[v];
							this.verticesZ[v] = cosY * this.verticesZ[v] - sinY * this.verticesX[v];
							this.verticesX[v] = t;
						}

						this.verticesX[v] += centroidX;
						this.verticesY[v] += centroidY;
						this.verticesZ[v] += centroidZ;
					}
				}
			}
		} else if (type == 3) {
			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] -= centroidX;
						this.verticesY[v] -= centroidY;
						this.verticesZ[v] -= centroidZ;
						// Scale factor 128 means unchanged, as in the integer path.
						this.verticesX[v] = dx * this.verticesX[v] / 128.0F;
						this.verticesY[v] = dy * this.verticesY[v] / 128.0F;
						this.verticesZ[v] = dz * this.verticesZ[v] / 128.0F;
						this.verticesX[v] += centroidX;
						this.verticesY[v] += centroidY;
						this.verticesZ[v] += centroidZ;
					}
				}
			}
		} else if (type == 5 && this.faceGroups != null && this.faceTransparencies != null) {
			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.faceGroups.length) {
					int[] faces = this.faceGroups[vg];

					for (int k = 0; k < faces.length; ++k) {
						int f = faces[k];
						// The offset is truncated to int before scaling the alpha change by 8.
						int alpha = (int)dx * 8 + (this.faceTransparencies[f] & 255);
						if (alpha < 0) {
							alpha = 0;
						} else if (alpha > 255) {
							alpha = 255;
						}

						this.faceTransparencies[f] = (byte)alpha;
					}
				}
			}
		}

	}

	/**
	 * Draws through a supplied transform: builds a transform from the angle in label and the
	 * offset, multiplies it with matrix, projects each vertex and draws with near-plane clipping
	 * and optional hit testing.
	 */
	@Override
	@ObfuscatedName("ja")
	@ObfuscatedSignature(
		signature = "(ILqy;IIIJ)V"
	)
	void drawWithMatrix(int label, ColorUtil matrix, int ox, int oy, int oz, long hitKey) {
		if (this.extentsState != 1) {
			this.computeExtents();
		}

		this.computeLabelBounds(label);
		ScriptOps5600 ops = new ScriptOps5600();
		// The angle index is converted from table steps to radians for the rotation.
		ops.rotation = new ClanMemberArray((float)((double)label * 0.0030679615D), 0.0F, 0.0F);
		ops.scale = new Vector3(1.0F, 1.0F, 1.0F);
		ops.translation = new Vector3(ox, oy, oz);
		ColorUtil combined = new ColorUtil();
		combined.setFromOps(ops, (byte)-128);
		ColorUtil.multiplyInto(combined, matrix, -1745507352);
		// Depth of the transformed origin, subtracted from each vertex depth for bucketing.
		int minW = (int)combined.transformW(0.0F, 0.0F, 0.0F, -579209069);
		boolean clipped = false;
		int cx = ColorTables.getCenterX();
		int cy = ColorTables.getCenterY();

		for (int v = 0; v < this.vertexCount; ++v) {
			int px = (int)this.verticesX[v];
			int py = (int)this.verticesY[v];
			int pz = (int)this.verticesZ[v];
			combined.transformPoint(px, py, pz, tmpVec3, 103139740);
			px = (int)tmpVec3[0];
			py = (int)tmpVec3[1];
			pz = (int)tmpVec3[2];
			// Vertices nearer than 50 are marked with -5000 and flag the model for clipping.
			vertexDepthOffset[v] = pz - minW;
			if (pz >= 50) {
				projectedScreenX[v] = cx + px * ColorTables.getViewScale() / pz;
				projectedScreenY[v] = cy + py * ColorTables.getViewScale() / pz;
				projectedScales[v] = NpcEntity.computeScale(pz, (byte)4);
			} else {
				projectedScreenX[v] = -5000;
				clipped = true;
			}

			if (this.faceTextures != null) {
				cameraX[v] = px;
				cameraY[v] = py;
				vertexCameraZ[v] = pz;
			}
		}

		boolean hitKeyValid = LongStack.mouseValid;
		// Triangle hit testing runs only when the mouse is valid and HitTest accepts the key.
		boolean hit = hitKeyValid && HitTest.isHit(hitKey);

		try {
			// boundingBoxEnabled widens the hit margin in drawFacesSorted from 5 to 20 pixels.
			this.drawFacesSorted(clipped, hit, this.boundingBoxEnabled, hitKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Integer-pivot form of the group transforms; vertices stay floats, but rotate and scale steps
	 * truncate to int.
	 */
	@ObfuscatedName("tj")
	public void transformGroupInt(int type, int[] group, int dx, int dy, int dz) {
		if (type == 0) {
			int count = 0;
			pivotX = 0;
			pivotY = 0;
			pivotZ = 0;

			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						// The running pivot sum is truncated to int after each vertex is added.
						pivotX = (int)((float)pivotX + this.verticesX[v]);
						pivotY = (int)((float)pivotY + this.verticesY[v]);
						pivotZ = (int)((float)pivotZ + this.verticesZ[v]);
						++count;
					}
				}
			}

			if (count > 0) {
				pivotX = dx + pivotX / count;
				pivotY = dy + pivotY / count;
				pivotZ = dz + pivotZ / count;
			} else {
				pivotX = dx;
				pivotY = dy;
				pivotZ = dz;
			}
		} else if (type == 1) {
			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] += (float)dx;
						this.verticesY[v] += (float)dy;
						this.verticesZ[v] += (float)dz;
					}
				}
			}
		} else if (type == 2) {
			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] -= (float)pivotX;
						this.verticesY[v] -= (float)pivotY;
						this.verticesZ[v] -= (float)pivotZ;
						// Angles use the same table steps as applyGroupTransformAbout.
						int angX = (dx & 255) * 8;
						int angY = (dy & 255) * 8;
						int angZ = (dz & 255) * 8;
						if (angZ != 0) {
							int s = ColorTables.sinTable[angZ];
							int c = ColorTables.cosTable[angZ];
							int nx = s * (int)this.verticesY[v] + c * (int)this.verticesX[v] >> 16;
							this.verticesY[v] = (float)(c * (int)this.verticesY[v] - s * (int)this.verticesX[v] >> 16);
							this.verticesX[v] = (float)nx;
						}

						if (angX != 0) {
							int s = ColorTables.sinTable[angX];
							int c = ColorTables.cosTable[angX];
							int ny = c * (int)this.verticesY[v] - s * (int)this.verticesZ[v] >> 16;
							this.verticesZ[v] = (float)(s * (int)this.verticesY[v] + c * (int)this.verticesZ[v] >> 16);
							this.verticesY[v] = (float)ny;
						}

						if (angY != 0) {
							int s = ColorTables.sinTable[angY];
							int c = ColorTables.cosTable[angY];
							int nx = s * (int)this.verticesZ[v] + c * (int)this.verticesX[v] >> 16;
							this.verticesZ[v] = (float)(c * (int)this.verticesZ[v] - s * (int)this.verticesX[v] >> 16);
							this.verticesX[v] = (float)nx;
						}

						this.verticesX[v] += (float)pivotX;
						this.verticesY[v] += (float)pivotY;
						this.verticesZ[v] += (float)pivotZ;
					}
				}
			}
		} else if (type == 3) {
			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.vertexGroups.length) {
					int[] verts = this.vertexGroups[vg];

					for (int k = 0; k < verts.length; ++k) {
						int v = verts[k];
						this.verticesX[v] -= (float)pivotX;
						this.verticesY[v] -= (float)pivotY;
						this.verticesZ[v] -= (float)pivotZ;
						this.verticesX[v] = (float)(dx * (int)this.verticesX[v] / 128);
						this.verticesY[v] = (float)((int)this.verticesY[v] * dy / 128);
						this.verticesZ[v] = (float)(dz * (int)this.verticesZ[v] / 128);
						this.verticesX[v] += (float)pivotX;
						this.verticesY[v] += (float)pivotY;
						this.verticesZ[v] += (float)pivotZ;
					}
				}
			}
		} else if (type == 5 && this.faceGroups != null && this.faceTransparencies != null) {
			for (int g = 0; g < group.length; ++g) {
				int vg = group[g];
				if (vg < this.faceGroups.length) {
					int[] faces = this.faceGroups[vg];

					for (int k = 0; k < faces.length; ++k) {
						int f = faces[k];
						int alpha = (this.faceTransparencies[f] & 255) + dx * 8;
						if (alpha < 0) {
							alpha = 0;
						} else if (alpha > 255) {
							alpha = 255;
						}

						this.faceTransparencies[f] = (byte)alpha;
					}
				}
			}
		}

	}

	/**
	 * Projects every vertex to canvas coordinates with RuneLite's Perspective and returns the
	 * convex hull of those points.
	 */
	@ObfuscatedName("lb")
	public Shape getConvexHullShape(int localX, int localY, int orientation, int zOffset) {
		int[] xs = new int[this.getVerticesCount()];
		int[] ys = new int[this.getVerticesCount()];
		Perspective.modelToCanvas(Client.client, this.getVerticesCount(), localX, localY, zOffset, orientation, this.getVerticesX(), this.getVerticesZ(), this.getVerticesY(), xs, ys);
		return Jarvis.convexHull(xs, ys);
	}

	@ObfuscatedName("lv")
	@ObfuscatedSignature(
		signature = "()Lhr;"
	)
	public Model getUnskewedSource() {
		return this.unskewedSource;
	}

	/**
	 * New model sharing every array with this one, normals included, so vertex changes through
	 * either affect both; weighted vertex groups are not carried over.
	 */
	@ObfuscatedName("ma")
	@ObfuscatedSignature(
		signature = "()Lhr;"
	)
	public Model cloneShared() {
		Model copy = new Model();
		copy.vertexCount = this.vertexCount;
		copy.faceCount = this.faceCount;
		copy.texTriangleCount = this.texTriangleCount;
		copy.verticesX = this.verticesX;
		copy.verticesY = this.verticesY;
		copy.verticesZ = this.verticesZ;
		copy.faceIndices1 = this.faceIndices1;
		copy.faceIndices2 = this.faceIndices2;
		copy.faceIndices3 = this.faceIndices3;
		copy.faceColors1 = this.faceColors1;
		copy.faceColors2 = this.faceColors2;
		copy.faceColors3 = this.faceColors3;
		copy.faceRenderPriorities = this.faceRenderPriorities;
		copy.faceTransparencies = this.faceTransparencies;
		copy.textureFaces = this.textureFaces;
		copy.faceTextures = this.faceTextures;
		copy.defaultPriority = this.defaultPriority;
		copy.texIndices1 = this.texIndices1;
		copy.texIndices2 = this.texIndices2;
		copy.texIndices3 = this.texIndices3;
		copy.vertexGroups = this.vertexGroups;
		copy.faceGroups = this.faceGroups;
		copy.boundingBoxEnabled = this.boundingBoxEnabled;
		copy.vertexNormalsX = this.vertexNormalsX;
		copy.vertexNormalsY = this.vertexNormalsY;
		copy.vertexNormalsZ = this.vertexNormalsZ;
		return copy;
	}

	/**
	 * Only builds vertex normals; the arguments are unused.
	 */
	@ObfuscatedName("mf")
	@ObfuscatedSignature(
		signature = "([Lhr;I)V"
	)
	public void finishMerge(Model[] models, int count) {
		this.computeVertexNormals();
	}

	/**
	 * Builds per-vertex normals once, when none exist and renderFlags bit 4 is set, by summing
	 * each face's normal into its three corners.
	 */
	@ObfuscatedName("mn")
	public void computeVertexNormals() {
		if (this.vertexNormalsX == null && (client.renderFlags & 4) == 4) {
			int n = this.getVerticesCount();
			this.vertexNormalsX = new int[n];
			this.vertexNormalsY = new int[n];
			this.vertexNormalsZ = new int[n];
			int[] i1 = this.getFaceIndices1();
			int[] i2 = this.getFaceIndices2();
			int[] i3 = this.getFaceIndices3();
			float[] xs = this.getVerticesX();
			float[] ys = this.getVerticesY();
			float[] zs = this.getVerticesZ();

			for (int f = 0; f < this.getFaceCount(); ++f) {
				int a = i1[f];
				int b = i2[f];
				int c = i3[f];
				// Edges from corner a to b and a to c; their cross product is the face normal.
				int ux = (int)(xs[b] - xs[a]);
				int uy = (int)(ys[b] - ys[a]);
				int uz = (int)(zs[b] - zs[a]);
				int vx = (int)(xs[c] - xs[a]);
				int vy = (int)(ys[c] - ys[a]);
				int vz = (int)(zs[c] - zs[a]);
				int nx = uy * vz - vy * uz;
				int ny = uz * vx - vz * ux;
				int nz = ux * vy - vx * uy;

				// shrink the normal so its squared length fits in an int
				while (nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192) {
					nx >>= 1;
					ny >>= 1;
					nz >>= 1;
				}

				// The squared length stays below 3 * 8192 * 8192, within int range.
				int len = (int)Math.sqrt((double)(nx * nx + ny * ny + nz * nz));
				// A zero-area face gets length 1 and so adds a zero normal instead of dividing by
				// zero.
				if (len <= 0) {
					len = 1;
				}

				// Normals are scaled to length about 256; (0, 0, 20000) shrinks to (0, 0, 5000)
				// and becomes (0, 0, 256).
				nx = nx * 256 / len;
				ny = ny * 256 / len;
				nz = nz * 256 / len;
				this.vertexNormalsX[a] += nx;
				this.vertexNormalsY[a] += ny;
				this.vertexNormalsZ[a] += nz;
				this.vertexNormalsX[b] += nx;
				this.vertexNormalsY[b] += ny;
				this.vertexNormalsZ[b] += nz;
				this.vertexNormalsX[c] += nx;
				this.vertexNormalsY[c] += ny;
				this.vertexNormalsZ[c] += nz;
			}
		}

	}

	/**
	 * Blends two frames of one table: each group present in either frame gets its offsets
	 * interpolated by blend / frameStep and applied through the float transforms.
	 */
	@ObfuscatedName("mq")
	@ObfuscatedSignature(
		signature = "(Lhq;Lgv;Lgv;FI)V"
	)
	public void applyFrameBlend(ModelTable table, Frame f1, Frame f2, float blend, int frameStep) {
		int g;
		// Without a second frame or with blend 0, frame 1 is applied unchanged.
		if (f2 != null && blend != 0.0F) {
			int i1 = 0;
			int i2 = 0;

			for (g = 0; g < table.groupCount; ++g) {
				boolean has1 = false;
				// Both frames list groups in ascending order, so one cursor per frame advances in
				// step with the group index.
				if (i1 < f1.count && f1.indices[i1] == g) {
					has1 = true;
				}

				boolean has2 = false;
				if (i2 < f2.count && g == f2.indices[i2]) {
					has2 = true;
				}

				if (has1 || has2) {
					// A group missing from one frame uses the identity value: 0, or 128 for
					// scaling.
					short base = 0;
					int type = table.types[g];
					if (type == 3) {
						base = 128;
					}

					int x1 = base;
					int y1 = base;
					int z1 = base;
					if (has1) {
						x1 = f1.offsetX[i1];
						y1 = f1.offsetY[i1];
						z1 = f1.offsetZ[i1];
						++i1;
					}

					int x2 = base;
					int y2 = base;
					int z2 = base;
					if (has2) {
						x2 = f2.offsetX[i2];
						y2 = f2.offsetY[i2];
						z2 = f2.offsetZ[i2];
						++i2;
					}

					float fx;
					float fy;
					float fz;
					if (type == 2) {
						// rotations wrap around, so blend along the shorter direction
						int dx = x2 - x1 & 255;
						int dy = y2 - y1 & 255;
						int dz = z2 - z1 & 255;
						if (dx >= 128) {
							dx -= 256;
						}

						if (dy >= 128) {
							dy -= 256;
						}

						if (dz >= 128) {
							dz -= 256;
						}

						// Rotations wrap at 256 and blend the shorter way: from 250 to 4 the step
						// is (4 - 250) & 255 = 10, reaching 255 half way.
						fx = (float)x1 + (float)dx * blend / (float)frameStep;
						fy = (float)y1 + (float)dy * blend / (float)frameStep;
						fz = (float)z1 + (float)dz * blend / (float)frameStep;
					} else if (type == 5) {
						fx = (float)x1;
						fy = 0.0F;
						fz = 0.0F;
					} else {
						// Linear blend: from 0 to 100 with blend 3 of frameStep 4 gives 75.
						fx = (float)x1 + (float)(x2 - x1) * blend / (float)frameStep;
						fy = (float)y1 + (float)(y2 - y1) * blend / (float)frameStep;
						fz = (float)z1 + (float)(z2 - z1) * blend / (float)frameStep;
					}

					this.transformGroupFloat(type, table.groups[g], fx, fy, fz);
				}
			}

		} else {
			for (g = 0; g < f1.count; ++g) {
				int k = f1.indices[g];
				this.transformGroupFloat(table.types[k], table.groups[k], (float)f1.offsetX[g], (float)f1.offsetY[g], (float)f1.offsetZ[g]);
			}

		}
	}

	/**
	 * Quarter turn in place, returning this model.
	 */
	@ObfuscatedName("oy")
	@ObfuscatedSignature(
		signature = "()Lhr;"
	)
	public Model rotateY90Chain() {
		this.rotateY90InPlace();
		return this;
	}

	/**
	 * Shares the normal arrays with dst; flag and scratch are unused.
	 */
	@ObfuscatedName("rc")
	@ObfuscatedSignature(
		signature = "(ZLhr;[B)V"
	)
	public void copyNormalsTo(boolean flag, Model dst, byte[] scratch) {
		dst.vertexNormalsX = this.vertexNormalsX;
		dst.vertexNormalsY = this.vertexNormalsY;
		dst.vertexNormalsZ = this.vertexNormalsZ;
	}

	@ObfuscatedName("re")
	@ObfuscatedSignature(
		signature = "(Z)Lhr;"
	)
	public Model duplicateWithFlag(boolean flag) {
		return duplicateStatic(this, flag);
	}

	/**
	 * Computes and caches the box for this angle index.
	 */
	@Override
	public void calculateExtreme(int label) {
		this.computeLabelBounds(label);
	}

	@Override
	public int getVerticesCount() {
		return this.vertexCount;
	}

	@Override
	public byte getOverrideAmount() {
		return this.overrideAmount;
	}

	@Override
	public byte getOverrideHue() {
		return this.overrideHue;
	}

	@Override
	public byte getOverrideSaturation() {
		return this.overrideSaturation;
	}

	@Override
	public byte getOverrideLuminance() {
		return this.overrideLuminance;
	}

	@Override
	public byte[] getFaceRenderPriorities() {
		return this.faceRenderPriorities;
	}

	@Override
	public int[] getFaceColors2() {
		return this.faceColors2;
	}

	@Override
	public int[] getFaceColors1() {
		return this.faceColors1;
	}

	@Override
	public int getDiameter() {
		return this.diameter;
	}

	@Override
	public int getUvBufferOffset() {
		return this.uvBufferOffset;
	}

	@Override
	public int getBufferOffset() {
		return this.bufferOffset;
	}

	@Override
	public int[] getTexIndices1() {
		return this.texIndices1;
	}

	@Override
	public short[] getFaceTextures() {
		return this.faceTextures;
	}

	@Override
	public int[] getTexIndices2() {
		return this.texIndices2;
	}

	@Override
	public byte[] getFaceTransparencies() {
		return this.faceTransparencies;
	}

	@Override
	public int getFaceCount() {
		return this.faceCount;
	}

	@Override
	public int[] getTexIndices3() {
		return this.texIndices3;
	}

	@Override
	public int getXYZMag() {
		return this.xyzMag;
	}

	/**
	 * Returns the model recorded by applyTerrainHeight, or null when none was recorded.
	 */
	@Override
	public net.runelite.api.Model getUnskewedModel() {
		return this.getUnskewedSource();
	}

	@Override
	public int[] getVertexNormalsZ() {
		return this.vertexNormalsZ;
	}

	@Override
	public float[] getVerticesX() {
		return this.verticesX;
	}

	@Override
	public int[] getVertexNormalsY() {
		return this.vertexNormalsY;
	}

	@Override
	public int[] getVertexNormalsX() {
		return this.vertexNormalsX;
	}

	@Override
	public float[] getVerticesZ() {
		return this.verticesZ;
	}

	@Override
	public byte[] getTextureFaces() {
		return this.textureFaces;
	}

	@Override
	public void setUvBufferOffset(int offset) {
		this.uvBufferOffset = offset;
	}

	@Override
	public int[] getFaceColors3() {
		return this.faceColors3;
	}

	@Override
	public boolean useBoundingBox() {
		return this.boundingBoxEnabled;
	}

	/**
	 * Returns the cached box for the angle, computing it first when needed.
	 */
	@Override
	public AABB getAABB(int label) {
		return this.getBoundsForLabel(label);
	}

	@Override
	public int getSceneId() {
		return this.sceneId;
	}

	/**
	 * Computes cylinder extents.
	 */
	@Override
	public void calculateBoundsCylinder() {
		this.computeExtents();
	}

	@Override
	public void setSceneId(int id) {
		this.sceneId = id;
	}

	@Override
	public void setBufferOffset(int offset) {
		this.bufferOffset = offset;
	}

	@Override
	public void drawOrtho(int rotX, int rotY, int rotZ, int cameraPitch, int offsetX, int offsetY, int offsetZ, int dist) {
		this.renderOrtho(rotX, rotY, rotZ, cameraPitch, offsetX, offsetY, offsetZ, dist);
	}

	@Override
	public void drawFrustum(int rotX, int rotY, int rotZ, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		this.renderFrustum(rotX, rotY, rotZ, cameraPitch, offsetX, offsetY, offsetZ);
	}

	@Override
	public int getRadius() {
		return this.radius;
	}

	@Override
	public float[] getVerticesY() {
		return this.verticesY;
	}

	@Override
	public net.runelite.api.Model scale(int sx, int sy, int sz) {
		return this.scaleSelf(sx, sy, sz);
	}

	@Override
	public int[] getFaceIndices1() {
		return this.faceIndices1;
	}

	@Override
	public int[] getFaceIndices2() {
		return this.faceIndices2;
	}

	@Override
	public int getBottomY() {
		return this.bottomY;
	}

	@Override
	public int[] getFaceIndices3() {
		return this.faceIndices3;
	}

	/**
	 * Turns through rotateYMinus90Chain.
	 */
	@Override
	public net.runelite.api.Model rotateY270Ccw() {
		return this.rotateYMinus90Chain();
	}

	@Override
	public net.runelite.api.Model rotateY90Ccw() {
		return this.rotateY90Chain();
	}

	@Override
	public net.runelite.api.Model rotateY180Ccw() {
		return this.rotateY180InPlace();
	}

	@Override
	public net.runelite.api.Model translate(int dx, int dy, int dz) {
		return this.translateInPlace(dx, dy, dz);
	}

	@ObfuscatedName("uh")
	@ObfuscatedSignature(
		signature = "()Lhr;"
	)
	public Model rotateYMinus90Chain() {
		this.rotateYMinus90InPlace();
		return this;
	}

	@ObfuscatedName("yh")
	@ObfuscatedSignature(
		signature = "(Lhr;III)V"
	)
	public static void scaleModel(Model model, int sx, int sy, int sz) {
		if (model == null) {
			model.scaleInPlace(sx, sx, sx);
		} else {
			// Each axis is scaled by s / 128, then extents are marked stale.
			for (int v = 0; v < model.vertexCount; ++v) {
				model.verticesX[v] = (float)sx * model.verticesX[v] / 128.0F;
				model.verticesY[v] = (float)sy * model.verticesY[v] / 128.0F;
				model.verticesZ[v] = (float)sz * model.verticesZ[v] / 128.0F;
			}

			model.refreshState();
		}
	}

	@ObfuscatedName("zd")
	@ObfuscatedSignature(
		signature = "(Lhr;Z)Lhr;"
	)
	public static Model duplicateStatic(Model model, boolean flag) {
		if (model == null) {
			return model.duplicateToScratchD(flag);
		}

		// Copies into scratchModelB using transparencyPoolA, growing the pool when alpha must be
		// copied.
		if (!flag && transparencyPoolA.length < model.faceCount) {
			transparencyPoolA = new byte[model.faceCount + 100];
		}

		return model.copyNormalsIntoStub(flag, scratchModelB, transparencyPoolA);
	}

	@ObfuscatedName("bd")
	@ObfuscatedSignature(
		signature = "(Lhr;I)V"
	)
	public static void rotateAboutX(Model model, int angle) {
		if (model == null) {
			model.computeLabelBoundsFrustum(angle);
		}

		// Rotates every vertex in the y-z plane by the table angle, truncating to int.
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int v = 0; v < model.vertexCount; ++v) {
			int ny = cos * (int)model.verticesY[v] - sin * (int)model.verticesZ[v] >> 16;
			model.verticesZ[v] = (float)(sin * (int)model.verticesY[v] + cos * (int)model.verticesZ[v] >> 16);
			model.verticesY[v] = (float)ny;
		}

		model.invalidateBounds();
	}

	/**
	 * Creates each priority, alpha or texture array target lacks but source needs, sized to
	 * target's face capacity and filled with neutral values.
	 */
	@ObfuscatedName("hn")
	@ObfuscatedSignature(
		signature = "(Lhr;Lhr;)V"
	)
	public static void ensureAuxArrays(Model target, Model source) {
		if (target == null) {
			target.appendModelMirrored(target);
		} else {
			// Capacity comes from faceIndices1, so new arrays cover faces not yet appended.
			int n = target.faceIndices1.length;
			// Priorities are also created when the default priorities differ: a target with
			// default 5 and a source with 7 keeps 5 on its own faces while appended faces get 7.
			if (target.faceRenderPriorities == null && (source.faceRenderPriorities != null || target.defaultPriority != source.defaultPriority)) {
				target.faceRenderPriorities = new byte[n];
				Arrays.fill(target.faceRenderPriorities, target.defaultPriority);
			}

			// New alpha starts at 0, texture ids and texture triangle indices at -1, meaning none.
			if (target.faceTransparencies == null && source.faceTransparencies != null) {
				target.faceTransparencies = new byte[n];
				Arrays.fill(target.faceTransparencies, (byte)0);
			}

			if (target.faceTextures == null && source.faceTextures != null) {
				target.faceTextures = new short[n];
				Arrays.fill(target.faceTextures, (short)-1);
			}

			if (target.textureFaces == null && source.textureFaces != null) {
				target.textureFaces = new byte[n];
				Arrays.fill(target.textureFaces, (byte)-1);
			}
		}
	}

	/**
	 * Static form of animateFrameMasked that also clears pivotY and the float centroid before
	 * applying the frame.
	 */
	@ObfuscatedName("ku")
	@ObfuscatedSignature(
		signature = "(Lhr;Lhp;I[IZ)V"
	)
	public static void applyMaskedFrame(Model model, FrameGroup group, int frame, int[] mask, boolean invert) {
		if (model == null) {
			model.animateFrameMasked(group, frame, mask, invert);
		}

		if (mask == null) {
			model.animateFrame(group, frame);
		} else {
			Frame f = group.frames[frame];
			ModelTable table = f.table;
			int maskIdx = 0;
			int maskVal = mask[maskIdx++];
			pivotX = 0;
			pivotY = 0;
			pivotZ = 0;
			resetCentroid(-1);

			for (int i = 0; i < f.count; ++i) {
				int idx = f.indices[i];

				while (idx > maskVal) {
					maskVal = mask[maskIdx++];
				}

				if (invert) {
					if (idx == maskVal || table.types[idx] == 0) {
						model.applyGroupTransform(table.types[idx], table.groups[idx], f.offsetX[i], f.offsetY[i], f.offsetZ[i]);
					}
				} else if (idx != maskVal || table.types[idx] == 0) {
					model.applyGroupTransform(table.types[idx], table.groups[idx], f.offsetX[i], f.offsetY[i], f.offsetZ[i]);
				}
			}
		}
	}

	/**
	 * The argument is unused.
	 */
	@ObfuscatedName("mq")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1"
	)
	public static void resetCentroid(int dummy) {
		centroidZ = 0.0F;
		centroidY = 0.0F;
		centroidX = 0.0F;
	}

	/**
	 * Applies the summed transform to one vertex, negating y and z on the way in and out so the
	 * matrix works with those axes flipped.
	 */
	@ObfuscatedName("nt")
	@ObfuscatedSignature(
		signature = "(Lhr;ILqy;)V"
	)
	public static void applyMatrixVertex(Model model, int v, ColorUtil m) {
		if (model == null) {
			model.applyMatrixVertexInPlace(v, m);
		} else {
			float x = model.verticesX[v];
			float y = -model.verticesY[v];
			float z = -model.verticesZ[v];
			float w = 1.0F;
			model.verticesX[v] = m.m3 * x + m.m1 * y + m.m5 * z + m.m6 * w;
			model.verticesY[v] = -(m.m10 * x + m.m4 * y + m.m7 * z + m.m2 * w);
			model.verticesZ[v] = -(m.m12 * x + m.m11 * y + m.m13 * z + m.m14 * w);
		}
	}

	/**
	 * Computes sphere extents: xyzMag and radius become the largest 3D distance from the origin
	 * and diameter twice that.
	 */
	@ObfuscatedName("ro")
	@ObfuscatedSignature(
		signature = "(Lhr;)V"
	)
	public static void computeBoundsOf(Model model) {
		if (model == null) {
			model.computeMaxRadius();
		} else if (model.extentsState != 2) {
			// State 2 stops recomputation until invalidateBounds clears it.
			model.extentsState = 2;
			float maxSq = 0.0F;

			for (int v = 0; v < model.vertexCount; ++v) {
				float x = model.verticesX[v];
				float y = model.verticesY[v];
				float z = model.verticesZ[v];
				float sq = x * x + z * z + y * y;
				if (sq > maxSq) {
					maxSq = sq;
				}
			}

			// A farthest vertex at (3, 4, 12) gives radius 13 and diameter 26.
			model.xyzMag = (int)Math.ceil(Math.sqrt((double)maxSq));
			model.radius = model.xyzMag;
			model.diameter = model.xyzMag + model.xyzMag;
		}
	}
}
