/*
 * Builds rows of building fronts beside roads by drawing textured vertical quads through the
 * shared WorldBuilder. Each method repeats its quad count times, shifting the i-th copy by i times
 * the step length along the road's axis, so a count of zero or less draws nothing. The X-road
 * right side hands each front to FacadeBuilder, which splits it into floors, windows and brick.
 * The other three sides draw one flat quad per building.
 */
package com.lorvanex.worldbuilder.building;

import com.lorvanex.atlas.Texture;
import com.lorvanex.j2se.Log;
import com.lorvanex.worldbuilder.WorldBuilder;

public class HouseBuilder
{
   private WorldBuilder wb_;
   /**
    * Built from the same WorldBuilder in the constructor, so facades are drawn into the same world
    * as the plain quads.
    */
   private FacadeBuilder facadeBuilder_;
   
   /**
    * Rejects null here, so wb_ and the FacadeBuilder are never built around a null builder.
    */
   public HouseBuilder(WorldBuilder wb) throws Exception
   {
      if (wb == null) throw new Exception("WorldBuilder cannot be null.");
      
      wb_ = wb;
      
      facadeBuilder_ = new FacadeBuilder(wb);
   }
   
   /**
    * Passes y = yBase + yLength / 2 so each facade's bottom edge sits at yBase, and z = zc -
    * zLength / 2 for the front plane. The layout is fixed at 3 floors, 3 windows per floor and
    * windows 7 by 10.5. facade serves as both the window and the door texture, and brick fills the
    * wall. FacadeBuilder throws when 3 * 7 = 21 >= xLength, so xLength must exceed 21.
    */
   public void buildBuildingOnXRoadRightSide(
         float xc, float yBase, float zc, float xLength, float yLength, float zLength, 
         Texture facade, Texture brick,
         int count) throws Exception
   {
      Log.printMsg("yBase=" + yBase);
      
      for(int i = 0; i < count; i++)
      {  
         // front side
         facadeBuilder_.drawFacade(xc + i * xLength,
               yLength / 2.0f + yBase,
               zc - zLength / 2.0f,
               xLength,
               yLength,
               3,
               3,
               7.0f,
               10.5f,
               facade,
               facade,
               brick);
      }
   }
   
   /**
    * Draws in the plane x = xc + xLength / 2, with the i-th quad spanning z from zc + i * zLength
    * - zLength / 2 to zc + i * zLength + zLength / 2. For example, zc = 0, zLength = 30 and i = 1
    * give z from 15 to 45. X1 maps to the low-z edge and X0 to the high-z edge, Y0 to yBase and Y1
    * to the top.
    */
   public void buildBuildingOnZRoadRightSide(
         float xc, float yBase, float zc, float xLength, float yLength, float zLength,
         Texture facade, 
         int count) throws Exception
   {
      for (int i = 0; i < count; i++)
         wb_.drawPlaneWithTextures(
           xLength / 2.0f + xc, yBase,                i * zLength + zc - zLength / 2.0f,
           xLength / 2.0f + xc, yBase,                i * zLength + zc + zLength / 2.0f,
           xLength / 2.0f + xc, yBase + yLength,      i * zLength + zc + zLength / 2.0f,
           xLength / 2.0f + xc, yBase + yLength,      i * zLength + zc - zLength / 2.0f,
           facade.getX1UV(),    facade.getY0UV(),
           facade.getX0UV(),    facade.getY0UV(),
           facade.getX0UV(),    facade.getY1UV(),
           facade.getX1UV(),    facade.getY1UV());
   }
   
   /**
    * Uses the same stepping and texture mapping as the right side, but in the plane x = xc -
    * xLength / 2, the opposite face of the same footprint.
    */
   public void buildBuildingOnZRoadLeftSide(
         float xc, float yBase, float zc, float xLength, float yLength, float zLength,   
         Texture facade,
         int count) throws Exception
   {
      for (int i = 0; i < count; i++)
         wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yBase,           i * zLength + zc - zLength / 2.0f,
            xc - xLength / 2.0f, yBase,           i * zLength + zc + zLength / 2.0f,
            xc - xLength / 2.0f, yBase + yLength, i * zLength + zc + zLength / 2.0f,
            xc - xLength / 2.0f, yBase + yLength, i * zLength + zc - zLength / 2.0f,
            facade.getX1UV(), facade.getY0UV(),
            facade.getX0UV(), facade.getY0UV(),
            facade.getX0UV(), facade.getY1UV(),
            facade.getX1UV(), facade.getY1UV());
   }
   
   /**
    * The quads lie in the plane z = zc + zLength / 2, stepping along X. As on the other sides, Y0
    * is at the bottom edge and Y1 at the top.
    */
   public void buildBuildingOnXRoadLeftSide(
         float xc, float yBase, float zc, float xLength, float yLength, float zLength,   
         Texture facade,
         int count) throws Exception
   {
      // Unlike the Z sides, X0 sits at the low-x edge and X1 at the high-x edge, and the i-th quad
      // shifts by i * xLength.
      for (int i = 0; i < count; i++)
         wb_.drawPlaneWithTextures(
            i * xLength + xc - xLength / 2.0f, yBase,           zLength / 2.0f + zc, 
            i * xLength + xc + xLength / 2.0f, yBase,           zLength / 2.0f + zc, 
            i * xLength + xc + xLength / 2.0f, yBase + yLength, zLength / 2.0f + zc, 
            i * xLength + xc - xLength / 2.0f, yBase + yLength, zLength / 2.0f + zc, 
            facade.getX0UV(), facade.getY0UV(),
            facade.getX1UV(), facade.getY0UV(),
            facade.getX1UV(), facade.getY1UV(),
            facade.getX0UV(), facade.getY1UV());
   }
}
