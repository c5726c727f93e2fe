/*
 * Runs the level-editor menu for one project folder, whose path must arrive as a String in
 * startActivity. startActivity fills listLevelItems_ from that folder and records the next free
 * level id; New Level writes a level file named after that id, holding a single Camera. Edit and
 * Delete open a grid or list activity over the same items, and resumeFromCall acts on the ListItem
 * they hand back: it opens LevelEditorActivity on that level or deletes its file. exitActivity
 * drops the path and the list, so startActivity has to run again before any command.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.GameLevel;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.ConfirmationActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.opengl.Camera;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.opengl.ui.ListItem;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class MainLevelEditorMenuActivity extends CallableActivity{
	/**
	 * One ListItem per level file; this same vector is passed to the grid and list activities,
	 * which return the chosen item.
	 */
	Vector listLevelItems_;
	String fullProjectFilePath_;
	/**
	 * Call id for the level editor, kept apart from the menu command ids so resumeFromCall can
	 * tell the editor's return from the grid's.
	 */
	private static final int CALL_LEVEL_EDITOR_ID=83862;
	private static final int BACK_CM=1;
	private static final int NEW_LEVEL_CM=2;
	private static final int EDIT_LEVEL_CM=3;
	private static final int DELETE_LEVEL_CM=4;
	private static final int ORDER_LEVELS_CM=5;
	/**
	 * Name of the next new level: if getListProjects returns 4, New Level creates ".../4" and then
	 * sets this to 5.
	 */
	private int nextLevelId_;
	private int coordinateType_=2;
	
	public MainLevelEditorMenuActivity()throws Exception{
		ButtonLabelGroup buttonGroup=new ButtonLabelGroup(512,1024);
		buttonGroup.addListener(this);
		// The final argument is the command id delivered to executeCommand when the button is
		// pressed.
		buttonGroup.addTextButton("New Level", 0.5f, 0.15f, 5, 3, NEW_LEVEL_CM);
		
		buttonGroup.addTextButton("Edit Level", 0.5f, 0.30f, 5, 3, EDIT_LEVEL_CM);
		
		buttonGroup.addTextButton("Delete Level", 0.5f, 0.45f, 5, 3, DELETE_LEVEL_CM);
		buttonGroup.addTextButton("Order Levels", 0.5f, 0.6f, 5, 3, ORDER_LEVELS_CM);
		buttonGroup.addTextButton("Back", 0.5f, 0.75f, 5, 3, BACK_CM);
		
		
		
		ImageObjectXY backgroundImage=new ImageObjectXY();
		backgroundImage.setTextureFileName("concrete.png");
		super.addInitial2DObject(backgroundImage);
		
		initialTouchListeners_.add(buttonGroup);
		super.addInitial2DObject(buttonGroup);
	}
	@Override
	public void executeCommand(int commandIdentifier) throws Exception {
		switch(commandIdentifier){
		case NEW_LEVEL_CM:{
			// The level's name is the decimal id, and its path is the project folder plus "/" plus
			// that name; an existing file at that path throws rather than being overwritten.
			String projectName=""+nextLevelId_;
			String fullProjectFilePath=fullProjectFilePath_+"/"+projectName;
			if(FileUtilities.fileExists(fullProjectFilePath)) throw new Exception("Why does it exist fullProjectPath="+fullProjectFilePath);
			GameLevel gameLevel=new GameLevel(fullProjectFilePath);
			Camera camera=new Camera();
			// A new level starts with only a Camera in objects3D_ and is written to disk at once,
			// before it is listed.
			gameLevel.objects3D_.add(camera);
			gameLevel.saveFile();
			
			
			ListItem listItem=new ListItem();
			listItem.setParameters(projectName, nextLevelId_);
			listLevelItems_.add(listItem);
			nextLevelId_++;//increment after we have successfully added this new level
			// The confirmation comes back under NEW_LEVEL_CM, which resumeFromCall has no case
			// for, so nothing follows it.
			callActivity("Level Created: "+projectName, ConfirmationActivity.class, NEW_LEVEL_CM);
			break;
		}
		case DELETE_LEVEL_CM:{
			// The level picked for deletion returns to resumeFromCall under DELETE_LEVEL_CM.
			callActivity(listLevelItems_, ListActivity.class, DELETE_LEVEL_CM);
			break;
		}
		
		case BACK_CM:{
			returnToCaller();
			break;
		}
		case EDIT_LEVEL_CM:{
			// The level picked in the grid returns to resumeFromCall under EDIT_LEVEL_CM.
			super.callActivity(listLevelItems_, GridActivity.class, EDIT_LEVEL_CM);
			break;
		}
		default:{
			throw new Exception("Not implemented.");
		}
		}
		
	}
	@Override
	public void resumeFromCall(GL10 gl, Object returnValue, ICallableActivity callableActivity,
			int callIdentifier) throws Exception{
		// The base class handles the return first; after that the call id selects what to do with
		// returnValue.
		super.resumeFromCall(gl, returnValue, callableActivity, callIdentifier);
		switch(callIdentifier){
		case EDIT_LEVEL_CM:{
			//returnValue is the selected ListItem
			if(!(callableActivity instanceof IListActivity)){
				throw new Exception("Invalid");
			}
			if(returnValue==null){
				//User just went back to this activity
			}else{
				if(!(returnValue instanceof ListItem)){
					throw new Exception("Invalid");
				}
				ListItem selectedListItem=(ListItem)returnValue;
				// Built the same way as in New Level, so picking item "3" opens ".../3"; the
				// editor's return arrives under CALL_LEVEL_EDITOR_ID.
				String fullPathOfLevel=fullProjectFilePath_+"/"+selectedListItem.getName();
				super.callActivity(fullPathOfLevel, LevelEditorActivity.class, CALL_LEVEL_EDITOR_ID);
			}
			
			break;
		}
		// Nothing to update when the level editor returns.
		case CALL_LEVEL_EDITOR_ID:{
			
			break;
		}	
		case DELETE_LEVEL_CM:{
			// A null return means nothing was picked.
			if(returnValue!=null){
				//Instance to delete
				ListItem listItem=(ListItem)returnValue;
				String deletePath=fullProjectFilePath_+"/"+listItem.getName();
				Log.printDebugMsg("About to delete level"+deletePath);
				// The item leaves listLevelItems_ only if the file delete succeeds, so after a
				// failed delete the list still shows the level that is still on disk.
				boolean success=FileUtilities.deleteFile(deletePath);
				if(success){
					Log.printDebugMsg("level="+deletePath+" deleted successfully");
					listLevelItems_.remove(returnValue);
				}else{
					Log.printDebugMsg("level="+deletePath+" could not be deleted");
				}
			}
			break;
		}
		}
	}
	
	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implemented.");
		
	}
	@Override
	public void draw(GL10 gl) throws Exception{
		// Same frame setup as the other menus, then the base class draws the background and
		// buttons, and any GL error flagged afterwards is thrown.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		super.draw2DObjects(gl);
		int error;
		if((error=gl.glGetError())!=GL10.GL_NO_ERROR){
			GLUtil.throwGLException(error);
		}
	}
	public void drawWithBlend(GL10 gl, int attribute) throws Exception {
		throw new Exception("Not implemented.");
		
	}
	@Override
	public void setTextureId(ITexture texture) throws Exception {
		throw new Exception("Not implemented.");
	}
	@Override
	public boolean isTouched(double glX, float glY, float screenRadius,
			int coordinateType) throws Exception {
		throw new Exception("Not implemented.");
	}
	@Override
	public void touchDown(float glX, float glY, float screenRadius,
			float pressure, int space, int coordinateType) throws Exception {
		super.touchDown(glX, glY, screenRadius, pressure, space, coordinateType);
		
	}
		
	
	@Override
	public void touchMove(float glX, float glY, float screenRadius,
			float pressure, int space, int coordinateType) throws Exception {
		super.touchMove(glX, glY, screenRadius, pressure, space, coordinateType);
		
	}
	@Override
	public void touchUp(float glX, float glY, float screenRadius,
			float pressure, int space, int coordinateType) throws Exception {
		super.touchUp(glX, glY, screenRadius, pressure, space, coordinateType);
		
	}
	@Override
	public void animate(double elapsedTimeMilliSeconds) throws Exception {
		
	}
	
	@Override
	public void startActivity(GL10 gl, int coordinateType, int sortOrder,
			Object initialParameters, IActivity activity, IGameAudioPlayer gameAudioPlayer) throws Exception {
		super.startActivity(gl, coordinateType, sortOrder, initialParameters, activity, gameAudioPlayer);
		// Checked after the base start; the parameter must be the project folder path, otherwise
		// this throws.
		if(initialParameters==null){throw new Exception("argument cannot be null");}
		if(!(initialParameters instanceof String)){throw new Exception("Must be string");}
		fullProjectFilePath_=(String)initialParameters;
		
		
		// A fresh list on every start; getListProjects fills it from the folder and returns the id
		// New Level will use next.
		listLevelItems_=new Vector();
		nextLevelId_=MainProjectEditorMenuActivity.getListProjects(fullProjectFilePath_, listLevelItems_);
	}
	@Override
	public void exitActivity(GL10 gl) throws Exception {
		super.exitActivity(gl);
		// Cleared on exit so a later start rebuilds both from its own parameter.
		fullProjectFilePath_=null;
		listLevelItems_=null;
	}
	
	
}
