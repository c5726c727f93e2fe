package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TerrainGrid;

/**
 * Holds cookie cutter texture information
 */
public final class IslandTerrain22 extends TerrainGrid {
	
		
		/**
		 * Constructor
		 * 
		 * @param px - x position in world
		 * @param py - y position in world
		 * @param pz - z position in world
		 * @param rx - x length
		 * @param ry - y length
		 * @param rz - z length
		 * @throws Exception 
		 */
		private IslandTerrain22( double px, double py, double pz,
				  	  double rx, double ry, double rz) throws Exception {
			super(px,py,pz,rx,ry,rz);
			

		
		}
		public   IslandTerrain22( ) throws Exception {
			// The 7000 x and z lengths match the 7000 span of the IslandTerrain22r0c0 grid.
			this( 0, 0, 0, 7000, 5250 ,7000);

		}
		
		
		/**
		 * Clones object
		 * 
		 * @returns new object
		 * 
		 */
		public Object clone() {
			
			// Builds a fresh default grid rather than copying state. Errors are rethrown unchecked
			// since clone declares no exception.
			try{
				return new IslandTerrain22();
			}catch(Exception e){
				//Should not happen
				throw new Error(e);
			}
			
		}
		/**
		 * Init variables
		 */
		public void initVariables() throws Exception {
			textureNames_ = new String[] {"islandterrain22r0c0_text.png"};
				
			terrains_     = new I3DDrawable[]{
	                    DrawableLoader.getInstance().loadDrawable(IslandTerrain22r0c0.class)
	                                       };
			updateTerrainXZDiagonalLength(0);
    
			// A 1 by 1 grid matches the one-element terrains_ and textureNames_ arrays.
			rows_          = 1;
			columns_       = 1;
	  
		}
		
}
