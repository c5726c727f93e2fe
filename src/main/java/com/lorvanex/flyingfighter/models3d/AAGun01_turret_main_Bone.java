/*
 * Binds the AAGun01_turret_main mesh from DrawableLoader to bone index 0, named
 * "turret-main-node", with a fixed binding pose.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.opengl.DrawableLoader;

public class AAGun01_turret_main_Bone extends Bone3DObject
{
  public AAGun01_turret_main_Bone() throws Exception
  {
    super( DrawableLoader.getInstance().loadDrawable( AAGun01_turret_main.class ) );
    
    index_ = 0;
    name_ = "turret-main-node";
    
    setBindingPose( -7.79088F, 27.3244F, 0.662005F, 0.0F, 1.0F, 0.0F, 0.0F );
  }
  
  @Override
  public Object clone()
  {
    try
    {
      return new AAGun01_turret_main_Bone();
    }
    catch ( Exception e )
    {
      // clone cannot throw checked exceptions, so a failed constructor surfaces as an Error.
      throw new Error( e );
    }
  }
}
