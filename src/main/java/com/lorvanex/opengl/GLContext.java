/*
 * Holds projection-setup hooks for a GL10 context; both bodies are empty.
 */
package com.lorvanex.opengl;

import javax.microedition.khronos.opengles.GL10;

public class GLContext
{
	public void initializeProjection(GL10 gl, int width, int height)
	{
	}
	
	public void setOrthoProjection(GL10 gl, int width, int height)
	{		
	}	
}
