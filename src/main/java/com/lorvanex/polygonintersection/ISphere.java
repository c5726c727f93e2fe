/*
 * Get/set contract for centre X, Y, Z and radius; IShape extends it, so every IShape carries these
 * values.
 */
package com.lorvanex.polygonintersection;

public interface ISphere
{
	void setX(double x) throws Exception; 
	void setY(double y) throws Exception; 
	void setZ(double z) throws Exception; 
	void setRadius(double r) throws Exception;
	double getX() throws Exception; 
	double getY() throws Exception;
	double getZ() throws Exception; 
	double getRadius() throws Exception;
}
