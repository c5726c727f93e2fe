/*
 * Holds one textured terrain mesh, a 30 by 30 vertex grid spanning -3500 to 3500 in x and z, and
 * draws it with OpenGL ES 1.x. The constructor reads index, vertex and texture-coordinate data
 * from CSV files into buffers. draw checks that the data is still held and that a loaded texture
 * is set, then binds the texture, fits the texture coordinates to the texture's atlas region and
 * issues one indexed triangle draw. A static field allows only one live instance until releaseData
 * clears it. releaseTextures must come before releaseData, because it throws once the data is
 * released.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.GridDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class IslandTerrain15_parent extends GridDrawable {

   /**
    * 30 × 30 = 900 vertices, so the vertex array holds x, y, z for each (2700 floats) and the
    * texture array holds u, v for each (1800 floats).
    */
   public static final int NUM_VERTEX = 30 * 30;
   public static final int VERTEX_ARRAY_SIZE = NUM_VERTEX * 3;
   public static final int TEXTURE_ARRAY_SIZE = NUM_VERTEX * 2;
   /**
    * 5046 equals 29 × 29 grid cells × 2 triangles × 3 indices. The largest vertex index is 899,
    * which fits in an unsigned short.
    */
   public static final int INDICES_ARRAY_SIZE = 5046;
   /**
    * A texture id equal to this value makes draw treat the texture as not set.
    */
   public static final int NULL_TEXTURE_ID = -1;

   /**
    * The 7000 extents match the x and z span from -3500 to 3500. The second argument is half of
    * the fifth (340.70 × 2 = 681.41).
    */
   public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0,
         340.7033386230469,
         0.0,
         7000.0,
         681.4066772460938,
         7000.0);

   public FloatBuffer vertexBuffer_;
   public FloatBuffer textureBuffer_;
   public FloatBuffer colorBuffer_;
   public ShortBuffer indexBuffer_;

   /**
    * Set only through setTextureId and null until then; draw throws while it is null.
    */
   private ITexture textureId_;
   private boolean released_;
   private float[] vertex_;

   // Only one live instance is allowed at a time
   private static IslandTerrain15_parent instance_;

   public IslandTerrain15_parent() throws Exception {
      // This is the spacing between neighbouring vertices: 7000 / (30 - 1) = 241.379, so 30
      // vertices run from -3500 to 3500.
      deltaX_ = 241.3794f;
      deltaZ_ = 241.3794f;
      xNumVertex_ = 30;
      zNumVertex_ = 30;
      xLeftVertex_ = -3500.0f;
      xRightVertex_ = 3500.0f;
      zLeftVertex_ = -3500.0f;
      zRightVertex_ = 3500.0f;
      textureId_ = null;
      released_ = false;

      // The check runs before any CSV is read, so a second construction fails without loading
      // data. releaseData clears instance_, which allows a new instance.
      if (instance_ != null) {
         throw new Exception("Can only have one instance");
      }
      instance_ = this;

      indexBuffer_ = ByteBufferUtility.loadShortCSVFile(
         "IslandTerrain15_parentIndicies.csv", INDICES_ARRAY_SIZE);

      // vertex_ is passed to the loader along with the vertex file, and getVertex returns this
      // same array.
      vertex_ = new float[VERTEX_ARRAY_SIZE];
      vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile(
         "IslandTerrain15_parentVertex.csv", VERTEX_ARRAY_SIZE, vertex_);

      textureBuffer_ = ByteBufferUtility.loadFloatCSVFile(
         "IslandTerrain15_parentTexture.csv", TEXTURE_ARRAY_SIZE);

   }

   @Override
   public void draw(GL10 gl) throws Exception {
      if (released_) {
         throw new Exception("Data has been released");
      }

      // Both a null texture and the NULL_TEXTURE_ID marker count as unset.
      if ((textureId_ == null) || (textureId_.getTextureId() == NULL_TEXTURE_ID)) {
         throw new Exception("texture id has not been set");
      }

      // Exception if not loaded
      boolean loaded = TextureLoader.getInstance().isLoaded(textureId_.getTextureId());
      if (!loaded) {
         throw new Exception("Texture is not loaded");
      }

      // MODULATE multiplies the texture colour by the current colour, which drawWithBlend sets to
      // opaque white.
      gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
      gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      gl.glActiveTexture(GL10.GL_TEXTURE0);

      // Bind the texture
      gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());

      // Standard repeat for texture
      gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, 
                         GL10.GL_REPEAT);
      gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, 
                         GL10.GL_REPEAT); 
   
      // Point to our buffers
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

      if (!textureId_.isUnit()) {
         // Map texture coordinates onto the texture's region of the atlas
         gl.glMatrixMode(GL10.GL_TEXTURE);
         gl.glLoadIdentity();
         // Translating and then scaling maps a coordinate u to x0 + u × (x1 − x0). For example,
         // with x0 = 0.25 and x1 = 0.5, u = 1 lands on 0.5, the right edge of the region.
         gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0.0f); 
         gl.glScalef((textureId_.getX1UV() - textureId_.getX0UV()), 
                     (textureId_.getY1UV() - textureId_.getY0UV()), 1.0f);
         // Switching back to MODELVIEW makes later matrix calls act on the model rather than the
         // texture.
         gl.glMatrixMode(GL10.GL_MODELVIEW);
      } else {
         // The texture matrix is shared GL state, so it is reset to identity here; otherwise an
         // atlas transform left by an earlier draw would shift this texture.
         gl.glMatrixMode(GL10.GL_TEXTURE);
         gl.glLoadIdentity();
         gl.glMatrixMode(GL10.GL_MODELVIEW);
      }

      gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_); 

      // Draws all 5046 indices as triangles using the vertex and texture pointers set above, so
      // both must be set before this call.
      gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT,
                        indexBuffer_);
   }

   @Override
   public void drawWithBlend(GL10 gl) throws Exception {
     // The release check runs before glEnable, so a released mesh throws without changing the
     // blend state.
     if (released_) {
         throw new Exception("Data has been released");
      }

      // Draw using Alpha and Blend
      gl.glEnable(GL10.GL_BLEND);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      // 0x10000 is 1.0 in 16.16 fixed point, so the colour is opaque white and, under MODULATE,
      // leaves texture colours unchanged.
      gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
      draw(gl);
      gl.glDisable(GL10.GL_BLEND);
   }

   @Override
   public void setTextureId(ITexture textureId) throws Exception {
      textureId_ = textureId;
   }

   @Override
   public ITexture getTextureId() {
      return textureId_;
   }

   @Override
   public CollisionBox getBoundingBox() {
      // Returns one shared static box, the same object for every instance.
      return BOUNDING_BOX;
   }

   @Override
   public void releaseData() {
      // Clearing instance_ allows a new instance to be built. After this call, draw, drawWithBlend
      // and releaseTextures all throw.
      instance_ = null;
      released_ = true;
   }

   // Need to call releaseTexture on textures in this call
   @Override
   public void releaseTextures(GL10 gl) throws Exception {
      // Textures may only be released while the data is still held, so call this before
      // releaseData.
      if (released_) {
         throw new Exception("Must release textures first");
      }

      TextureLoader texLoader = TextureLoader.getInstance();
      texLoader.releaseTexture(textureId_.getTextureId(), gl);
   }

   @Override
   public boolean isReleased() {
      return released_;
   }

   @Override
   public float[] getVertex() throws Exception {
      // Returns the array itself rather than a copy, so callers' changes show up here.
      return vertex_;
   }

}
