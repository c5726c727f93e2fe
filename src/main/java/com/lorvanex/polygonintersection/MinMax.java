/*
 * Closed interval [min_, max_] with a vertex list for each end. Both setters reject a minimum
 * greater than the maximum, and reset() zeroes the bounds and empties the lists in place.
 */
package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Vector;

public class MinMax
{
/**
 * min_ is always <= max_
 */
	public double min_, max_;
	public Vector minVertex_ = new Vector(), maxVertex_ =new Vector(); 
	/**
	 * Does not actually release the object
	 */
	public void reset() throws Exception
	{
		min_ = max_ = 0.0;
		minVertex_.removeAllElements();
		maxVertex_.removeAllElements();
	}
	public void setMinMax(double newMin, double newMax) throws Exception
	{
		if (newMin>newMax)
		{
			throw new Exception("Invalid");
		}
		min_ = newMin;
		max_ = newMax;
	}
	/**
	 * Copies first and checks afterwards, so when this throws, the object already holds the
	 * rejected pair.
	 */
	public void setMinMax(MinMax newMinMax) throws Exception
	{
		min_ = newMinMax.min_;
		max_ = newMinMax.max_;
		if (min_>max_)
		{
			throw new Exception("Invalid");
		}
	}
	@Override
	public String toString()
	{
		return "[MinMax min_="+min_ + ", max_="+max_ +"]";
	}
}
