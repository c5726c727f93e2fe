/*
 * A ButtonLabel with child ButtonLabels in buttons_, which must be set before childTouched runs.
 * childTouched returns the first child in array order that reports a hit, or null.
 */
package com.lorvanex.opengl.ui;

public class MenuLabel extends ButtonLabel 
{

    // display buttons
    public ButtonLabel[] buttons_;
    public Button[] displayButtons_; 
    public MenuLabel()
    {
    	
    }
    public MenuLabel(String name,float xc,float yc,float xLength,float yLength,int id)
    {
    	super(name, xc,  yc,  xLength,  yLength, id);
    }
    
    
    public ButtonLabel   childTouched(float x,float y) throws Exception 
    {
    	int size = buttons_.length;
    	for (int i = 0; i < size; i++)
    	{
    		if(buttons_[i].isTouched(x, y)==true)
 		   {
    			ButtonLabel  button=buttons_[i];
 			   return button;
 		   }
    	}
    	
    	return null;
    }
}
