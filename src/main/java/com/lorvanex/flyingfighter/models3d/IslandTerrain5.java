/*
 * Defines a terrain made of one tile: initVariables gives the base grid one texture file name and
 * the IslandTerrain5r0c0 drawable loaded through DrawableLoader, laid out as 1 row by 1 column.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain5 extends TerrainGrid
{
    private IslandTerrain5(double x, double y, double z, double deltaX, double deltaY, double deltaZ) throws Exception
    {
        super(x, y, z, deltaX, deltaY, deltaZ);
    }

    public IslandTerrain5() throws Exception
    {
        this(0, 0, 0, 7000, 5250, 7000);
    }

    /**
     * Returns a newly built object rather than copying fields; a constructor failure is rethrown
     * as an Error.
     */
    public Object clone()
    {
        try
        {
            return new IslandTerrain5();
        }
        catch (Exception e)
        {
            throw new Error(e);
        }
    }

    public void initVariables() throws Exception
    {
        textureNames_ = new String[]{"islandterrain5r0c0_text.png"};
        terrains_ = new I3DDrawable[]{DrawableLoader.getInstance().loadDrawable(IslandTerrain5r0c0.class)};
        updateTerrainXZDiagonalLength(0);
        rows_ = 1;
        columns_ = 1;
    }
}
