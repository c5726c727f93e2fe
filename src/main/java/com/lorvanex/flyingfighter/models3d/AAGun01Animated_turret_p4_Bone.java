/*
 * Builds bone index 5, "turret_p4", as a plain Bone3DObject with the p4 mesh bone and the barrels
 * bone as children; clone copies the texture and type onto a rebuilt bone.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.j2se.Vector;

public class AAGun01Animated_turret_p4_Bone extends com.lorvanex.bones.Bone3DObject
{
  public AAGun01Animated_turret_p4_Bone() throws Exception
  {
    // -0.26322114, 19.073869705200195 and 24.73834228515625 match the first, fourth and sixth
    // values of the p4 mesh's BOUNDING_BOX.
    super(-0.26322114F, -11.693348F, 48.828342F, 19.073869705200195D, 94.81919860839844D, 24.73834228515625D);
    index_ = 5;
    this.name_ = "turret_p4";
    this.setBindingPose(-0.263221F, -16.467295F, 17.013905F, 0, 1, 0, 0);
    this.children_ = new Vector();
    addChild2(new AAGun01Animated_turret_p4Mesh_Bone());
    addChild2(new AAGun01Animated_turret_barrels_Bone());
  }
  
  public Object clone()
  {
    try
    {
      AAGun01Animated_turret_p4_Bone b = new AAGun01Animated_turret_p4_Bone();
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
