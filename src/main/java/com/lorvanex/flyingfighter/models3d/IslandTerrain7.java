/*
 * Defines a terrain made of a single grid tile, one row and one column, with a 7000 by 5250 by
 * 7000 extent at the origin. initVariables pairs one texture file name with an IslandTerrain7r0c0
 * drawable obtained from DrawableLoader. clone builds a fresh instance and rethrows any
 * constructor failure as an Error.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain7 extends TerrainGrid {
	private IslandTerrain7(final double position_x,
						   final double position_y,
						   final double position_z,
						   final double length_x,
						   final double length_y,
						   final double length_z) throws Exception {
		super(position_x, position_y, position_z, length_x, length_y, length_z);
	}
	
	public IslandTerrain7() throws Exception {
		this(0.0d,0.0d,0.0d,7000.0d,5250.0d,7000.0d);
	}
	
	@Override
	public Object clone() {
		try {
			return new IslandTerrain7();
		}
		catch (final Exception e) {
			throw new Error(e);
		}
	}

	@Override
	public void initVariables() throws Exception {
		// Load all drawables and textures
		this.textureNames_ = new String[] {"islandterrain7r0c0_text.png"};
		this.terrains_ = new I3DDrawable[] {
				DrawableLoader.getInstance().loadDrawable(IslandTerrain7r0c0.class)
		};
		
		// Index 0 is the only entry in terrains_.
		this.updateTerrainXZDiagonalLength(0);
		
		this.rows_ = 1;
		this.columns_ = 1;
	}
}
