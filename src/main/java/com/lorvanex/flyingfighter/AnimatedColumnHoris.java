/*
 * Bounces a column along X between leftXEdge_ and rightXEdge_ at xVelocity_ units per second
 * through a one-argument animateFrame.
 */
package com.lorvanex.flyingfighter;

public class AnimatedColumnHoris extends AnimatedColumn
{
    public float leftXEdge_;
    public float rightXEdge_;
    public float xVelocity_;

    public AnimatedColumnHoris()
    {
        super();
    }
    public void animateFrame( float deltaTimeMilli )
    {
        // The edge test runs before the step, so the column can pass an edge by up to one frame's
        // step; zero velocity leaves it still.
        if( xVelocity_ > 0.0f )
        {
            if( x_ >= rightXEdge_ )
            {
                xVelocity_ = -xVelocity_;
            }
            x_ += xVelocity_*(deltaTimeMilli/1000.0f); 
        }
        else if( xVelocity_ < 0.0f )
        {
            if( x_ <= leftXEdge_ )
            {
                xVelocity_ = -xVelocity_;
            }
            x_ += xVelocity_*(deltaTimeMilli/1000.0f);        
        }
    }
    public AnimatedColumnHoris(float x, float y, float z, float xLength,
    		 float yLength, float zLength) throws Exception
    {
        super(x, y, z, xLength, yLength, zLength);
    }
}
