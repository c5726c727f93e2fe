package com.lorvanex.roboticwars.models3d;

import com.lorvanex.util.ByteBufferUtility;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class contains the data needed to draw the soldier mesh
 * with bone information.
 *
 */
public class SingleMeshSoldierWithBonesAndSmooth {
   /**
    * Only vertexBuffer_, textureBuffer_ and indexBuffer_ reach GL in draw.
    */
   public FloatBuffer vertexBuffer_;      // buffer holding the vertices
   public FloatBuffer textureBuffer_;  // buffer holding the texture coordinates
   public ShortBuffer indexBuffer_;    // buffer holding the indices
   private FloatBuffer normalsBuffer_;  // buffer holding the normals
   public FloatBuffer colorBuffer_;    // buffer holding the per-vertex color
   
   // The following arrays store the data that is associated with each bone in the model.
   public static float[] boneObjects_;
   /** The complete list of bones in the armature that is associated with this model. */
   public static final String[] BONE_NAMES = {
      "HeadAndNeck", "leftUpperArm", "leftBottomArm", "rightUpperArm", "rightBottomArm",
      "LeftUpperLeg", "LeftBottomLeg", "RightUpperLeg", "RightBottomLeg"
   };
   
   /**
    * This array contains the parent and child bone index that is associated with
    * the entries in the array. The array is simply a list parent and child index pairs.
    * So entry 0 contains the parent bone id and entry 1 contains the bone id of the child.
    * And entry 2 contains the next parent bone id and entry 3 contains the bone id of the 
    * child. And so on.
    */
   public int[] parentChildBonePairs_;
   
   // This stores the matrix index that is associated with every vertex. 
   // NOTE: The value returned is the bones index in the BONE_NAMES array.
   public ByteBuffer matrixIndexBuffer_;

   // This stores the weight that should be applied to each vertex.
   public FloatBuffer weightsBuffer_;
   
   // The number of weights that are specified per vertex.
   public static final int WEIGHTS_PER_VERTEX = 2;
   
   /** The texture id associated with the mesh. */
   private int textureId_ = -1;

   /**
    * 4365 floats at three per vertex give NUM_VERTEX = 1455; index values must stay below 1455.
    */
   public static final int VERTEX_ARRAY_SIZE = 4365;
   public static final int NORMALS_ARRAY_SIZE = 25452;
   public static final int TEXTURE_ARRAY_SIZE = 3386;
   /**
    * 8484 indices make 2828 triangles and must remain a multiple of 3.
    */
   public static final int INDICES_ARRAY_SIZE = 8484;
   /**
    * 16 ints form 8 parent/child pairs, two entries per pair.
    */
   public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 16;
   /**
    * 2910 = 1455 vertices × WEIGHTS_PER_VERTEX (2), the same count as the matrix index data below.
    */
   public static final int WEIGHTS_ARRAY_SIZE = 2910;
   public static final int MATRIX_INDEX_ARRAY_SIZE = 2910;
   // Each vertex has three coordinates.
   public static final int NUM_VERTEX = VERTEX_ARRAY_SIZE / 3;
   public static final int BONE_OBJECTS_ARRAY_SIZE = 81;

   /**
    * This is the default constructor that is responsible for initializing the buffers that are
    * associated with this mesh.
    * 
    */
   public SingleMeshSoldierWithBonesAndSmooth() throws Exception {

      // Every load reads exactly the count named by its constant, so a changed CSV needs its
      // constant changed too. Any failed load throws out of the constructor.
      indexBuffer_ = ByteBufferUtility.loadShortCSVFile("SingleMeshSoldierWithBonesAndSmoothIndicies.csv", INDICES_ARRAY_SIZE);
      vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothVertex.csv", VERTEX_ARRAY_SIZE);
      textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothTexture.csv", TEXTURE_ARRAY_SIZE);
      normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothNormals.csv", NORMALS_ARRAY_SIZE);
      
      // boneObjects_ is static: constructing another instance overwrites the array for all
      // instances of this class.
      boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray(
         "SingleMeshSoldierWithBonesAndSmoothBoneObjects.csv", BONE_OBJECTS_ARRAY_SIZE);
      
      parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("SingleMeshSoldierWithBonesAndSmoothBoneParentChildIndex.csv", 
         PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);
      
      // Bone indices are read as single bytes and point into BONE_NAMES, so values run from 0 to
      // 8.
      matrixIndexBuffer_ = ByteBufferUtility.loadByteCSVFile("SingleMeshSoldierWithBonesAndSmoothMatrixIndex.csv", 
         MATRIX_INDEX_ARRAY_SIZE);
      
      weightsBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothWeights.csv", 
         WEIGHTS_ARRAY_SIZE);
   }

   
   /**
    * The draw method for the mesh with the GL context
    */
   public void draw(GL10 gl) throws Exception {
      // -1 marks an unset texture; call setTextureId before drawing.
      if(textureId_ == -1) {
         throw new Exception("texture id cannot be -1");
      }
      
        // MODULATE multiplies texels by the current GL colour, so that colour tints the mesh.
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        
        // Enable texturing
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glActiveTexture(GL10.GL_TEXTURE0);

        // The bind must precede the wrap settings, which apply to the bound texture object.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
        // With REPEAT, coordinates outside 0..1 tile instead of clamping.
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT); 

        // (u, v) pairs, tightly packed with stride 0, read from the buffer's current position.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
        
        // Only the texture coordinate array is enabled here; enabling the vertex array is left to
        // the caller.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
        // The texture coordinate array remains enabled after this returns.
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, 
              indexBuffer_);

   }

   /**
    * This sets the texture id that was loaded for this mesh.
    * The texture id is used in the draw function for drawing.
    * 
    * @param id The name or id of the texture that is loaded
    */
   public void setTextureId(int id) {
      // Passing -1 puts the mesh back into the state where draw throws.
      textureId_ = id;
   }
   
   /**
    * This get method returns the texture id that was loaded for this mesh.
    * The texture id is used in the draw function for drawing.
    * 
    * @return textureId_ This returns the name or id of the texture.
    */
   public int getTextureId() {
      // Stays -1 until setTextureId has been called.
      return textureId_;
   }

}
