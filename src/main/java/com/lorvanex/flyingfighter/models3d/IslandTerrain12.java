/*
 * Describes a terrain made of a 1 by 1 grid holding a single mesh chunk. The no-argument
 * constructor passes origin 0,0,0 and lengths 1e4 − 3000 = 7000, 7500 − 2250 = 5250 and 7000 to
 * TerrainGrid. initVariables pairs one texture name with one chunk loaded through DrawableLoader.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain12 extends TerrainGrid {

	private IslandTerrain12(double x, double y, double z, double xLength, double yLength, double zLength)
			throws Exception {
		super(x, y, z, xLength, yLength, zLength);
	}

	public IslandTerrain12() throws Exception {
		this(0d, 0d, 0d, 1e4d - 3000d, 7500d - 2250d, 1e4d - 3000d);
	}

	public Object clone() {

		try {
			return new IslandTerrain12();
		}
		catch (Exception ee) {
			// clone cannot throw a checked exception here, so a constructor failure is rethrown as
			// an Error.
			throw new Error(ee);
		}
	}
	public void initVariables() throws Exception {

			textureNames_ = new String[]{"islandterrain12r0c0_text.png"};
			terrains_ = new I3DDrawable[]{
					DrawableLoader.getInstance().loadDrawable(IslandTerrain12r0c0.class),
			};
			
			updateTerrainXZDiagonalLength(0);
			rows_=1;
			columns_=1;
	}

}
