/*
 * Loads a three-bone cylinder mesh from CSV resources and draws it textured with OpenGL ES 1.0.
 * The constructor reads each array through ByteBufferUtility, using the size constants declared
 * below. setTextureId must be called with a real id before draw, which throws while the id is
 * still -1. draw reads only the index, vertex and texture buffers. The bone, matrix-index and
 * weight data are loaded and kept in public fields that draw never touches.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.util.ByteBufferUtility;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Cilinder3BonesAndAnimOnBone2
{

	public static final String[] BONE_NAMES =
	{ "Bone01", "Bone02", "Bone03" };
	public static final int NUM_VERTEX = 272;
	public static final int WEIGHTS_PER_VERTEX = 1;

	/**
	 * Number of indices passed to glDrawElements in draw: 1620 / 3 gives 540 triangles.
	 */
	public static final int INDICES_ARRAY_SIZE = 1620;
	/**
	 * 272 vertices times 3 floats each, which matches the size 3 given to glVertexPointer.
	 */
	public static final int VERTEX_ARRAY_SIZE = 816;
	public static final int TEXTURE_ARRAY_SIZE = 632;
	public static final int NORMALS_ARRAY_SIZE = 4860;
	public static final int BONE_OBJECTS_ARRAY_SIZE = 59;
	public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 4;
	/**
	 * One entry per vertex, because WEIGHTS_PER_VERTEX is 1.
	 */
	public static final int MATRIX_INDEX_ARRAY_SIZE = 272;
	public static final int WEIGHTS_ARRAY_SIZE = 272;

	public ShortBuffer indexBuffer_;
	public FloatBuffer vertexBuffer_, textureBuffer_, colorBuffer_;
	private FloatBuffer normalsBuffer_;

	/**
	 * Static, so every instance shares one array, and each new construction replaces its contents.
	 */
	public static float[] boneObjects_;
	public int[] parentChildBonePairs_;
	public ByteBuffer matrixIndexBuffer_;
	public FloatBuffer weightsBuffer_;

	/**
	 * -1 marks "no texture set"; draw refuses to run until setTextureId changes it.
	 */
	private int textureId_ = -1;

	public Cilinder3BonesAndAnimOnBone2() throws Exception
	{
		indexBuffer_ = ByteBufferUtility.loadShortCSVFile(
				"Cilinder3BonesAndAnimOnBone2Indicies.csv",
				Cilinder3BonesAndAnimOnBone2.INDICES_ARRAY_SIZE);
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cilinder3BonesAndAnimOnBone2Vertex.csv",
				Cilinder3BonesAndAnimOnBone2.VERTEX_ARRAY_SIZE);

		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cilinder3BonesAndAnimOnBone2Texture.csv",
				Cilinder3BonesAndAnimOnBone2.TEXTURE_ARRAY_SIZE);

		normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cilinder3BonesAndAnimOnBone2Normals.csv",
				Cilinder3BonesAndAnimOnBone2.NORMALS_ARRAY_SIZE);

		boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray(
				"Cilinder3BonesAndAnimOnBone2BoneObjects.csv",
				Cilinder3BonesAndAnimOnBone2.BONE_OBJECTS_ARRAY_SIZE);

		parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray(
				"Cilinder3BonesAndAnimOnBone2BoneParentChildIndex.csv",
				Cilinder3BonesAndAnimOnBone2.PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);

		matrixIndexBuffer_ = ByteBufferUtility.loadByteCSVFile(
				"Cilinder3BonesAndAnimOnBone2MatrixIndex.csv",
				Cilinder3BonesAndAnimOnBone2.MATRIX_INDEX_ARRAY_SIZE);

		weightsBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cilinder3BonesAndAnimOnBone2Weights.csv",
				Cilinder3BonesAndAnimOnBone2.WEIGHTS_ARRAY_SIZE);
	}

	public void draw(GL10 gl) throws Exception
	{
		if (textureId_ == -1)
		{
			throw new Exception("texture id cannot be -1");
		}

		// texture setup function
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);

		// Using the texture unit 0
		// Tile the texture on the x axis
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_REPEAT);
		// Tile the texture on the y axis
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_REPEAT);
		// Point to our buffers

		// Sets the texture coordinate pointer; size, type, stride, pointer:
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

		// Size 3 with stride 0 means vertexBuffer_ must hold tightly packed x, y, z floats.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

		// Indices are read as unsigned shorts. Each one must be below NUM_VERTEX to address a
		// loaded vertex.
		gl.glDrawElements(GL10.GL_TRIANGLES,
				Cilinder3BonesAndAnimOnBone2.INDICES_ARRAY_SIZE,
				GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	}

	/**
	 * Nothing is checked here, so passing -1 puts the object back in the state where draw throws.
	 */
	public void setTextureId(final int textureId)
	{
		textureId_ = textureId;
	}

	public int getTextureId()
	{
		return textureId_;
	}
}
