/*
 * Binds the AAGun01_barrels mesh from DrawableLoader to bone index 3, named "barrels-node", with a
 * fixed binding pose.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.opengl.DrawableLoader;

public class AAGun01_barrels_Bone extends Bone3DObject
{
  public AAGun01_barrels_Bone() throws Exception
  {
    super( DrawableLoader.getInstance().loadDrawable( AAGun01_barrels.class ) );
    
    index_ = 3;
    name_ = "barrels-node";
    
    setBindingPose( -7.79088F, -90.5139F, 243.532F, 0.0F, 1.0F, 0.0F, 0.0F );
  }
  
  @Override
  public Object clone()
  {
    try
    {
      return new AAGun01_barrels_Bone();
    }
    catch ( Exception e )
    {
      // clone cannot throw checked exceptions, so a failed constructor surfaces as an Error.
      throw new Error( e );
    }
  }
}
