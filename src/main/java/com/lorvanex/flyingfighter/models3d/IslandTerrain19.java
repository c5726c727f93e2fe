/*
 * Defines a terrain that is one grid cell at the origin, sized 7000 by 5250 by 7000, whose
 * initVariables pairs a single texture name with a single loaded IslandTerrain19r0c0 drawable.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain19 extends TerrainGrid {
	private IslandTerrain19(final double x, final double y, final double z, final double xLength, final double yLength,
			final double zLength) throws Exception {
		super(x, y, z, xLength, yLength, zLength);
	}

	public IslandTerrain19() throws Exception {
		this(0.0, 0.0, 0.0, 7000.0, 5250.0, 7000.0);
	}

	@Override
	public Object clone() {
		try {
			return new IslandTerrain19();
		} catch (final Exception e) {
			// clone() declares no checked exception, so a failing constructor surfaces as an
			// unchecked Error.
			throw new Error(e);
		}
	}

	@Override
	public void initVariables() throws Exception {
		textureNames_ = new String[] { "islandterrain19r0c0_text.png" };
		terrains_ = new I3DDrawable[] { DrawableLoader.getInstance().loadDrawable(IslandTerrain19r0c0.class) };
		// Index 0 is the only entry in terrains_, which was filled on the line above.
		updateTerrainXZDiagonalLength(0);
		rows_ = 1;
		columns_ = 1;
	}
}
