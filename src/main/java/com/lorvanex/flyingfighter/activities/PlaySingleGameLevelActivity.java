/*
 * Lets the player pick one project, then one level in it, and plays that single level.
 * startActivity takes a folder path, lists its entries and, if there are any, calls ListActivity
 * to pick a project. resumeFromCall then moves through three steps keyed by call id. The picked
 * project's folder is listed and offered through ListActivity again, the picked level's path goes
 * to PlayGameLevelActivity, and the end of play returns to the caller. A null result from either
 * list counts as no choice and returns to the caller at once.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.ui.ListItem;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class PlaySingleGameLevelActivity extends CallableActivity {
	private int coordinateType_ = 2;
	/**
	 * Root folder from the start argument; joined with the picked project name to form project_.
	 */
	private String gameProjectFilePath_;
	private static final int CHOOSE_PROJECT_CALL_ID = 838939;
	public static final int CHOOSE_LEVEL_CALL_ID = 730127;
	public static final int PLAY_LEVEL_CALL_ID = 223093;
	int currentLevelIndex_;
	Vector listLevelItems_;
	Vector listProjectItems_;
	private String project_;

	public PlaySingleGameLevelActivity() throws Exception {
		super();
	}
	
	/**
	 * Drops both lists after the base exit; they are rebuilt on the next start or project pick.
	 */
	public void exitActivity(GL10 gl) throws Exception {
		super.exitActivity(gl);
		listProjectItems_ = null;
		listLevelItems_ = null;
	}
	
	public void startActivity(GL10 gl, int width, int height, Object argument, IActivity returnActivity, IGameAudioPlayer gameAudioEngine) throws Exception {
		super.startActivity(gl, width, height, argument, returnActivity, gameAudioEngine);
		
		if (argument == null) {
			throw new Exception("Argument cannot be null.");
		}
		
		if (!(argument instanceof String)) {
			throw new Exception("argument must be String");
		}

		gameProjectFilePath_ = (String)argument;
		
		// Filled by getListProjects with the entries under the root; the picked entry comes back
		// from ListActivity as a ListItem.
		listProjectItems_ = new Vector();
		MainProjectEditorMenuActivity.getListProjects(gameProjectFilePath_, listProjectItems_);
		// An empty list returns at once instead of opening a list with nothing to pick.
		if (listProjectItems_.size() <= 0) {
			Log.printDebugMsg("Returning to caller because there are no levels in project="+gameProjectFilePath_);
			returnToCaller();
		}
		else {
			Log.printDebugMsg("PlaySingleGameLevel.startActivity(): CHOOSE_PROJECT_CALL_ID");
			callActivity(listProjectItems_, ListActivity.class, CHOOSE_PROJECT_CALL_ID);
		}
	}
	
	public void executeCommand(int buttonId) throws Exception {
	}
	
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implemented.");
	}
	
	/**
	 * Same frame steps as a plain 2D screen: clear, draw the base class's 2D objects, then raise
	 * any GL error as an exception.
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
	
	public void resumeFromCall(GL10 gl, Object obj, ICallableActivity activity, int aCallId) throws Exception {
		super.resumeFromCall(gl, obj, activity, aCallId);
		// The three ids mark the steps in order: project list, level list, play. Any other id
		// throws.
		if (CHOOSE_PROJECT_CALL_ID == aCallId) {
			if (obj == null) {
				returnToCaller();
				return;
			}
			
			if (!(obj instanceof ListItem)) {
				throw new Exception("Invalid");
			}
			
			ListItem projectItem = (ListItem)obj;
			
			// The chosen project's folder is kept because it is both the path for the level list
			// and the prefix of the level file path.
			project_ = gameProjectFilePath_+"/"+projectItem.getName();
			
			listLevelItems_ = new Vector();
			// Levels are listed with the same helper as projects, only under the project's folder.
			MainProjectEditorMenuActivity.getListProjects(project_, listLevelItems_);
			
			callActivity(listLevelItems_, ListActivity.class, CHOOSE_LEVEL_CALL_ID);
		}
		else if (CHOOSE_LEVEL_CALL_ID == aCallId) {
			if (obj == null) {
				returnToCaller();
				return;
			}
			
			if (!(obj instanceof ListItem)) {
				throw new Exception("Invalid");
			}
			
			ListItem projectItem = (ListItem)obj;
			
			String levelName = projectItem.getName();
			
			// Level path is project folder and level name joined by "/".
			String gameLevelFileName = project_+"/"+levelName;
			callActivity(gameLevelFileName, PlayGameLevelActivity.class, PLAY_LEVEL_CALL_ID);
		}
		else if (PLAY_LEVEL_CALL_ID == aCallId) {
			// Whatever the level returns is ignored; finishing one level always ends this
			// activity.
			returnToCaller();			
		}
		else {
			throw new Exception("Invalid");
		}
	}
}
