package com.lorvanex.polygonintersection.fastcollision;

/** A 3D object with a position that can be active or inactive. */
public interface I3DObject
{
	/** Whether the object is active.
	 *
	 * @return true if active.
	 * @throws Exception
	 */
	public boolean isActive() throws Exception;

	/**
	 * Position is float here, whereas ICollisionBoxPosition uses double.
	 */
	public float getX() throws Exception;

	public float getY() throws Exception;

	public float getZ() throws Exception;
}
