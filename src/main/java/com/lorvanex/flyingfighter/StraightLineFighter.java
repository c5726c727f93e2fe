/*
 * Flies a fighter in a straight line at velocity_ after a start delay, and deactivates it once it
 * is farther than distanceAlive_ from its spawn point. While the fighter is still near that spawn
 * point along Z, it fires on a shared timer. setInitialPosition stores the spawn point used by
 * both checks, and animateFrame returns true on frames when a shot is due.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.games._3d.automaton.AircraftAutomaton;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class StraightLineFighter extends AircraftAutomaton
{
	public static final float Z_FIRE_DISTANCE = 1050;
	/**
	 * Static, so every instance decrements and resets the same countdown. Two fighters in the fire
	 * window together drain it twice as fast, and whichever reaches zero first takes the shot.
	 */
	public static long fireDelay_ = 0;
	public static long FIRE_DELAY = 600;
 
	private Vector3D xAxis_;
	private Vector3D yAxis_;
	private Vector3D zAxis_;
	
	public float distanceAlive_= 3500.0f;
	public final Vector3D initialPos_ = new Vector3D();
	public float delayAliveTime_ = 0.0f;
	
	public final Vector3D targetPosition_ = new Vector3D(); 
    
    boolean nextLevel_ = false; 
    
    
    public void setInitialPosition(float x, float y, float z) throws Exception
    {
    	initialPos_.X = x;
    	initialPos_.Y = y;
    	initialPos_.Z = z;
    	
    	x_ = x;
    	y_ = y;
    	z_ = z;
    }
    
    public void setDelayAliveTime(float delay)
    {
    	delayAliveTime_ = delay;
    }
    
	@Override
	public boolean animateFrame(float deltaTimeMilli, CollisionBox player, Vector boxPolygons)
			throws Exception
	{
		boolean fire = false;

		if( delayAliveTime_ > 0)
			delayAliveTime_ -= deltaTimeMilli;
		
		if( delayAliveTime_ <= 0)
		{
			x_ += (velocity_.X * deltaTimeMilli *0.001f); 
			y_ += (velocity_.Y * deltaTimeMilli *0.001f);
			z_ += (velocity_.Z * deltaTimeMilli *0.001f);
						

			double deltaX = initialPos_.X - x_;
			double deltaY = initialPos_.Y - y_;
			double deltaZ = initialPos_.Z - z_;
			
			double totalDistance =Math.sqrt (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ); 

			// Should i fire ?
			if( Math.abs(deltaZ) < Z_FIRE_DISTANCE)
			{
				fireDelay_ = (long) (fireDelay_ - deltaTimeMilli);
				// The countdown starts at 0, so the first in-window frame fires at once and then
				// waits 600 ms of in-window time before the next shot.
				if( fireDelay_ <= 0)
				{
					fireDelay_ = StraightLineFighter.FIRE_DELAY;
					fire = true;
				}
			}
			// check if it is a end of life of this element
			if((totalDistance > distanceAlive_))
			{
				setIsActive(false);
			}
			
			
			AircraftAutomaton.calculateAngles(angles_,default3DModelDirection_, (float)velocity_.X, (float)velocity_.Y, (float)velocity_.Z);
		}
		
		return fire;
	}

	public float unit(float shift, float x)
	{
		return (x+shift >=0) ? 1.0f : 0.0f;
	}
}
