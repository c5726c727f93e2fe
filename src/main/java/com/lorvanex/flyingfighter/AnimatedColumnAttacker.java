package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class AnimatedColumnAttacker extends AnimatedColumn {

    public static final float FIRE_DISTANCE = 350;
    public static final float MINIMUM_DISTANCE = 14;
    public static final float MAX_VELOCITY = 560;

    public float closestDistance_ = FIRE_DISTANCE;
    public float zVelocity_ = 0;
    public float xVelocity_ = 0;
    public float yVelocity_ = 0;

    public AnimatedColumnAttacker(){}

    /**
    * Constructor.
    * @param x  The x-coordinate of the Column.
    * @param y  The y-coordinate of the Column.
    * @param z  The z-coordinate of the Column.
    * @param xLength  The length of the Columns unique polygon in the x direction.
    * @param yLength  The length of the Columns unique polygon in the y direction.
    * @param zLength  The Length of the Columns unique polygon in the z direction.
    * @throws Exception  Passed on from the Column constructor.
    */
    public AnimatedColumnAttacker( float x, float y, float z, float xLength, float yLength, float zLength )
    throws Exception{
        super( x, y, z, xLength, yLength, zLength );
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

        //If we're closer than our desired distance in z
            //back off and enter a stand still state
            double distance = player.z_ - z_;
            // Absolute z gap to the player, whichever side the player is on.
            if ( distance < 0 ){ distance = distance * -1; }

            if ( distance < closestDistance_ ){
               double distance2 = distance - closestDistance_;
               if ( distance2 < 0 ){ distance2 = distance2 * -1; }

               // This steps z_ back by the whole shortfall in one frame, away from the player.
               // With a gap of 300 and closestDistance_ 350, z_ moves away by 50.
               if ( player.z_ < z_ ){ z_ = z_ + distance2; } else { z_ = z_ - distance2; }
               zVelocity_ = 0;
            } else {
                //approach the player
                z_ += zVelocity_ * deltaTimeMilli/1000;
            }

        //Get closer to the player
            float offsetFactor = 3;

             double differenceX = player.x_ - this.x_;
             double differenceY = player.y_ - this.y_;

             //go around
            if( Math.abs( differenceX ) < 14 ){
                xVelocity_ -= differenceX/offsetFactor;
            } else {

                xVelocity_ += differenceX/offsetFactor;

            }

            if( Math.abs( differenceY ) < 14 ){
                yVelocity_ -= differenceY/offsetFactor;
            } else {
                yVelocity_ += differenceY/offsetFactor;
            }

             // Firing depends on x-y distance alone, whatever the z gap. Comparing against 350
             // squared avoids a square root.
             if( (differenceX*differenceX) + (differenceY*differenceY) < (350*350) ){
                fire =  true;
             }

        // Near the floor height, a downward y velocity is turned upward.
        if( y_ < Game3DWorldBuilder.DEFAULT_Y_HEIGHT_ + 14){
            if( yVelocity_ < 0 ){
                yVelocity_ = yVelocity_ * -1;
            }
        }

        //move
        x_ = x_ + xVelocity_ * deltaTimeMilli/1000;
        y_ = y_ + yVelocity_ * deltaTimeMilli/1000;

         // This is checked after the move, so an over-limit velocity is still used for one frame.
         // It is then halved rather than clamped, so 600 becomes 300.
         if( Math.abs(xVelocity_) > MAX_VELOCITY ){
                 xVelocity_ = (float)(xVelocity_ * .5);
        }

         if(Math.abs(yVelocity_) > MAX_VELOCITY){
                yVelocity_ = (float)(yVelocity_ * .5);
         }
        return fire;
    }
}
