/*
 * Wraps the barrels mesh from DrawableLoader as leaf bone 8, turret_barrels-Pivot; clone builds a
 * fresh bone.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.opengl.DrawableLoader;

public class AAGun01Animated_turret_barrelsMesh_Bone extends Bone3DObject
{
 public AAGun01Animated_turret_barrelsMesh_Bone()
   throws Exception
 {
   super(DrawableLoader.getInstance().loadDrawable(AAGun01Animated_turret_barrelsMesh.class));

   index_ = 8;
   name_ = "turret_barrels-Pivot";
   // The first three values negate the first three given to turret_barrels' constructor:
   // 9.992181e-2, -2.884911e+1, 4.253268e+1.
   setBindingPose(-0.099922f, 28.84911f, -4.253268e1f,0, 1, 0,0);

 }

 public Object clone()
 {
  try
  {
    return new AAGun01Animated_turret_barrelsMesh_Bone();
   }
   catch (Exception e)
   {
     throw new Error(e);
   }
 }

}
