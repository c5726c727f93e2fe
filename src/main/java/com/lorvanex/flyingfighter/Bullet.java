/*
 * Moves a projectile from a firing point at a fixed velocity and reports when its straight-line
 * distance from that point passes range_, using the CollisionBox fields x_, y_, z_ and isActive_.
 * Set the velocity first, through the setters, setParameters or multiply, and then call the
 * three-argument fire to record the start point, or call the six-argument fire to set both.
 * updatePosition then advances the position each frame.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.games._3d.automaton.AircraftAutomaton;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class Bullet extends CollisionBox implements IVector3D
{
	/**
	 * Start point recorded by fire; getDistanceTraveled measures from here, not along the path
	 * flown.
	 */
	private double xI_;
	private double xVelocity_;
	private double yI_;
	private double yVelocity_;
	private double zI_;
	private double zVelocity_;
	/**
	 * Straight-line distance from the start point, in position units, beyond which rangeExceeded
	 * turns true.
	 */
	private double range_ = 1750;
	public boolean isPlayersBullet_ = false;
	public final Vector3D angles_ = new Vector3D( 0, 0, 0 );
	
	/**
	 * Used to initialize the rotation of the model.
	 */
	public final Vector3D default3DModelDirection_ = new Vector3D();
	
	
	/**
	 * Scales speed and keeps the direction for a positive multiplier: 2.0 turns (10, 0, 5) into
	 * (20, 0, 10).
	 */
	public void multiply( double multiplier )
	{
		xVelocity_ *= multiplier;
		yVelocity_ *= multiplier;
		zVelocity_ *= multiplier;
	}
	
	
	/**
	 * The velocity must already be set: an all-zero velocity throws Error, which is unchecked
	 * despite the throws clause.
	 */
	public void fire( double x, double y, double z )
			throws Exception
	{
		if (
				xVelocity_ == 0.0
				&& yVelocity_ == 0.0
				&& zVelocity_ == 0.0
				)
		{
			throw new Error( "Bullet velocity cannot be zero." );
		}
		
		x_ = x;
		y_ = y;
		z_ = z;
		xI_ = x_;
		yI_ = y_;
		zI_ = z_;
	}


	public void fire( double x, double y, double z, double xV, double yV, double zV )
			throws Exception
	{
		if (
				xV == 0.0
				&& yV == 0.0
				&& zV == 0.0
				)
		{
			throw new Error( "Bullet velocity cannot be zero." );
		}
		
		x_ = x;
		y_ = y;
		z_ = z;
		xI_ = x_;
		yI_ = y_;
		zI_ = z_;

		xVelocity_ = xV;
		yVelocity_ = yV;
		zVelocity_ = zV;
	}
	
	
	public String toString()
	{
		return "[Bullet x_="
			+ x_
			+ ", y_="
			+ y_
			+ ", z_="
			+ z_
			+ ", xI_="
			+ xI_
			+ ", yI_="
			+ yI_
			+ ", zI_="
			+ zI_
			+ ", xVelocity_="
			+ xVelocity_
			+ ", yVelocity_="
			+ yVelocity_
			+ ", zVelocity_="
			+ zVelocity_
			+ ", active="
			+ isActive_
			+ "]";
	}
	
	
	public boolean rangeExceeded()
	{
		boolean r = false;
		
		// Strictly greater: from (0,0,0) to (300,400,0) is 500, which exceeds a range of 499 but
		// not one of 500.
		if( getDistanceTraveled() > range_ )
		{
			r = true;
		}
		
		return r;
	}
	
	
	public double getDistanceTraveled()
	{
		double distance = 0.0;
		
		distance = Math.sqrt(
				(x_ - xI_) * (x_ - xI_)
				+ (y_ - yI_) * (y_ - yI_)
				+ (z_ - zI_) * (z_ - zI_)
				);
		
		return distance;
	}
	
	
	/**
	 * Velocity is per second and the step is in milliseconds, so an x velocity of 200 over 16 ms
	 * moves x by 3.2. angles_ and default3DModelDirection_ are then passed with the velocity to
	 * AircraftAutomaton.calculateAngles.
	 */
	public void updatePosition( double deltaTimeMilli )
			throws Exception
	{
		//An object moves at a certain speed through space. Once you know the direction, it is
		//simple to break that into three components, x, y, and z.
		
		x_ += xVelocity_ * deltaTimeMilli / 1000.0;
		y_ += yVelocity_ * deltaTimeMilli / 1000.0;
		z_ += zVelocity_ * deltaTimeMilli / 1000.0;
		
		AircraftAutomaton.calculateAngles(
				angles_,
				default3DModelDirection_,
				xVelocity_,
				yVelocity_,
				zVelocity_
				);
	}
	
	public double getXVelocity()
	{
		return xVelocity_;
	}

	public void setXVelocity( double velocity_ )
	{
		xVelocity_ = velocity_;
	}

	public double getYVelocity()
	{
		return yVelocity_;
	}

	public void setYVelocity( double velocity_ )
	{
		yVelocity_ = velocity_;
	}

	public double getZVelocity()
	{
		return zVelocity_;
	}

	public void setZVelocity( double velocity_ )
	{
		zVelocity_ = velocity_;
	}


	public double getXI()
	{
		return xI_;
	}


	public double getYI()
	{
		return yI_;
	}


	public double getZI()
	{
		return zI_;
	}


	public double getRange()
	{
		return range_;
	}


	public void setRange( double range_ )
	{
		this.range_ = range_;
	}


	@Override
	public void setParameters( double param1, double param2, double param3 ) throws Exception
	{
		xVelocity_ = param1;
		yVelocity_ = param2;
		zVelocity_ = param3;
	}


	@Override
	public double Magnitude() throws Exception
	{
		throw new Exception( "Not Implemented" );
	}


	/**
	 * Moves the bullet without touching xI_, yI_ and zI_, so distance still counts from the last
	 * fire; the three-double overload sets velocity instead.
	 */
	@Override
	public void setParameters( IVector3D vector3D )
			throws Exception
	{
		x_ = vector3D.getX();
		y_ = vector3D.getY();
		z_ = vector3D.getZ();
	}
}
