/*
 * Get/set contract for centre X, Y, Z and radius, declaring the same methods as ISphere.
 */
package com.lorvanex.polygonintersection;

public interface ICollisionSphere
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
