/*
 * Turns CSV resources into the buffers of a three-bone cylinder with a 59-float bone array and
 * draws the mesh as textured triangles through OpenGL ES 1.0. Callers construct it, call
 * setTextureId with a texture name, then call draw. draw refuses the initial id -1. The bone array
 * is static and shared across instances.
 */
package com.lorvanex.roboticwars.models3d;

import com.lorvanex.util.ByteBufferUtility;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Cilinder3BonesAndAnimOnBone2 {
	/**
	 * Position data: three floats for each of the 272 vertices.
	 */
	public static final int VERTEX_ARRAY_SIZE = 816;
	/**
	 * Split into triples by GL_TRIANGLES in draw: 1620 / 3 = 540 triangles.
	 */
	public static final int INDICES_ARRAY_SIZE = 1620;
	public static final int TEXTURE_ARRAY_SIZE = 632;
	public static final int NORMALS_ARRAY_SIZE = 4860;
	public static final int MATRIX_INDEX_ARRAY_SIZE = 272;
	public static final int WEIGHTS_ARRAY_SIZE = 272;
	
	private int textureId_ = -1;
	public FloatBuffer textureBuffer_;
	public ShortBuffer indexBuffer_;
	public FloatBuffer vertexBuffer_;
	public FloatBuffer colorBuffer_;
	private FloatBuffer normalsBuffer_;
	public ByteBuffer matrixIndexBuffer_;	
	public FloatBuffer weightsBuffer_;
	
	public static final int BONE_OBJECTS_ARRAY_SIZE = 59;
	/**
	 * Belongs to the class rather than to an instance; every constructor call overwrites it.
	 */
	public static float [] boneObjects_;
	
	public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 4;
	public int [] parentChildBonePairs_;
	
	public static final String[] BONE_NAMES = { "Bone01", "Bone02", "Bone03" }; 
	
	public static final int WEIGHTS_PER_VERTEX = 1;
	public static final int NUM_VERTEX = 272;
		
	/**
	 * Each loader takes its resource name and element count; an exception from any of them ends
	 * construction.
	 */
	public Cilinder3BonesAndAnimOnBone2() throws Exception {
		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("Cilinder3BonesAndAnimOnBone2Indicies.csv", INDICES_ARRAY_SIZE );		
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone2Vertex.csv",VERTEX_ARRAY_SIZE);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone2Texture.csv",TEXTURE_ARRAY_SIZE);
		normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone2Normals.csv",NORMALS_ARRAY_SIZE);		
		boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray("Cilinder3BonesAndAnimOnBone2BoneObjects.csv",BONE_OBJECTS_ARRAY_SIZE);
		parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("Cilinder3BonesAndAnimOnBone2BoneParentChildIndex.csv",PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);
		matrixIndexBuffer_ = ByteBufferUtility.loadByteCSVFile("Cilinder3BonesAndAnimOnBone2MatrixIndex.csv", MATRIX_INDEX_ARRAY_SIZE );
		weightsBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cilinder3BonesAndAnimOnBone2Weights.csv", WEIGHTS_ARRAY_SIZE );
	}
	public void draw(GL10 _gl) throws Exception {
		if(this.textureId_ == -1) 
			throw new Exception("texture id cannot be -1");
		
		_gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);		
		_gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);			
		_gl.glActiveTexture(GL10.GL_TEXTURE0);
		// Binds to texture unit 0, made active on the previous line, so the wrap parameters that
		// follow apply to this texture.
		_gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId_);	
		_gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		_gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);		
		// Stride 0: two floats per vertex, tightly packed.
		_gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBuffer_);		
		_gl.glVertexPointer(3,GL10.GL_FLOAT,0,vertexBuffer_);		
				
		// The caller must already have enabled GL_VERTEX_ARRAY, since only the texture coordinate
		// array is enabled here.
		_gl.glDrawElements(GL10.GL_TRIANGLES,INDICES_ARRAY_SIZE,GL10.GL_UNSIGNED_SHORT,indexBuffer_);
	}
	public void setTextureId(int _textureId) {
		this.textureId_ = _textureId;
	}
	public int getTextureId() {
		return this.textureId_;
	}
}
