/*
 * Builds the bone named AAGun01Animated_RootBone2nd at index 10, sized by the whole model's box,
 * with the turret_main mesh bone and turret_p2 bone as children.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.j2se.Vector;

public class AAGun01Animated_AAGun01Animated_RootBone2nd_Bone extends Bone3DObject
{
 public AAGun01Animated_AAGun01Animated_RootBone2nd_Bone()
   throws Exception
 {
   super(

-3.9050292e-07f,
-1.1693348e+1f,
30.460241f,
5.0867893218994141e+1,
9.4819198608398438e+1,
6.1474548339843750e+1
   );

   index_ = 10;
   name_ = "AAGun01Animated_RootBone2nd";
   setBindingPose(0, 0, 0,0, 1, 0,0);

   children_ = new Vector();
addChild2(new com.lorvanex.flyingfighter.models3d.AAGun01Animated_turret_mainMesh_Bone());
addChild2(new com.lorvanex.flyingfighter.models3d.AAGun01Animated_turret_p2_Bone());
 }

 /**
  * Rebuilds the whole subtree through the constructor, copying only texture and type; the checked
  * exception becomes an Error because clone declares none.
  */
 public Object clone()
 {
   try
   {
     AAGun01Animated_AAGun01Animated_RootBone2nd_Bone clone = new AAGun01Animated_AAGun01Animated_RootBone2nd_Bone();
     clone.setTextureId(getTextureId());
     clone.setType(getType());
     return clone;
   }
   catch (Exception e)
   {
     throw new Error(e);
   }
 }

}
