package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

/**
 * This class represents a column that can fire blasts at the player.
 * Shots are timed as a few short waits followed by one long wait.
 */
public abstract class AnimatedColumn extends Column implements IAnimatedColumn {

    /**
     * Public countdown to the next shot. resetFireTimer reloads it with either 500 or 5000 ms.
     */
    public float nextShotTimer_ = 0;

    private static final float SHORT_TIMER_MILLI = 500;
    private static final float LONG_TIMER_MILLI = 5000;
    private boolean longTimer = false;
    private int countShortTimers_ = 0;

    public AnimatedColumn(){}

    /**
    * Constructor.
    * @param x  The x-coordinate of the Column.
    * @param y  The y-coordinate of the Column.
    * @param z  The z-coordinate of the Column.
    * @param xLength  The length of the Columns unique polygon in the x direction.
    * @param yLength  The length of the Columns unique polygon in the y direction.
    * @param zLength  The length of the Columns unique polygon in the z direction.
    * @throws Exception  Passed on from the Column constructor.
    */
    public AnimatedColumn( float x, float y, float z, float xLength, float yLength, float zLength )
    throws Exception{
        super( x, y, z, xLength, yLength, zLength );
    }

    /**
    * @param deltaTimeMilli  Amount of time elapsed since the last time this method was called.
    * @param player  CollisionBox of the player.
    * @param boxPolygons  The game level's polygons for collision detection.
    * @return  Whether or not to fire a blast.
    * @throws Exception (Always) as this should be over ridden.
    */
    public boolean animateFrame( float deltaTimeMilli, CollisionBox player, Vector boxPolygons )
    throws Exception {
         // This always throws, so every subclass must override it before the column can be
         // animated.
         throw new Exception("animateFrame() must be overriden.");
    }

    /**
     * Over repeated calls, the first three load 500 ms each. The fourth loads 5000 ms and clears
     * the count. The fifth clears longTimer and loads 500 ms as the first short wait of the next
     * cycle. Then the cycle repeats.
     */
    public void resetFireTimer(){
      if(!longTimer){
          if ( countShortTimers_ < 3 ){
            countShortTimers_++;
            nextShotTimer_ = SHORT_TIMER_MILLI;
          } else {
            longTimer = true;
            nextShotTimer_ = LONG_TIMER_MILLI;
            countShortTimers_ = 0;
          } 
      } else {
        longTimer = false;
        countShortTimers_ = 1;
        nextShotTimer_ = SHORT_TIMER_MILLI;
      }
    }
}
