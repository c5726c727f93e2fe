/*
 * Flies a fighter that rotates its velocity toward movingDirection_ by a fixed angle each frame.
 * Once it is within Z_FIRE_DISTANCE of the player along Z, it switches its heading to
 * newDirection_ and fires on a shared timer. animateFrame calls updateVelocityVector before
 * integrating position, and deactivates the fighter beyond distanceAlive_ from the spawn point set
 * by setInitialPosition. setMovingDirection and reset write the turn-state flags that
 * updateVelocityVector reads.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.games._3d.automaton.AircraftAutomaton;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.Vector3DUtil;

public class StraightLineWithTurnFighter extends AircraftAutomaton
{
	public static final float DELTA_ANGLE_DEGREES = 0.5f;
	public static final float Z_FIRE_DISTANCE = 2100;
	/**
	 * Static, so all instances of this class share and reset one fire countdown.
	 */
	public static long fireDelay_ = 0;
	public static long FIRE_DELAY = 2000;
	
	/**
	 * Chooses the rotation sense. False gives -0.5 degrees per frame until updateVelocityVector
	 * sees the angle grow and flips it.
	 */
	private boolean angleSign_; 
	
	public float distanceAlive_= 3500.0f;
	public final Vector3D initialPos_ = new Vector3D();
	public final Vector3D movingDirection_ = new Vector3D();
	public float delayAliveTime_ = 0.0f;
	
	private final float[] vertex = new float[4]; 
	
	private boolean animatFrameGuard_ = false;
	
	private final Vector3D currentVelocity = new Vector3D();
	private final Vector3D rotationAxis = new Vector3D();
	
	private boolean newDirectionSet_ = false;
	/**
	 * Heading adopted once the player enters the fire window. reset restores it to (-1,0,0).
	 */
	public final Vector3D newDirection_ = new Vector3D(-1,0,0);
	
	protected boolean booleanFirstVelBkup_ = true;
	/**
	 * Last frame's X and Z velocity, used to work out the bank angle angles_.Z from the change in
	 * heading.
	 */
	double xVbkup = 0;
	double zVbkup = 0;
	
	
	private double angleBetweenVectors_ = 0.0;
	private boolean movingDirectionOrVelocityChanged_ = false;
	private boolean directionAndVelocityMatch_ = true;
	private boolean angleDirectionVerified_ = false;
	private boolean firstAngleDirectionVerificationLoop_ = true;
    
    boolean nextLevel_ = false; 
    
    /**
     * The moving direction does not need to have a unit length
     */
    public void setMovingDirection(double x, double y, double z) throws Exception
    {
    	// Marks a turn as pending and restarts sign verification, so updateVelocityVector
    	// recomputes the rotation axis and angle. A vector whose components are all within 0.0001
    	// of zero throws.
    	double threshold = 0.0001;
    	movingDirectionOrVelocityChanged_ = true;
    	angleDirectionVerified_ = false;
    	directionAndVelocityMatch_ = false;
    	firstAngleDirectionVerificationLoop_ = true;
    	movingDirection_.X = x;
    	movingDirection_.Y = y;
    	movingDirection_.Z = z;
    	
    	if(ComparisonUtilities.areDoubleEqual(x, 0.0,threshold) && 
    	   ComparisonUtilities.areDoubleEqual(y, 0.0,threshold) &&
    	   ComparisonUtilities.areDoubleEqual(z, 0.0,threshold))
    	{
    		throw new Exception("Vector cannot be zero.");
    	}
    }
    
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
    
    /**
     * Returns the turn state to aligned with no heading change pending, so the next entry into the
     * fire window again adopts newDirection_ (-1,0,0). Position, velocity and movingDirection_ are
     * left as they are.
     */
    public void reset()
    {
    	angleBetweenVectors_ = 0.0;
    	movingDirectionOrVelocityChanged_ = false;
		directionAndVelocityMatch_ = true;
		angleDirectionVerified_ = false;
		firstAngleDirectionVerificationLoop_ = true;
		newDirectionSet_ = false;
		
		booleanFirstVelBkup_ = true;
    	newDirection_.X = -1;
    	newDirection_.Y = 0;
    	newDirection_.Z = 0;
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
			updateVelocityVector();
			
			x_ += (velocity_.X * deltaTimeMilli *0.001f); 
			y_ += (velocity_.Y * deltaTimeMilli *0.001f);
			z_ += (velocity_.Z * deltaTimeMilli *0.001f);
						

			double deltaX = initialPos_.X - x_;
			double deltaY = initialPos_.Y - y_;
			double deltaZ = initialPos_.Z - z_;
			
			double totalDistance =Math.sqrt (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ); 

			
			double zDistanceFromPlayer = player.z_ - z_;
			// Should i fire ?
			if( Math.abs(zDistanceFromPlayer) < Z_FIRE_DISTANCE)
			{
				// The turn is triggered only on the first frame inside the window, and later
				// frames leave movingDirection_ alone.
				if(! newDirectionSet_)
				{
					setMovingDirection(newDirection_.X, newDirection_.Y, newDirection_.Z);
					newDirectionSet_ = true;
				}
				
				fireDelay_ = (long) (fireDelay_ - deltaTimeMilli);
				if( fireDelay_ <= 0)
				{
					fireDelay_ = StraightLineWithTurnFighter.FIRE_DELAY;
					fire = true;
					Log.printDebugMsg("Firining from StraightLineWithTurn");
				}
			}
			// check if it is a end of life of this element
			if((totalDistance > distanceAlive_))
			{
				setIsActive(false);
			}
			
			
			AircraftAutomaton.calculateAngles(angles_, default3DModelDirection_, (float)velocity_.X, (float)velocity_.Y, (float)velocity_.Z);
			
			// While turning, the bank angle is the angle between last frame's and this frame's XZ
			// velocity, and it is 0 on the first turning frame. Once the velocity is aligned, the
			// bank angle returns to 0.
			if( ! directionAndVelocityMatch_)
			{
				if( ! booleanFirstVelBkup_)
				{
					angles_.Z = Vector3DUtil.calculateAngle(xVbkup, zVbkup, velocity_.X, velocity_.Z);
				}
				else
				{
					booleanFirstVelBkup_ = false;
					angles_.Z = 0;
				}
				xVbkup = velocity_.X;
				zVbkup = velocity_.Z;
			}
			else
			{
				angles_.Z = 0;
			}
		}
		
		return fire;
	}

	
	public void updateVelocityVector() throws Exception
	{
		if( ! directionAndVelocityMatch_)
		{
			if(animatFrameGuard_)
				throw new Exception("updateVelocityVector has already been called. Cannot call again.");
			animatFrameGuard_ = false;
				
			float deltaAngle = 0.0f;
			if(angleSign_)
				deltaAngle = DELTA_ANGLE_DEGREES;
			else
				deltaAngle = (-1) * DELTA_ANGLE_DEGREES;
			
			// Takes the axis from the cross product of velocity and direction before normalizing,
			// then the angle from acos of the dot product of the normalized vectors. From the
			// second pass on, an angle larger than last frame's means the turn went the wrong way,
			// so the sense flips.
			if (movingDirectionOrVelocityChanged_ || ! angleDirectionVerified_)
			{
				currentVelocity.X = velocity_.X;
				currentVelocity.Y = velocity_.Y;
				currentVelocity.Z = velocity_.Z;
				
				// For example, velocity (0,0,-500) turning toward (-1,0,0) gives an axis along Y
				// and an angle of 90 degrees. That takes about 180 frames at 0.5 degrees each,
				// because the step is per frame, not per millisecond.
				Vector3D.crosProduct(currentVelocity, movingDirection_, rotationAxis);
				
				currentVelocity.Normalize();
				movingDirection_.Normalize();
				
				double temp = angleBetweenVectors_;
				angleBetweenVectors_ = Math.acos(currentVelocity.DotProduct(movingDirection_));
				
				// if it is the first time we come inside this method
				if(firstAngleDirectionVerificationLoop_)
				{
					firstAngleDirectionVerificationLoop_ = false;
				}
				else
				{
					if(angleBetweenVectors_ > temp)
					{
						// the angle grew: turn the other way
						angleSign_ = ! angleSign_;
						if(angleSign_)
							deltaAngle = DELTA_ANGLE_DEGREES;
						else
							deltaAngle = (-1) * DELTA_ANGLE_DEGREES;
					}
				}
			}
			else
			{
				// Without recomputing anything, the stored angle shrinks by one step each frame.
				angleBetweenVectors_ -= Math.toRadians(DELTA_ANGLE_DEGREES);
			}

			
			// Below one step (about 0.0087 radians) the turn ends: the angle snaps to 0, the
			// remaining gap is left unrotated, and later frames skip the turn until a new
			// direction is set.
			if(angleBetweenVectors_ < Math.toRadians(DELTA_ANGLE_DEGREES))
			{
				angleBetweenVectors_ = 0;
				// velocity and moving direction are now aligned
				directionAndVelocityMatch_ = true;
			}
			else
			{
				vertex[0] = (float)velocity_.X;
				vertex[1] = (float)velocity_.Y;
				vertex[2] = (float)velocity_.Z;
				vertex[3] = 0; // w component

				Vector3DUtil.rotateVertex(vertex, deltaAngle, (float)rotationAxis.X, (float)rotationAxis.Y, (float)rotationAxis.Z);

				velocity_.X = vertex[0];
				velocity_.Y = vertex[1];
				velocity_.Z = vertex[2];

			}

			animatFrameGuard_ = false;
		}
	}
	
	public float unit(float shift, float x)
	{
		return (x+shift >=0) ? 1.0f : 0.0f;
	}
}
