package com.lorvanex.worldbuilder.building;

import com.lorvanex.atlas.Texture;
import com.lorvanex.worldbuilder.WorldBuilder;

/**
 * Builds building fronts out of flat textured quads that all lie in the plane z = zc. Each piece
 * is given by its center and full size.
 */
public class FacadeBuilder
{
   private WorldBuilder wb_;
   
   public FacadeBuilder(WorldBuilder wb) throws Exception
   {
      if (wb == null) throw new Exception("wb cannot be null.");
      
      wb_ = wb;
   }

   /**
    * 
    * @param xc The X-axis center position in 3D space.
    * @param yc The Y-axis center position in 3D space.
    * @param zc The Z-axis center position in 3D space.
    * @param xLength The X-axis dimension of the wall.
    * @param yLength The Y-axis dimension of the wall.
    * @param numberFloors The number of floors for the building.
    * @param numberWindows The number of windows in a floor. 
    * @param windowWidth The window's width.
    * @param windowHeight The window's height.
    * @param window The texture for the window.
    * @param door The texture for the door.
    * @param brick The texture for the wall.
    * @throws Exception If creating the facade is not possible.
    */
   public void drawFacade(
         float xc,
         float yc,
         float zc,
         float xLength,
         float yLength,
         int numberFloors,
         int numberWindows,
         float windowWidth,
         float windowHeight,
         Texture window,
         Texture door,
         Texture brick) throws Exception
   {
      // The floors stack upward from the bottom of the facade. For example, yc 15, yLength 30 and
      // 3 floors give floor centers at 5, 15 and 25. With 0 floors the float division yields
      // infinity, but the loop never runs.
      float bottomFacadeY = yc - (yLength / 2.0f);
      
      float floorHeigth = yLength / numberFloors;
      
      float yOffset = bottomFacadeY + floorHeigth / 2.0f;
      
      for (int i = 0; i < numberFloors; i++)
      {
         drawFloorFacade(xc, 
               yOffset, 
               zc, 
               xLength, 
               floorHeigth, 
               numberWindows, 
               windowWidth, 
               windowHeight, 
               window,
               brick);
         
         yOffset += floorHeigth;
      }
   }
   
   public void drawFirstFloorFacade(
         float xc,
         float yc,
         float zc,
         float xLength,
         float yLength,
         Texture window,
         Texture door) throws Exception
   {
      throw new Exception("Not implemented.");
   }
   
   public void drawFloorFacade(
         float xc,
         float yc,
         float zc,
         float xLength,
         float yLength,
         int numberWindows,
         float windowWidth,
         float windowHeight,
         Texture window,
         Texture brick) throws Exception
   {
      // Windows must leave some wall width. An exact fit is rejected too, so the wall gaps drawn
      // below are always wider than zero.
      if (numberWindows * windowWidth >= xLength) throw new Exception("Too many windows.");
      
      // This is the height of each brick strip above and below the window row. For example,
      // yLength 10 and windowHeight 4 give 3.
      float topOrBottomYLength = (yLength - windowHeight) / 2.0f;
     
      // The top strip center is yc + 2 + 1.5 = yc + 3.5 with the numbers above.
      float ycTopSection = yc + windowHeight / 2.0f + topOrBottomYLength / 2.0f;
      float ycBottomSection = yc - windowHeight / 2.0f - topOrBottomYLength / 2.0f;
      
      drawBrickWall(xc, ycTopSection, zc, xLength, topOrBottomYLength, brick);
      drawBrickWall(xc, ycBottomSection, zc, xLength, topOrBottomYLength, brick);
      
      float segmentLength = xLength / (numberWindows + 1);
      
      float xOffsetWindow = xc - (xLength / 2.0f);
      // numberWindows + 1 wall columns share the leftover width equally. For example, width 30
      // with 3 windows of 7 gives (30 - 21) / 4 = 2.25 per column.
      float wallWidthBetweenWindows = (xLength - numberWindows * windowWidth) / (numberWindows + 1);
      // xOffsetWindow always holds the center of the next piece. It starts at the center of the
      // leftmost column.
      xOffsetWindow += wallWidthBetweenWindows / 2.0f;
      drawBrickWall(xOffsetWindow, yc, zc, wallWidthBetweenWindows, windowHeight, brick);
      for (int i = 1; i <= numberWindows; i++)
      {
         // Each step moves half a column plus half a window, which is 4.625 in the example. With
         // xc 0, centers alternate -13.875, -9.25, -4.625, 0 and so on, ending at 13.875, flush
         // with the right edge.
         xOffsetWindow += (wallWidthBetweenWindows / 2.0f + windowWidth / 2.0f);
         drawWindow(xOffsetWindow, yc, zc, windowWidth, windowHeight, window);
         xOffsetWindow += (wallWidthBetweenWindows / 2.0f + windowWidth / 2.0f);
         drawBrickWall(xOffsetWindow, yc, zc, wallWidthBetweenWindows, windowHeight, brick);
      }
   }
   
   public void drawWindow(
         float xc, 
         float yc, 
         float zc, 
         float xLength, 
         float yLength,
         Texture window) throws Exception
   {
      // A window is the same quad as a wall, drawn with a different texture.
      drawBrickWall(xc, yc, zc, xLength, yLength, window);
   }
   
   /**
    * Corners go bottom-left, bottom-right, top-right, top-left. The texture's full UV rectangle is
    * mapped with X0/Y0 at the bottom-left.
    */
   public void drawBrickWall(
         float xc, 
         float yc, 
         float zc, 
         float xLength, 
         float yLength,
         Texture brick) throws Exception
   {
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, 
            yc - yLength / 2.0f,
            zc, 
            xLength / 2.0f + xc, 
            yc - yLength / 2.0f,
            zc, 
            xLength / 2.0f + xc, 
            yLength / 2.0f + yc,
            zc, 
            xc - xLength / 2.0f, 
            yLength / 2.0f + yc,
            zc, 
            brick.getX0UV(), brick.getY0UV(), 
            brick.getX1UV(), brick.getY0UV(), 
            brick.getX1UV(), brick.getY1UV(), 
            brick.getX0UV(), brick.getY1UV());
   }
}
