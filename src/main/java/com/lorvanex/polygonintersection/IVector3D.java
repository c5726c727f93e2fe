/*
 * Vector contract extending ICollisionBoxPosition: component getters, magnitude, scaling through
 * multiply, and assignment from three doubles or another IVector3D.
 */
package com.lorvanex.polygonintersection;

import com.lorvanex.polygonintersection.fastcollision.ICollisionBoxPosition;

public interface IVector3D extends ICollisionBoxPosition
{
	public double Magnitude() throws Exception;
	public void setParameters(double x, double y, double z)  throws Exception;
	public void setParameters(IVector3D newValue)  throws Exception;
	public void multiply(double magnitude)  throws Exception;
	public double getX() throws Exception;
	public double getY() throws Exception;
	public double getZ() throws Exception;
	
}
