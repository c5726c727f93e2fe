/*
 * Describes an island terrain as a one-row, one-column TerrainGrid whose only tile is the
 * IslandTerrain9r0c0 mesh, textured from one PNG. The public constructor places the grid at the
 * origin with a size of 7000 by 5250 by 7000.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain9 extends TerrainGrid{


	private IslandTerrain9(double x_location,
			double y_location, double z_location, double x_size,
			double y_size, double z_size) throws Exception {
		super(x_location, y_location, z_location, x_size, y_size, z_size);
	}
	
	public IslandTerrain9() throws Exception{
		this(0.0,0.0,0.0,7000.0,5250.0,7000.0);

	}
	
	@Override
	public Object clone(){

		try {
			// Builds a fresh instance rather than copying fields, and turns the constructor's
			// checked exception into an Error.
			return new IslandTerrain9();
		} catch (Exception e) {
			throw new Error(e);
		}
	}


	@Override
	@SuppressWarnings("unchecked")
	public void initVariables() throws Exception {

		textureNames_ = new String[] {
				"islandterrain9r0c0_text.png",
		};
		terrains_ = new I3DDrawable[] {
						DrawableLoader.getInstance().loadDrawable(IslandTerrain9r0c0.class),
		};
		
		updateTerrainXZDiagonalLength(0);
		
		rows_ = 1;
		columns_ = 1;
	}

}
