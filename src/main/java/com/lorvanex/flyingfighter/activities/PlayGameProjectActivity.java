/*
 * Lets the player pick a game project and then play it, with no screen of its own. startActivity
 * takes a String[] holding the master projects folder and the instance projects folder, lists the
 * projects in the master folder, and calls ListActivity to choose one. resumeFromCall uses the
 * call id to tell which child returned. A chosen project is loaded from its master copy, recorded
 * in the continue file, turned into a saved instance and handed to PlayProjectLevelGridActivity.
 * When that play call returns, or when nothing is chosen, control goes back to this activity's
 * caller.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.GameProject;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.opengl.ui.ListItem;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class PlayGameProjectActivity extends CallableActivity
{	
	
	/**
	 * The two call ids must differ so resumeFromCall can tell the project list's return from the
	 * play activity's. The second one is 837981 + 958 = 838939.
	 */
	private static final int CHOOSE_PROJECT_CALL_ID = 837981;
	private static final int PLAY_PROJECT_CALL_ID = CHOOSE_PROJECT_CALL_ID + 958;
	
	Vector listLevelItems_;
	/**
	 * Holds the project entries found in the master folder, and is passed as the list shown by
	 * ListActivity.
	 */
	Vector projects_;
	
	
	private String masterProjectsFolder_;
	private String instanceProjectsFolder_;
	
	@Override
	public void startActivity(GL10 gl, int width, int height,
			Object startParameter, IActivity caller,
			IGameAudioPlayer gameAudioEngine) throws Exception
	{
		super.startActivity(gl, width, height, startParameter, caller, gameAudioEngine);
		// Precondition: the start parameter is a non-null String[] with at least two entries.
		// Index 0 is the master folder and index 1 is the instance folder. A shorter array fails
		// at index 1.
		if(startParameter == null)
		{
			throw new Exception("Argument cannot be null.");
		}
		if(!(startParameter instanceof String[]))
		{
			throw new Exception("argument must be String[]");
		}
		String[] projectFileName = (String[])startParameter;
		
		masterProjectsFolder_ = projectFileName[0];
		instanceProjectsFolder_ = projectFileName[1];
		
		// A new vector on each start keeps projects from an earlier start out of the list.
		projects_ = new Vector();
		
		MainProjectEditorMenuActivity.getListProjects(masterProjectsFolder_, projects_);
		
		// With no projects, the activity returns straight away, and the project list is never
		// shown.
		if(projects_.size() <= 0)
		{
			Log.printDebugMsg("Returning to caller because there are no levels in project=" + masterProjectsFolder_);
			returnToCaller();
		}
		else
		{
			this.callActivity(projects_, ListActivity.class, CHOOSE_PROJECT_CALL_ID);
		}
	}
	
	@Override
	public void exitActivity(GL10 gl) throws Exception
	{
		super.exitActivity(gl);
	}
	
	/**
	 * No code in this class sets this to true, so the level-grid activity is the one called.
	 */
	private boolean loopLevels_ = false;
	private GameProject currentGameProject_;
	int currentLevelIndex_;
	private int coordinateType_ = 2;
	
	public PlayGameProjectActivity() throws Exception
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
		
		
		
		// The call id sent out by startActivity identifies the project list's return.
		if(CHOOSE_PROJECT_CALL_ID == uniqueCallId)
		{
			// A return under this id from anything other than ListActivity is rejected with an
			// exception.
			if(calledActivity instanceof ListActivity)
			{
				if(returnParameter == null)
				{
					//Go back to the caller because no project was chosen on the project selection screen.
					this.returnToCaller();
				}
				else
				{
					if(returnParameter instanceof ListItem)
					{
						ListItem projectIte = (ListItem)returnParameter;
						
						// Both paths join the folder and the chosen item's name with "/". For
						// example, folder "m" and name "p" give "m/p".
						String masterProjectFilePath = masterProjectsFolder_ + "/" + projectIte.getName();
						String instanceProjectFilePath = instanceProjectsFolder_ + "/" + projectIte.getName();
						
						currentGameProject_ = new GameProject(masterProjectFilePath, instanceProjectFilePath);
						// The project is read from its master copy. Only a project with at least
						// one level continues.
						currentGameProject_.loadFromMaster();
						
						
						
						if(currentGameProject_.size() > 0)
						{
						
							// The continue file holds the two full paths joined by a comma, master
							// first.
							String continueFileBody = masterProjectFilePath + ',' + instanceProjectFilePath;
							
							// Any earlier continue file is replaced, so it records the project
							// most recently started.
							FileUtilities.createOrReplaceFile(MainProjectEditorMenuActivity.CONTINUE_FILE_FULL_PATH, continueFileBody);
							
							
							
							// The instance is created and saved before the play activity starts,
							// so the project handed over already has its instance written out.
							currentGameProject_.instantiateProject();
							currentGameProject_.saveInstance();
							
							if(loopLevels_)
							{
								this.callActivity(currentGameProject_, PlayProjectLoopLevelsActivity.class, PLAY_PROJECT_CALL_ID);
							}
							else
							{
								this.callActivity(currentGameProject_, PlayProjectLevelGridActivity.class, PLAY_PROJECT_CALL_ID);
							}
						}
						else
						{
							// A project with no levels ends this activity instead of starting
							// play.
							this.returnToCaller();
						}
						// Returning here keeps the ListItem case from reaching the exception
						// below.
						return;
					}
					// A non-null result that is not a ListItem is an error.
					throw new Exception("Must be ListItem");
				}
				return;
			}
			throw new Exception("Invalid");
		}
		else if(PLAY_PROJECT_CALL_ID == uniqueCallId)
		{
			// Whatever the play activity returns, this activity ends and its caller resumes.
			returnToCaller();
			return;
		}
		else
		{
			// Any other call id is rejected.
			throw new Exception("Invalid");
		}
	}
}
