/*
 * Holds sphere-centre, radius and angle fields for a column, but its one-argument animateFrame
 * throws an Exception on every call, so nothing here moves the column.
 */
package com.lorvanex.flyingfighter;

public class AnimatedColumnSphere extends AnimatedColumn
{
	public float radius_;
	public float angularVelocity_;
	public float angle_ = 0.0f;
	public float sphereXCenter_;
	public float sphereYCenter_;
	public float sphereZCenter_;
    public AnimatedColumnSphere()
    {
        
    }
    public AnimatedColumnSphere(float x, float y, float z, float xLength,
    		 float yLength, float zLength) throws Exception
    {
        super(x, y, z, xLength, yLength, zLength);
    }    
    public void animateFrame( float deltaTimeMilli ) throws Exception
    {
        throw new Exception("Not implemented." );
    }
}
