/*
 * Composes a model from five part drawables fetched from DrawableLoader as the object is built,
 * plus bone data read from two CSV resources and one fixed collision box. draw passes the same GL
 * context to each part in a fixed order, and drawWithBlend wraps that call in alpha blending.
 * setTextureId gives this object and every part one shared texture, which releaseTextures later
 * reads, so a texture has to be set before releaseTextures runs. releaseData hands each part back
 * to the loader and sets released_, after which draw, drawWithBlend and releaseTextures all throw.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import javax.microedition.khronos.opengles.GL10;

public class AAGun01 implements I3DDrawable
{
  /**
   * Number of floats requested from AAGun01BoneObjects.csv when boneObjects_ is filled.
   */
  public static final int BONE_OBJECTS_ARRAY_SIZE = 66;
  public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 10;
  public static final int NULL_TEXTURE_ID = -1;

  /**
   * Static, so every instance reports this same box from getBoundingBox; the six values go
   * unchanged to the CollisionBox constructor.
   */
  public static final CollisionBox BOUNDING_BOX = new CollisionBox(
          2.6855468604480848e-06,
          1.2292491912841797e+1,
          -1.4104854583740234e+1,
          2.0026800537109375e+2,
          3.4609698486328125e+2,
          1.9094229125976562e+2
          );

  public static final String[] BONE_NAMES = {
              "turret-main-node",
              "turret-p2-node",
              "part-01-node",
              "barrels-node",
              "turret-p3-node",
              "AAGun01_RootBone"
  };

  private static AAGun01 instance_ = null;
  private ITexture textureId_ = null;
  private boolean released_ = false;

  /**
   * Field initializers run on each construction before the empty constructor body, so every new
   * instance reads both CSV files and then loads the five parts in declaration order.
   */
  public float[] boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray("AAGun01BoneObjects.csv", BONE_OBJECTS_ARRAY_SIZE);
  public int[] parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("AAGun01BoneParentChildIndex.csv", PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);

public AAGun01_turret_main turret_main_ = (AAGun01_turret_main) DrawableLoader.getInstance().loadDrawable(AAGun01_turret_main.class);
public AAGun01_turret_p2 turret_p2_ = (AAGun01_turret_p2) DrawableLoader.getInstance().loadDrawable(AAGun01_turret_p2.class);
public AAGun01_part_01 part_01_ = (AAGun01_part_01) DrawableLoader.getInstance().loadDrawable(AAGun01_part_01.class);
public AAGun01_barrels barrels_ = (AAGun01_barrels) DrawableLoader.getInstance().loadDrawable(AAGun01_barrels.class);
public AAGun01_turret_p3 turret_p3_ = (AAGun01_turret_p3) DrawableLoader.getInstance().loadDrawable(AAGun01_turret_p3.class);


  public AAGun01()
    throws Exception
  {
  }

  public void draw(GL10 gl)
    throws Exception
  {
    if (released_)
    {
      throw new Exception("Data has been released");
    }

// Parts draw in this fixed order; under drawWithBlend, a part drawn later is blended over whatever
// earlier parts left in the framebuffer.
turret_main_.draw(gl);
turret_p2_.draw(gl);
part_01_.draw(gl);
barrels_.draw(gl);
turret_p3_.draw(gl);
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
    // 0x10000 is 1.0 in 16.16 fixed point, so the current colour is opaque white and neither tints
    // nor fades the parts.
    gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
    draw(gl);
    // Turned off again so later draws are not blended; this line is not reached if draw throws.
    gl.glDisable(GL10.GL_BLEND);
  }

  public void releaseData()
    throws Exception
  {

DrawableLoader.getInstance().releaseDrawable(turret_main_);
DrawableLoader.getInstance().releaseDrawable(turret_p2_);
DrawableLoader.getInstance().releaseDrawable(part_01_);
DrawableLoader.getInstance().releaseDrawable(barrels_);
DrawableLoader.getInstance().releaseDrawable(turret_p3_);
    instance_ = null;
    released_ = true;
  }

  public void releaseTextures(GL10 gl)
    throws Exception
  {
    // Once releaseData has run this throws, so textures have to be released before the data.
    if (released_)
    {
      throw new Exception("Must release textures first");
    }
    // The shared texture is released here by its id, then each part is asked to release its own
    // textures.
    TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);

turret_main_.releaseTextures(gl);
turret_p2_.releaseTextures(gl);
part_01_.releaseTextures(gl);
barrels_.releaseTextures(gl);
turret_p3_.releaseTextures(gl);
  }

  public boolean isReleased()
  {
    return released_;
  }

  public CollisionBox getBoundingBox()
  {
    return BOUNDING_BOX;
  }

  public void setTextureId(ITexture textureId)
    throws Exception
  {
    this.textureId_ = textureId;

turret_main_.setTextureId(textureId);
turret_p2_.setTextureId(textureId);
part_01_.setTextureId(textureId);
barrels_.setTextureId(textureId);
turret_p3_.setTextureId(textureId);
  }

  public ITexture getTextureId()
  {
    return textureId_;
  }

}
