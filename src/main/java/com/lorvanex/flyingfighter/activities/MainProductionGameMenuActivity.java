/*
 * Shows the production entry menu, a single Play button over a background image. Pressing Play
 * builds a GameProject from the master folder "/1" under the editor assets path, paired with the
 * instance folder "/1". The project is loaded from the master, instantiated and saved as an
 * instance, then handed to PlayProjectLevelGridActivity. resumeFromCall accepts only the return
 * from that call and throws on any other call id.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.GameProject;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.opengl.Button2;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class MainProductionGameMenuActivity extends CallableActivity{
	private static final String[] FOLDERS=new String[]{MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH, MainProjectEditorMenuActivity.GAME_INSTANCES_FULL_FOLDER_PATH};
	private static final int PLAY_CM=1;
	private int coordinateType_=2;
	
	public MainProductionGameMenuActivity()throws Exception{
		ImageObjectXY backgroundImage=new ImageObjectXY();
		backgroundImage.setTextureFileName("concrete.png");
		super.addInitial2DObject(backgroundImage);
		
		
		// The button carries id PLAY_CM; since it is a touch listener with this activity as its
		// listener, a press reaches executeCommand with that id.
		Button2 playButton2=new Button2("Play");
		playButton2.setId(PLAY_CM);
		playButton2.setNormalParameters(0.5f, -0.5f, -0.5f, 0.2f);
		initialTouchListeners_.add(playButton2);
		playButton2.addListener(this);
		super.addInitial2DObject(playButton2);
	}
	private boolean isThereContinueGame(){
		return FileUtilities.fileExists(MainProjectEditorMenuActivity.CONTINUE_FILE_FULL_PATH);
	}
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
		
		case PLAY_CM:{
			// The first path is the master project under the assets folder and the last is where
			// its instance is kept; the "/1" project is fixed.
			GameProject currentGameProject_=new GameProject(MainProjectEditorMenuActivity.GAME_EDITOR_ASSETS_FOLDER_PATH+"/1",true, MainProjectEditorMenuActivity.GAME_INSTANCES_FULL_FOLDER_PATH+"/1");
			// These three steps run in order on every press: the instance is built from the master
			// data and saved before play begins.
			currentGameProject_.loadFromMaster();
			currentGameProject_.instantiateProject();
			currentGameProject_.saveInstance();
			// The project object itself is the initial parameter of the level grid, and its return
			// comes back under PLAY_CM.
			super.callActivity(currentGameProject_, PlayProjectLevelGridActivity.class, PLAY_CM);
			break;
		}
		
	
		// Only PLAY_CM is handled; any other id throws.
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
		// Clears the buffers and sets up modelview and vertex arrays, then the base class draws
		// the background and button; a GL error flagged after drawing becomes an exception.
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
			Object initialParameters, IActivity activity,
			IGameAudioPlayer gameAudioPlayer) throws Exception {
		super.startActivity(gl, coordinateType, sortOrder, initialParameters, activity, gameAudioPlayer);
	}
	@Override
	public void exitActivity(GL10 gl) throws Exception {
		super.exitActivity(gl);
	}
	@Override
	public void resumeFromCall(GL10 gl, Object returnValue,
			ICallableActivity callableActivity, int callIdentifier)
			throws Exception {
		// The base class processes the return first; the grid's return under PLAY_CM needs no
		// further action.
		super.resumeFromCall(gl, returnValue, callableActivity, callIdentifier);
		switch(callIdentifier){
		case PLAY_CM:{
			break;
		}
		// A return under any other call id throws.
		default:{
			throw new Exception("Invalid");
		}
		}
	}
	
}
