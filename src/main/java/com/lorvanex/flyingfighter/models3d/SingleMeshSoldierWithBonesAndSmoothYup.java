/*
 * Holds a second soldier mesh with the same layout and loading order as the animated soldier
 * class, but with an 81-float bone-object table. Index, position, UV and normal buffers are loaded
 * by field initialisers, and the constructor then loads bones, parent/child indices, matrix
 * indices and weights. draw needs a texture id from setTextureId and renders indexed triangles
 * from the positions and UVs.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.util.ByteBufferUtility;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SingleMeshSoldierWithBonesAndSmoothYup
{
    /**
     * 1455 vertices × 3 floats = 4365 position floats, so no index may reach 1455.
     */
    public static final int NUM_VERTEX = 1455;
    /**
     * 8484 / 3 = 2828 triangles are drawn per call.
     */
    public static final int INDICES_ARRAY_SIZE = 8484;
    public static final int VERTEX_ARRAY_SIZE = 4365;
    public static final int TEXTURE_ARRAY_SIZE = 3386;
    public static final int NORMALS_ARRAY_SIZE = 25452;
    /**
     * Only this size differs from the animated soldier; the CSV must hold at least 81 values for
     * the load to fill the array.
     */
    public static final int BONE_OBJECTS_ARRAY_SIZE = 81;
    public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 16;
    /**
     * Matrix indices and weights both hold WEIGHTS_PER_VERTEX entries for each vertex: 1455 × 2 =
     * 2910.
     */
    public static final int MATRIX_INDEX_ARRAY_SIZE = 2910;
    public static final int WEIGHTS_ARRAY_SIZE = 2910;
    public static final int WEIGHTS_PER_VERTEX = 2;
    /**
     * The sentinel -1 blocks draw until a real texture id is set.
     */
    private int textureId_ = -1;
    public FloatBuffer colorBuffer_;
    public ShortBuffer indexBuffer_      = ByteBufferUtility.loadShortCSVFile("SingleMeshSoldierWithBonesAndSmoothYupIndicies.csv", INDICES_ARRAY_SIZE);
    public FloatBuffer vertexBuffer_     =  ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothYupVertex.csv", VERTEX_ARRAY_SIZE);
    public FloatBuffer textureBuffer_    =  ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothYupTexture.csv", TEXTURE_ARRAY_SIZE);
    private FloatBuffer normalsBuffer_   =  ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothYupNormals.csv", NORMALS_ARRAY_SIZE);
    /**
     * A static field that every instance shares; building a second object overwrites what the
     * first one loaded.
     */
    public static float[] boneObjects_;
    public int[] parentChildBonePairs_;
    public ByteBuffer matrixIndexBuffer_;
    public FloatBuffer weightsBuffer_;
    public final static String[] BONE_NAMES = { 
              "HeadAndNeck",
    		      "leftUpperArm",
    		      "leftBottomArm",
    		      "rightUpperArm",
    		      "rightBottomArm",
    		      "LeftUpperLeg",
    		      "LeftBottomLeg",
    		      "RightUpperLeg",
    		      "RightBottomLeg"};

    public SingleMeshSoldierWithBonesAndSmoothYup() throws Exception
    {
        boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray("SingleMeshSoldierWithBonesAndSmoothYupBoneObjects.csv", BONE_OBJECTS_ARRAY_SIZE);
    	parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("SingleMeshSoldierWithBonesAndSmoothYupBoneParentChildIndex.csv", PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);
        matrixIndexBuffer_ = ByteBufferUtility.loadByteCSVFile("SingleMeshSoldierWithBonesAndSmoothYupMatrixIndex.csv", MATRIX_INDEX_ARRAY_SIZE);
        weightsBuffer_ =  ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothYupWeights.csv", WEIGHTS_ARRAY_SIZE);
    }

    public void draw(GL10 gl) throws Exception
    {
    	// Only the texture id is checked; the buffers are always loaded by the time the
    	// constructor returns.
    	if ( textureId_ == -1 )
    	{
    		throw new Exception("texture id cannot be -1");
    	}
    	
        /*
         * modulate the texture color with the incoming fragment color.
         */
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        // Enabled and never disabled here, so the texture-coordinate array stays on for whatever
        // is drawn next.
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        /*
         * you must call glActiveTexture before binding different textures if
         * multi texture is supported
         */
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
        // With GL_REPEAT wrapping, UVs beyond 1 tile the texture instead of clamping to its edge.
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
        // GL_UNSIGNED_SHORT limits index values to 0..65535, which is well above the 1455
        // vertices.
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }

    public void setTextureId(int iTextureId)
    {
        textureId_ = iTextureId;
    }

    public int getTextureId()
    {
        return textureId_;
    }
}
