/*
 * Keeps one gun mesh as index, vertex, texture-coordinate and normal buffers, which
 * ByteBufferUtility fills from named .csv resources in the constructor, and draws it as indexed
 * triangles with one texture. setTextureId must supply a texture that TextureLoader reports as
 * loaded before draw runs. draw then binds that texture, points GL at the buffers and sets the
 * texture matrix so the mesh's UVs land in the texture's rectangle. releaseData marks the object
 * unusable and frees the one-instance guard, and releaseTextures has to be called before it.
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

public class AAGun01_part_01 implements I3DDrawable
{
  /**
   * Each triangle takes three indices, so 342 indices draw 114 triangles; the same count is the
   * expected length of the index file and the count given to glDrawElements.
   */
  public final static int INDICES_ARRAY_SIZE = 342;
  /**
   * Sizes follow NUM_VERTEX: 303 vertices × 3 floats give 909 for positions and normals, and 303 ×
   * 2 give 606 for texture coordinates.
   */
  public final static int VERTEX_ARRAY_SIZE = 909;
  public final static int TEXTURE_ARRAY_SIZE = 606;
  public final static int NORMALS_ARRAY_SIZE = 909;
  public final static int NUM_VERTEX = 303;
  public final static int NULL_TEXTURE_ID = -1;
  /**
   * Built once when the class loads, so getBoundingBox hands the same object to every caller.
   */
  public final static CollisionBox BOUNDING_BOX = new CollisionBox( 8.850097401591484E-7,71.99079895019531,-58.636539459228516,75.09400177001953,226.7003936767578,101.87892150878906 );
  
  /**
   * Set by the constructor and cleared by releaseData, so a second construction throws until the
   * first object has been released.
   */
  private static AAGun01_part_01 instance_ = null; // This isn't a real singleton, just prevents multiple instances
  
  private ITexture textureId_ = null;
  private boolean released_ = false;
  
  public ShortBuffer indexBuffer_;
  public FloatBuffer vertexBuffer_;
  public FloatBuffer textureBuffer_;
  public FloatBuffer colorBuffer_;
  private FloatBuffer normalsBuffer_;
  
  public AAGun01_part_01() throws Exception
  {
    if ( instance_ != null ) throw new Exception( "Can only have one instance" );
    instance_ = this;
    

    indexBuffer_ = ByteBufferUtility.loadShortCSVFile( "AAGun01_part_01Indicies.csv", INDICES_ARRAY_SIZE );
    vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile( "AAGun01_part_01Vertex.csv", VERTEX_ARRAY_SIZE );
    textureBuffer_ = ByteBufferUtility.loadFloatCSVFile( "AAGun01_part_01Texture.csv", TEXTURE_ARRAY_SIZE );
    normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile( "AAGun01_part_01Normals.csv", NORMALS_ARRAY_SIZE );
  }
  
  public void draw( GL10 gl ) throws Exception
  {
    if ( released_ ) throw new Exception( "Data has been released" );
    if ( textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID ) throw new Exception( "texture id has not been set" );
    if ( !TextureLoader.getInstance().isLoaded( textureId_.getTextureId() ) ) throw new Exception( "Texture is not loaded" );
    

    // Set state requirements for drawing
    gl.glTexEnvx( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );
    gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
    gl.glActiveTexture( GL10.GL_TEXTURE0 );
    gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId_.getTextureId() );
    gl.glTexParameterx( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
    gl.glTexParameterx( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );
    gl.glNormalPointer( GL10.GL_FLOAT, 0, normalsBuffer_ );
    gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, textureBuffer_ );
    
    // For a texture that is only part of an image, translating by (X0, Y0) and then scaling by the
    // width and height maps 0..1 UVs into that part; with X0 0.25 and X1 0.75, a u of 0.5 becomes
    // 0.25 + 0.5 × 0.5 = 0.5.
    if ( !textureId_.isUnit() )
    {
      gl.glMatrixMode( GL10.GL_TEXTURE );
      gl.glLoadIdentity();
      gl.glTranslatef( textureId_.getX0UV(), textureId_.getY0UV(), 0.0f );
      gl.glScalef( textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1.0F );
      gl.glMatrixMode( GL10.GL_MODELVIEW );
    }
    else
    {
      // A unit texture still resets the texture matrix, so a rectangle mapping left by an earlier
      // draw does not carry over.
      gl.glMatrixMode( GL10.GL_TEXTURE );
      gl.glLoadIdentity();
      gl.glMatrixMode( GL10.GL_MODELVIEW );
    }
    
    gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, vertexBuffer_ );
    
    gl.glDrawElements( GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_ );
  }
  
  /**
   * Draws using the GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA blending options.
   * 
   * @param gl
   * @throws Exception
   */
  public void drawWithBlend( GL10 gl ) throws Exception
  {
    if ( released_ ) throw new Exception( "Data has been released" );
    gl.glEnable( GL10.GL_BLEND );
    gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
    // 0x10000 is 1.0 in 16.16 fixed point, so the color is opaque white and GL_MODULATE leaves the
    // texture's own color and alpha to drive the blend.
    gl.glColor4x( 0x10000, 0x10000, 0x10000, 0x10000 );
    draw( gl );
    gl.glDisable( GL10.GL_BLEND );
  }
  
  public void setTextureId( ITexture textureId ) throws Exception
  {
    textureId_ = textureId;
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
    instance_ = null;
    released_ = true;
  }
  
  public void releaseTextures( GL10 gl ) throws Exception
  {
    // Once releaseData has run this throws, so textures must be released while the data is still
    // live.
    if ( released_ ) throw new Exception( "Must release textures first" );
    
    TextureLoader.getInstance().releaseTexture( textureId_.getTextureId(), gl );
  }
  
  public boolean isReleased()
  {
    return released_;
  }
}
