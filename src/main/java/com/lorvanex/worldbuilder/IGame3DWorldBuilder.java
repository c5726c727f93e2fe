/*
 * Exposes a game world's 3D objects, its WorldBuilder, its vertex, index, color and texture
 * arrays, and its added-vertex count.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.j2se.Vector;

public interface IGame3DWorldBuilder 
{
    public Vector get3DObjects() throws Exception;
    public WorldBuilder getWorldBuilder() throws Exception;
    public float[] getVertexArray() throws Exception;
    public short[] getIndexArray() throws Exception;
    public float[] getColorArray() throws Exception;
    public float[] getTextureArray() throws Exception;
    public int getNumVertexAdded() throws Exception;
}
