/*
 * Builds bone index 3, "turret_p3", on VertCannonController, holding the p3 mesh bone and the p4
 * bone, which brings the p4 mesh and barrels bones with it; clone rebuilds that subtree and copies
 * only the texture and type.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.j2se.Vector;

public class AAGun01Animated_turret_p3_Bone extends com.lorvanex.games.VertCannonController
{
  public AAGun01Animated_turret_p3_Bone() throws Exception
  {
    super(0.099921815F, -11.693348F, 44.424763F, 27.427955627441406D, 94.81919860839844D, 33.54549789428711D);
    index_ = 3;
    this.name_ = "turret_p3";
    // Unlike the other bones here, the fourth binding-pose value is non-zero, -29.462643.
    this.setBindingPose(-0.099922F, 10.174934F, 2.790413F, -29.462643F, 1.0F, 0.0F, 0.0F);
    this.children_ = new Vector();
    addChild2(new AAGun01Animated_turret_p3Mesh_Bone());
    addChild2(new AAGun01Animated_turret_p4_Bone());
  }
  
  public Object clone()
  {
    try
    {
      AAGun01Animated_turret_p3_Bone b = new AAGun01Animated_turret_p3_Bone();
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
