/*
 * Defines a terrain covering a fixed box of 7000 by 5250 by 7000 at the origin, made of a single
 * grid cell. That cell is drawn by one drawable and one texture name.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain0 extends TerrainGrid
{
	private IslandTerrain0(double x, double y, double z, double xLength,
			double yLength, double zLength) throws Exception
	{
		super(x, y, z, xLength, yLength, zLength);
	}
	public IslandTerrain0() throws Exception
	{
		this( 0, 0, 0, 7000, 5250, 7000 );
	}
	
	public Object clone()
	{
		try 
		{
			// The clone is a newly constructed terrain rather than a field copy.
			return new IslandTerrain0();
		} catch (Exception e) 
		{
			//Should never happen
			throw new Error( e );
		}
	}
	
	public void initVariables() throws Exception 
	{
		textureNames_ = new String[]{"islandterrain0r0c0_text.png"};
		// A one-element array, matching the 1 by 1 grid set below.
		terrains_ = new I3DDrawable[]{DrawableLoader.getInstance()
				.loadDrawable(IslandTerrain0r0c0.class)};
		
		updateTerrainXZDiagonalLength( 0);
		rows_ = 1;
		columns_ = 1;
	}
}
