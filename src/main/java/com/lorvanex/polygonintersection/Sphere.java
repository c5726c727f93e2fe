/*
 * A Vector3D position carrying a radius that the accessors store and return unchecked.
 */
package com.lorvanex.polygonintersection;

public class Sphere extends Vector3D implements ISphere  {

    private double radius_;
    
	@Override
	public double getRadius() throws Exception {
		return radius_;
	}

	@Override
	public void setRadius(double radius) throws Exception {
		radius_=radius;
	}
	

}
