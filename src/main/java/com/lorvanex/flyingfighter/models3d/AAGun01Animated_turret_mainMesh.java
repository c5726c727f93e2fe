/*
 * Holds the main turret mesh as GL ES 1.x client-side arrays loaded from four CSV resources when
 * the single allowed instance is built. draw checks that the instance is live and that a loaded
 * texture is set, binds that texture with an optional atlas-region texture matrix, then draws
 * every index as triangles. releaseData frees the static slot for a new instance; releaseTextures
 * must run before it.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class AAGun01Animated_turret_mainMesh implements I3DDrawable
{
   /**
    * 163 vertices: vertex and normal arrays hold 163 × 3 = 489 floats, texture coordinates 163 × 2
    * = 326, and 204 indices make 68 triangles, each index below 163.
    */
   public static final int NUM_VERTEX = 163;
   public static final int VERTEX_ARRAY_SIZE = 489;
   public static final int INDICES_ARRAY_SIZE = 204;
   public static final int TEXTURE_ARRAY_SIZE = 326;
   public static final int NORMALS_ARRAY_SIZE = 489;
   public static final int NULL_TEXTURE_ID = -1;

   public static final CollisionBox BOUNDING_BOX = new CollisionBox(
              -3.905029188899789e-07,
              -1.156024169921875e+1,
              1.0195005416870117e+1,
              5.086789321899414e+1,
              5.8543617248535156e+1,
              2.0944076538085938e+1
   );

      /**
       * Static slot shared by all callers, so a second instance can only be built after
       * releaseData.
       */
      private static AAGun01Animated_turret_mainMesh instance_ = null;
      private ITexture textureId_ = null;
      private boolean released_ = false;
      public ShortBuffer      indexBuffer_;    // Indexes buffer
      public FloatBuffer      vertexBuffer_;   // Vertex buffer
      public FloatBuffer      textureBuffer_;  // Texture buffer
      private FloatBuffer      normalsBuffer_;  // Normals buffer
      public FloatBuffer      colorBuffer_;    // Color buffer


      public AAGun01Animated_turret_mainMesh()
      throws Exception
      {
           // Throws on a second construction while an earlier instance is unreleased.
           if (instance_ != null)
           {
             throw new Exception("Can only have one instance");
           }
           instance_ = this;

           indexBuffer_ = ByteBufferUtility.loadShortCSVFile("AAGun01Animated_turret_mainMeshIndicies.csv",INDICES_ARRAY_SIZE);
           vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("AAGun01Animated_turret_mainMeshVertex.csv",VERTEX_ARRAY_SIZE);

           textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("AAGun01Animated_turret_mainMeshTexture.csv",TEXTURE_ARRAY_SIZE);
           normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("AAGun01Animated_turret_mainMeshNormals.csv",NORMALS_ARRAY_SIZE);
       }

  public void draw(GL10 gl)
    throws Exception
  {
    if (released_)
    {
      throw new Exception("Data has been released");
    }
    if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
    {
      throw new Exception("texture id has not been set");
    }
   if (!TextureLoader.getInstance().isLoaded(textureId_.getTextureId()))
   {
     throw new Exception("Texture is not loaded");
   }

           // The texture is multiplied by the current colour, left as opaque white by
           // drawWithBlend.
           gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,GL10.GL_MODULATE);
           // Vertex and normal arrays are not enabled here, so the caller must have enabled
           // GL_VERTEX_ARRAY and GL_NORMAL_ARRAY for them to be used.
           gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
           gl.glActiveTexture(GL10.GL_TEXTURE0);
           gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
           gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
           gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

          //Point to our normal and texture buffers
           gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer_);
           gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

           // An atlas region maps u to x0 + u × (x1 − x0): with x0 0.25, x1 0.5 and u 0.8, u
           // becomes 0.45; v follows y0 and y1 the same way.
           if (!textureId_.isUnit())
           {
              gl.glMatrixMode(GL10.GL_TEXTURE);
              gl.glLoadIdentity();
              gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0);
              gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1.0f);
              // Returning to MODELVIEW keeps the caller's model transforms off the texture matrix.
              gl.glMatrixMode(GL10.GL_MODELVIEW);
           }
           else
           {
              // Identity clears any region mapping a previous drawable left in the texture matrix.
              gl.glMatrixMode(GL10.GL_TEXTURE);
              gl.glLoadIdentity();
              gl.glMatrixMode(GL10.GL_MODELVIEW);
            }

           gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
           // All 204 indices drawn as 68 triangles.
           gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);


  }

  public void drawWithBlend(GL10 gl)
    throws Exception
  {
    if (released_)
    {
      throw new Exception("Data has been released");
    }

    gl.glEnable(GL10.GL_BLEND);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
    draw(gl);
    gl.glDisable(GL10.GL_BLEND);
  }

  public void setTextureId(ITexture textureId)
    throws Exception
  {
    this.textureId_ = textureId;
  }

  public ITexture getTextureId()
  {
     return textureId_;
  }

  public CollisionBox getBoundingBox()
  {
    return BOUNDING_BOX;
  }

  public void releaseData()
  {
    // Frees the slot for a new instance and flags this one so draw throws.
    instance_ = null;
    released_ = true;
  }

  public void releaseTextures(GL10 gl)
    throws Exception
  {
    // Textures must be released before releaseData, or this throws.
    if (released_)
    {
      throw new Exception("Must release textures first");
    }
    TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
  }

  public boolean isReleased()
  {
    return released_;
  }
}
