package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Log;

/** Same as a regular box only it can update it's size according to it's screen position. It works based on the z position. */

public class OrthoCollisionBox extends CollisionBox
{
	private double ortho_;

	/**
	 * These are the unscaled lengths. Every scaling starts from them, so repeated camera updates
	 * do not compound.
	 */
	private double xLengthInitial_,yLengthInitial_,zLengthInitial_;

	public OrthoCollisionBox()
	{

	}

	/** Scales the initial lengths by ortho, 1000 divided by the z distance to the camera.
	 */
	public void updateCameraZPosition(double cameraZPosition) throws Exception
	{
		// Only the distance matters: camera at 200 and box at 700 give 500, so ortho is 2 and each
		// initial length doubles.
		double zDelta=cameraZPosition-this.z_;
		if(zDelta<0)
		{
			zDelta=-zDelta;
		}
		// A zero distance would divide by zero, so the lengths and ortho_ are left as they were.
		if(zDelta==0)
		{
			Log.printDebugMsg("zDelta cannot be zero");
			return;
		}
		else
		{
			ortho_=1000/zDelta;
			// The superclass setters are called so that the initial lengths keep their unscaled
			// values.
			super.setXLength(xLengthInitial_*ortho_);
			super.setYLength(yLengthInitial_*ortho_);
			super.setZLength(zLengthInitial_*ortho_);
		}
	}

	public OrthoCollisionBox(float x,float y,float z,float xLength,float yLength,float zLength) throws Exception
	{

		super(x,y,z,xLength,yLength,zLength);

		xLengthInitial_=xLength;
		yLengthInitial_=yLength;
		zLengthInitial_=zLength;

	}

	/**
	 * This sets both the base length and the current one; the next camera update rescales from it.
	 */
	public void setXLength(float xLength) throws Exception
	{
		xLengthInitial_=xLength;
		super.setXLength(xLength);
	}

	public void setYLength(float yLength) throws Exception
	{
		yLengthInitial_=yLength;
		super.setYLength(yLength);
	}

	public void setZLength(float zLength) throws Exception
	{
		zLengthInitial_=zLength;
		super.setZLength(zLength);
	}

	/**
	 * This is 0 until the first camera update with a nonzero distance.
	 */
	public double getOrtho_()
	{
		return ortho_;
	}

}
