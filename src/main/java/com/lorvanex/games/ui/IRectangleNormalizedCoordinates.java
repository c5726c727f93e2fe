/*
 * Places a rectangular element by normalized position, width and height.
 */
package com.lorvanex.games.ui;

public interface IRectangleNormalizedCoordinates extends INormalizedCoordinates
{
	public void setNormalizedCoordinates(float xN, float yN, float widthN, float heightN) throws Exception;
}
