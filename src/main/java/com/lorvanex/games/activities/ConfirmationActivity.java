/*
 * Asks the user to confirm, showing OK and Cancel text buttons over a background image, and hands
 * the chosen button's command id back to the caller as an Integer. The button group is both a
 * touch listener and a drawn object, and it reports presses back to this activity through
 * executeCommand. Touch events are passed unchanged to the base class handlers.
 */
package com.lorvanex.games.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.ui.ButtonLabelGroup;

import javax.microedition.khronos.opengles.GL10;

public class ConfirmationActivity extends CallableActivity
{
	/**
	 * These ids are given to the buttons and also returned as the result, so the caller receives
	 * Integer 1 for OK and Integer 2 for Cancel.
	 */
	public final static int OK_CM=1;	//command ids
	public final static int CANCEL_CM=2;
	private int coordinateType_=2;
	
	public ConfirmationActivity() throws Exception
	{
		{
			ButtonLabelGroup cmdbtnGroup;
			cmdbtnGroup = new ButtonLabelGroup();
			// Registering this activity as the group's listener is what routes button presses to
			// executeCommand. Adding the group to initialTouchListeners_ makes it receive touches
			// as well as be drawn.
			cmdbtnGroup.addListener(this);
			initialTouchListeners_.add(cmdbtnGroup);
			addInitial2DObject(cmdbtnGroup);
			ImageObjectXY backgroundImage=new ImageObjectXY();
			backgroundImage.setTextureFileName("concrete.png");
			super.addInitial2DObject(backgroundImage);
			// The two buttons share y 0.5 and sit at x 0.2 and 0.8. The last argument is the
			// command id that executeCommand receives.
			cmdbtnGroup.addTextButton("OK",0.2f,0.5f,5,3,OK_CM);
			cmdbtnGroup.addTextButton("Cancel",0.8f,0.5f,5,3,CANCEL_CM);
		}
	}
	
	
	@Override
	public void startActivity(GL10 gl,int screenWidth,int screenHeight,Object argument,IActivity caller,IGameAudioPlayer gameAudioEngine) throws Exception
	{
		super.startActivity(gl, screenWidth, screenHeight, argument, caller, gameAudioEngine);
		// The argument is only logged. String concatenation prints a null argument as "null".
		Log.printDebugMsg("ConfirmationActivity.startActivity(): Message:"+argument);
	}
	
	@Override
	public void exitActivity(GL10 gl) throws Exception
	{
		super.exitActivity(gl);
	}
	
	public void drawWithBlend(GL10 gl) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void draw(GL10 gl) throws Exception
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		super.draw2DObjects(gl);
	}
	
	public void drawWithBlend(GL10 gl,int glBlendType) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void setTextureId(ITexture textureId) throws Exception
	{
		throw new Exception("Not implemented.");
	}

	public void animate(double deltaTimeMilliSeconds) throws Exception
	{
	}
	
	public boolean isTouched(double screenx, float screeny,float pressure,int touchedNum) throws Exception
	{
		throw new Exception("Not implemented.");
	}
		
	public void touchDown(float x,float y,float touchRadius,float touchPressure,int id,int coordinateType) throws Exception
	{
		super.touchDown(x, y, touchRadius, touchPressure, id, coordinateType);
	}
	
	public void touchMove(float x,float y,float touchRadius,float touchPressure,int id,int coordinateType) throws Exception
	{
		super.touchMove(x, y, touchRadius, touchPressure, id, coordinateType);
	}
	
	public void touchUp(float x,float y,float touchRadius,float touchPressure,int id,int coordinateType)throws Exception
	{
		super.touchUp(x, y, touchRadius, touchPressure, id, coordinateType);
	}
	
	/**
	 * A press of OK returns Integer 1 and a press of Cancel returns Integer 2. Any other id
	 * throws. returnToCaller itself also throws unless the activity state is 2.
	 */
	public void executeCommand(int buttonId) throws Exception
	{
		switch(buttonId)
		{
			case OK_CM:
				returnToCaller(new Integer(OK_CM));
			break;
			case CANCEL_CM:
				returnToCaller(new Integer(CANCEL_CM));
			break;
			default:
				throw new Exception("Not implemented.");
		}
	}
}
