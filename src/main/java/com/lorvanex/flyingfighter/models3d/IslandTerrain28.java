/*
 * Builds a one-tile terrain. The public constructor centres the TerrainGrid at the origin with
 * quadrant lengths 7000, 5250 and 7000, and initVariables pairs one texture name with one drawable
 * loaded through DrawableLoader.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain28 extends TerrainGrid {
	private IslandTerrain28(double centerPositionX, double centerPositionY, double centerPositionZ, double xQuadrantLength, double yQuadrantLength, double zQuadrantLength) throws Exception {
		super(centerPositionX, centerPositionY, centerPositionZ, xQuadrantLength, yQuadrantLength, zQuadrantLength);
	}
	
	public IslandTerrain28() throws Exception
	{
		this(0.0, 0.0, 0.0, 7000.0, 5250.0, 7000.0);
	}

	public Object clone() {
		try {
			// Makes a new instance rather than copying state, and turns the checked Exception into
			// an Error because this clone declares none.
			return new IslandTerrain28();
		} catch(Exception ex) {
			throw new Error(ex);
		}
	}

	public void initVariables() throws Exception
	{
		textureNames_ = new String[] {"islandterrain28r0c0_text.png"};

		terrains_ = new I3DDrawable[] {
				DrawableLoader.getInstance().loadDrawable(IslandTerrain28r0c0.class)
				};
		
		updateTerrainXZDiagonalLength(0);
		
		rows_ = 1;
		columns_ = 1;
	}
}
