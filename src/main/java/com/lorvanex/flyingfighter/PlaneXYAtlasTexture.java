/*
 * Builds one textured plane in the XY plane at the origin as an OGL3DObject. It fills a
 * WorldBuilder and copies that builder into the object's buffers through a WorldBuilderBuffers. It
 * then throws if the number of vertices added differs from the builder's declared array size.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.Texture;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.worldbuilder.WorldBuilder;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;

public class PlaneXYAtlasTexture extends OGL3DObject
{   
    /**
     * When true, any difference between the added vertices and vertexArraySize_ throws; when
     * false, only an overflow throws.
     */
    private boolean ENFORCE_EXACT_ARRAY_SIZE = true;

    public PlaneXYAtlasTexture(Texture textureId) throws Exception
    {
        super(true);

        Log.printDebugMsg("Here in " + this.getClass().getName() + " constructor");
        
        final WorldBuilder wb_ = new WorldBuilder(6, true);

        final Vector objects3DVector_ = new Vector();

        final double x_ = 0;
        final double y_ = 0;
        final double z_ = 0;

        // The plane is centered at (0, 0, 0), and the object passes itself together with the
        // texture; objects3DVector_ starts as a fresh, empty Vector on each construction.
        wb_.buildXYPlaneObjectWithTexture(this, x_, y_, z_, textureId, objects3DVector_);

        // The buffers are copied from the builder before the size checks run, so a failing check
        // still throws out of the constructor and the half-built object is never returned.
        final WorldBuilderBuffers wbb_ = new WorldBuilderBuffers();
        wbb_.setBuffers(wb_);
        this.setBuffers(wbb_);

        if (wb_.getNumVertexAdded() != wb_.vertexArraySize_&& ENFORCE_EXACT_ARRAY_SIZE)
        {
            final String errorMessage_ = "Initial vertices does not match. Vertex added=" + wb_.getNumVertexAdded()
                 + ", INITIAL_NUM_VERTICES=" + wb_.vertexArraySize_;
            Log.printDebugMsg(errorMessage_);

            throw new Exception(errorMessage_);
        }

        // With ENFORCE_EXACT_ARRAY_SIZE true this branch is never reached, because any overflow
        // already failed the exact check above; it only acts when enforcement is off.
        if (wb_.getNumVertexAdded() > wb_.vertexArraySize_)
        {
            final String errorMessage_ = "Initial vertices does not match. Vertex added=" + wb_.getNumVertexAdded()
                 + "> INITIAL_NUM_VERTICES=" + wb_.vertexArraySize_;
            Log.printDebugMsg(errorMessage_);

            throw new Exception(errorMessage_);
        }
        Log.printMsg("INITIAL_NUM_VERTICES" + wb_.vertexArraySize_);
        Log.printMsg("wb_.getNumVertexAdded()=" + wb_.getNumVertexAdded());
    }
}
