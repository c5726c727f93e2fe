/*
 * Contract for collision tests of box shapeA, moving by vA, against one box or a Vector of boxes;
 * each overload returns a boolean result.
 */
package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

public interface ICollisionEngine
{
	public abstract boolean collide(ICollisionBox shapeA, Vector3D vA, ICollisionBox shapeB, double[] t) throws Exception;
	public abstract boolean collide(ICollisionBox shapeA, Vector3D vA, Vector shapeB, double[] t, ICollisionBox[] collisionsNeedingProcessor) throws Exception;
	public abstract boolean collide(ICollisionBox shapeA, Vector3D vA, ICollisionBox shapeB, double[] t, Vector boxesThatIntersect) throws Exception;
}
