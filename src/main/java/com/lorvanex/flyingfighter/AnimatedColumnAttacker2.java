package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

/**
 * Attacker that waits out its delay, then sweeps along x while falling back in z.
 * It deactivates once it is too far from the player in z.
 */


public class AnimatedColumnAttacker2 extends AnimatedColumn {

    public static final float FIRE_DISTANCE = 350;
    public static final float Z_DEACTIVATE_RANGE = 2100;
    public static final float MINIMUM_DISTANCE = 14;
    public static final float MAX_VELOCITY = 560;

    public float closestDistance_ = FIRE_DISTANCE;
    public double zVelocity_ = 0;
    public float xVelocity_ = 0;
    public float yVelocity_ = 0;
    public float parameterVelocity_ = 35;
    public float delayAliveTime_ = 0;

    public AnimatedColumnAttacker2(){}

    /**
    * Constructor.
    * @param x  The x-coordinate of the Column.
    * @param y  The y-coordinate of the Column.
    * @param z  The z-coordinate of the Column.
    * @param xLength  The length of the Column's unique polygon in the x direction.
    * @param yLength  The length of the Column's unique polygon in the y direction.
    * @param zLength  The Length of the Column's unique polygon in the z direction.
    * @throws Exception  Passed on from the Column constructor.
    */
    public AnimatedColumnAttacker2( float x, float y, float z, float xLength, float yLength, float zLength )
    throws Exception{
        super( x, y, z, xLength, yLength, zLength );
    }

    public void setDelayAliveTime( float delay ){
        delayAliveTime_ = delay;
    }

    /**
    * @param deltaTimeMilli  Amount of time elapsed since the last time this method was called.
    * @param player  CollisionBox of the player.
    * @param boxPolygons  The game level's polygons for collision detection.
    * @return  Whether or not to fire a blast.
    * @throws Exception
    */
    public boolean animateFrame( float deltaTimeMilli, CollisionBox player, Vector boxPolygons )
    throws Exception {
        boolean fire = false;

        // Counts down in milliseconds and may go below zero. Movement starts only once it reaches
        // zero or less.
        if ( delayAliveTime_ > 0 ){ delayAliveTime_ = delayAliveTime_ - deltaTimeMilli; }

        //Only move once the delay has run out
        if ( delayAliveTime_ <= 0 ){
            double differenceX = player.x_ - this.x_;
            double differenceY = player.y_ - this.y_;
            double differenceZ = player.z_ - this.z_;

            // Firing depends on x-y distance alone, whatever the z gap.
            if( (differenceX*differenceX) + (differenceY*differenceY) < (350*350) ){
                fire =  true;
            }

            // Deactivation returns before any movement, including the zVelocity_ drift.
            if ( Math.abs(differenceZ) > Z_DEACTIVATE_RANGE ){
                setIsActive(false);
                Log.printDebugMsg("Deactivating attacker2");
                return false;
            }

            // The sign of parameterVelocity_ sets the sweep direction. With 35 and a 16 ms frame,
            // x moves 5.6.
            x_ = x_ + (parameterVelocity_ * deltaTimeMilli * 0.01F) ;

            // The pull-back grows with the square of x_ on either side of zero and ignores
            // deltaTimeMilli. With x_ = 500, 20 comes off z_ each frame.
            z_ = z_ - x_ * x_ * 0.00008F;
        }

        // This drift is applied during the delay as well.
        z_ = z_ + zVelocity_ * deltaTimeMilli/1000;
        
        
        return fire;
    }
}
