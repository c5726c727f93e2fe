/*
 * Loads one textured triangle mesh from four CSV resources into NIO buffers and renders it through
 * OpenGL ES 1.x fixed-function calls. A static field keeps it to one live instance until
 * releaseData frees the slot. Rendering needs a texture set by setTextureId and loaded in
 * TextureLoader, and drawWithBlend adds alpha blending around the same draw. After releaseData,
 * draw, drawWithBlend and releaseTextures all throw, so textures must be released while data is
 * still live.
 */
package com.lorvanex.flyingfighter.models3d;

public class AAGun01Animated_turret_p4Mesh implements com.lorvanex.opengl.I3DDrawable
{
  /**
   * 303 vertices give 303 × 3 = 909 floats of positions and normals and 303 × 2 = 606 floats of
   * UVs; 342 indices make 114 triangles.
   */
  public static final int NUM_VERTEX = 303;
  public static final int VERTEX_ARRAY_SIZE = 909;
  public static final int INDICES_ARRAY_SIZE = 342;
  public static final int TEXTURE_ARRAY_SIZE = 606;
  public static final int NORMALS_ARRAY_SIZE = 909;
  private com.lorvanex.atlas.ITexture textureId_;
  private boolean released_;
  public static final int NULL_TEXTURE_ID = -1;
  /**
   * Assigned in the constructor and cleared by releaseData; while non-null, constructing another
   * instance throws.
   */
  private static AAGun01Animated_turret_p4Mesh instance_;
  
  public AAGun01Animated_turret_p4Mesh() throws Exception
  {
    this.textureId_ = null;
    this.released_ = false;
    if (instance_ != null) {
      throw new Exception("Can only have one instance");
    }
    instance_ = this;
    
    this.indexBuffer_ = com.lorvanex.util.ByteBufferUtility.loadShortCSVFile("AAGun01Animated_turret_p4MeshIndicies.csv", 342);
    this.vertexBuffer_ = com.lorvanex.util.ByteBufferUtility.loadFloatCSVFile("AAGun01Animated_turret_p4MeshVertex.csv", 909);
    this.textureBuffer_ = com.lorvanex.util.ByteBufferUtility.loadFloatCSVFile("AAGun01Animated_turret_p4MeshTexture.csv", 606);
    this.normalsBuffer_ = com.lorvanex.util.ByteBufferUtility.loadFloatCSVFile("AAGun01Animated_turret_p4MeshNormals.csv", 909);
  }
  
  public void draw(javax.microedition.khronos.opengles.GL10 gl10)
    throws Exception
  {
    if (this.released_) {
      throw new Exception("Data has been released");
    }
    // -1, the NULL_TEXTURE_ID value, means no texture.
    if ((this.textureId_ == null) || (this.textureId_.getTextureId() == -1)) {
      throw new Exception("texture id has not been set");
    }
    if (!com.lorvanex.opengl.TextureLoader.getInstance().isLoaded(this.textureId_.getTextureId())) {
      throw new Exception("Texture is not loaded");
    }
    // GL_MODULATE multiplies the texel by the current color; texture coordinates are read from an
    // array on unit GL_TEXTURE0 and wrap with GL_REPEAT on S and T.
    gl10.glTexEnvx(8960, 8704, 8448);
    gl10.glEnableClientState(32888);
    
    gl10.glActiveTexture(33984);
    
    gl10.glBindTexture(3553, this.textureId_.getTextureId());
    
    gl10.glTexParameterx(3553, 10242, 10497);
    gl10.glTexParameterx(3553, 10243, 10497);
    
    gl10.glNormalPointer(5126, 0, this.normalsBuffer_);
    
    gl10.glTexCoordPointer(2, 5126, 0, this.textureBuffer_);
    // The texture matrix places 0..1 UVs inside the texture's rectangle, v' = y0 + v × (y1 − y0):
    // with y0 = 0 and y1 = 0.5, v = 1 maps to 0.5. Identity comes first so an earlier mesh's
    // transform does not compound, and GL_MODELVIEW is restored afterwards.
    if (this.textureId_.isUnit())
    {
      gl10.glMatrixMode(5890);
      gl10.glLoadIdentity();
      gl10.glMatrixMode(5888);
    }
    else
    {
      gl10.glMatrixMode(5890);
      gl10.glLoadIdentity();
      gl10.glTranslatef(this.textureId_.getX0UV(), this.textureId_.getY0UV(), 0.0F);
      gl10.glScalef(this.textureId_.getX1UV() - this.textureId_.getX0UV(), this.textureId_.getY1UV() - this.textureId_.getY0UV(), 1.0F);
      gl10.glMatrixMode(5888);
    }
    gl10.glVertexPointer(3, 5126, 0, this.vertexBuffer_);
    // GL_TRIANGLES over 342 unsigned-short indices.
    gl10.glDrawElements(4, 342, 5123, this.indexBuffer_);
  }
  
  public void drawWithBlend(javax.microedition.khronos.opengles.GL10 p_drawable)
    throws Exception
  {
    if (this.released_) {
      throw new Exception("Data has been released");
    }
    // Blends by source alpha; glColor4x uses 16.16 fixed point, so 65536 is 1.0 and the color is
    // opaque white. When draw throws, the glDisable after it is skipped.
    p_drawable.glEnable(3042);
    p_drawable.glBlendFunc(770, 771);
    p_drawable.glColor4x(65536, 65536, 65536, 65536);
    
    draw(p_drawable);
    
    p_drawable.glDisable(3042);
  }
  
  public void setTextureId(com.lorvanex.atlas.ITexture p_id)
    throws Exception
  {
    this.textureId_ = p_id;
  }
  
  public com.lorvanex.atlas.ITexture getTextureId()
  {
    return this.textureId_;
  }
  
  public static final com.lorvanex.polygonintersection.fastcollision.CollisionBox BOUNDING_BOX = new com.lorvanex.polygonintersection.fastcollision.CollisionBox(-0.2632211446762085D, 9.412487030029297D, 48.82834243774414D, 19.073869705200195D, 52.60752868652344D, 24.73834228515625D
  
    );
  public java.nio.ShortBuffer indexBuffer_;
  
  public com.lorvanex.polygonintersection.fastcollision.CollisionBox getBoundingBox()
  {
    return BOUNDING_BOX;
  }
  
  public java.nio.FloatBuffer vertexBuffer_;
  public java.nio.FloatBuffer colorBuffer_;
  public java.nio.FloatBuffer textureBuffer_;
  private java.nio.FloatBuffer normalsBuffer_;
  public void releaseData()
  {
    instance_ = null;
    this.released_ = true;
  }
  
  /**
   * Uses textureId_ directly, so a texture must have been set first.
   */
  public void releaseTextures(javax.microedition.khronos.opengles.GL10 gl)
    throws Exception
  {
    if (this.released_) {
      throw new Exception("Must release textures first");
    }
    com.lorvanex.opengl.TextureLoader.getInstance().releaseTexture(this.textureId_.getTextureId(), gl);
  }
  
  public boolean isReleased()
  {
    return this.released_;
  }
}
