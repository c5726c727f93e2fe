/*
 * Binds the AAGun01_turret_p2 mesh from DrawableLoader to bone index 1, named "turret-p2-node",
 * with a fixed binding pose.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.opengl.DrawableLoader;

public class AAGun01_turret_p2_Bone extends Bone3DObject
{
  public AAGun01_turret_p2_Bone() throws Exception
  {
    super( DrawableLoader.getInstance().loadDrawable( AAGun01_turret_p2.class ) );
    
    index_ = 1;
    name_ = "turret-p2-node";
    
    setBindingPose( -7.79088F, -8.163F, 114.93F, 0.0F, 1.0F, 0.0F, 0.0F );
  }
  
  @Override
  public Object clone()
  {
    try
    {
      return new AAGun01_turret_p2_Bone();
    }
    catch ( Exception e )
    {
      // clone cannot throw checked exceptions, so a failed constructor surfaces as an Error.
      throw new Error( e );
    }
  }
}
