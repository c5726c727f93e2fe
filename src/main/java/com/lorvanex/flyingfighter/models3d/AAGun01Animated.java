/*
 * Composes the animated model from five mesh drawables obtained through DrawableLoader, plus bone
 * arrays read from two CSV resources, a table of bone names and a fixed collision box. draw
 * forwards to each mesh in turn, and the shown meshes throw unless a loaded texture has been set,
 * so setTextureId, which hands one texture to this object and all five meshes, has to come first.
 * releaseTextures is allowed only before releaseData, which returns the meshes to the loader and
 * marks this object released.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import javax.microedition.khronos.opengles.GL10;

public class AAGun01Animated implements I3DDrawable
{
  public static final int BONE_OBJECTS_ARRAY_SIZE = 19401;
  public static final int PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE = 20;
  public static final int NULL_TEXTURE_ID = -1;

  /**
   * Same six values that AAGun01Animated_RootBone and AAGun01Animated_RootBone2nd pass to their
   * Bone3DObject constructor, where the first three are rounded to float.
   */
  public static final CollisionBox BOUNDING_BOX = new CollisionBox(
          -3.905029188899789e-07,
          -1.1693347930908203e+1,
          3.0460241317749023e+1,
          5.0867893218994141e+1,
          9.4819198608398438e+1,
          6.1474548339843750e+1
          );

  /**
   * Position in this array is the bone index: turret_barrels is 7, turret_barrels-Pivot 8,
   * AAGun01Animated_RootBone 9 and AAGun01Animated_RootBone2nd 10, matching the index_ each of
   * those bone classes sets.
   */
  public static final String[] BONE_NAMES = {
              "turret_main",
              "turret_p2",
              "turret_p2-Pivot",
              "turret_p3",
              "turret_p3-Pivot",
              "turret_p4",
              "turret_p4-Pivot",
              "turret_barrels",
              "turret_barrels-Pivot",
              "AAGun01Animated_RootBone",
              "AAGun01Animated_RootBone2nd"
  };

  private static AAGun01Animated instance_ = null;
  private ITexture textureId_ = null;
  private boolean released_ = false;

  /**
   * Initializers run on every construction in declaration order: both CSV files are read, then the
   * five meshes are loaded.
   */
  public float[] boneObjects_ = ByteBufferUtility.loadFloatCSVFileIntoArray("AAGun01AnimatedBoneObjects.csv", BONE_OBJECTS_ARRAY_SIZE);
  public int[] parentChildBonePairs_ = ByteBufferUtility.loadIntCSVFileIntoArray("AAGun01AnimatedBoneParentChildIndex.csv", PARENT_CHILD_BONE_PAIRS_ARRAY_SIZE);

public AAGun01Animated_turret_mainMesh turret_mainMesh_ = (AAGun01Animated_turret_mainMesh) DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_mainMesh.class);
public AAGun01Animated_turret_p2Mesh turret_p2Mesh_ = (AAGun01Animated_turret_p2Mesh) DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_p2Mesh.class);
public AAGun01Animated_turret_p3Mesh turret_p3Mesh_ = (AAGun01Animated_turret_p3Mesh) DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_p3Mesh.class);
public AAGun01Animated_turret_p4Mesh turret_p4Mesh_ = (AAGun01Animated_turret_p4Mesh) DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_p4Mesh.class);
public AAGun01Animated_turret_barrelsMesh turret_barrelsMesh_ = (AAGun01Animated_turret_barrelsMesh) DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_barrelsMesh.class);


  public AAGun01Animated()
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

// A mesh whose texture is missing or not loaded throws here, and the meshes after it are not
// drawn.
turret_mainMesh_.draw(gl);
turret_p2Mesh_.draw(gl);
turret_p3Mesh_.draw(gl);
turret_p4Mesh_.draw(gl);
turret_barrelsMesh_.draw(gl);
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
    // 1.0 in fixed point for every channel, so GL_MODULATE in the meshes leaves texture colour and
    // alpha unchanged.
    gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
    draw(gl);
    gl.glDisable(GL10.GL_BLEND);
  }

  public void releaseData()
    throws Exception
  {

DrawableLoader.getInstance().releaseDrawable(turret_mainMesh_);
DrawableLoader.getInstance().releaseDrawable(turret_p2Mesh_);
DrawableLoader.getInstance().releaseDrawable(turret_p3Mesh_);
DrawableLoader.getInstance().releaseDrawable(turret_p4Mesh_);
DrawableLoader.getInstance().releaseDrawable(turret_barrelsMesh_);
    instance_ = null;
    released_ = true;
  }

  public void releaseTextures(GL10 gl)
    throws Exception
  {
    // After releaseData this throws, so textures go first.
    if (released_)
    {
      throw new Exception("Must release textures first");
    }
    // The id is released here and then again by each mesh; the turret_main and turret_barrels
    // meshes release their own stored texture, which setTextureId made this same one.
    TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);

turret_mainMesh_.releaseTextures(gl);
turret_p2Mesh_.releaseTextures(gl);
turret_p3Mesh_.releaseTextures(gl);
turret_p4Mesh_.releaseTextures(gl);
turret_barrelsMesh_.releaseTextures(gl);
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
    // All five meshes get the same texture object, so they share one binding and one
    // texture-matrix mapping when drawn.
    this.textureId_ = textureId;

turret_mainMesh_.setTextureId(textureId);
turret_p2Mesh_.setTextureId(textureId);
turret_p3Mesh_.setTextureId(textureId);
turret_p4Mesh_.setTextureId(textureId);
turret_barrelsMesh_.setTextureId(textureId);
  }

  public ITexture getTextureId()
  {
    return textureId_;
  }

}
