/*
 * Binds the AAGun01_part_01 mesh from DrawableLoader to bone index 2, named "part-01-node", with a
 * fixed binding pose.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.opengl.DrawableLoader;

public class AAGun01_part_01_Bone extends Bone3DObject
{
  public AAGun01_part_01_Bone() throws Exception
  {
    super( DrawableLoader.getInstance().loadDrawable( AAGun01_part_01.class ) );
    
    index_ = 2;
    name_ = "part-01-node";
    
    setBindingPose( -9.22057F, 8.3946F, 216.125F, 0.0F, 1.0F, 0.0F, 0.0F );
  }
  
  @Override
  public Object clone()
  {
    try
    {
      return new AAGun01_part_01_Bone();
    }
    catch ( Exception e )
    {
      // clone cannot throw checked exceptions, so a failed constructor surfaces as an Error.
      throw new Error( e );
    }
  }
}
