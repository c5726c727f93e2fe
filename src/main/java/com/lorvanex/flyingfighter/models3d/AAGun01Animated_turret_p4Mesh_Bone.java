/*
 * Wraps the p4 mesh, obtained through DrawableLoader, as bone index 6 named "turret_p4-Pivot";
 * clone returns a newly built bone.
 */
package com.lorvanex.flyingfighter.models3d;

public class AAGun01Animated_turret_p4Mesh_Bone extends com.lorvanex.bones.Bone3DObject
{
  public AAGun01Animated_turret_p4Mesh_Bone() throws Exception
  {
    super(com.lorvanex.opengl.DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_p4Mesh.class));
    index_ = 6;
    this.name_ = "turret_p4-Pivot";
    // These three offsets negate the first three values the parent p4 bone passes to its super
    // constructor.
    this.setBindingPose(0.263221F, 11.693348F, -48.828342F, 0, 1, 0, 0);
  }
  
  public Object clone()
  {
    try
    {
      return new AAGun01Animated_turret_p4Mesh_Bone();
    }
    catch (Exception e)
    {
      throw new Error(e);
    }
  }
}
