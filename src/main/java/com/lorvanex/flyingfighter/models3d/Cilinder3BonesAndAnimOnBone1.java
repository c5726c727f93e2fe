/*
 * Loads a three-bone cylinder mesh, animated on its first bone, from CSV resources: triangle
 * indices, vertices, texture coordinates, normals, a 59-float bone-object array, parent/child bone
 * indices, and a per-vertex matrix index and weight. draw requires a GL texture name set through
 * setTextureId, binds it and renders the indexed triangles with texture coordinates and vertices
 * only. The normals and skinning data are just stored in fields. Construction has no singleton
 * check, and there is no release step.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.util.ByteBufferUtility;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Cilinder3BonesAndAnimOnBone1 {
	/**
	 * 540 triangles come from 1620 indices / 3.
	 */
	public static final int INDICES_ARRAY_SIZE = 1620;
	public static final int NUM_VERTEX = 272;
	/**
	 * 272 * 3 = 816 vertex floats.
	 */
	public static final int VERTEX_ARRAY_SIZE = 816; 
	public static final int TEXTURE_ARRAY_SIZE = 632; 
	public static final int NORMALS_ARRAY_SIZE = 4860;
	public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 4;
	public static final int BONE_OBJECTS_ARRAY_SIZE = 59;
	public static final int MATRIX_INDEX_ARRAY_SIZE = 272;
	/**
	 * 272 weights, one per vertex since WEIGHTS_PER_VERTEX is 1.
	 */
	public static final int WEIGHTS_ARRAY_SIZE = 272;
	public static final int WEIGHTS_PER_VERTEX = 1;
	public static final String[] BONE_NAMES = {"Bone01","Bone02","Bone03"};
	
	/**
	 * Holds -1 until setTextureId runs; draw refuses that value.
	 */
	private int textureId_ = -1;
	public FloatBuffer colorBuffer_;
	public ShortBuffer  indexBuffer_;
	public FloatBuffer  vertexBuffer_;
	public FloatBuffer	textureBuffer_;
	public int[] parentChildBonePairs_;
	/**
	 * Shared static array: each new instance overwrites what every other instance sees.
	 */
	public static float[] boneObjects_;
	public ByteBuffer matrixIndexBuffer_;
	public FloatBuffer weightsBuffer_;
	private FloatBuffer	normalsBuffer_;

	
	public Cilinder3BonesAndAnimOnBone1() throws Exception {
		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("Cilinder3BonesAndAnimOnBone1Indicies.csv", INDICES_ARRAY_SIZE);
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone1Vertex.csv", VERTEX_ARRAY_SIZE);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone1Texture.csv", TEXTURE_ARRAY_SIZE);
		normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone1Normals.csv", NORMALS_ARRAY_SIZE);
		// Bone objects and bone pairs are returned as plain arrays of the requested lengths.
		boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray("Cilinder3BonesAndAnimOnBone1BoneObjects.csv", BONE_OBJECTS_ARRAY_SIZE);
		parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("Cilinder3BonesAndAnimOnBone1BoneParentChildIndex.csv", PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);
		matrixIndexBuffer_ = ByteBufferUtility.loadByteCSVFile("Cilinder3BonesAndAnimOnBone1MatrixIndex.csv",MATRIX_INDEX_ARRAY_SIZE);
		weightsBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone1Weights.csv", WEIGHTS_ARRAY_SIZE);
	}

	public void draw(GL10 gl) throws Exception{
		if(textureId_ == -1) throw new Exception("texture id cannot be -1");
		  gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);            
          gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
          gl.glActiveTexture(GL10.GL_TEXTURE0);             
          // The stored id is used directly as the bound GL texture, without checking that it is
          // loaded.
          gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
          // The texture matrix is not reset, so any transform already in it still applies, and
          // normals are not passed to GL.
          gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0 ,textureBuffer_);
          gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
          gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);                                
	}
	
	public void setTextureId(int textureId) {
		textureId_ = textureId;
	}

	public int getTextureId() {
		return textureId_;
	}
}
