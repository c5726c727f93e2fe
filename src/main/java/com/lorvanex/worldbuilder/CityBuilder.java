/*
 * Lays out a grid of rectangular city blocks and turns them into geometry through one shared
 * WorldBuilder, wb_, which every draw call in this class feeds. The constructor fixes the origin
 * and a 21000 by 21000 extent. The grid methods walk that extent in block-plus-street steps and
 * hand each block origin to a per-block builder, which places building boxes or only the outer
 * wall panels. main builds the wall-only city first and only then asks wb_ to print OpenGL ES
 * source. A polygon variant returns one square footprint per block from wb_ instead of drawing.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.j2se.Vector;

public class CityBuilder   
{
    
    public static int MULTIPLICATIVE = 2;
    
    /**
     * Block footprint is 959 along x and 3150 along z; the grid steps add the street widths on top
     * of these.
     */
    public final static double BLOCK_WIDTH = 959;
    public final static double BLOCK_LENGTH = 3150;
    public final static double BLOCK_TOLERANCE = .1;
    public final static double CITY_WIDTH_BLOCKS = 5 * 2;
    public final static double CITY_LENGTH_BLOCKS = 5 * 2;
    public final static double CITY_X = 0;
    public final static double CITY_Y = 0;
    public final static double CITY_Z = 0;
    /**
     * Multiplies CITY_X, CITY_Y and CITY_Z in the constructor to give the origin; with zero
     * coordinates the origin stays at 0.
     */
    public final static double CITY_SCALAR = 10;
    
    /**
     * Street between blocks along x, so the x grid pitch is 959 + 266 = 1225.
     */
    public final static double NEIGHBORHOOD_STREET_WIDTH = 266;
    public final static double NEIGHBORHOOD_STREET_WIDTH_TOLERANCE = .01; 
    public final static double NEIGHBORHOOD_SIDE_WALK_PERCENTAGE = .01;    
    
    
    /**
     * Street between block rows along z, so the z pitch is 3150 + 350 = 3500.
     */
    public final static double BOULEVARD_STREET_WIDTH = 350; 
    public final static double BOULEVARD_STREET_WIDTH_TOLERANCE = .1; 
    
    public final static double BUILDING_WIDTH = 77;
      
    public final static double BUILDINGS_PER_BLOCK_WIDTH = 11;
        
    /**
     * Half a block width, 479.5; wall-only blocks use it as the panel length along z.
     */
    public final static double BUILDING_LENGTH = 0.5 * 959;
    
    public final static double RADIUS_PERCENTAGE_OF_HIGH_RISE_BUILDING_CLUSTERS = 0.001; 
    public final static double TOLERANCE_OF_HIGH_RISE_BUILDING_CLUSTERS = 0.01; 
    
    public final static double BUILDINGS_PER_BLOCK_LENGTH = 35;
    /**
     * Height of one story; a building is this times its story count tall.
     */
    public final static double BUILDING_STORY_HEIGHT= 35;
    
   
    public final static double PERCENTAGE_OF_LARGEST_PARK = .1; 
    public final static double AVERAGE_BUILDING_STORIES = 3;
    /**
     * buildBuilding and buildBuildingPhasadOnly draw nothing unless the story count is above this.
     */
    public final static int MIN_BUILDING_STORIES = 0;
    public final static int MAX_BUILDING_STORIES = 5;
    public final static double AVERAGE_BUILDING_STORIES_TOLERANCE = .01;
    
    public final static double AVERAGE_HIGH_RISE_BUILDING_STORIES = 20;
    public final static double HIGH_RISE_BUILDING_STORIES_TOLERANCE = .1;
           
    public final static double BOULEVARD_SIDE_WALK_PERCENTAGE = .001;    
        
    /**
     * The constructor uses CITY_HEIGHT as length_ (extent along z) and CITY_WIDTH as width_
     * (extent along x).
     */
    public final static double CITY_HEIGHT = 21000;
    public final static double CITY_WIDTH = 21000;
    
    /**
     * City origin; y_ is the ground height every building and wall starts from.
     */
    private double x_ = 0;
    private double y_ = 0;
    private double z_ = 0;
    /**
     * Extent along x and z measured from the origin; the grid loops stop before a block and its
     * street would cross it.
     */
    private double width_ = 0;
    private double length_ = 0;

    /**
     * Shared geometry sink for all draw calls here; main prints its contents after building.
     */
    WorldBuilder wb_ = new WorldBuilder(1000, false);
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) 
    {
        try
        {
            CityBuilder cityBuilder = new CityBuilder();
            
            // Wall-only build over the default extent must run before printing, or there is
            // nothing for wb_ to emit.
            cityBuilder.buildMatrixCityPhasadOnly(cityBuilder.width_, cityBuilder.length_);
            cityBuilder.wb_.printIPhoneOpenGLESSourceCode();
            
        }
        catch(Exception e)
        {
            
            com.lorvanex.j2se.Log.printCaughtExceptionMsg(e);            
        }

    }
    
    public CityBuilder()
    {
        x_ = CITY_X * CITY_SCALAR;
        y_ = CITY_Y * CITY_SCALAR;
        z_ = CITY_Z * CITY_SCALAR;
        width_  = CITY_WIDTH;
        length_ = CITY_HEIGHT;
    }
      
    /**
     * Returns a right triangle with legs of 3 along each axis, corners (0,0), (0,3) and (3,0).
     */
    public com.lorvanex.polygonintersection.Polygon getPlayer() 
    {
        com.lorvanex.polygonintersection.Polygon p = new com.lorvanex.polygonintersection.Polygon();
        
        p.Points().add(new com.lorvanex.polygonintersection.Vector2D(0.0, 0.0));
        p.Points().add(new com.lorvanex.polygonintersection.Vector2D(0.0, 3.0));
        p.Points().add(new com.lorvanex.polygonintersection.Vector2D(3.0, 0.0));
        return p;
    }
    
    
    public void buildMatrixCity() throws Exception
    {
        buildMatrixCity(width_, length_);
    }
    
    /**
     * Places a block only if it plus the street after it ends strictly inside the extent. Default
     * example: x pitch 1225 gives offsets 0 to 19600, 17 columns, since 19600 + 1225 = 20825 <
     * 21000 while the next would reach 22050; z pitch 3500 gives 5 rows, because a sixth would end
     * exactly at 21000 and the test is strict.
     */
    private void buildMatrixCity(double width, double length) throws Exception
    {
        double xoffset = x_;
        double zoffset = z_;
        
        while (zoffset + BLOCK_LENGTH + BOULEVARD_STREET_WIDTH< z_ + length)               
        {        
            // Each row restarts at the origin x.
            xoffset = x_;
            
            while(xoffset + BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH < x_ + width)
            {            
                buildBlock(xoffset, zoffset, BLOCK_WIDTH, BLOCK_LENGTH );                

                xoffset += (BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH);                
            }
            
            zoffset += (BLOCK_LENGTH + BOULEVARD_STREET_WIDTH);       
        }        
    }
    
    public Vector buildMatrixCityPolygons() throws Exception
    {
        return buildMatrixCityPhasadOnlyPolygons();        
    }
    
    /**
     * Same 17 by 5 grid as the drawing methods, but collects one square footprint polygon per
     * block at ground height y_ and returns them with z as the outer loop and x as the inner one.
     */
    public Vector buildMatrixCityPhasadOnlyPolygons() throws Exception
    {
        Vector polygons = new Vector();
                
        double x_ = this.x_;
        double zoffset = z_;
        
        while (zoffset + BLOCK_LENGTH + BOULEVARD_STREET_WIDTH< z_ + length_)               
        {        
            double xoffset = this.x_;
            
            while(xoffset + BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH < this.x_ + width_)
            {            
                com.lorvanex.polygonintersection.Polygon polygon = wb_.buildSquarePolygon(xoffset, this.y_, zoffset, BLOCK_WIDTH, BLOCK_LENGTH, false, false);                                                
                polygons.add(polygon);
                xoffset += (BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH);                
            }
            
            zoffset += (BLOCK_LENGTH + BOULEVARD_STREET_WIDTH);       
        }        
        
        return polygons;
    }
    
    /**
     * Same grid walk as buildMatrixCity, but each block gets only its perimeter walls.
     */
    private void buildMatrixCityPhasadOnly(double width, double length) throws Exception
    {
        
        double xoffset = x_;
        double zoffset = z_;
        
        while (zoffset + BLOCK_LENGTH + BOULEVARD_STREET_WIDTH< z_ + length)               
        {        
            xoffset = x_;
            
            while(xoffset + BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH < x_ + width)
            {            
                buildBlockPhasadOnly(xoffset, zoffset, BLOCK_WIDTH, BLOCK_LENGTH );                                

                xoffset += (BLOCK_WIDTH + NEIGHBORHOOD_STREET_WIDTH);                
            }
            
            zoffset += (BLOCK_LENGTH + BOULEVARD_STREET_WIDTH);       
        }        
    }
   
    /**
     * Logs the centre of the first street crossing; from a zero origin this is x = 959 + 133 =
     * 1092, z = 3150 + 175 = 3325.
     */
    public void printPlayerPosition() 
    {
        double x = x_ + BLOCK_WIDTH + (NEIGHBORHOOD_STREET_WIDTH/2);
        double z = z_ + BLOCK_LENGTH + (BOULEVARD_STREET_WIDTH /2);
        com.lorvanex.j2se.Log.printMsg("x=" + x + ",z=" + z);
    }
    
    
    /**
     * Draws the block's outer walls as vertical panels five stories (175) high on y_, each given
     * as four corners: base, top, top at the far end, base at the far end. Panels along x are 77
     * wide and along z 479.5 long; the loop bounds use BLOCK_WIDTH and BLOCK_LENGTH, so the width
     * and length arguments only place the second wall of each pair.
     */
    public void buildBlockPhasadOnly(double x, double z, double width, double length) throws Exception
    {
        
        double xoffset = x;
        double zoffset = z;
        
        int buildingHeight = 5;
        double buildingWidth = BUILDING_WIDTH;
        double buildingLength = BUILDING_LENGTH;
        
        if(buildingWidth < BUILDING_WIDTH)
        {
            throw new Exception("Building width is too small.");
        }
        
        if(buildingLength < BUILDING_LENGTH)
        {
            throw new Exception("Building length is too small.");
        }        
        
        // Strict bound: 12 panels of 77 fit, ending at x + 924, because a thirteenth would end at
        // 1001, past 959.
        while(xoffset + buildingWidth < x + BLOCK_WIDTH)
        {
            // - east
            wb_.drawPlane(xoffset, y_, z , xoffset, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), z, 
                        xoffset + buildingWidth, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), z, 
                        xoffset + buildingWidth, y_, z);
                                    
            
            xoffset += buildingWidth;            
        }            
        
        xoffset = x;
        
        // Second row of panels along x sits on the far side of the block at z + length.
        zoffset = z + length;
        
        while(xoffset + buildingWidth < x + BLOCK_WIDTH)
        {
            // - west
            wb_.drawPlane(xoffset, y_, (zoffset) , xoffset, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), zoffset, 
                        xoffset + buildingWidth, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), zoffset, 
                        xoffset + buildingWidth, y_, zoffset);
                

            xoffset += buildingWidth;            
        }            
        
        
        // - south
        xoffset = x;
        zoffset = z;
        
        // Panels at constant x running along z; 6 panels of 479.5 fit, ending at z + 2877.
        while(zoffset + buildingLength < z + BLOCK_LENGTH)
        {
            wb_.drawPlane(xoffset, y_, zoffset , xoffset, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), zoffset, 
                        xoffset, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), zoffset + buildingLength, 
                        xoffset, y_, zoffset + buildingLength);
            
            zoffset += buildingLength;            
        }          
        
        // - north
        xoffset = x + width;
        zoffset = z;
        
        // Opposite wall at x + width, with the same 6 panels along z.
        while(zoffset + buildingLength < z + BLOCK_LENGTH)
        {
            wb_.drawPlane(xoffset, y_, zoffset , xoffset, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), zoffset, 
                        xoffset, y_ + (BUILDING_STORY_HEIGHT * buildingHeight), zoffset + buildingLength, 
                        xoffset, y_, zoffset + buildingLength);
            
            zoffset += buildingLength;            
        }             
        
   
    }

    /**
     * Splits the block into an 11 by 35 grid of lots and puts a three-story box (105 high) on
     * each. The checks require width of at least 11 × 77 = 847 and length of at least 35 × 479.5 =
     * 16782.5, otherwise an exception is thrown before anything is drawn.
     */
    public void buildBlock(double x, double z, double width, double length) throws Exception
    {
        
        double xoffset = x;
        double zoffset = z;
                                     
        double buildingWidth = width / BUILDINGS_PER_BLOCK_WIDTH;
        double buildingLength = length / BUILDINGS_PER_BLOCK_LENGTH;
        
        if(buildingWidth < BUILDING_WIDTH)
        {
            throw new Exception("Building width is too small.");
        }
        
        if(buildingLength < BUILDING_LENGTH)
        {
            throw new Exception("Building length is too small.");
        }
        
        // Strict comparisons skip a lot that would end exactly on the block edge; rows advance
        // along z and xoffset is reset to x after each row.
        while((zoffset + buildingLength) < (z + length))
        {            
            while((xoffset + buildingWidth) < (x + width))
            {                
                buildBuilding(xoffset, zoffset, buildingWidth, buildingLength, BUILDING_STORY_HEIGHT, 3);                

                xoffset += buildingWidth;
                
            }                                                    
            xoffset = x;
            zoffset += buildingLength;
        }
        
    }

    
    /**
     * Draws one solid box on the ground y_, storyHeight × numberStories tall; a story count of
     * zero or less draws nothing.
     */
    public void buildBuilding(double x, double z, double width, double length, double storyHeight, int numberStories) throws Exception
    {        
        if(numberStories >  MIN_BUILDING_STORIES)
        {
            wb_.drawBox(x, y_, z, width, storyHeight * numberStories, length);
        }
        
    }
    
    /**
     * Draws a single one-story panel at constant x, spanning z to z + width; numberStories only
     * decides whether it is drawn, not its height.
     */
    public void buildBuildingPhasadOnly(double x, double z, double width, double length, double storyHeight, int numberStories) throws Exception
    {        
        if(numberStories >  MIN_BUILDING_STORIES)
        {            
            wb_.drawPlane( x, y_, z, 
                        x, y_ + storyHeight, z, 
                        x, y_ + storyHeight, z + width, 
                        x, y_, z + width);            
        }
        
    }    
}
