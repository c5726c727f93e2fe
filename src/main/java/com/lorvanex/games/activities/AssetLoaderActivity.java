/*
 * Shows a loading screen, with a full-screen background image and a "Loading Assets..." text,
 * while a loader passed as the start argument runs on its own thread. startActivity checks and
 * stores the loader, then starts the thread. animate polls isDone each frame and returns to the
 * caller once it reports true. forcedExit instead keeps releasing all drawables and textures until
 * the loader reports done, then runs the base class's forced exit.
 */
package com.lorvanex.games.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.IGameAssetsLoader;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.TextView;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class AssetLoaderActivity extends CallableActivity
{
	private IGameAssetsLoader assetLoader_;
	private int coordinateType_=2;
	
	public AssetLoaderActivity() throws Exception
	{
		{
			ImageObjectXY fullScreen;
			fullScreen=new ImageObjectXY();
			fullScreen.setTextureFileName("concrete.png");
			super.addInitial2DObject(fullScreen);
		}
		
		{

			TextView string;
			string = new TextView();
			string.append("Loading Assets...");
			string.setNormalParameters(0.5f,-0.5f,-0.5f,0.15f);
			super.addInitial2DObject(string);
		}
	}
	
	@Override
	public void startActivity(GL10 gl,int screenWidth,int screenHeight,Object argument,IActivity caller,IGameAudioPlayer gameAudioEngine) throws Exception
	{
		// The base start runs first, so a null or wrong-typed argument throws only after the base
		// class has already started.
		super.startActivity(gl, screenWidth, screenHeight, argument, caller, gameAudioEngine);
		if(argument==null)throw new Exception("argument is null");
		if(!(argument instanceof IGameAssetsLoader))throw new Exception("Invalid argument");
		assetLoader_=(IGameAssetsLoader)argument;
		
		Log.printDebugMsg("AssetLoaderActivity.startState() called");
		// assets are loaded on a background thread; animate() polls for completion
		Thread t=new Thread(assetLoader_);
		t.start();
		
		Log.printDebugMsg("AssetLoaderActivity.startState() ended");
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
	
	/**
	 * Clears colour and depth, selects the modelview matrix and enables vertex arrays before
	 * drawing the 2D objects, then checks for a GL error after drawing.
	 */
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

	/**
	 * The frame delta is unused. Once the loader is done, returnToCaller stores a null return
	 * value, and it throws unless the activity state is 2. It is called again on every later frame
	 * in which animate still runs.
	 */
	public void animate(double deltaTimeMilliSeconds) throws Exception
	{
		if(assetLoader_.isDone())
		{
			returnToCaller();
		}
	}
	
	public boolean isTouched(double screenx, float screeny,float pressure,int touchedNum) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	/**
	 * Touch events do nothing on this screen, so the user cannot interrupt loading by touch.
	 */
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
	 * animate and forcedExit use whatever loader is current. If it is still null, for example
	 * before startActivity, they throw a NullPointerException.
	 */
	public IGameAssetsLoader getAssetLoader(){return assetLoader_;}
	public void setAssetLoader(IGameAssetsLoader l){assetLoader_=l;}
	
	/**
	 * Loops until the loader reports done, releasing all drawables and then the textures on every
	 * pass. A failure in either release is logged and does not end the loop, so the base forced
	 * exit runs only after loading has finished.
	 */
	public void forcedExit(GL10 gl) throws Exception
	{
		while(assetLoader_.isDone()==false)
		{
			try
			{
				DrawableLoader dl=DrawableLoader.getInstance();
				dl.releaseAll();
			}
			catch (Throwable e)
			{
				Log.printCaughtExceptionMsg(e);
			}
			try
			{
				TextureLoader dl=TextureLoader.getInstance();
				dl.releaseTextures(gl);
			}
			catch (Throwable e)
			{
				Log.printCaughtExceptionMsg(e);
			}
		}
		super.forcedExit(gl);
	}
}
