/*
 * Describes an island as a one-by-one terrain grid whose single tile is the mesh class
 * IslandTerrain29r0c0, paired by array position with one texture file name.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

/**
 * This class creates the terrains this island is made up of.
 */
public final class IslandTerrain29 extends TerrainGrid
{
    private IslandTerrain29(double centerX, double centerY, double centerZ, double width,
            double height, double depth) throws Exception
    {
        super(centerX, centerY, centerZ, width, height, depth);
    }

    public IslandTerrain29() throws Exception
    {
        // Centre at the origin, with width 7000, height 5250 and depth 7000; the 7000 matches the
        // tile's x and z span from -3500 to 3500.
        this(0, 0, 0, 7000, 5250, 7000);
    }

    @Override
    public Object clone()
    {
        try
        {          
            // Builds a fresh instance instead of copying fields, and wraps the checked constructor
            // exception in an Error because clone cannot declare it.
            return new IslandTerrain29();
        }
        catch (Exception e)
        {
            throw new Error(e);
        }
    }

    @Override
    public void initVariables() throws Exception
    {        
        textureNames_ = new String[]
        {
            "islandterrain29r0c0_text.png",
        };

        terrains_ = new I3DDrawable[]
        {
             DrawableLoader.getInstance().loadDrawable(IslandTerrain29r0c0.class),
        };
        updateTerrainXZDiagonalLength(0);

        rows_ = 1;
        columns_ = 1;
    }
}
