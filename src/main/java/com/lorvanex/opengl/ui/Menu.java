/*
 * A Button that hit-tests an array of child buttons, which must be assigned to buttons_ before
 * childTouched is called. Children are scanned in array order. A touched ScrollDevices or
 * ScrollDevicesHorisontal child is asked for its own touched child; if it returns null, the scan
 * goes on with later children. Any other touched child is returned directly, and null means
 * nothing was hit.
 */
package com.lorvanex.opengl.ui;

public class Menu extends Button 
{

    // display buttons
    public Button[] buttons_;
    public Menu()
    {
    	
    }
    public Menu(String name,float xc,float yc,float xLength,float yLength,int id)
    {
    	super(name, xc,  yc,  xLength,  yLength, id);
    }
    
    
    public Button   childTouched(float x,float y) throws Exception 
    {
    	int size = buttons_.length;
    	for (int i = 0; i < size; i++)
    	{
    		if(buttons_[i].isTouched(x, y)==true)
 		   {
    			Button button=buttons_[i];
 			    if(button instanceof ScrollDevices)
 			    {
 			       ScrollDevices scrollDevices=(ScrollDevices) button;
 			       button=scrollDevices.childTouched(x, y); 
 			       if(button!=null)
 			       {
 			         return button;
 			       }
 			    }
 			    else if(button instanceof ScrollDevicesHorisontal)
	 			 {
	 			       ScrollDevicesHorisontal scrollDevices=(ScrollDevicesHorisontal) button;
	 			       button=scrollDevices.childTouched(x, y); 
	 			       if(button!=null)
	 			       {
	 			         return button;
	 			       }
	 			 }
 			    else
 			    {
 			    	return button;
 			    }
 		   }
    	}
    	
    	return null;
    }
}
