/*
 * Defines an island terrain as a one-tile grid over a 7000 by 5250 by 7000 box at the origin,
 * whose initVariables loads its single tile drawable and texture name.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain24 extends TerrainGrid {
    
    private IslandTerrain24(double x, double y, double z, double xLength, double yLength, double zLength) throws Exception {
        super(x, y, z, xLength, yLength, zLength);
    }
    
    public IslandTerrain24() throws Exception {
        this(0.000000, 0.000000, 0.000000, 7000.000000, 5250.000000, 7000.000000);
    }
    
    @Override
    public Object clone() {
        try {
            return new IslandTerrain24();
        }
        catch(Exception e) {
            // Any constructor exception is wrapped in an Error because clone declares no checked
            // exceptions.
            throw new Error(e);
        }
    }

    @Override
    public void initVariables() throws Exception {
        textureNames_ = new String[]{"islandterrain24r0c0_text.png"};
        // Array length 1 fits the single tile; index 0 is the only slot filled, matching rows_ and
        // columns_ of 1.
        terrains_ = new I3DDrawable[1];
        terrains_[0] = DrawableLoader.getInstance().loadDrawable(IslandTerrain24r0c0.class);
        updateTerrainXZDiagonalLength((short)0);
        rows_ = 1;
        columns_ = 1;
    }


}
