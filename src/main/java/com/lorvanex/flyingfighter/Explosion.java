/*
 * Builds a textured, flat animated explosion. A WorldBuilder sized for 102 vertices lays out a 70
 * by 70 XY plane from TextureAtlas.EXPLOSION47, with a 4 by 4 grid passed in, and the resulting
 * buffers become this object's buffers. Construction throws when the count of vertices actually
 * added differs from that size.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.OGL3DObjectAnimation;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.worldbuilder.WorldBuilder;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;

public class Explosion extends OGL3DObjectAnimation
{
	private boolean ENFORCE_EXACT_ARRAY_SIZE = true;

	public final static Vector3D EXPLOSION47_DIMENSIONS =
			new Vector3D( 70.0, 70.0, WorldBuilder.INCH );

	public Explosion() throws Exception
	{
		super( true, 4, 4 );
		
		// This count must equal what buildXYPlaneAnimationObjectWithTexture adds, since any
		// mismatch throws while ENFORCE_EXACT_ARRAY_SIZE is true.
		WorldBuilder wb = new WorldBuilder(
				/**
				 * Set the number of vertices here. For x number of surfaces on the explosion.
				 */
				102,
				true );

		Vector objects3DVector_ = new Vector();
		
		wb.buildXYPlaneAnimationObjectWithTexture(
				this,
				0.0,
				0.0,
				0.0,
				EXPLOSION47_DIMENSIONS.X,
				EXPLOSION47_DIMENSIONS.Y,
				TextureAtlas.EXPLOSION47,
				4,
				4,
				objects3DVector_
				);
		

		WorldBuilderBuffers wbb_ = new WorldBuilderBuffers();
		wbb_.setBuffers( wb );
		setBuffers( wbb_ );
		
		if(
				wb.getNumVertexAdded() != wb.vertexArraySize_
				&& ENFORCE_EXACT_ARRAY_SIZE
			)
		{
			String msg = "Initial vertices does not match. Vertex added="
					+ wb.getNumVertexAdded()
					+ ", INITIAL_NUM_VERTICES="
					+ wb.vertexArraySize_;
			Log.printDebugMsg( msg );
			throw new Exception( msg );
		}
		else if( wb.getNumVertexAdded() > wb.vertexArraySize_ )
		{
			String msg = "Initial vertices does not match. Vertex added="
					+ wb.getNumVertexAdded()
					+ "> INITIAL_NUM_VERTICES="
					+ wb.vertexArraySize_;
			Log.printDebugMsg( msg );
			throw new Exception( msg );
		}
		
		Log.printMsg( "INITIAL_NUM_VERTICES" + wb.vertexArraySize_ );
		Log.printMsg( "wb_.getNumVertexAdded()=" + wb.getNumVertexAdded() );
	}
}
