package com.lorvanex.opengl;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.ISphere;
import com.lorvanex.polygonintersection.IVector3D;

/**
 * A drawable cell of a terrain grid, whose triangles can be tested for collisions.
 */
public interface I3DGridDrawable extends I3DDrawable {
    /**
     * Adds to triangles, from offset on, the triangles that the sphere, moved by shift, may touch.
     *
     * @return the number of triangles added
     */
    public int getPossibleCollisionObjects(ISphere sphere, IVector3D shift, Vector triangles, int offset) throws Exception;

    public float[] getVertex() throws Exception;
}
