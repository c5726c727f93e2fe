/*
 * Pairs an integer color with a height band. The constructor rejects a band whose yMax is not
 * above yMin, so range() is positive for finite bounds.
 */
package com.lorvanex.worldbuilder.terrain;

public class ColorRegion
{
	int color_;
	float yMin_;
	float yMax_;
	
	public ColorRegion(int color, float yMin, float yMax) throws Exception
	{
		if (yMax <= yMin)
			throw new Exception("Invalid range.");
		color_ = color;
		yMin_ = yMin;
		yMax_ = yMax;
	}
	
	public String toString()
	{
		return "[ColorRegion color_=" + color_ + ", yMin_=" + yMin_ + ", yMax_=" + yMax_ + "]";
	}
	
	public float range()
	{
		return yMax_ - yMin_;
	}
}
