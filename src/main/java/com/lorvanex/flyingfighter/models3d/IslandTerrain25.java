/*
 * Sets up a terrain grid holding a single tile: the TerrainGrid base gets a fixed origin and size,
 * and initVariables supplies one texture name and one IslandTerrain25r0c0 drawable.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain25 extends TerrainGrid {
    private IslandTerrain25(double x, double y, double z, double xLength, double yLength, double zLength) throws Exception {
        super(x, y, z, xLength, yLength, zLength);
    }

    public IslandTerrain25() throws Exception {
        // Origin at zero, with extents of 7000 by 5250 by 7000.
        this(0.0, 0.0, 0.0, 7000.0, 5250.0, 7000.0);
    }
    
    @Override
    public Object clone(){
    	try {
			return new IslandTerrain25();
		} catch (Exception e) {
			throw new Error(e);
		}
    }

    
    @Override
    public void initVariables() throws Exception {
        textureNames_ = new String[1];
        textureNames_[0] = "islandterrain25r0c0_text.png"; 
        
        terrains_ = new I3DDrawable[1];
        terrains_[0] = DrawableLoader.getInstance().loadDrawable(IslandTerrain25r0c0.class);
        updateTerrainXZDiagonalLength(0);

        // A 1 x 1 layout, matching the single entry in both terrains_ and textureNames_.
        rows_ = 1;
        columns_ = 1;
    }
}
