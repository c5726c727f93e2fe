/*
 * Sets up an island terrain as a single-tile TerrainGrid whose one mesh is IslandTerrain3r0c0,
 * paired with one texture name.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain3 extends TerrainGrid
{
	private IslandTerrain3(double x, double y, double z, double xLength, double yLength, double zLength) throws Exception
	{
		super(x, y, z, xLength, yLength, zLength);
	}
	
	public IslandTerrain3() throws Exception
	{
		this(0, 0, 0, 7000, 5250, 7000);
	}
	
	/**
	 * Returns a fresh grid rather than a field copy, and rethrows the constructor's checked
	 * exception as an Error because clone declares none.
	 */
	public Object clone()
	{
		try
		{
			return new IslandTerrain3();
		}
		catch(Exception e)
		{
			throw new Error(e);
		}
	}
	
	@Override
	public void initVariables() throws Exception
	{
		// Each array holds one entry, matching the single row and column set below.
		textureNames_ = new String[] {"islandterrain3r0c0_text.png"};
		terrains_ = new I3DDrawable[] {DrawableLoader.getInstance().loadDrawable(IslandTerrain3r0c0.class)};
		updateTerrainXZDiagonalLength(0);
		//rows and columns
		rows_ = 1;
		columns_ = 1;
	}
}
