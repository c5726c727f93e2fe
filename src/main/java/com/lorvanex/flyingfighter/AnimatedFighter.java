/*
 * After an optional start delay, flies an enemy straight toward targetPosition_ with Y moving
 * twice as fast as X and Z. It flags when the target is within shooting range and switches
 * inactive once its z reaches the target's. Each frame it also turns its displacement into yAngle_
 * and xAngle_ relative to defaultDirection_. Callers set targetPosition_'s coordinates and
 * defaultDirection_ before the first frame, since a null defaultDirection_ makes animateFrame
 * throw a NullPointerException. animateFrameBkup1 instead homes on a point closestDistance_ short
 * of the player.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.Vector3DUtil;

public class AnimatedFighter extends AnimatedColumn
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
     * Units per millisecond, with no 0.01 scale: 0.35 over a 16 ms frame gives a 5.6-unit step.
     */
    private float parameterVelocity_ = 0.35f; 
    
    public float delayAliveTime_ = 0.0f;
    /**
     * zAngle_ is reset to 0 every frame, so only yaw and pitch vary.
     */
    public double yAngle_;
    public double xAngle_;
    public double zAngle_;

    /**
     * Final reference; move the target by writing its X, Y and Z.
     */
    public final Vector3D targetPosition_ = new Vector3D();
    
    Vector3D defaultDirection_;
    
    boolean nextLevel_ = false;
    
    public AnimatedFighter()
    {
        super();
    }
    public AnimatedFighter(float x, float y, float z, float xLength,
    		 float yLength, float zLength) throws Exception
    {
        super(x, y, z, xLength, yLength, zLength);
    }
    public void setX( float x )
    {
        xInitial_ = x;
        x_ = x;
    }
    
    public void setParameterVelocity( float parameterVelocity )
    {
        parameterVelocity_ = parameterVelocity;
    }
    
    public void setDelayAliveTime( float delay )
    {
        delayAliveTime_ = delay;
    }
    
	@Override
	public boolean animateFrame(float deltaTimeMilli, CollisionBox player,
			Vector boxPolygons) throws Exception
	{
        // Fly towards the target position, then face the direction of travel.
        boolean fire = false;
        // Pre-move position, later turned into this frame's displacement for the angles.
        double previousX = x_;
        double previousY = y_;
        double previousZ = z_;
        
        if( delayAliveTime_ > 0.0f )
        {
            delayAliveTime_ -= deltaTimeMilli;        
        }
        
        if( delayAliveTime_ <= 0.0f )
        {
            float  xDiff = (float) (targetPosition_.X - x_);
            float  yDiff = (float) (targetPosition_.Y - y_);
        
            float  zDiff = (float) (targetPosition_.Z - z_);
            
            // Range test against the target rather than the player box: XY within 350 and z within
            // 700.
            if( xDiff*xDiff + yDiff*yDiff < FIRE_DISTANCE*FIRE_DISTANCE 
                    && Math.abs( zDiff ) < Z_FIRE_DISTANCE )
            {    
                fire = true;
            }

            // Inclusive, so a fighter level with the target in z deactivates instead of moving.
            if( z_ >= targetPosition_.Z )
            {
                setIsActive( false );
                
                Log.printDebugMsg( "Deactivating attacker3" );

                return false;
            }
            
            nextLevel_ = true;
            float distance = (float) Math.sqrt( xDiff*xDiff 
                    + yDiff*yDiff + zDiff*zDiff );
            
            float amountMoved = Math.abs( parameterVelocity_ )*deltaTimeMilli;
            

            x_ += xDiff/distance*amountMoved;
            // Y is doubled: for direction (0.6, 0.8, 0) and step 5 the move is (3, 8, 0), longer
            // than the step.
            y_ += yDiff/distance*amountMoved*2.0f;
            z_ += zDiff/distance*amountMoved;
        }
        previousX = x_ - previousX;
        previousY = y_ - previousY;
        previousZ = z_ - previousZ;
        
        // Yaw comes from the X-Z displacement and pitch from X-Y, each compared with
        // defaultDirection_ in the same plane.
        yAngle_ = Vector3DUtil.calculateAngle( 
                defaultDirection_.X, defaultDirection_.Z, previousX, previousZ );

        xAngle_ = Vector3DUtil.calculateAngle( 
                defaultDirection_.X, defaultDirection_.Y, previousX, previousY );
        
        zAngle_ = 0;
        
        
        // Drift is applied after the angles are computed, so it never tilts the heading.
        z_ += zVelocity_*deltaTimeMilli/1000.0f;

        return fire;
	}
	
    /**
     * Older route: homes on the point closestDistance_ short of the player's z and, once past it,
     * keeps homing in x while y and z grow by the full step.
     */
    public boolean animateFrameBkup1(float deltaTimeMilli, CollisionBox player,
			Vector boxPolygons) throws Exception
	{
        boolean fire = false;
        double previousX = x_;
        double previousY = y_;
        double previousZ = z_;
        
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
            
            nextLevel_ = true;
            float distance = (float) Math.sqrt( xDiff*xDiff 
                    + yDiff*yDiff + zDiff_firePoint*zDiff_firePoint );
            
            float amountMoved = Math.abs( parameterVelocity_ )*deltaTimeMilli;
            
            if( z_ > player.z_ - closestDistance_ )
            {    
                x_ += xDiff/distance*amountMoved;
                y_ += amountMoved;
                z_ += amountMoved;
            }
            else
            {    
                x_ += xDiff/distance*amountMoved;
                y_ += yDiff/distance*amountMoved*2.0;
                z_ += zDiff_firePoint/distance*amountMoved;
            }
        }
        previousX = x_ - previousX;
        previousY = y_ - previousY;
        previousZ = z_ - previousZ;
        
        yAngle_ = Vector3DUtil.calculateAngle( 
                (float) defaultDirection_.X, (float) defaultDirection_.Z, previousX, previousZ );

        xAngle_ = Vector3DUtil.calculateAngle( 
                (float) defaultDirection_.X, (float) defaultDirection_.Y, previousX, previousY );
        
        zAngle_ = 0;
        
        
        z_ += zVelocity_*deltaTimeMilli/1000.0f;

        return fire;
	}
    
    /**
     * Step function: 1 when x + shift is at least zero, else 0.
     */
    public float unit( float shift, float x )
    {
        return x + shift >= 0.0f ? 1.0f : 0.0f;
    }
}
