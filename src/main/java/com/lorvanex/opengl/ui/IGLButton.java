/*
 * An IUIObject that can also render itself through a GL10 context.
 */
package com.lorvanex.opengl.ui;

import com.lorvanex.ui.IUIObject;

import javax.microedition.khronos.opengles.GL10;

public interface IGLButton extends IUIObject
{
       public void draw(GL10 gl) throws Exception ;       
}
