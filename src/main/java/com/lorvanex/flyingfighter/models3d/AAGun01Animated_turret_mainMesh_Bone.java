/*
 * Wraps the turret main mesh, obtained through DrawableLoader, as bone index 0 named "turret_main"
 * with binding pose (0, 0, 0, 0, 1, 0, 0); clone builds a fresh bone instead of copying state.
 */
package com.lorvanex.flyingfighter.models3d;

public class AAGun01Animated_turret_mainMesh_Bone extends com.lorvanex.bones.Bone3DObject
{
  public AAGun01Animated_turret_mainMesh_Bone() throws Exception
  {
    super(com.lorvanex.opengl.DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_mainMesh.class));
    index_ = 0;
    this.name_ = "turret_main";
    this.setBindingPose(0, 0, 0, 0, 1, 0, 0);
  }
  
  public Object clone()
  {
    try
    {
      return new AAGun01Animated_turret_mainMesh_Bone();
    }
    catch (Exception e)
    {
      // clone declares no checked exceptions, so a constructor failure is rethrown as an Error.
      throw new Error(e);
    }
  }
}
