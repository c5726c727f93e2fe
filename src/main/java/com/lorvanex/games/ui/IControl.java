/*
 * Combines a 3D object with touch handling, and adds readers for the current and starting touch
 * positions that ControlPS serves from its drag state.
 */
package com.lorvanex.games.ui;

import com.lorvanex.opengl.I3DObject;

public interface IControl extends I3DObject, ITouchListener
{
	public float getdPadXTouch() throws Exception;	

	public float getdPadYTouch() throws Exception;

	public float getdPadXTouchInitial() throws Exception;

	public float getdPadYTouchInitial() throws Exception;
	
}
