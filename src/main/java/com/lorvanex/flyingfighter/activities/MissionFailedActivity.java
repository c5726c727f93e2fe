/*
 * Shows a "Mission Failed" screen built from a background and one ButtonLabelGroup that holds a
 * label and an OK button. Pressing OK reaches executeCommand through the group's listener, and the
 * activity then returns Integer(OK_CM) to its caller.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.ui.ButtonLabelGroup;

import javax.microedition.khronos.opengles.GL10;

public class MissionFailedActivity
   extends CallableActivity
{
   /**
    * Public so that a caller can compare the value returned from this screen against it.
    */
   public final static int OK_CM = 1;
   
   /**
    * Coordinate type used when querying this activity's touch events.
    */
   private int coordinateType_ = 2;
   

   @Override
   public void startActivity(GL10 gl, int width, int height, Object obj, IActivity caller, IGameAudioPlayer gameAudioEngine)
      throws Exception
   {
      // The base class is started first; this screen has no state of its own to set up.
      super.startActivity(gl, width, height, obj, caller, gameAudioEngine);

      Log.printDebugMsg("Mission Failed");
      
   }

   @Override
   public void exitActivity(GL10 gl)
      throws Exception
   {
      super.exitActivity(gl);
      
   }

   public MissionFailedActivity()
      throws Exception
   {
      ImageObjectXY backgroundImage = new ImageObjectXY();
      backgroundImage.setTextureFileName("concrete.png");
      super.addInitial2DObject( backgroundImage );      

      // The group is registered as a touch listener and drawable before its contents are added;
      // this works because the same object is registered, so the label and button added next are
      // part of it.
      ButtonLabelGroup buttonGroup = new ButtonLabelGroup();
      buttonGroup.addListener( this );
      initialTouchListeners_.add( buttonGroup );
      this.addInitial2DObject( buttonGroup );
      
      // The label takes no command id; only the OK button carries OK_CM back to executeCommand.
      buttonGroup.addLabel("Mission Failed", 0.5f, 0.3f, 5, 3);
      buttonGroup.addTextButton("OK", 0.5f, 0.7f, 5, 3, OK_CM);

   }
   
   @Override
   public void executeCommand(final int commandId)
      throws Exception
   {
      if (commandId == OK_CM) {
         // Returns Integer(1) to the caller; any other command id throws.
         returnToCaller( new Integer( OK_CM ) );
      } else {
         throw new Exception("Not implemented.");
      }
   }

   @Override
   public void drawWithBlend(GL10 gl) throws Exception
   {
      // Only draw is supported; the blended variants, setTextureId and isTouched throw if anything
      // calls them.
      throw new Exception("Not implemented.");
   }

   @Override
   public void draw(GL10 gl)
      throws Exception
   {
      // Clears colour and depth, sets up the modelview matrix and vertex arrays, and draws the 2D
      // objects, without checking glGetError afterwards.
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

      // --- drawing initialization 
      gl.glMatrixMode(GL10.GL_MODELVIEW);
      gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);      

      super.draw2DObjects( gl );      
      
   }
   
   public void drawWithBlend(GL10 gl, int coordinatesType)
      throws Exception
   {
      throw new Exception("Not implemented.");
   }

   @Override
   public void setTextureId(ITexture texture)
      throws Exception
   {
      throw new Exception("Not implemented.");
   }

   @Override
   public boolean isTouched(
      double myZ, float coordinatesXmax, float coordinatesXmin, int type)
      throws Exception
   {
      throw new Exception("Not implemented.");
   }

   /**
    * Touch events are forwarded unchanged to the base class.
    */
   @Override
   public void touchDown(
      float touchDownX, float touchDownY, float touchDownRadius,
      float touchDownPressure, int touchDownPointerId, int type)
      throws Exception
   {      
      super.touchDown(
         touchDownX, touchDownY, touchDownRadius,
         touchDownPressure, touchDownPointerId, type);
   }
   
   @Override
   public void touchMove(
      float touchMovedX, float touchMovedY, float touchMovedRadius,
      float touchMovedPressure, int touchMovedPointerId, int type)
      throws Exception
   {
      super.touchMove(
         touchMovedX, touchMovedY, touchMovedRadius,
         touchMovedPressure, touchMovedPointerId, type);
   }
   
   @Override
   public void touchUp(
      float touchedUpX, float touchedUpY, float touchedUpRadius,
      float touchedUpPressure, int touchedUpPointerId, int type)
      throws Exception
   {
      super.touchUp(
         touchedUpX, touchedUpY, touchedUpRadius,
         touchedUpPressure, touchedUpPointerId, type);
   }
   
   @Override
   public void animate(double deltaTimeMilliSeconds)
      throws Exception
   {
      // Nothing to do
   }

   
}
