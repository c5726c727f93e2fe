/*
 * Builds a single textured quad in the XY plane at the origin, sized for exactly 6 vertices, and
 * passes the builder's buffers to this object. The constructor throws when the builder adds a
 * different vertex count, and also whenever it adds more than it reserved.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.Texture;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.worldbuilder.WorldBuilder;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;

public class PlaneXY extends OGL3DObject {

	private boolean ENFORCE_EXACT_ARRAY_SIZE = true;

	public PlaneXY( Texture texture ) throws Exception{
		super( true );
		Log.printDebugMsg( "Here in "+this.getClass().getName()+" constructor");

		// Capacity must equal the vertex count buildXYPlaneObjectWithTexture adds, because the
		// exact-size check below throws on any difference.
		WorldBuilder wb = new WorldBuilder( 6, true );
		Vector objects3DVector_ = new Vector();

		wb.buildXYPlaneObjectWithTexture(  this, 0.0d, 0.0d, 0.0d, texture, objects3DVector_ );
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
