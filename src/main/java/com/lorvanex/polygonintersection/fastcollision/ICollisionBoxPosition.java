package com.lorvanex.polygonintersection.fastcollision;

/** A position for a 3D object.*/

public interface ICollisionBoxPosition
{
	/** Whether the object is active.
	 * @return true if active.
	 * @throws Exception
	 */
	public boolean isActive() throws Exception;

	/**
	 * CollisionBoxOriented stores this flag and starts out active.
	 */
	public void setIsActive(boolean isActive) throws Exception;

	public double getX() throws Exception;

	public double getY() throws Exception;

	public double getZ() throws Exception;
}
