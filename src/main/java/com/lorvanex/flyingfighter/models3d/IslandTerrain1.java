package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

/**
 * This class is the island's actual data structure.  Alter the init method to switch
 * out meshes to test out various levels of quality in game.
 */
public final class IslandTerrain1 extends TerrainGrid
{
    /**
     * Hidden constructor.  Calls super as following.
     *
     * @param x the center x of the spatially partitioned centers.
     * @param y the center y of the spatially partitioned centers.
     * @param z the center z of the spatially partitioned centers.
     * @param xLength half length of the overall spatially partitioned box along the x-axis
     * @param yLength half length of the overall spatially partitioned box along the y-axis 
     * @param zLength half length of the overall spatially partitioned box along the z-axis
     */
    private IslandTerrain1(double x, double y, double z, double xLength, double yLength, double zLength) throws Exception
    {
        super(x, y, z, xLength, yLength, zLength);
    }

    /**
     * Constructor.  Calls the hidden constructor with a center at the origin and
     * lengths of 7000 in x, 5250 in y and 7000 in z.
     */
    public IslandTerrain1() throws Exception
    {
        this(0.0, 0.0, 0.0, 7000.0, 5250.0, 7000.0);
    }

    /**
     * Creates a clone of this terrain grid.
     *
     * @return the clone.
     */
    public Object clone()
    {
        try
        {
            // Builds a new grid through the default constructor; no state of this object is copied
            // and super.clone() is not used.
            return new IslandTerrain1();
        }
        catch (Exception ex)
        {
            // This clone() declares no checked exception, so a constructor failure is rethrown
            // wrapped in an Error.
            throw new Error(ex);
        }
    }

    /**
     * Initializes the spatial partitions for the map.
     *
     * @throws Exception if some error happens during initialization.
     */
    public void initVariables() throws Exception
    {             
         // Load the textures
         textureNames_ = new String[]{ 
        		"islandterrain1r0c0_text.png",};
              
         // Load the drawables
         terrains_ = new I3DDrawable[]
         {
                DrawableLoader.getInstance().<I3DDrawable>loadDrawable(IslandTerrain1r0c0.class),
         };        
     
         // Update 
         updateTerrainXZDiagonalLength(0);

         // A single row and column
         rows_ = 1;
         // One row by one column matches the single entry in both textureNames_ and terrains_.
         columns_ = 1;
    }
}
