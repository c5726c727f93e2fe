/*
 * Menu contract: hit-test a point for a child button and list the buttons.
 */
package com.lorvanex.opengl.ui;

public interface IGLMenu 
{
	public IGLButton childTouched(float x,float y) throws Exception ;
	public IGLButton[]    getButtons() throws Exception ;
	
}
