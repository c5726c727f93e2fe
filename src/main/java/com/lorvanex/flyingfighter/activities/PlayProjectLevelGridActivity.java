/*
 * Plays the levels of a GameProject through a grid of levels. startActivity takes the project and
 * calls GridActivity with its level list. Choosing a level makes it current, instantiates it, and
 * calls PlayGameLevelActivity with the path "<instance folder>/<level name>". The Integer that
 * returns picks the next step: 2 plays the next level, 3 replays the current one, and 1 goes back
 * to the grid. This loop between grid and level ends only when the grid returns null, and
 * exitActivity then saves the project instance.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.GameProject;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.opengl.ui.IListItem;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class PlayProjectLevelGridActivity extends CallableActivity
{	
	/**
	 * The two call ids, 1 and 2, let resumeFromCall tell a grid return from a level return.
	 */
	public static final int CHOOSE_LEVEL_CALL_ID = 1;
	public static final int PLAY_LEVEL_CALL_ID = CHOOSE_LEVEL_CALL_ID + 1;
	
	private GameProject gameProject_;
	
	@Override
	public void startActivity(GL10 gl, int width, int height,
			Object startParameter, IActivity caller,
			IGameAudioPlayer gameAudioEngine) throws Exception
	{
		super.startActivity(gl, width, height, startParameter, caller, gameAudioEngine);
		// Precondition: the start parameter is a non-null GameProject.
		if(startParameter == null)
		{
			throw new Exception("Argument cannot be null.");
		}
		if(!(startParameter instanceof GameProject))
		{
			throw new Exception("argument must be String");
		}
		gameProject_ = (GameProject)startParameter;
		
		
		this.callActivity(gameProject_.getGameLevels(), GridActivity.class, CHOOSE_LEVEL_CALL_ID);
	}
	
	@Override
	public void exitActivity(GL10 gl) throws Exception
	{
		super.exitActivity(gl);
		
		// Saving on exit uses gameProject_, so it relies on startActivity having set it.
		gameProject_.saveInstance();
		
		
	}
	
	private int coordinateType_ = 2;
	
	public PlayProjectLevelGridActivity() throws Exception
	{
		
		
		
	}
	@Override
	public void executeCommand(int buttonId) throws Exception
	{
		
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
		
		super.draw2DObjects(gl);
		
		int error =  gl.glGetError();
		if(error != GL10.GL_NO_ERROR)
		{
			GLUtil.throwGLException(error);
		}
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

	
	@Override
	public void animate(double deltaTimeMilliSeconds) throws Exception {
		
	}
	
	@Override
	public void resumeFromCall(GL10 gl, Object returnParameter,
			ICallableActivity calledActivity, int uniqueCallId) throws Exception 
	{
		super.resumeFromCall(gl, returnParameter, calledActivity, uniqueCallId);
		
		// A return from the level grid.
		if(CHOOSE_LEVEL_CALL_ID == uniqueCallId)
		{
			if(returnParameter == null)
			{
				//The user does not want to play any levels of this level-container, return to caller.
				returnToCaller();
				return;
			}
			// The result must be an IListItem, or the cast fails.
			IListItem listItem = (IListItem)returnParameter;
			
			// The chosen item's position in getGameLevels becomes the current level index, so the
			// grid must return one of that list's own items.
			int index = gameProject_.getGameLevels().indexOf(listItem);
			
			gameProject_.setCurrentLevelPlaying(index);
			// The current level is set before it is instantiated, so the instance created is for
			// the chosen level.
			gameProject_.instantiateCurrentGameLevel();
			
			// The level path joins the instance project folder and the item name. For example,
			// "inst" and "level1" give "inst/level1".
			this.callActivity(gameProject_.getInstanceProjectFileName() + '/' + listItem.getName(), PlayGameLevelActivity.class, PLAY_LEVEL_CALL_ID);
			return;
			
		
		}
		if(PLAY_LEVEL_CALL_ID == uniqueCallId)
		{
			
			
			if(returnParameter == null) throw new Exception("Not Implemented");
			
			// The play activity's result must be an Integer, or the cast fails.
			Integer integer = (Integer)returnParameter;
			int value = integer.intValue();
			
			//next level
			if(value == 2)
			{
				if(!gameProject_.isLastlevel())
				{	
					// The index advances before instantiation, so the new instance and
					// getCurrentLevelFileName both refer to the next level.
					gameProject_.increaseLevel();
					gameProject_.instantiateCurrentGameLevel();
										
					this.callActivity(gameProject_.getInstanceProjectFileName() + '/' + gameProject_.getCurrentLevelFileName(), PlayGameLevelActivity.class, PLAY_LEVEL_CALL_ID);
				}
				else
				{
					//This is treated the same as if the user clicked "back". 
					this.callActivity(gameProject_.getGameLevels(), GridActivity.class, CHOOSE_LEVEL_CALL_ID);
				}
				return;
			}
			//try the current level again
			else if(value == 3)
			{
				// The level is instantiated again before each replay, as it is on its first play.
				gameProject_.instantiateCurrentGameLevel();
				this.callActivity(gameProject_.getInstanceProjectFileName() + '/' + gameProject_.getCurrentLevelFileName(), PlayGameLevelActivity.class, PLAY_LEVEL_CALL_ID);
				return;
			}
			//back to the level grid
			else if(value == 1)
			{
				
				this.callActivity(gameProject_.getGameLevels(), GridActivity.class, CHOOSE_LEVEL_CALL_ID);
				return;
			}
			
			
			// Integer values other than 1, 2 and 3 are rejected.
			throw new Exception("Invalid");
		}
		else
		{
			// Any call id other than the two defined above is rejected.
			throw new Exception("Invalid");
		}
	}
}
