package osrs;

/**
 * The mouse picking of one frame: the mouse inside the viewport, the box around its ray (built
 * once a frame from the first model tested) and the tags of the objects under the mouse. Also the
 * handler of client-script ops 6700 to 6799, which no file holds the code of.
 */
public class LongStack {
	static int mouseX;
	static int mouseY;
	/** Set while the mouse is inside the viewport. */
	static boolean mouseValid;
	static boolean boxCached;
	static int boxCenterX;
	static int boxCenterY;
	static int boxHalfY;
	static int boxAbsHalfY;
	/** The tags of the objects under the mouse this frame, the first size of them. */
	static long[] stack = new long[1000];
	static int size;

	/** Appends source's vertices, faces and texture triangles to target, as the merge builds. */
	static void appendTo(Model target, Model source) {
		if (source == null) {
			return;
		}
		Model.ensureAuxArrays(target, source);
		for (int f = 0; f < source.faceCount; ++f) {
			int face = target.faceCount++;
			target.faceIndices1[face] = source.faceIndices1[f] + target.vertexCount;
			target.faceIndices2[face] = source.faceIndices2[f] + target.vertexCount;
			target.faceIndices3[face] = source.faceIndices3[f] + target.vertexCount;
			target.faceColors1[face] = source.faceColors1[f];
			target.faceColors2[face] = source.faceColors2[f];
			target.faceColors3[face] = source.faceColors3[f];
			if (target.faceRenderPriorities != null) {
				target.faceRenderPriorities[face] = source.faceRenderPriorities != null ? source.faceRenderPriorities[f] : source.defaultPriority;
			}
			if (target.faceTransparencies != null && source.faceTransparencies != null) {
				target.faceTransparencies[face] = source.faceTransparencies[f];
			}
			if (target.faceTextures != null) {
				target.faceTextures[face] = source.faceTextures != null ? source.faceTextures[f] : -1;
			}
			if (target.textureFaces != null) {
				target.textureFaces[face] = source.textureFaces != null && source.textureFaces[f] != -1 ? (byte) (source.textureFaces[f] + target.texTriangleCount) : -1;
			}
		}
		for (int t = 0; t < source.texTriangleCount; ++t) {
			int tex = target.texTriangleCount++;
			target.texIndices1[tex] = source.texIndices1[t] + target.vertexCount;
			target.texIndices2[tex] = source.texIndices2[t] + target.vertexCount;
			target.texIndices3[tex] = source.texIndices3[t] + target.vertexCount;
		}
		for (int v = 0; v < source.vertexCount; ++v) {
			target.verticesX[target.vertexCount] = source.verticesX[v];
			target.verticesY[target.vertexCount] = source.verticesY[v];
			target.verticesZ[target.vertexCount] = source.verticesZ[v];
			++target.vertexCount;
		}
	}

	/** Returns 2, the interpreter's "unhandled". */
	static int executeOp(int opcode, ScriptState script, boolean secondary, int unused) {
		return 2;
	}
}
