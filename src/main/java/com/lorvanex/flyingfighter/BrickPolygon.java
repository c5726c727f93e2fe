/*
 * A Polygon that also carries a public position and height.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.polygonintersection.Polygon;

public class BrickPolygon extends Polygon {

	public BrickPolygon()
	{
		super();
	}
	public double x_;
	public double y_;
	public double z_;
	
	public double height_;
}
