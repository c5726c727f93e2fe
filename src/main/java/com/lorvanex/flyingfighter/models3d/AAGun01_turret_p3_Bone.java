/*
 * Builds the turret-p3 bone around the drawable DrawableLoader returns for AAGun01_turret_p3, with
 * fixed index, name and binding pose.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.opengl.DrawableLoader;

public class AAGun01_turret_p3_Bone extends Bone3DObject {

	public AAGun01_turret_p3_Bone () throws Exception
	{
		super(DrawableLoader.getInstance().loadDrawable(AAGun01_turret_p3.class));
		index_ = 4;
	
		name_ = "turret-p3-node";
	
		setBindingPose(-8.18427f, 31.8958f, 125.916f, 0, 1, 0, 0);
	}
	
	public Object clone() {
		try {
			// Cloning builds a fresh bone; the checked exception is rethrown as an Error.
			return new AAGun01_turret_p3_Bone();
		} catch (Exception e) {
			throw new Error(e);
		}
	}	
}
