package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class AnimatedColumnAttacker3 extends AnimatedColumn {

    public static final float FIRE_DISTANCE = 350;
    public static final float Z_FIRE_DISTANCE = 700;
    public static final float Z_DEACTIVATE_RANGE = 2100;
    public static final float MINIMUM_DISTANCE = 14;
    public static final float MAX_VELOCITY = 560;

    public float closestDistance_ = FIRE_DISTANCE;
    public double zVelocity_ = 0;
    public float xVelocity_ = 0;
    public float yVelocity_ = 0;
    public float parameterVelocity_ = 35;
    public float delayAliveTime_ = 0;
    /**
     * Only setX assigns this, and the sweep limit is measured from it.
     */
    public float xInitial_;

    /**
     * Latches true once lining up starts, so the x sweep never resumes.
     */
    boolean nextLevel_ = false;

    public AnimatedColumnAttacker3(){}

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
    public AnimatedColumnAttacker3( float x, float y, float z, float xLength, float yLength, float zLength )
    throws Exception{
        super( x, y, z, xLength, yLength, zLength );
    }

    public void setX( float x ){
        xInitial_ = x;
        x_ = x;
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
        
        if ( delayAliveTime_ > 0 ){ delayAliveTime_ = delayAliveTime_ - deltaTimeMilli; }

        if ( delayAliveTime_ <= 0 ){
            double differenceX = player.x_ - this.x_;
            double differenceY = player.y_ - this.y_;
            // differenceZ aims at a point closestDistance_ short of the player in z.
            // differenceZStraight is the real gap, used for firing.
            double differenceZ = player.z_ - closestDistance_ - this.z_;
            double differenceZStraight = player.z_ - this.z_;

            // Fires only when within 350 in x-y and also within 700 in z.
            if (   ((differenceX*differenceX) + (differenceY*differenceY) < (350*350))
                && Math.abs(differenceZStraight) < Z_FIRE_DISTANCE
                ){
                fire =  true;
            }

            //if we're past the player, die
            if ( this.z_ > player.getZ() ){
                setIsActive(false);
                Log.printDebugMsg( "Deactivating attacker3");
                return false;
            }

            //If we're still on our way to the line, keep going
            if ( !nextLevel_ && (x_ - xInitial_)*Math.signum(parameterVelocity_) < 1400*Math.abs(Math.signum(parameterVelocity_)) ){
                x_ = x_ + (parameterVelocity_ * deltaTimeMilli * 0.01F);
            } else {
                //otherwise line up

                nextLevel_ = true;

                //vector to the point in front of the player
                float magnitude = (float) Math.sqrt( differenceX*differenceX + differenceY*differenceY + differenceZ*differenceZ);
                // The sign is dropped, so line-up speed equals the sweep speed in magnitude.
                float speed = (float) Math.abs(parameterVelocity_) * deltaTimeMilli * 0.01F;

                // Past the aim point, y and z each grow by the full speed while x steers, so the
                // step is longer than speed.
                if ( this.z_ > player.z_ - closestDistance_ ){
                    //shoot upwards and forwards
                    x_ = (   x_ + (differenceX/magnitude) * speed  );

                    this.y_ = y_ + Math.abs(parameterVelocity_) * deltaTimeMilli * 0.01F;
                    z_ = (  z_ + Math.abs(parameterVelocity_) * deltaTimeMilli * 0.01F  );

                    
                } else {
                    //line up to shoot
                    x_ = (   x_ + (differenceX/magnitude) * speed  );

                    // In this branch all three axes move along the unit vector to the aim point,
                    // exactly speed per frame.
                    y_ = (   y_ + (differenceY/magnitude) * speed  );

                    z_ = (   z_ + (differenceZ/magnitude) * speed  );

                }

            }
        }
      
            // Applied during the delay and in every phase.
            z_ = (  z_ + zVelocity_ * deltaTimeMilli/1000  );

        return fire;
    }

    /**
     * Step function that returns 1 when x is at least -shift, otherwise 0.
     */
    public float unit( float shift, float x ){
        if ( (x + shift) >= 0 ){
            return 1;
        } else {
            return 0;
        }
    }

}
