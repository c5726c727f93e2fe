/*
 * Shows a pause screen with a background and two buttons, Resume Game and Quit Game, all built in
 * the constructor. The activity has no state of its own. Either button press ends it, returning
 * that button's id wrapped in an Integer, so the caller can tell resume from quit by comparing the
 * value with the public constants. draw clears the buffers, draws the 2D objects and then checks
 * for a GL error.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.opengl.Button2;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class PauseActivity extends CallableActivity 
{
	/**
	 * These values are public because the caller receives them back as the return parameter and
	 * must compare against them. The id 2 is not used here.
	 */
	public static final int RESUME_GAME_BUTTON_ID = 1;
	public static final int QUIT_GAME_BUTTON_ID = 3;
	
	@Override
	public void startActivity(GL10 gl, int width, int height,
			Object startParameter, IActivity caller,
			IGameAudioPlayer gameAudioEngine) throws Exception
	{
		super.startActivity(gl, width, height, startParameter, caller, gameAudioEngine);
		
	}
	
	@Override
	public void exitActivity(GL10 gl) throws Exception
	{
		super.exitActivity(gl);
	}
	

	@Override
	public void animate(double deltaTimeMilliSeconds) throws Exception {
		
	}

	private int coordinateType_ = 2;
	public PauseActivity() throws Exception
	{
		ImageObjectXY backgroundImage = new ImageObjectXY();
		backgroundImage.setTextureFileName("concrete.png");
		
		// The background is added before either button, so it comes first in the initial 2D object
		// list.
		super.addInitial2DObject(backgroundImage);
		
		
		Button2 playButton2 = new Button2("Resume Game");
		playButton2.setId(RESUME_GAME_BUTTON_ID);
		// The quit button below uses the same parameters except for the second value, -0.6 instead
		// of -0.3, which places it below this one.
		playButton2.setNormalParameters(0.5f, -0.3f, -0.5f, 0.15f);
		
		// Each button is registered in three places: as a touch listener so it sees touches, with
		// this activity as its listener so presses reach executeCommand, and as a 2D object so it
		// is drawn.
		this.initialTouchListeners_.add(playButton2);
		playButton2.addListener(this);
		
		super.addInitial2DObject(playButton2);
		
		Button2 playButton21 = new Button2("Quit Game");
		playButton21.setId(QUIT_GAME_BUTTON_ID);
		playButton21.setNormalParameters(0.5f, -0.6f, -0.5f, 0.15f);
		
		this.initialTouchListeners_.add(playButton21);
		playButton21.addListener(this);
		
		super.addInitial2DObject(playButton21);
		
	}
	@Override
	public void executeCommand(int buttonId) throws Exception
	{
		if(buttonId == RESUME_GAME_BUTTON_ID)
		{
			// Both branches return the pressed id itself. For example, Quit returns Integer 3, and
			// the caller decides what that means.
			this.returnToCaller(new Integer(buttonId));
		}
		else if(buttonId == QUIT_GAME_BUTTON_ID)
		{
			this.returnToCaller(new Integer(buttonId));
		}
		else
		{
			// Any other id raises an exception.
			throw new Exception("Not implemented.");
		}
	}
	@Override
	public void drawWithBlend(GL10 gl) throws Exception 
	{
		throw new Exception("Not implemented.");
	}
	@Override
	public void draw(GL10 gl) throws Exception 
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		// The 2D objects are drawn after the buffers are cleared and the vertex array is enabled.
		// This order is needed so each frame starts blank.
		super.draw2DObjects(gl);
		
		// The GL error check runs after drawing through GLUtil.checkGLError, rather than the
		// inline glGetError test used by the other screens.
		GLUtil.checkGLError(gl, 0x010B);
	}	
	
	public void drawWithBlend(GL10 gl, int glCoordinateType) throws Exception {
		throw new Exception("Not implemented.");
	}

	@Override
	public void setTextureId(ITexture textRef) throws Exception {
		throw new Exception("Not implemented.");
	}

	@Override
	public boolean isTouched(double x, float y, float touchRadius, int coordinateType)
			throws Exception {
		throw new Exception("Not implemented.");
	}
	
	@Override
	public void touchDown(float x, float y, float touchRadius, float touchPressure, int pointerId, int coordinateType) throws Exception
	{
		super.touchDown(x, y, touchRadius, touchPressure, pointerId, coordinateType);
	}
	
	@Override
	public void touchMove(float x, float y, float touchRadius, float touchPressure, int pointerId, int coordinateType) throws Exception
	{
		super.touchMove(x, y, touchRadius, touchPressure, pointerId, coordinateType);
	}
	
	@Override
	public void touchUp(float x, float y, float touchRadius, float touchPressure, int pointerId, int coordinateType) throws Exception
	{
		super.touchUp(x, y, touchRadius, touchPressure, pointerId, coordinateType);
	}

	
}
