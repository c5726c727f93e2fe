/*
 * Wraps the p3 mesh, obtained through DrawableLoader, as bone index 4 named "turret_p3-Pivot";
 * clone builds a new bone and rethrows a constructor exception as an Error.
 */
package com.lorvanex.flyingfighter.models3d;

public class AAGun01Animated_turret_p3Mesh_Bone extends com.lorvanex.bones.Bone3DObject
{
  public AAGun01Animated_turret_p3Mesh_Bone() throws Exception
  {
    super(com.lorvanex.opengl.DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_p3Mesh.class));
    index_ = 4;
    this.name_ = "turret_p3-Pivot";
    this.setBindingPose(0.0F, -1.161145F, -31.814438F, 0, 1, 0, 0);
  }
  
  public Object clone()
  {
    try
    {
      return new AAGun01Animated_turret_p3Mesh_Bone();
    }
    catch (Exception e)
    {
      throw new Error(e);
    }
  }
}
