/*
 * Shows the main play menu, five text buttons over a background image, and sends each button's
 * command to another activity through callActivity. The button group is both drawn and registered
 * as a touch listener, and because this activity adds itself as the group's listener, presses
 * arrive in executeCommand as the command id given to addTextButton. Continue reads a pair of
 * folder paths from the continue file, loads a GameProject instance from them, and starts the
 * level loop only when that project holds at least one level. Each frame, draw clears the buffers,
 * draws the 2D objects and turns any pending GL error into an exception.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.GameProject;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class MainGameMenuActivity extends CallableActivity{
	/**
	 * Handed as-is to PlayGameProjectActivity: the editor folder path first, then the instances
	 * folder path.
	 */
	private static final String[] FOLDERS=new String[]{MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH, MainProjectEditorMenuActivity.GAME_INSTANCES_FULL_FOLDER_PATH};
	private int coordinateType_=2;
	private static final int CONTINUE_CM=6;
	private static final int BACK_CM=3;
	private static final int PLAY_PROJECT_CM=4;
	private static final int CONTROLS_CM=2;
	private static final int PLAY_LEVEL_CM=5;
	private static final int NEW_GAME_CM=1;
	public MainGameMenuActivity()throws Exception{
		ButtonLabelGroup buttonGroup=new ButtonLabelGroup(512,512);
		buttonGroup.addListener(this);
		// The last argument of each addTextButton is the id that executeCommand receives; the y
		// argument steps by 0.15 per button, from 0.15 to 0.75.
		buttonGroup.addTextButton("Continue", 0.5f, 0.15f, 5, BACK_CM, CONTINUE_CM);
		
		buttonGroup.addTextButton("Play Level", 0.5f, 0.30f, 5, BACK_CM, PLAY_LEVEL_CM);
		
		buttonGroup.addTextButton("Play Project", 0.5f, 0.45f, 5, BACK_CM, PLAY_PROJECT_CM);
		buttonGroup.addTextButton("Controls", 0.5f, 0.6f, 5, BACK_CM, CONTROLS_CM);
		buttonGroup.addTextButton("Back", 0.5f, 0.75f, 5, BACK_CM, BACK_CM);
		
		
		
		// The background is added before the button group; the group is also put in
		// initialTouchListeners_ so touches reach the buttons.
		ImageObjectXY backgroundImage=new ImageObjectXY();
		backgroundImage.setTextureFileName("concrete.png");
		super.addInitial2DObject(backgroundImage);
		initialTouchListeners_.add(buttonGroup);
		super.addInitial2DObject(buttonGroup);
	}
	private boolean isThereContinueGame(){
		return FileUtilities.fileExists(MainProjectEditorMenuActivity.CONTINUE_FILE_FULL_PATH);
	}
	/**
	 * Returns null when no continue file exists, otherwise its text split on commas, which must
	 * give exactly two parts: "a,b" gives {"a","b"}, while "a" or "a,b,c" throws, and so does "a,"
	 * because split drops trailing empty strings.
	 */
	private String[] getContinueFolders()throws Exception{
		String[] folders=null;
		if(isThereContinueGame()){
			folders=FileUtilities.getFileString(MainProjectEditorMenuActivity.CONTINUE_FILE_FULL_PATH).split(",");
			if(folders.length!=2){
				throw new Exception("Invalid");
			}
		}
		return folders;
	}
	@Override
	public void executeCommand(int commandIdentifier) throws Exception {
		Log.printDebugMsg("MainGameMenuActivity.executeCommand() buttonId="+commandIdentifier);
		switch(commandIdentifier){
		case NEW_GAME_CM:{
			super.callActivity(null, PlayGameLevelActivity.class, NEW_GAME_CM);
			break;
		}
		// The two saved folders become the GameProject's constructor arguments in file order; a
		// project that loads with size 0 is not launched and the menu simply stays.
		case CONTINUE_CM:{
			String[] folders=getContinueFolders();
			if(folders!=null){
				GameProject currentGameProject_=new GameProject(folders[0], folders[1]);
				currentGameProject_.loadFromInstance();
				Log.printDebugMsg("IN CONTINUE: currentGameProject_.size()="+currentGameProject_.size());
				if(currentGameProject_.size()>0){
					callActivity(currentGameProject_, PlayProjectLoopLevelsActivity.class, CONTINUE_CM);
				}
			}else{
				Log.printDebugMsg("Nothing to continue");
			}
			
			break;
		}
		case PLAY_LEVEL_CM:{
			// Play Level passes only the editor folder path to the single-level player.
			super.callActivity(MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH, PlaySingleGameLevelActivity.class, PLAY_LEVEL_CM);
			break;
		}
		case PLAY_PROJECT_CM:{
			super.callActivity(FOLDERS, PlayGameProjectActivity.class, PLAY_PROJECT_CM);
			break;
		}
		case CONTROLS_CM:{
			break;
		}
		// Back hands control to whichever activity called this menu.
		case BACK_CM:{
			returnToCaller();
			break;
		}
		// Any id without a case here throws.
		default:{
			throw new Exception("Not implemented.");
		}
		}
		
	}
	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implemented.");
		
	}
	@Override
	public void draw(GL10 gl) throws Exception{
		// Clears colour and depth, selects the modelview matrix and enables vertex arrays before
		// the base class draws the background and buttons.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		super.draw2DObjects(gl);
		// The GL error flag is read once, after all drawing, so an error from any step of this
		// frame surfaces here as an exception from GLUtil.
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
			Object initialParameters, IActivity activity,
			IGameAudioPlayer gameAudioPlayer) throws Exception {
		super.startActivity(gl, coordinateType, sortOrder, initialParameters, activity, gameAudioPlayer);
	}
	@Override
	public void exitActivity(GL10 gl) throws Exception {
		super.exitActivity(gl);
	}	
	
}
