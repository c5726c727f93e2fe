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
public class SingleMeshSoldierWithBonesAndSmoothWithAnim {
   // The buffer holding the vertices.
   public FloatBuffer vertexBuffer_;
   
   // The buffer holding the texture coordinates.
   public FloatBuffer textureBuffer_;  
   
   // The buffer holding the indices.
   public ShortBuffer indexBuffer_;
   
   // The buffer holding the normals.
   private FloatBuffer normalsBuffer_;  
   
   // The buffer holding the per-vertex color.
   public FloatBuffer colorBuffer_;    
   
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

   // The data size entries for this model.
   public static final int VERTEX_ARRAY_SIZE = 4365;
   /**
    * Unlike the vertex count below, this is 25452 = 3 × INDICES_ARRAY_SIZE (8484).
    */
   public static final int NORMALS_ARRAY_SIZE = 25452;
   public static final int TEXTURE_ARRAY_SIZE = 3386;
   /**
    * 8484 indices drawn as triangles give 2828 triangles; keep this a multiple of 3.
    */
   public static final int INDICES_ARRAY_SIZE = 8484;
   /**
    * 16 ints make 8 parent/child pairs, two entries per pair.
    */
   public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 16;
   /**
    * 2910 = 1455 vertices (4365 / 3) × WEIGHTS_PER_VERTEX (2); the matrix index count matches.
    */
   public static final int WEIGHTS_ARRAY_SIZE = 2910;
   public static final int MATRIX_INDEX_ARRAY_SIZE = 2910;
   // Each vertex has three coordinates.
   public static final int NUM_VERTEX = VERTEX_ARRAY_SIZE / 3;
   /**
    * 369 floats, more than the 81 used by the other soldier meshes; the loader reads exactly this
    * many.
    */
   public static final int BONE_OBJECTS_ARRAY_SIZE = 369;

   /**
    * This is the default constructor that is responsible for initializing the buffers that are
    * associated with this mesh.
    * 
    */
   public SingleMeshSoldierWithBonesAndSmoothWithAnim() throws Exception {

      // Each load reads the count set by its constant, so a changed CSV needs its constant changed
      // too. One failed load aborts construction with an exception.
      indexBuffer_ = ByteBufferUtility.loadShortCSVFile("SingleMeshSoldierWithBonesAndSmoothWithAnimIndicies.csv", INDICES_ARRAY_SIZE);
      vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothWithAnimVertex.csv", VERTEX_ARRAY_SIZE);
      textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothWithAnimTexture.csv", TEXTURE_ARRAY_SIZE);
      normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothWithAnimNormals.csv", NORMALS_ARRAY_SIZE);
      
      // boneObjects_ is static, so each new instance replaces the array that every instance of
      // this class sees.
      boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray(
         "SingleMeshSoldierWithBonesAndSmoothWithAnimBoneObjects.csv", BONE_OBJECTS_ARRAY_SIZE);
      
      parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("SingleMeshSoldierWithBonesAndSmoothWithAnimBoneParentChildIndex.csv", 
         PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);
      
      // Bone indices are single bytes that point into BONE_NAMES, so they lie between 0 and 8.
      matrixIndexBuffer_ = ByteBufferUtility.loadByteCSVFile("SingleMeshSoldierWithBonesAndSmoothWithAnimMatrixIndex.csv", 
         MATRIX_INDEX_ARRAY_SIZE);
      
      weightsBuffer_ = ByteBufferUtility.loadFloatCSVFile("SingleMeshSoldierWithBonesAndSmoothWithAnimWeights.csv", 
         WEIGHTS_ARRAY_SIZE);
   }

   
   /**
    * The draw method for the mesh with the GL context
    */
   public void draw(GL10 gl) throws Exception {
      // -1 means no texture has been set; setTextureId has to be called before the first draw.
      if(textureId_ == -1) {
         throw new Exception("texture id cannot be -1");
      }
      
        // MODULATE multiplies each texel by the current GL colour, so that colour tints the mesh.
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        
        // Enable texturing
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glActiveTexture(GL10.GL_TEXTURE0);

        // Bind first: the wrap parameters set next apply to whichever texture object is bound.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
        // REPEAT tiles coordinates that fall outside 0..1.
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT); 

        // Two floats per entry with stride 0, read from the buffer's current position.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
        
        // Vertex array client state is not enabled in this method and is left to the caller.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
        // Indices are unsigned shorts, so each must be below NUM_VERTEX (1455). The texture
        // coordinate array stays enabled afterwards.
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
      // Setting -1 again makes draw throw.
      textureId_ = id;
   }
   
   /**
    * This get method returns the texture id that was loaded for this mesh.
    * The texture id is used in the draw function for drawing.
    * 
    * @return textureId_ This returns the name or id of the texture.
    */
   public int getTextureId() {
      // Returns -1 until setTextureId has been called.
      return textureId_;
   }

}
