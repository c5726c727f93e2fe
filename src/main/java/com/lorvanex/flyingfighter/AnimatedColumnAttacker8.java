/*
 * After an optional start delay, slides an enemy column along X for 1400 units from the x given to
 * setX, then latches nextLevel_ and steers it toward a point closestDistance_ short of the player
 * in z. animateFrame runs once per frame and reads the player box. It moves the inherited x_, y_
 * and z_ and returns whether the player is in shooting range. The column switches itself inactive
 * once its z passes the player's.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class AnimatedColumnAttacker8 extends AnimatedColumn
{    
    public final static float Z_FIRE_DISTANCE           = 700.0f;
    public final static float Z_DEACTIVATE_RANGE        = 2100.0f;
    
    public final static float MAX_VELOCITY = 560.0f;
    public final static float FIRE_DISTANCE = 350.0f;
    public final static float MINIMUM_DISTANCE = 14.0f;
    
    public float xInitial_;
    
    public float closestDistance_ = FIRE_DISTANCE;
    public float zVelocity_  = 0.0f;
    public float xVelocity_  = 0.0f;
    public float yVelocity_  = 0.0f;
    /**
     * Sign picks the sideways direction; each frame moves |value|*deltaTimeMilli*0.01, so 35 over
     * a 16 ms frame is a 5.6-unit step.
     */
    public float parameterVelocity_ = 35.0f; 
    
    public float delayAliveTime_ = 0.0f;
    
    
    boolean nextLevel_ = false;
    
    public AnimatedColumnAttacker8()
    {
        super();
    }
    public AnimatedColumnAttacker8(float x, float y, float z, float xLength,
    		 float yLength, float zLength) throws Exception
    {
        super(x, y, z, xLength, yLength, zLength);
    }
    public void setX( float x )
    {
        xInitial_ = x;
        x_ = x;
    }
    public void setDelayAliveTime( float delay )
    {
        delayAliveTime_ = delay;
    }
    
	@Override
	public boolean animateFrame(float deltaTimeMilli, CollisionBox player,
			Vector boxPolygons) throws Exception
	{
		// Trajectory:
		// Phase I : Travel along the X-Axis
		// Phase II: Head for the fire point in front of the player
        
        boolean fire = false;
        
        if( delayAliveTime_ > 0.0f )
        {
            delayAliveTime_ -= deltaTimeMilli;        
        }
        
        if( delayAliveTime_ <= 0.0f )
        {
            double xDiff = player.x_ - x_;
            double zDiff_firePoint = 
                player.z_ - closestDistance_ - z_;
            double yDiff = player.y_ - y_;
        
            double zDiff = player.z_ - z_;
            
            // Squared XY test avoids a square root: offsets (200, 250) give 102500 < 122500, so it
            // fires if z is also within 700.
            if( xDiff*xDiff + yDiff*yDiff < FIRE_DISTANCE*FIRE_DISTANCE 
                    && Math.abs( zDiff ) < Z_FIRE_DISTANCE )
            {    
                fire = true;
            }

            if( z_ > player.getZ() )
            {
                setIsActive( false );
                
                Log.printDebugMsg( "Deactivating attacker3" );

                return false;
            }
            
            // With 35 and xInitial_ 0 the slide lasts until x_ reaches 1400, and with -35 until it
            // reaches -1400; a zero velocity makes both sides 0, so homing starts at once.
            if( !nextLevel_ && ( x_ - xInitial_ )*Math.signum( parameterVelocity_ ) < 1400.0f*Math.abs( Math.signum( parameterVelocity_ ) ) )
            {
                x_ += parameterVelocity_*deltaTimeMilli*0.01f;
            }    
            else
            {
                nextLevel_ = true;
                float distance = (float) Math.sqrt( xDiff*xDiff 
                        + yDiff*yDiff + zDiff_firePoint*zDiff_firePoint );
                float amountMoved = Math.abs( parameterVelocity_ )*deltaTimeMilli*0.01f;
                
                // Past the fire point in z, only x keeps homing while y and z each grow by the
                // full step.
                if( z_ > player.z_ - closestDistance_ )
                {    
                    x_ += xDiff/distance*amountMoved;
                    y_ += Math.abs( parameterVelocity_ )*deltaTimeMilli*0.01f;
                    z_ += Math.abs( parameterVelocity_ )*deltaTimeMilli*0.01f;
                }
                else
                {    
                    x_ += xDiff/distance*amountMoved;
                    y_ += yDiff/distance*amountMoved;
                    z_ += zDiff_firePoint/distance*amountMoved;
                }
            }
        }
        
        // Z drift in units per second, applied even while the delay is still counting down.
        z_ += zVelocity_*deltaTimeMilli/1000.0f;

        return fire;
	}
    
    public float unit( float shift, float x )
    {
        return x + shift >= 0.0f ? 1.0f : 0.0f;
    }
}
