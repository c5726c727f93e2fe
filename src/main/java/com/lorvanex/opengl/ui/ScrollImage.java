package com.lorvanex.opengl.ui;

import com.lorvanex.opengl.OGL3DObject;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a window of a unit-square texture, xUVLength_ by yUVLength_ and centered at (xUVc_,
 * yUVc_); drags slide the window.
 */
public class ScrollImage extends Button
{   
    //variables of physical object.
    public float yImageLength_;
    public float xImageLength_;
    
    //
    //  (0,1)---------(1,1)
    //    |             |
    //    |             |
    //    |             |
   // ---0---------(1,0)-----X
    //  V
    private OGL3DObject texture_;
    public float xUVLength_;
    public float yUVLength_;
    public float  xUVc_;
    public float  yUVc_;
    
    public void setTexture(OGL3DObject texture) throws Exception
    {
        if (texture.getBoundingBox().getXLength()!=1 || texture.getBoundingBox().getYLength()!=1 ||
            texture.getBoundingBox().getX()     !=0 || texture.getBoundingBox().getY()     !=0 ||
            texture.getBoundingBox().getZ()     !=0)
        {
            throw new Exception("texture must be of unit dimensions.");
        }

        // drawWithBlend calls texture_ directly, so this must run before the first draw.
        texture_ = texture;
    }

    //event coordinates, left to right
    public double xLastTouch_; //screen units
    public double yLastTouch_;
    /**
     * Applies the last part of the drag but leaves xLastTouch_ and yLastTouch_ as they were.
     */
    public void touchUp(double xScreen, double yScreen) throws Exception
    {
        //apply the remaining drag distance, converted to UV.
        final double xDeltaUV = (xScreen-xLastTouch_)/xImageLength_; 
        // Screen distance divided by the image size gives UV distance. Example: 50 px on a 200 px
        // image is 0.25. A zero length gives an infinite or NaN delta.
        final double yDeltaUV = (yScreen-yLastTouch_)/yImageLength_;
        // y is passed unnegated because screen y and texture v run in opposite directions.
        updateUV(-(float)xDeltaUV, (float)yDeltaUV); //+x is moving right, make +x decrease UV
    }


    //screen coordinates, left to right
    public void touchDown(double xScreen, double yScreen) throws Exception
    {
       xLastTouch_ = xScreen;
       yLastTouch_ = yScreen;
    }


    //------------------------------------------------------------------
    public void touchMove(double xScreen, double yScreen) throws Exception
    //------------------------------------------------------------------
    {
        final double xDeltaUV = (xScreen-xLastTouch_)/xImageLength_; //convert to UV
        final double yDeltaUV = (yScreen-yLastTouch_)/yImageLength_;
        updateUV(-(float)xDeltaUV, (float)yDeltaUV); //+x is moving right, make +x decrease UV
        
        // Storing the point after the update makes each move apply only the distance since the
        // last event; without it, deltas would add up.
        xLastTouch_ = xScreen; //screen units
        yLastTouch_ = yScreen;
    }

    //------------------------------------------------------------
    public void updateUV(float dxUV, float dyUV)
    //------------------------------------------------------------
    {
        //clip to left   
        if ((xUVc_-xUVLength_/2.0f) + dxUV<0.0f)
        {
            xUVc_ = (float)xUVLength_/2.0f;
        }//end of if.
        else
        //clip to right
        if ((xUVc_+xUVLength_/2.0f)+dxUV>1.0)
        {
            xUVc_ = 1.0f-xUVLength_/2.0f;
        }//end of else-if
        else //update normally
        {
            xUVc_ += dxUV;
        }//end of else.
        
        //clip to bottom   
        if ((yUVc_-yUVLength_/2.0f) + dyUV<0.0f)
        {
            yUVc_ = (float)yUVLength_/2.0f;
        }//end of if.
        else
        //clip to top
        if ((yUVc_+yUVLength_/2.0f)+dyUV>1.0)
        {
            yUVc_ = 1.0f-yUVLength_/2.0f;
        }//end of else-if
        else //update normally
        {
            yUVc_ += dyUV;
        }//end of else.
    }
    
    
   //------------------------------------------------
   @Override
   public void draw(GL10 gl) throws Exception	
   //------------------------------------------------
   {
       throw new Exception("Not implemented.");
   }

   
   //-----------------------------------------------------
   @Override
   public void drawWithBlend(GL10 gl) throws Exception
   //-----------------------------------------------------
   {
       //		--------               ------
       //		| 2x2 |      to        | 1x1|
       //		--------
       // to change UV we need to 
       // 1. change the texture matrix. texture matrix matches source texture domain
       // 		   |center_v								      |center_v
       // p_u -----*-----texture_u	      to       p_u-------*								    
       //		   |										   	  |					           	  
       // 		   texture_v
       //
       // 2. Scale original (x,y,z) coordinates to match
       //  World coordinates of vertices are then transformed to texture
       //  coordinates along (u,v)
       //		 |
       //     1*|	
       //  _____|		      to    |   0.5	 |	0.5
       //	  					    |___     |__ 
       //	   or equivalently: change the height and length of vertices
       //		 |(x,y) 8*y  
       //   1*y |	  to      |(x,y) 4*y     
       //  ___ (x,y)|_________        __________
       //  	 1*x			   4*x
       //
       
       //vertices are located at x,y milestones, so multiply the height and length
       //according to the change specified in UV.
       
       gl.glMatrixMode(GL10.GL_TEXTURE);
          // Pushed so the texture matrix can be popped back after this draw, leaving other
          // objects' texture coordinates untouched.
          gl.glPushMatrix();
             gl.glLoadIdentity();
             
             //select the visible UV window of the texture.
             gl.glTranslatef(xUVc_ - xUVLength_/2.0f, yUVc_ - yUVLength_/2.0f, 0.0f);
             // A z scale of 0 drops the third texture coordinate.
             gl.glScalef(xUVLength_, yUVLength_, 0.0f);
             
       gl.glMatrixMode(GL10.GL_MODELVIEW);
          // The modelview is reset, so the image's place depends only on xc_ and yc_.
          gl.glLoadIdentity();
    
          //Image is placed at (xc_, -yc_) in Screen units and scaled to its lengths.
          gl.glTranslatef(xc_, -yc_, 0.0f);
          gl.glScalef(xLength_, yLength_, 9);
           
          texture_.drawWithBlend(gl);
          
       // The pop must run in texture mode to undo the push above. Ending in modelview leaves the
       // mode that later drawing expects.
       gl.glMatrixMode(GL10.GL_TEXTURE); //restore the texture matrix
          gl.glPopMatrix();
          gl.glMatrixMode(GL10.GL_MODELVIEW);
    }   
}
