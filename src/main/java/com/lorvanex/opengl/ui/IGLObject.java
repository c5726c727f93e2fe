/*
 * Contract for objects that set up GL state for a screen size.
 */
package com.lorvanex.opengl.ui;

import javax.microedition.khronos.opengles.GL10;

public interface IGLObject
{
	public void initializeGL(GL10 gl,int screenWidth,int screenHeight) throws Exception ;
}
