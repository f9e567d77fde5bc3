// Stand-in for the outside API's Model: a 3D model the client renders.
package net.runelite.api;

public interface Model {
	int getVerticesCount();

	float[] getVerticesX();

	float[] getVerticesY();

	float[] getVerticesZ();

	int getFaceCount();

	int[] getFaceIndices1();

	int[] getFaceIndices2();

	int[] getFaceIndices3();

	int[] getFaceColors1();

	int[] getFaceColors2();

	int[] getFaceColors3();

	short[] getFaceTextures();

	byte[] getTextureFaces();

	int[] getTexIndices1();

	int[] getTexIndices2();

	int[] getTexIndices3();

	byte[] getFaceRenderPriorities();

	byte[] getFaceTransparencies();

	int[] getVertexNormalsX();

	int[] getVertexNormalsY();

	int[] getVertexNormalsZ();

	byte getOverrideAmount();

	byte getOverrideHue();

	byte getOverrideSaturation();

	byte getOverrideLuminance();

	int getSceneId();

	void setSceneId(int sceneId);

	int getBufferOffset();

	void setBufferOffset(int offset);

	int getUvBufferOffset();

	void setUvBufferOffset(int offset);

	int getDiameter();

	int getRadius();

	int getXYZMag();

	int getBottomY();

	boolean useBoundingBox();

	AABB getAABB(int orientation);

	void calculateBoundsCylinder();

	void calculateExtreme(int orientation);

	void drawFrustum(int rotX, int rotY, int rotZ, int cameraPitch, int offsetX, int offsetY, int offsetZ);

	void drawOrtho(int rotX, int rotY, int rotZ, int cameraPitch, int offsetX, int offsetY, int offsetZ, int zoom);

	Model getUnskewedModel();

	Model scale(int x, int y, int z);

	Model translate(int x, int y, int z);

	Model rotateY90Ccw();

	Model rotateY180Ccw();

	Model rotateY270Ccw();
}
