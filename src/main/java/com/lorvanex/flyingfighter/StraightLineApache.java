/*
 * Flies an aircraft in a straight line at velocity_ once a start delay expires, and deactivates it
 * once it is farther than distanceAlive_ from its spawn point. Call setInitialPosition before the
 * first frame, because distance is measured from the point it stores. animateFrame always returns
 * false, so this craft never fires.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.games._3d.automaton.AircraftAutomaton;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class StraightLineApache extends AircraftAutomaton
{
	public static final float MINIMUM_DISTANCE = 14.0f; 
	public static final float MAX_VELOCITY = 560f;
	public static final float FIRE_DISTANCE = 350.0f;
	public static final float Z_FIRE_DISTANCE = 700.0f; 
	
	
	/**
	 * Deactivation radius around initialPos_. At velocity (0,0,-500) the craft passes it after 7
	 * seconds of movement.
	 */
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

		// The countdown stops decreasing once it reaches zero, and movement starts in the frame
		// that crosses zero. A 100 ms delay with 60 ms frames leaves 40, then -20, and the craft
		// moves on the second frame.
		if( delayAliveTime_ > 0)
			delayAliveTime_ -= deltaTimeMilli;
		
		if( delayAliveTime_ <= 0)
		{
			//update coordinates of moving target 
			x_ += (velocity_.X * deltaTimeMilli *0.001f); 
			y_ += (velocity_.Y * deltaTimeMilli *0.001f);
			z_ += (velocity_.Z * deltaTimeMilli *0.001f);

			double deltaX = initialPos_.X - x_;
			double deltaY = initialPos_.Y - y_;
			double deltaZ = initialPos_.Z - z_;
			
			double totalDistance =Math.sqrt (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ); 

			// check if it is a end of life of this element
			if(totalDistance>distanceAlive_)
				setIsActive(false);
			
			// Passes velocity_ to calculateAngles every moving frame, so angles_ follows the
			// current direction of travel.
			AircraftAutomaton.calculateAngles(angles_,default3DModelDirection_, (float)velocity_.X, (float)velocity_.Y, (float)velocity_.Z);
		}
		
		return fire;
	}
	
	/**
	 * Step function that returns 1 when x+shift is at least zero and 0 otherwise. With shift 2 and
	 * x -3 the sum is -1, so it returns 0.
	 */
	public float unit(float shift, float x)
	{
		return (x+shift >=0) ? 1.0f : 0.0f;
	}
}
