/*
 * Plays every level of a game project in order by calling the level-playing activity again and
 * again. startActivity takes a GameProject, moves a project at -1 onto its first level, and calls
 * PlayGameLevelActivity with the instance folder and the current level file joined by "/". Each
 * finished level comes back through resumeFromCall under one call id. A next-level result advances
 * the project and calls again, while any other result, or the end of the last level, returns to
 * the caller. The project is saved when the activity exits, so the level reached is kept.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.GameProject;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class PlayProjectLoopLevelsActivity extends CallableActivity {
	/**
	 * Tag passed to every callActivity in this class; resumeFromCall rejects any other id.
	 */
	private static final int PLAY_LEVEL_LOOP_CALL_ID = 838939;
	private int coordinateType_ = 2;
	private GameProject gameProject_;

	public PlayProjectLoopLevelsActivity() throws Exception {
		super();
	}
	
	/**
	 * Saves the project after the base exit so the level reached is stored; needs startActivity to
	 * have set gameProject_ first.
	 */
	public void exitActivity(GL10 gl) throws Exception {
		super.exitActivity(gl);
		gameProject_.saveInstance();
	}
	
	public void startActivity(GL10 gl, int width, int height, Object argument, IActivity returnActivity, IGameAudioPlayer gameAudioEngine) throws Exception {
		super.startActivity(gl, width, height, argument, returnActivity, gameAudioEngine);
		
		if (argument == null) {
			throw new Exception("Argument cannot be null.");
		}
		
		if (!(argument instanceof GameProject)) {
			throw new Exception("argument must be String");
		}
		
		// Kept for the whole loop, because resumeFromCall reads and advances this same project
		// object.
		gameProject_ = (GameProject)argument;
		
		// -1 means the project has not been started yet; other negative values are invalid.
		if (gameProject_.getCurrentLevelPlaying() < 0) {
			if (gameProject_.getCurrentLevelPlaying() != -1) {
				throw new Exception("Invalid");
			}
			gameProject_.increaseLevel();
		}
		// Example: instance folder "p" and level file "l2" give "p/l2". The level's result comes
		// back through resumeFromCall.
		callActivity(gameProject_.getInstanceProjectFileName()+"/"+gameProject_.getCurrentLevelFileName(), PlayGameLevelActivity.class, PLAY_LEVEL_LOOP_CALL_ID);
	}
	
	public void executeCommand(int buttonId) throws Exception {
	}
	
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implemented.");
	}
	
	/**
	 * Clears colour and depth, draws the base class's 2D objects with vertex arrays on, then turns
	 * any pending GL error into an exception via GLUtil.
	 */
	public void draw(GL10 gl) throws Exception {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		super.draw2DObjects(gl);
		
	    int error = gl.glGetError();
	    if(error != GL10.GL_NO_ERROR) {
	    	GLUtil.throwGLException(error);
	    }
	}

	public void drawWithBlend(GL10 gl, int glCoordinateType) throws Exception {
		throw new Exception("Not implemented.");
	}
	
	public void setTextureId(ITexture textureId) throws Exception {
		throw new Exception("Not implemented.");		
	}

	public boolean isTouched(double x, float y, float radius, int glCoordinateType) throws Exception {
		throw new Exception("Not implemented.");
	}

	public void touchDown(float x, float y, float radius, float pressure, int currentDragId, int coordinateType) throws Exception {
		super.touchDown(x, y, radius, pressure, currentDragId, coordinateType);
	}

	public void touchMove(float x, float y, float radius, float pressure, int currentDragId, int coordinateType) throws Exception {
		super.touchMove(x, y, radius, pressure, currentDragId, coordinateType);
	}

	public void touchUp(float x, float y, float radius, float pressure, int currentDragId, int coordinateType) throws Exception {
		super.touchUp(x, y, radius, pressure, currentDragId, coordinateType);
	}

	/**
	 * This method does animation only for the activity itself.
	 * @param deltaTime
	 * @throws Exception
	 */
	public void animate(double deltaTime) throws Exception {
	}
	
	/**
	 * Any other call id throws. The returned object must be the Integer result of
	 * PlayGameLevelActivity, or the cast throws.
	 */
	public void resumeFromCall(GL10 gl, Object obj, ICallableActivity activity, int aCallId) throws Exception {
		super.resumeFromCall(gl, obj, activity, aCallId);
		if (PLAY_LEVEL_LOOP_CALL_ID != aCallId) {
			throw new Exception("Invalid");
		}
		
		if (obj == null) {
			throw new Exception("Why null");
		}
		
		boolean loop = ((Integer)obj).intValue() == PlayGameLevelActivity.NEXT_LEVEL_RETURN_VALUE;
		// The next-level result goes on to the next level. Any other result, or finishing the last
		// level, returns to the caller.
		if (loop) {
			// Advancing only while a later level exists keeps increaseLevel from moving past the
			// last one.
			if (!gameProject_.isLastlevel()) {
				gameProject_.increaseLevel();
				callActivity(gameProject_.getInstanceProjectFileName()+"/"+gameProject_.getCurrentLevelFileName(), PlayGameLevelActivity.class, PLAY_LEVEL_LOOP_CALL_ID);
			}
			else {
				returnToCaller();
			}
			return;
		}
		returnToCaller();
	}
}
