/*
 * Builds bone 7, turret_barrels, with the barrels mesh's bounding box and the barrels mesh bone as
 * its only child.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.j2se.Vector;

public class AAGun01Animated_turret_barrels_Bone extends Bone3DObject
{
 public AAGun01Animated_turret_barrels_Bone()
   throws Exception
 {
   super(

9.992181e-2f,
-2.884911e+1f,
4.253268e+1f,
1.5600983619689941e+1,
6.050767517089844e+1,
5.363511085510254
   );

   index_ = 7;
   name_ = "turret_barrels";
   setBindingPose(0.363143f, -25.297817f, -6.295662f,0, 1, 0,0);

   children_ = new Vector();
addChild2(new com.lorvanex.flyingfighter.models3d.AAGun01Animated_turret_barrelsMesh_Bone());
 }

 /**
  * Copies texture and type onto a rebuilt subtree; a constructor exception is rethrown as an
  * Error.
  */
 public Object clone()
 {
   try
   {
     AAGun01Animated_turret_barrels_Bone clone = new AAGun01Animated_turret_barrels_Bone();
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
