package com.lorvanex.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The ground of a level.
 */
public interface ITerrain extends I3DObject, ICollisionObjects {
    public void loadTextures(GL10 gl) throws Exception;
}
