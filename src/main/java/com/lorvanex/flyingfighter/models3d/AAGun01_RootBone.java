/*
 * Builds the AAGun01 root bone, index 5, with binding pose (0, 0, 0, 0, 1, 0, 0) and five child
 * bones added in a fixed order; clone rebuilds the whole tree and copies only the texture and
 * type.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.j2se.Vector;

public class AAGun01_RootBone extends com.lorvanex.bones.Bone3DObject
{
  public AAGun01_RootBone() throws Exception
  {
    super(2.6855469E-6F, 12.292492F, -14.104855F, 200.26800537109375D, 346.09698486328125D, 190.94229125976562D);
    index_ = 5;
    this.name_ = "AAGun01_RootBone";
    this.setBindingPose(0.0F, 0.0F, 0.0F, 0, 1, 0, 0);
    // A new list for each instance, so a clone never shares children with its source.
    this.children_ = new Vector();
    addChild2(new AAGun01_turret_main_Bone());
    addChild2(new AAGun01_turret_p2_Bone());
    addChild2(new AAGun01_part_01_Bone());
    addChild2(new AAGun01_barrels_Bone());
    addChild2(new AAGun01_turret_p3_Bone());
  }
  
  public Object clone()
  {
    try
    {
      AAGun01_RootBone b = new AAGun01_RootBone();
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
