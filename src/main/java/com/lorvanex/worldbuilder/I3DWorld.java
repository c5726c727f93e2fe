/*
 * Declares a GL10 draw call for one world tile, given scale and scroll position.
 */
package com.lorvanex.worldbuilder;

import javax.microedition.khronos.opengles.GL10;

public interface I3DWorld 
{
    void drawWorldTile(GL10 gl, float scale, float scrollPositionX, float scrollPositionY) throws Exception;  
}
