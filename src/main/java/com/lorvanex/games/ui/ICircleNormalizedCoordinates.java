/*
 * Places a circular element by normalized centre, radius and a flag.
 */
package com.lorvanex.games.ui;

public interface ICircleNormalizedCoordinates extends INormalizedCoordinates
{
	public void setNormalizedCoordinates(float xN, float yN, float radiusN, boolean relativeDimensionR) throws Exception;
}
