/*
 * Camera that circles a target at a set radius: drags on the d-pad turn its horizontal and
 * vertical angles, pointCameraTo passes the radius to the inherited orbitCameraTo, and
 * serialization stores the radius ahead of the base camera's fields.
 */
package com.lorvanex.opengl;

import com.lorvanex.games.ui.IControl;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBoxPosition;

public class OrbitCamera extends Camera {
	public float cameraOrbitRadius_ = -1;
	private Vector3D updatePosition_vertex = new Vector3D();
	private Vector3D updatePosition_moveDirection = new Vector3D();

	public OrbitCamera() {
		cameraOrbitRadius_ = -1;
	}

	public OrbitCamera(float cameraOrbitRadius) {
		cameraOrbitRadius_ = cameraOrbitRadius;
	}

	@Override
	public void updateAngles(IControl control) throws Exception {
		float x1 = control.getdPadXTouchInitial();
		float y1 = control.getdPadYTouchInitial();
		float x2 = control.getdPadXTouch();
		float y2 = control.getdPadYTouch();
		x1 = (x1 - x2) * PIXEL_DISTANCE_TO_MOTION_CONSTANT;
		y1 = (y1 - y2) * PIXEL_DISTANCE_TO_MOTION_CONSTANT;
		// The drag from initial to current touch is scaled by PIXEL_DISTANCE_TO_MOTION_CONSTANT
		// and divided by 25: moving x from 100 to 150 adds 2 × that constant to the horizontal
		// angle, while moving y from 100 to 150 subtracts the same amount from the vertical angle.
		cameraHorisontalAngle_ += -x1 / 25.0f;
		cameraVerticalAngle_ += y1 / 25.0f;
	}

	@Override
	public void updatePosition(IControl control) throws Exception {
		throw new Exception("Not tested here");
	}

	@Override
	public void pointCameraTo(ICollisionBoxPosition playerPosition)
			throws Exception {
		super.orbitCameraTo(cameraOrbitRadius_, playerPosition);
	}

	@Override
	public int serialize(StringBuffer data) throws Exception {
		// Writes class name, radius and then the base fields, comma-separated; returns 0 whatever
		// was written.
		data.append(this.getClass().getName());
		data.append(',');
		data.append(cameraOrbitRadius_);
		data.append(',');
		super.serialize(data);
		return 0;
	}

	@Override
	public int unserialize(String[] data, int offset) throws Exception {
		String l = data[offset];
		int i = offset;
		// data[offset] holds the class name and is skipped; the radius is at offset+1 and the base
		// fields start at offset+2.
		cameraOrbitRadius_ = (float) Double.parseDouble(data[++i]);
		return super.unserialize(data, ++i);
	}
}
