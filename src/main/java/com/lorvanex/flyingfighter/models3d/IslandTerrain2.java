/*
 * Defines a terrain as a TerrainGrid with a single tile: the public constructor fixes its
 * placement and size, and initVariables loads the one tile drawable along with its texture name.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain2 extends TerrainGrid
{
	private IslandTerrain2(double xMid, double yBottom, double zMid, double xLength, double yLength, double zLength) throws Exception
	{
		super(xMid, yBottom, zMid, xLength, yLength, zLength);
	}
	
	public IslandTerrain2() throws Exception
	{
		// Going by the parameter names, the grid is centred at the origin with its bottom at 0,
		// 7000 wide and deep and 5250 tall.
		this(0.0,0.0,0.0, 7000.0, 5250.0, 7000.0);
	}

	/**
     * @return a cloned TerrainGrid
     */
	@Override
	public Object clone()
	{
		try
		{
			// Builds a fresh instance instead of copying fields; the checked exception is rethrown
			// as an Error because clone does not declare it.
			return (new IslandTerrain2());
		}
		catch(Exception e)
		{
			throw(new Error(e));
		}
	}

    /**
     * Populates all required variables for this I3DDrawable
     * @throws Exception
     */
    @Override
    public void initVariables() throws Exception
    {
    	textureNames_  = new String[] {"islandterrain2r0c0_text.png"};
    	terrains_ = new I3DDrawable[] {
				    	 DrawableLoader.getInstance().loadDrawable(IslandTerrain2r0c0.class)
				              };

        updateTerrainXZDiagonalLength(0);

        // One row and one column match the single entry in terrains_ and textureNames_.
        rows_    = 1;
        columns_ = 1;
    }
}
