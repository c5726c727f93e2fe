/*
 * Wraps the p2 mesh, obtained through DrawableLoader, as bone index 2 named "turret_p2-Pivot";
 * clone returns a newly built bone.
 */
package com.lorvanex.flyingfighter.models3d;

public class AAGun01Animated_turret_p2Mesh_Bone extends com.lorvanex.bones.Bone3DObject
{
  public AAGun01Animated_turret_p2Mesh_Bone() throws Exception
  {
    super(com.lorvanex.opengl.DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_p2Mesh.class));
    index_ = 2;
    this.name_ = "turret_p2-Pivot";
    // The first three values are the exact negation of the ones the parent p2 bone passes to
    // setBindingPose.
    this.setBindingPose(0.0F, 9.01379F, -29.024025F, 0, 1, 0, 0);
  }
  
  public Object clone()
  {
    try
    {
      return new AAGun01Animated_turret_p2Mesh_Bone();
    }
    catch (Exception e)
    {
      throw new Error(e);
    }
  }
}
