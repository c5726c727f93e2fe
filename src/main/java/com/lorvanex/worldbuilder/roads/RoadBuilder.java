/*
 * Lays out straight roads as flat textured quads at height yc, flanked by raised sidewalks, all
 * drawn through one WorldBuilder. buildXRoad and buildZRoad repeat a segment count times along
 * their axis. Each segment draws the road surface with buildStraightRoad, then a sidewalk on each
 * side. Each sidewalk helper draws a top quad at the raised height plus one vertical curb quad on
 * the edge that faces the road, dropping yLength back to road level; the outer edge and the ends
 * get no quad.
 */
package com.lorvanex.worldbuilder.roads;

import com.lorvanex.atlas.Texture;
import com.lorvanex.worldbuilder.WorldBuilder;

public class RoadBuilder
{
   WorldBuilder wb_;

   /**
    * The null check means wb_ is set before any draw call can use it.
    */
   public RoadBuilder(WorldBuilder wb) throws Exception
   {
      if (wb == null) throw new Exception("WorldBuilder cannot be null.");
      
      wb_ = wb;
   }
   
   /**
    * Segment i is centered at x = xc + i * xLength. The sidewalks sit just outside the road's z
    * edges: with zLength = 10 and sideWalkWidth = 4, their centers are at zc - 7 and zc + 7, so
    * they span zc - 9 to zc - 5 and zc + 5 to zc + 9 and meet the road edges exactly. The width
    * goes in as the helpers' zLength and the height as yLength, so the top is at yc +
    * sideWalkHeight and the curb reaches down to yc.
    */
   public void buildXRoad(
	      float xc,
	      float yc,
	      float zc,
	      float xLength,
	      float zLength,
	      float sideWalkHeight,
	      float sideWalkWidth,
	      int count,
	      Texture road2,
	      Texture concrete1) throws Exception
   {
      for (int i = 0; i < count; i++)
      {
         buildStraightRoad(xc + i * xLength, yc, zc, xLength, zLength, road2);
         
         buildStraightLeftSideWalkXParallel(
               xc + i * xLength, yc + sideWalkHeight, zc - (zLength / 2.0f) - (sideWalkWidth / 2.0f), 
               xLength, sideWalkHeight, sideWalkWidth, 
               concrete1);
         
         buildStraightRightSideWalkXParallel(
               xc + i * xLength, yc + sideWalkHeight, (zLength / 2.0f) + zc + sideWalkWidth / 2.0f, 
               xLength, sideWalkHeight, sideWalkWidth, 
               concrete1);
      }
   }
   
   /**
    * Mirrors buildXRoad along Z: segment i is centered at z = zc + i * zLength, and the sidewalks
    * are centered at xc minus or plus (xLength / 2 + sideWalkWidth / 2). Here sideWalkWidth goes
    * in as the helpers' xLength, and the segment length zLength as their zLength.
    */
   public void buildZRoad(
	      float xc,
	      float yc,
	      float zc,
	      float xLength,
	      float zLength,
	      float sideWalkHeight,
	      float sideWalkWidth,
	      int count,
	      Texture road1,
	      Texture concrete1) throws Exception
   {
      for (int i = 0; i < count; i++)
      {
         buildStraightRoad(xc, yc, zc + i * zLength, xLength, zLength, road1);
         
         buildStraightLeftSideWalkZParallel(
               (xc) - (xLength / 2.0f) - (sideWalkWidth / 2.0f), yc + sideWalkHeight, zc + i * zLength, 
               sideWalkWidth, sideWalkHeight, zLength,
               concrete1);
         
         buildStraightRightSideWalkZParallel(
               (xLength / 2.0f) + xc + (sideWalkWidth / 2.0f), yc + sideWalkHeight, zc + i * zLength, 
               sideWalkWidth, sideWalkHeight, zLength, 
               concrete1);
      }
   }
   
   /**
    * buildZRoad calls this for the low-x sidewalk, so the curb stands at x = xc + xLength / 2, the
    * edge facing the road. On the top quad U runs with x, Y1 maps to the low-z edge and Y0 to the
    * high-z edge. On the curb U runs from top (X0) to bottom (X1) and V along z.
    */
   public void buildStraightLeftSideWalkZParallel(
         float xc, float yc, float zc, 
         float xLength, float yLength, float zLength, 
         Texture texture) throws Exception
   {  
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc + zLength / 2.0f,
            xc - xLength / 2.0f, yc, zc + zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
      
      wb_.drawPlaneWithTextures(
            xc + xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc - yLength, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc - yLength, zc + zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc + zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
   }
   
   /**
    * buildZRoad calls this for the high-x sidewalk. It matches the left version except that the
    * curb stands at x = xc - xLength / 2, again the edge facing the road.
    */
   public void buildStraightRightSideWalkZParallel(
         float xc, float yc, float zc, 
         float xLength, float yLength, float zLength, 
         Texture texture) throws Exception
   {
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc + zLength / 2.0f,
            xc - xLength / 2.0f, yc, zc + zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
      
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc - xLength / 2.0f, yc - yLength, zc - zLength / 2.0f,
            xc - xLength / 2.0f, yc - yLength, zc + zLength / 2.0f,
            xc - xLength / 2.0f, yc, zc + zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
   }
   
   /**
    * buildXRoad calls this for the low-z sidewalk, so its curb is drawn at z = zc + zLength / 2.
    * On that curb U runs along x, Y1 maps to the top edge and Y0 to the bottom.
    */
   public void buildStraightLeftSideWalkXParallel(
         float xc, float yc, float zc, 
         float xLength, float yLength, float zLength, 
         Texture texture) throws Exception
   {
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc + zLength / 2.0f,
            xc - xLength / 2.0f, yc, zc + zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
      
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yc, zc + zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc + zLength / 2.0f,
            xc + xLength / 2.0f, yc - yLength, zc + zLength / 2.0f,
            xc - xLength / 2.0f, yc - yLength, zc + zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
   }
   
   /**
    * buildXRoad calls this for the high-z sidewalk. The curb is at z = zc - zLength / 2, facing
    * the road, with the same curb texture mapping as the low-z version.
    */
   public void buildStraightRightSideWalkXParallel(
         float xc, float yc, float zc, 
         float xLength, float yLength, float zLength, 
         Texture texture) throws Exception
   {
	  float offset = 0.0f;
	   
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yc + offset, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc + offset, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc + offset, zc + zLength / 2.0f,
            xc - xLength / 2.0f, yc + offset, zc + zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
      
      wb_.drawPlaneWithTextures(
            xc - xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc, zc - zLength / 2.0f,
            xc + xLength / 2.0f, yc - yLength, zc - zLength / 2.0f,
            xc - xLength / 2.0f, yc - yLength, zc - zLength / 2.0f,
            texture.getX0UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY1UV(),
            texture.getX1UV(), texture.getY0UV(),
            texture.getX0UV(), texture.getY0UV());
   }
   
   /**
    * Takes no height: the quad is flat at yc. The vertices go around the rectangle from (low x,
    * low z) to (high x, low z), (high x, high z) and (low x, high z), paired with UVs so that U
    * runs with x and Y1 sits at the low-z edge.
    */
   public void buildStraightRoad(
         float xc, float yc, float zc, 
         float xLength, float zLength, 
         Texture texture) throws Exception
   {
      wb_.drawPlaneWithTextures(
         xc - xLength / 2.0f, yc, zc - zLength / 2.0f,
         xc + xLength / 2.0f, yc, zc - zLength / 2.0f,
         xc + xLength / 2.0f, yc, zc + zLength / 2.0f,
         xc - xLength / 2.0f, yc, zc + zLength / 2.0f, 
         texture.getX0UV(), texture.getY1UV(),
         texture.getX1UV(), texture.getY1UV(),
         texture.getX1UV(), texture.getY0UV(),
         texture.getX0UV(), texture.getY0UV());
   }
   
   public void buildSideWalkCornerBottomLeft(
         float xc, float yc, float zc, 
         float xLength, float yLength, float zLength, 
         Texture texture) throws Exception
   {
      throw new Exception("Not implmented.");
   }
   
   public void buildSideWalkCornerBottomRight(
	         float xc, float yc, float zc, 
	         float xLength, float yLength, float zLength, 
	         Texture texture) throws Exception
   {
      throw new Exception("Not implemented.");
   }
   
   public void buildSideWalkCornerUpperLeft(
	         float xc, float yc, float zc, 
	         float xLength, float yLength, float zLength, 
	         Texture texture) throws Exception
   {
      throw new Exception("Not implemented.");
   }
   
   public void buildSideWalkCornerUpperRight(
	         float xc, float yc, float zc, 
	         float xLength, float yLength, float zLength, 
	         Texture texture) throws Exception
   {
      throw new Exception("Not implemented.");
   }
}
