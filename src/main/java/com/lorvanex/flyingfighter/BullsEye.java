/*
 * Plain holder of a float position, height and width.
 */
package com.lorvanex.flyingfighter;

public class BullsEye
{
	public float x_;
	public float y_;
	public float z_;
	public float height_;
	public float width_;
}
