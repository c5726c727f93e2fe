/*
 * Builds a flat grid of tiles in the XZ plane at the origin, each tile mapped to the full 0 to 1
 * UV range of a default texture. The builder's capacity is 6 vertices times xNumTiles times
 * zNumTiles, and the constructor throws when the builder adds a different count. Buffers are
 * attached to this object before the size checks run.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.Texture;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.worldbuilder.WorldBuilder;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;

public class PlaneTiledXZ extends OGL3DObject {

	private boolean ENFORCE_EXACT_ARRAY_SIZE = true;

	public PlaneTiledXZ(double xLength, double zLength, int xNumTiles, int zNumTiles) throws Exception{
		super( true );
		
		Log.printDebugMsg( "Here in "+this.getClass().getName()+" constructor");
		
		// 6 vertices a tile. Because the exact-size check is on, only length and tile-size
		// combinations that produce exactly xNumTiles*zNumTiles tiles get through.
		final float INITIAL_NUM_VERTICES = 6*xNumTiles*zNumTiles;
		WorldBuilder wb = new WorldBuilder( (int)INITIAL_NUM_VERTICES, true );

		final double x = 0.0d;
		final double y = 0.0d;
		final double z = 0.0d;
		// Tiles are square, sized from the x axis alone; for xLength 100 and xNumTiles 10 the tile
		// size is 10, so zLength 50 with zNumTiles 5 reserves 50 tiles, or 300 vertices.
		final double tileSize = xLength / xNumTiles;
		
		Texture texture = new Texture();
		final float x0UV = 0.0f; 
		final float x1UV = 1.0f;
		final float y0UV = 0.0f;
		final float y1UV = 1.0f;
		// UVs span the whole texture, so each tile repeats the full image rather than a slice of
		// it.
		texture.setTextureUV(  x0UV, x1UV, y0UV, y1UV );
		// The same texture object is passed for both texture arguments.
		wb.drawTiledPlaneXZObject( this, (float)x, (float)y, (float)z, (float)xLength, (float)zLength, (float)tileSize, texture, texture );
		
		WorldBuilderBuffers buffers = new WorldBuilderBuffers();

		buffers.setBuffers( wb);
		this.setBuffers( buffers );

		if( wb.getNumVertexAdded() != wb.vertexArraySize_ && ENFORCE_EXACT_ARRAY_SIZE ){
			String msg = 	"Initial vertices does not match. Vertex added="+wb.getNumVertexAdded()+", INITIAL_NUM_VERTICES="+wb.vertexArraySize_;
			Log.printDebugMsg(msg);
			throw new Exception( msg );
		}
		
		// Throws on overflow even when exact size is not enforced.
		if( wb.getNumVertexAdded() > wb.vertexArraySize_ ){
			String msg = 	"Initial vertices does not match. Vertex added="+wb.getNumVertexAdded()+"> INITIAL_NUM_VERTICES="+wb.vertexArraySize_;
			Log.printDebugMsg(msg);
			throw new Exception( msg );
		}
		
		Log.printMsg("INITIAL_NUM_VERTICES"+wb.vertexArraySize_ );
		Log.printMsg("wb_.getNumVertexAdded()="+wb.getNumVertexAdded() );
	}
}
