package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.polygonintersection.Vector3D;

/** A plane with a normal and separating axes for sphere tests. */
public interface IPlane
{
	public Vector3D getNormal() throws Exception;

	/**
	 * CollisionRectangleXZ returns one axis per unique edge, each lying in the plane.
	 */
	public Vector3D[] getSphereSeparatingAxes() throws Exception;

}
