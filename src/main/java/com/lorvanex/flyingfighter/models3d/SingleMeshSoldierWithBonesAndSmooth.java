package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.util.ByteBufferUtility;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Skinned mesh read from its own CSV files; there is no one-instance guard, so each new object
 * loads a separate copy of every buffer.
 */
public class SingleMeshSoldierWithBonesAndSmooth
{
    public final static int INDICES_ARRAY_SIZE = 8484;
    public final static int MATRIX_INDEX_ARRAY_SIZE = 2910;
    public final static int NORMALS_ARRAY_SIZE = 25452;
    public final static int NUM_VERTEX = 1455;
    public final static int TEXTURE_ARRAY_SIZE = 3386;
    public final static int VERTEX_ARRAY_SIZE = 4365;
    /**
     * NUM_VERTEX × WEIGHTS_PER_VERTEX = 1455 × 2 = 2910 weights, with a one-byte matrix index for
     * each weight (MATRIX_INDEX_ARRAY_SIZE).
     */
    public final static int WEIGHTS_ARRAY_SIZE = 2910;
    public final static int BONE_OBJECTS_ARRAY_SIZE = 81;
    /**
     * 16 ints are 8 parent/child pairs.
     */
    public final static int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 16;
    public final static int WEIGHTS_PER_VERTEX = 2;

    private int textureId_ = -1;

    public final static String[] BONE_NAMES = new String[]{
            "HeadAndNeck", "leftUpperArm",
            "leftBottomArm", "rightUpperArm",
            "rightBottomArm", "LeftUpperLeg",
            "LeftBottomLeg", "RightUpperLeg",
            "RightBottomLeg"
    };

	/**
	 * Shared across instances but overwritten by every constructor, so the last object built
	 * decides its contents.
	 */
	public static float[] boneObjects_;

    /**
     * These field initializers load before the constructor body runs; any load failure makes
     * construction throw.
     */
    public ShortBuffer indexBuffer_ = ByteBufferUtility.loadShortCSVFile("SingleMeshSoldierWithBonesAndSmoothIndicies.csv", INDICES_ARRAY_SIZE);
    public FloatBuffer vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothVertex.csv", VERTEX_ARRAY_SIZE);
    public FloatBuffer textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothTexture.csv", TEXTURE_ARRAY_SIZE);
    private FloatBuffer normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothNormals.csv", NORMALS_ARRAY_SIZE);

    public int[] parentChildBonePairs_;
    public ByteBuffer matrixIndexBuffer_;
    public FloatBuffer weightsBuffer_;
    public FloatBuffer colorBuffer_;

    public SingleMeshSoldierWithBonesAndSmooth() throws Exception
    {
        boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray("SingleMeshSoldierWithBonesAndSmoothBoneObjects.csv", BONE_OBJECTS_ARRAY_SIZE);
        parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("SingleMeshSoldierWithBonesAndSmoothBoneParentChildIndex.csv", PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);
        matrixIndexBuffer_ = ByteBufferUtility.loadByteCSVFile("SingleMeshSoldierWithBonesAndSmoothMatrixIndex.csv", MATRIX_INDEX_ARRAY_SIZE);
        weightsBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothWeights.csv", WEIGHTS_ARRAY_SIZE);
    }

	/**
	 * Assume transforms already done
	 * Assume that GL10.GL_TEXTURE_2D is set
	 */
    public void draw(GL10 gl) throws Exception
	{
        // -1 marks no texture; other ids are bound as given, with no check that they are loaded.
        if (textureId_ == -1)
            throw new Exception ("texture id cannot be -1");

        // When performing a texture lookup, use the GL_MODULATE function
        // That function multiplies the texture color with the incoming fragment color
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // Specify that we are using texture mapping on the ENV

        // GL_ACTIVE_TEXTURE defines which texture to manipulate
        // GL_TEXTURE_2D is used for enable, bind, texture functions etc.

        gl.glActiveTexture(GL10.GL_TEXTURE0);                                   // 0 is our texture for primary pass
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        // This draw leaves the texture matrix unchanged, so whatever earlier code left there
        // applies to these coordinates.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_); // 0 stride because it is tightly coupled to the vertex data

        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_); // 0 stride because it is tightly coupled to the vertex data

        // 8484 indices draw 2828 triangles; unsigned short indices cap the vertex count at 65536.
        gl.glDrawElements(GL10.GL_TRIANGLES, (int)INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }

    public void setTextureId(int textureId) {
        textureId_ = textureId;
    }

    public int getTextureId() {
        return textureId_;
    }
}
