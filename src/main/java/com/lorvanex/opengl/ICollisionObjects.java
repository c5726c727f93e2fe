package com.lorvanex.opengl;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.ISphere;
import com.lorvanex.polygonintersection.IVector3D;

/**
 * Hands out the objects that a moving sphere may collide with.
 */
public interface ICollisionObjects {
    /**
     * Adds to collisionObjects what the sphere, moved by translation, may touch.
     *
     * @return the number of objects added
     */
    public int getPossibleCollisionObjects(ISphere sphere, IVector3D translation, Vector collisionObjects) throws Exception;
}
