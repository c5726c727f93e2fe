/*
 * Builds a sky hemisphere mesh of radius 17430 around the origin as an OGL3DObject. The
 * constructor rejects any diameter above 35000 and creates a WorldBuilder with 600. It fills that
 * builder through the static buildSkyBox, copies it into the object's buffers, and then checks the
 * added vertex count against the builder's array size. buildSkyBox records the object's vertex
 * range within the builder and gives the object a collision box enclosing the upper half sphere.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.worldbuilder.WorldBuilder;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;

/*
 * hemisphere sky for 3d
 */
public class SkyBoxHemisphere extends OGL3DObject{

    /**
     * When true, any difference between the added vertices and vertexArraySize_ throws; when
     * false, only an overflow throws.
     */
    public boolean ENFORCE_EXACT_ARRAY_SIZE = true;
    
    /**
     * Field initializers run before the constructor body, so the diameter check sees this value;
     * 17430 gives a diameter of 34860, which is under the 35000 limit.
     */
    public double radius_ = 17430D;

    public SkyBoxHemisphere() throws Exception {
    	super(true);

    	if (radius_ * 2D > 35000D){
    		throw new Exception("Invalid");
    	}
        final WorldBuilder wb_ = new WorldBuilder(600, true);
        
        buildSkyBox(this, wb_, radius_);
        final WorldBuilderBuffers wbb_ = new WorldBuilderBuffers();
        wbb_.setBuffers(wb_);
        this.setBuffers(wbb_);
        
        // With enforcement on, any mismatch already throws here, so the overflow check below only
        // acts when ENFORCE_EXACT_ARRAY_SIZE is false.
        if (wb_.getNumVertexAdded() != wb_.vertexArraySize_&& ENFORCE_EXACT_ARRAY_SIZE){
        	final String errorMessage_ = "Initial vertices does not match. Vertex added=" + wb_.getNumVertexAdded() 
        		 + ", INITIAL_NUM_VERTICES=" + wb_.vertexArraySize_;
        	Log.printDebugMsg(errorMessage_);
        	throw new Exception(errorMessage_);
        }
        if (wb_.getNumVertexAdded() > wb_.vertexArraySize_){
        	final String errorMessage_ = "Initial vertices does not match. Vertex added=" + wb_.getNumVertexAdded() 
        		 + "> INITIAL_NUM_VERTICES=" + wb_.vertexArraySize_;
        	Log.printDebugMsg(errorMessage_);
        	throw new Exception(errorMessage_);
        }
        Log.printMsg("INITIAL_NUM_VERTICES" + wb_.vertexArraySize_);
		Log.printMsg("wb_.getNumVertexAdded()=" + wb_.getNumVertexAdded());
    }
    
    /**
     * Works on a builder supplied by the caller, and the start index is read from that builder
     * rather than assumed to be zero, so the hemisphere may be appended after vertices already in
     * it.
     */
    public static void buildSkyBox(OGL3DObject object, WorldBuilder wb_, double radius_) throws Exception
    {
    	// Taken before drawing, so setStartIndex marks where this hemisphere's vertices begin, and
    	// setEndIndex receives the count after drawing.
    	int previousNumberVerticesAdded_ = wb_.getNumVertexAdded();
    	final double x_ = 0;
    	final double y_ = 0;
    	final double z_ = 0;
    	
        final int NUM_LONG_LINES = 10;
        final int NUM_LAT_LINES = 10;
        
    	wb_.drawTopHemisphereWithTexturesInefficient(x_, y_, z_,
    			radius_, NUM_LONG_LINES, NUM_LAT_LINES, 0D,
    			1D, 1D, 1D, 0D, 0D, 1D, 0D, false);
    	object.setStartIndex(previousNumberVerticesAdded_);
        object.setEndIndex(wb_.getNumVertexAdded());

    	CollisionBox collisionBox_ = new CollisionBox();
    	// The box spans the full diameter in x and z but only the radius in y, and its center is
    	// raised by radius/2, so it covers y from the base to the top of the dome. For radius
    	// 17430 the center is at y 8715 and the box runs from 0 to 17430.
    	double xLength = 2D * radius_;
    	double yLength = radius_;
    	double zLength = 2D * radius_;
        double xc =  x_;
        double yc = y_ + radius_/2D;
        double zc = z_;
        collisionBox_.x_ = xc;
        collisionBox_.y_ = yc;
        collisionBox_.z_ = zc;
        collisionBox_.setXLength(xLength);
        collisionBox_.setYLength(yLength);
        collisionBox_.setZLength(zLength);
    	object.setBoundingBox(collisionBox_);
    }
}
