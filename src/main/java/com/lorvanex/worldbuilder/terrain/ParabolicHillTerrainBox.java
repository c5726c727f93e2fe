/*
 * Declares the terrain box type that TerrainBuildImplementation creates for each parabolic hill,
 * passing its center and sizes to TerrainBox.
 */
package com.lorvanex.worldbuilder.terrain;

public class ParabolicHillTerrainBox extends TerrainBox
{
	
	public ParabolicHillTerrainBox(double x, double y, double z,
			double xLength, double yLength, double zLength) throws Exception
	{	
		super(x,y,z,xLength,yLength,zLength);
		throw new Exception("Not Implemented");
	}
	
	@Override
	public float getFunctionValue(float xn, float zn) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
}
