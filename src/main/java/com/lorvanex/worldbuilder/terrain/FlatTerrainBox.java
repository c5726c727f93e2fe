/*
 * Supplies a terrain box whose height function returns 0 for every x and z, giving a level
 * surface.
 */
package com.lorvanex.worldbuilder.terrain;

public class FlatTerrainBox extends TerrainBox
{
	
	public FlatTerrainBox(double x, double y,
			double z, double xLength, double yLength, double zLength)
			throws Exception
	{
		super(x, y, z, xLength, yLength, zLength);
	}
	
	@Override
	//y value
	public float getFunctionValue(float x, float z) throws Exception
	{
		return 0.0f;
	}
	
}
