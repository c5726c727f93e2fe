/*
 * Describes a terrain of a single tile, one row by one column, sized 7000 by 5250 by 7000 from the
 * origin. initVariables fills the inherited TerrainGrid fields, loading IslandTerrain15r0c0
 * through DrawableLoader.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain15
extends TerrainGrid
{
	static private final int ROWS = 1;
	static private final int COLUMNS = 1;
	static private final String[] TEXTURE_NAMES =
	{
		"islandterrain15r0c0_text.png"
	};
	
	private IslandTerrain15( double in_x, double in_y, double in_z, double in_xdepth, double in_ydepth, double in_zdepth )
	throws Exception
	{
		super( in_x, in_y, in_z, in_xdepth, in_ydepth, in_zdepth );
	}
	
	public IslandTerrain15()
	throws Exception
	{
		this(
			0.0,
			0.0,
			0.0,
			7000.0,
			5250.0,
			7000.0
		);
	}

	/**
	 * Builds a new instance instead of copying fields. A constructor failure becomes an Error
	 * because this clone declares no checked exception.
	 */
	@Override
	public Object clone()
	{
		try
		{
			return new IslandTerrain15();
		}
		catch( Exception e )
		{
			throw new Error( e );
		}
	}
	
	@Override
	public void initVariables()
	throws Exception
	{
		// The copy keeps later edits to textureNames_ from altering the shared static array.
		textureNames_ = TEXTURE_NAMES.clone();
		terrains_ = new I3DDrawable[]
		{
			DrawableLoader.getInstance().loadDrawable( IslandTerrain15r0c0.class )
		};
		updateTerrainXZDiagonalLength( 0 );
		rows_ = ROWS;
		columns_ = COLUMNS;
	}
}
