/*
 * Each frame advances an angle and places the column on a circle of radius_ around (xCenter_,
 * yCenter_) in the X-Y plane while it drifts along z; it never signals a shot.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class AnimatedColumnCircle extends AnimatedColumn
{
	private static final double PI = Math.PI;
    public float xCenter_;
    public float yCenter_;
    /**
     * Degrees per second: 240 completes a circle in 1.5 s.
     */
    public double angularVelocity_ = 240.0;
    public double radius_          = 70.0;
    private double angle_           = 0.0;
    public float zVelocity_  = 0.0f;
    public AnimatedColumnCircle()
    {
        super();
    }
    public AnimatedColumnCircle(float x, float y, float z, float xLength,
    		 float yLength, float zLength) throws Exception
    {
        super(x, y, z, xLength, yLength, zLength);
    }
    
	@Override
	public boolean animateFrame(float deltaTimeMilli, CollisionBox player,
			Vector boxPolygons) throws Exception
	{
		angle_ += angularVelocity_*deltaTimeMilli/1000.0;
		// Angle 0 puts the column at (xCenter_, yCenter_ + radius_).
		x_ = (float) (radius_*Math.sin( angle_ * PI / 180.0 )) + xCenter_;
		y_ = (float) (radius_*Math.cos( angle_ * PI / 180.0 )) + yCenter_;
        z_ += zVelocity_*deltaTimeMilli/1000.0f;

        return false;
	}
}
