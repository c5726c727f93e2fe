/*
 * Holds a tile vector alongside a draw method with the same GL10, scale and scroll signature as
 * I3DWorld.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.j2se.Vector;

import javax.microedition.khronos.opengles.GL10;

public class TiledWorld 
{
    Vector tiles_;
    
    public void drawWorldTile(GL10 gl, float scale, float scrollPositionX, float scrollPositionY) throws Exception
    {
        
    }
}
