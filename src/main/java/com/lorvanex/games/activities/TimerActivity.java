/*
 * Shows a "Get Ready..." label and returns to its caller once a countdown runs out. The countdown
 * must be set with setCountdownMilli before startActivity, which rejects a zero or negative
 * countdown or a null caller. animate then subtracts each frame's time and calls returnToCaller
 * with null once the countdown reaches zero or below. Touches and commands are ignored.
 */
package com.lorvanex.games.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class TimerActivity extends CallableActivity
{
	/**
	 * Remaining time in milliseconds. It starts at 0, so startActivity throws unless the countdown
	 * was set first.
	 */
	private double countdownMilli_;
	private int coordinateType_=2;
	
	public TimerActivity() throws Exception
	{
		{
			ButtonLabelGroup cmdbtnGroup;
			cmdbtnGroup = new ButtonLabelGroup();
			cmdbtnGroup.addListener(this);
			initialTouchListeners_.add(cmdbtnGroup);
			addInitial2DObject(cmdbtnGroup);		
			cmdbtnGroup.addLabel("Get Ready...",0.3f,0.7f,5,3);
		}
	}
	
	@Override
	public void startActivity(GL10 gl,int screenWidth,int screenHeight,Object argument,IActivity caller,IGameAudioPlayer gameAudioEngine) throws Exception
	{
		// Both checks run after the base start, so the base class has already started when either
		// check throws.
		super.startActivity(gl, screenWidth, screenHeight, argument, caller, gameAudioEngine);
		Log.printDebugMsg("TimerActivity.startState() called");
		if(caller==null)throw new Exception("caller cannot be null.");
		if(countdownMilli_<=0)throw new Exception("countdownMilli_ must be >0");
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
		GLUtil.checkGLError(gl, 267);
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
		// For example, with a countdown of 3000 and 16 ms frames, 187 frames leave 8 and the 188th
		// leaves -8, so the activity returns on that frame. Later frames keep subtracting and call
		// returnToCaller again. A negative delta would lengthen the countdown.
		countdownMilli_-=deltaTimeMilliSeconds;
		if(countdownMilli_<=0.0)returnToCaller();		//activity complete.
	}
	
	public boolean isTouched(double screenx, float screeny,float pressure,int touchedNum) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void touchDown(float x,float y,float touchRadius,float touchPressure,int id,int coordinateType) throws Exception
	{
	}
	
	public void touchMove(float x,float y,float touchRadius,float touchPressure,int id,int coordinateType) throws Exception
	{
	}
	
	public void touchUp(float x,float y,float touchRadius,float touchPressure,int id,int coordinateType) throws Exception
	{
	}
		
	public void executeCommand(int commandId) throws Exception
	{
	}

	/**
	 * The setter accepts any value and is checked only in startActivity. Setting zero or less
	 * after the start makes the next animate return at once.
	 */
	public double getCountdownMilli(){return countdownMilli_;}
	public void setCountdownMilli(double i){countdownMilli_=i;}
}
