/*
 * Describes a terrain grid made of a single tile, with a 7000 by 5250 by 7000 extent at the
 * origin. initVariables fills the grid with one texture name and the IslandTerrain17r0c0 mesh,
 * obtained through DrawableLoader.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

public final class IslandTerrain17 extends TerrainGrid {

   private IslandTerrain17(double x, double y, double z,
                           double xLength, double yLength,
                           double zLength) throws Exception {
      super(x, y, z, xLength, yLength, zLength);
   }

   public IslandTerrain17() throws Exception {
      this(0, 0, 0, 7000, 5250, 7000);
   }

   @Override
   public Object clone() {
      try {
         // Builds a fresh instance instead of copying fields. The checked Exception is wrapped in
         // an Error because clone cannot declare it.
         return new IslandTerrain17();
      } catch(Exception e) {
         throw new Error(e);
      }
   }

   @Override
   public void initVariables() throws Exception {
      textureNames_ = new String[] {"islandterrain17r0c0_text.png"};
      terrains_ = new I3DDrawable[] {
         DrawableLoader.getInstance().loadDrawable(IslandTerrain17r0c0.class)
      };
      updateTerrainXZDiagonalLength(0);

      // One row by one column matches the single entry in terrains_.
      rows_ = 1;
      columns_ = 1;
   }

}
