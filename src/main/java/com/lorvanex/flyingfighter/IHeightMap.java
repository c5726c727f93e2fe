package com.lorvanex.flyingfighter;

/******************************************************************************
 * 
* A height map interface where an x and
* a y point are assumed to be on a 2D field.
* Such will be supplied through a call to
* the getHeight method which will return
* the height at a x and y point. With many
* implementations, the returned height may
* be interpolated, or averaged in some way
* from nearby point heights.
*
******************************************************************************/
public interface IHeightMap
{	
	/**
	 * Returns the height at the given point on the field.
	 * 
	 * @param x
	 *            The x position for a point on a 2D field
	 * @param y
	 *            The y position for a point on a 2D field
	 * @return The height at the provided point
	 * @exception Exception
	 */
	public abstract float getHeight(float x, float y) throws Exception;

	/**
	 * Tests a point on the same 2D field that getHeight uses.
	 */
	public abstract boolean isTouch(float x, float y) throws Exception;

	/**
	 * The angle is given in degrees, as the parameter name states.
	 */
	public abstract void setAngle(float degreesAngle) throws Exception;

	public abstract float getAngle() throws Exception;

	/**
	 * Takes an offset on all three axes, although getHeight reads only x and y.
	 */
	public abstract void translate(float x, float y, float z) throws Exception;
}
