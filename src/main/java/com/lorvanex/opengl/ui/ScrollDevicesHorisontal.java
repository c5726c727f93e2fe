package com.lorvanex.opengl.ui;

import javax.microedition.khronos.opengles.GL10;

/**
 * Container that places its child Buttons left to right and scrolls them by xOffset_, kept within
 * 0 and xDevicesLength_ - xLength_ by updateXOffset.
 */
public class ScrollDevicesHorisontal extends Button
{   
    public float xOffset_;
    
    //buttons need to scroll are children of this class.
    private Button[] buttons_;
    private float xDevicesLength_;

    
     //           |
     //           |
     //           |
     //    Y<-----0---->X
     //           |00
     //      -------------
     //      |Scroll Objects
     //      -------------
     //
    //x and y are assumed to positive. The ScrollDevices
    //is assumed to be the whole kit and caboodle of a group of devices to scroll.
    //The function can be replicated if many sets of device pages to scroll
    //are needed.
    public void setButtons(Button[] buttons) throws Exception
    {
    	if (null == buttons)
    	{
    		throw new Exception("buttons cannot be null.");
    	}
    	
        if (buttons.length<=0)
        {
            throw new Exception("buttons.length must be >0");
        }

        // The array is kept by reference, not copied.
        buttons_ = buttons;
        
        final int size = buttons_.length;
        if (xLength_<=0 || yLength_<=0)
        {
            throw new Exception("ScrollDevicesHorisontal dimensions must be >0");
        }        

        float dX = 0.0f;
        for (int i = 0; i<size; i++)
        {
            Button b = buttons_[i];
            if (b.xLength_<=0 || b.yLength_<=0)
            {
                throw new Exception("button dimensions must be >0");
            }

            //child centered vertically relative to height,
            //placed right after the previous Button.
            b.xc_    = b.xLength_/2.0f + dX;
            // Every child is centered on this control's height, not on its own height.
            b.yc_    = yLength_/2.0f;
            
            //cumulative widths of Buttons.
            dX += b.xLength_;
        }
        
        // Total width, 80 in the example above; it sets the upper limit for xOffset_.
        xDevicesLength_ = dX;
    }


    //Not used.
    public double yLastTouch_;
    public void touchUp(double x, double y) throws Exception
    {
        final double dy = x-yLastTouch_;
    }
    public void touchDown(double x, double y) throws Exception
    {
       yLastTouch_ = y;
    }

    
   //------------------------------------------------------------------
   public Button childTouched(float x, float y) throws Exception
   //------------------------------------------------------------------
   {
      //touch point relative to the upper left corner of this control.
      float xL = x - (xc_ - xLength_/2.0f) + xOffset_;
      float yL = y - (yc_ - yLength_/2.0f);

      final int size = buttons_.length;
      for (int i = 0; i<size; i++)
      {
    	  // The first match in array order wins. setButtons must run first, because buttons_ is
    	  // null until then.
    	  if (buttons_[i].isTouched(xL, yL))
    	  {
    		  return buttons_[i];
          }
      }
      
      return null;
   }

   //------------------------------------------------------------------
   public void touchMove(double x, double y) throws Exception
   //------------------------------------------------------------------
   {
       final double dy = x-yLastTouch_;
       yLastTouch_ = y;
   }


   //------------------------------------------------------------------
   public void updateXOffset(float dX) 
   //------------------------------------------------------------------
   {
	   // Out-of-range moves snap to the nearest limit. Example: content 80, control 50, so
	   // xOffset_ stays in 0..30.
	   if (xOffset_+dX<0)
	   {
		   xOffset_ = 0;
	   }//end of if.
	   else 
	   if (xOffset_+dX>xDevicesLength_-xLength_)
	   {
		   xOffset_ = Math.max(0.0f, xDevicesLength_ - xLength_);
	   }//end of else.
	   else
	   {
		   xOffset_ += dX;
	   }
   }


   @Override
   public void draw(GL10 gl) throws Exception
   {
      // Always throws, so callers must use drawWithBlend.
      throw new Exception("Not implemented.");
   }
   
   @Override
   public void drawWithBlend(GL10 gl) throws Exception
   {
      final int size = buttons_.length;
      // These local values are the same as ScrollDevices.ORTHO_Z_FAR and ORTHO_Z_NEAR. Example: 5
      // buttons give dZ = 400.
      final float ORTHO_Z_FAR   = 10000.0f;
      final float dZ = ORTHO_Z_FAR/(size+20); //+20 to avoid final and initial required gap in depth-space
      for (int i = 0; i<size; i++)
      {
         //set identity so position correctly depending on entire screen size
         gl.glLoadIdentity();

         //shift devices horizontally by the scroll offset.
         gl.glTranslatef(-xOffset_, 0.0f, 0.0f);

         // y is negated because control coordinates measure y downward.
         gl.glTranslatef((float)(xc_ - xLength_/2.0f), (float)(-(yc_ - yLength_/2.0f)), 0.0f);
         
         Button button = buttons_[i];

  	     final float ORTHO_Z_NEAR  = 0.0f;
         button.zc_ = ORTHO_Z_NEAR-ORTHO_Z_FAR + i*dZ+dZ;
         button.drawWithBlend(gl);
      }
   }   
}
