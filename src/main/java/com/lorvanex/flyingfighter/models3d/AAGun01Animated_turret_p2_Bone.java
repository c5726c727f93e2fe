/*
 * Builds bone index 1, "turret_p2", on HorisCannonController, with the p2 mesh bone and the p3
 * bone as children, so constructing it builds the whole p2, p3 and p4 chain beneath it.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.j2se.Vector;

public class AAGun01Animated_turret_p2_Bone extends com.lorvanex.games.HorisCannonController
{
  public AAGun01Animated_turret_p2_Bone() throws Exception
  {
    super(0.099921815F, -11.693348F, 40.852722F, 27.427955627441406D, 94.81919860839844D, 40.689579010009766D);
    index_ = 1;
    this.name_ = "turret_p2";
    this.setBindingPose(0.0F, -9.01379F, 29.024025F, 0, 1, 0, 0);
    this.children_ = new Vector();
    addChild2(new AAGun01Animated_turret_p2Mesh_Bone());
    addChild2(new AAGun01Animated_turret_p3_Bone());
  }
  
  public Object clone()
  {
    try
    {
      AAGun01Animated_turret_p2_Bone b = new AAGun01Animated_turret_p2_Bone();
      // The clone rebuilds that chain and copies only the texture and type.
      b.setTextureId(this.getTextureId());
      b.setType(this.getType());
      return b;
    }
    catch (Exception e)
    {
      throw new Error(e);
    }
  }
}
