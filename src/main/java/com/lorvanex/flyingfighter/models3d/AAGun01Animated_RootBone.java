/*
 * Builds bone 9, AAGun01Animated_RootBone, sized by the whole model's box, whose single child is
 * the second root bone, so the full skeleton hangs beneath it.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.j2se.Vector;

public class AAGun01Animated_RootBone extends Bone3DObject
{
 public AAGun01Animated_RootBone()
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

   index_ = 9;
   name_ = "AAGun01Animated_RootBone";
   setBindingPose(0, 0, 0,0, 1, 0,0);

   children_ = new Vector();
addChild2(new com.lorvanex.flyingfighter.models3d.AAGun01Animated_AAGun01Animated_RootBone2nd_Bone());
 }

 /**
  * The constructor creates a fresh copy of the whole tree; only texture and type are carried over.
  */
 public Object clone()
 {
   try
   {
     AAGun01Animated_RootBone clone = new AAGun01Animated_RootBone();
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
