/*
 * Drifts an asteroid in a straight line at velocity_ once a start delay expires, and spins it by a
 * fixed amount each frame. It deactivates when it is farther than distanceAlive_ from the spawn
 * point stored by setInitialPosition, or when it drops below yDiactivation_. animateFrame always
 * returns false.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.games._3d.automaton.AircraftAutomaton;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class StraightLineAsteroid extends AircraftAutomaton
{
	public static final float MINIMUM_DISTANCE = 14.0f; 
	public static final float MAX_VELOCITY = 560f;
	public static final float FIRE_DISTANCE = 350.0f;
	public static final float Z_FIRE_DISTANCE = 700.0f; 
	
	
	public float distanceAlive_= 3500.0f;
	public final Vector3D initialPos_ = new Vector3D();
	/**
	 * The spin grows by (2,1,3) on each moving frame regardless of frame time, so spin speed
	 * follows the frame rate. At 60 frames per second, X gains 120 per second.
	 */
	public final Vector3D rotation_ = new Vector3D(0,0,0);
	/**
	 * Height floor. With the default of 0, the asteroid deactivates as soon as y_ goes negative.
	 */
	public float yDiactivation_ = 0.0f;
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
			// deltaTimeMilli is in milliseconds, so velocity_ is per second. A velocity of 500
			// over a 20 ms frame moves 10 units.
			x_ += (velocity_.X * deltaTimeMilli *0.001f); 
			y_ += (velocity_.Y * deltaTimeMilli *0.001f);
			z_ += (velocity_.Z * deltaTimeMilli *0.001f);
						

			double deltaX = initialPos_.X - x_;
			double deltaY = initialPos_.Y - y_;
			double deltaZ = initialPos_.Z - z_;
			
			double totalDistance =Math.sqrt (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ); 

		// check if it is a end of life of this element
			if((totalDistance > distanceAlive_) || (y_ < yDiactivation_))
			{
				setIsActive(false);
			}
			
			rotation_.X += 2.0;
			rotation_.Y += 1.0;
			rotation_.Z += 3.0;
		}
		
		return fire;
	}

	public float unit(float shift, float x)
	{
		return (x+shift >=0) ? 1.0f : 0.0f;
	}
}
