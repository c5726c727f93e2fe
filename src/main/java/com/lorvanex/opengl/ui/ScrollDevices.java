package com.lorvanex.opengl.ui;

import javax.microedition.khronos.opengles.GL10;

/**
 * Container that stacks its child Buttons top to bottom and scrolls them by yOffset_, kept within
 * 0 and yDevicesLength_ - yLength_ by updateYOffset.
 */
public class ScrollDevices extends Button
{   
    //screen coordinates, left to right
    public static final float ORTHO_Z_FAR   = 10000.0f;
    public static final float ORTHO_Z_NEAR  = 0.0f;
    public float yOffset_;
    
    //buttons need to scroll are children of this class.
    private Button[] buttons_;
    private float yDevicesLength_;

    
     //           |
     //           |
     //           |
     //    Y<-----0---->0,0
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

        // The array is kept by reference, so later changes to its entries show up in drawing and
        // hit tests.
        buttons_ = buttons;
        
        final int size = buttons_.length;
        if (xLength_<=0 || yLength_<=0)
        {
            throw new Exception("ScrollDevices dimensions must be >0");
        }        

        float dY = 0.0f;
        for (int i = 0; i<size; i++)
        {
            Button b = buttons_[i];
            if (b.xLength_<=0 || b.yLength_<=0)
            {
                throw new Exception("button dimensions must be >0");
            }

            //child centered horizontally relative to width,
            //stacked right below the previous Button.
            b.xc_    = xLength_/2.0f;
            // Example: heights 40 and 60 give centers 20 and 70, measured from this control's top
            // edge.
            b.yc_    = b.yLength_/2.0f+dY;
            
            //cumulative heights of Buttons.
            dY += b.yLength_;
        }
        
        // Total stacked height, 100 in the example above; it sets the upper limit for yOffset_.
        yDevicesLength_ = dY;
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
      //touch point relative to the upper left corner of this control's scrolled content.
      float xL = x - (xc_ - xLength_/2.0f);
      // setButtons must run first, because buttons_ is null until then. The first match in array
      // order wins, and null means no child was hit.
      float yL = y - (yc_ - yLength_/2.0f) + yOffset_;

      final int size = buttons_.length;
      for (int i = 0; i<size; i++)
      if (buttons_[i].isTouched(xL, yL))
      {
         return buttons_[i];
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
   public void updateYOffset(float dY) 
   //------------------------------------------------------------------
   {
	   // Out-of-range moves snap to the nearest limit instead of moving part way. Example: content
	   // 100, control 60, so yOffset_ stays in 0..40.
	   if (yOffset_+dY<0)
	   {
		   yOffset_ = 0;
	   }//end of if.
	   else 
	   if (yOffset_+dY>yDevicesLength_-yLength_)
	   {
		   yOffset_ = Math.max(0.0f, yDevicesLength_ - yLength_);
	   }//end of else.
	   else
	   {
		   yOffset_ += dY;
	   }
   }


   //-------------------------------------------
   @Override
   public void draw(GL10 gl) throws Exception
   //-------------------------------------------
   {
      // Always throws, so callers must draw this control with drawWithBlend.
      throw new Exception("Not implemented.");
   }
   
   
   //------------------------------------------------
   @Override
   public void drawWithBlend(GL10 gl) throws Exception
   //------------------------------------------------
   {
      final int size = buttons_.length;
      // Example: 5 buttons give dZ = 10000/25 = 400, so zc_ runs -9600, -9200, … -8000. The extra
      // 20 leaves room before both the far and the near end.
      final float dZ = ORTHO_Z_FAR/(size+20); //+20 to avoid final and initial required gap in depth-space
      for (int i = 0; i<size; i++)
      {
         //set identity so position correctly depending on entire screen size
         gl.glLoadIdentity();

         //shift devices by the scroll offset.
         gl.glTranslatef(0.0f, yOffset_, 0.0f);

         // Moves the origin to this control's upper-left corner. y is negated because control
         // coordinates measure y downward.
         gl.glTranslatef((float)(xc_ - xLength_/2.0f), (float)(-(yc_ - yLength_/2.0f)), 0.0f);
         
         Button button = buttons_[i];

         button.zc_ = ORTHO_Z_NEAR-ORTHO_Z_FAR + i*dZ+dZ;
         button.drawWithBlend(gl);
      }
   }   
}
