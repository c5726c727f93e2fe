/*
 * Plain data holder of package-private float fields and one float array; it has no methods.
 */
package com.lorvanex.flyingfighter;

public class Robot {
	float horisontalAngle_;
	float velocity_;
	float[] wayPoints_;
	
	float xc_;
	float yc_;
	float zc_;
	float xLength_;
	float yLength_;
	float zLength_;
}
