/*
 * Bounces a column along Y between lowerYEdge_ and upperYEdge_ at yVelocity_ units per second, the
 * Y counterpart of AnimatedColumnHoris.
 */
package com.lorvanex.flyingfighter;

public class AnimatedColumnVert extends AnimatedColumn
{
    float lowerYEdge_;
    float upperYEdge_;
    float yVelocity_;

    public AnimatedColumnVert()
    {
        super();
    }
    public AnimatedColumnVert(float x, float y, float z, float xLength,
    		 float yLength, float zLength) throws Exception
    {
        super(x, y, z, xLength, yLength, zLength);
    }    
    public void animateFrame( float deltaTimeMilli )
    {
        // Direction flips before the step, so y_ can pass an edge by one frame's step; zero
        // velocity never moves it.
        if( yVelocity_ > 0.0f )
        {
            if( y_ >= upperYEdge_ )
            {
                yVelocity_ = -yVelocity_;
            }
            y_ += yVelocity_*(deltaTimeMilli/1000.0f); 
        }
        else if( yVelocity_ < 0.0f )
        {
            if( y_ <= lowerYEdge_ )
            {
                yVelocity_ = -yVelocity_;
            }
            y_ += yVelocity_*(deltaTimeMilli/1000.0f);        
        }
    }
}
