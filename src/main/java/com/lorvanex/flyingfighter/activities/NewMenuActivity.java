/*
 * Shows a level-editor menu with a background image and six text buttons, one to go back and five
 * that each start an asset selection. startActivity must run first: it sets data_ and loads assets
 * and textures, and every selection button depends on that. A selection button refills the shared
 * assets vector with one category from the loader and calls AssetSelectionActivity, using the
 * button's command id as the call id. When the selection returns a non-null result, resumeFromCall
 * passes it straight back to this menu's caller. The back button returns to the caller with no
 * result.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class NewMenuActivity extends CallableActivity
{	
	/**
	 * Each command id is used twice, as the button id given to the button group and as the call id
	 * for callActivity, so the six values must stay distinct.
	 */
	private static final int NEW_ASSET_CM = 1;
	private static final int NEW_TERRAIN_CM = 2;
	private static final int BACK_CM = 3;
	private static final int NEW_ENEMY_CM = 4;
	private static final int NEW_PRIZE_CM = 5;
	private static final int NEW_SKYBOX_CM = 6;

	/**
	 * Set only in startActivity, so executeCommand works only after the activity has started.
	 */
	LevelEditorDataLoader data_;
	
	/**
	 * One vector is reused for every selection call, and each creation branch of executeCommand
	 * refills it.
	 */
	private final Vector assets = new Vector();
	
	private int coordinateType_ = 2;
	
	@Override
	public void startActivity(GL10 gl, int width, int height,
			Object startParameter, IActivity caller,
			IGameAudioPlayer gameAudioEngine) throws Exception
	{
		super.startActivity(gl, width, height, startParameter, caller, gameAudioEngine);

		// loadAssets must come before any getAssets call in executeCommand. Texture loading needs
		// the GL context, which the constructor does not receive, so it happens here.
		data_ = LevelEditorDataLoader.getInstance();
		data_.loadAssets();
		data_.loadTextures(gl);
	}
	
	@Override
	public void exitActivity(GL10 gl) throws Exception
	{
		super.exitActivity(gl);
	}
	

	@Override
	public void animate(double deltaTimeMilliSeconds) throws Exception {
	}

	
	public NewMenuActivity() throws Exception
	{
		
		ButtonLabelGroup buttonGroup = new ButtonLabelGroup(512,1024);
		// Registering this activity as a listener lets the group's button presses reach
		// executeCommand as command ids.
		buttonGroup.addListener(this);
		
		// The back button sits at 0.1, 0.1. The five creation buttons share x 0.5 and step y by
		// 0.15 from 0.2 to 0.8.
		buttonGroup.addTextButton("Back", 0.1f, 0.1f, 5, 3, BACK_CM);
		buttonGroup.addTextButton("New Assset", 0.5f, 0.2f, 5, 3, NEW_ASSET_CM);
		buttonGroup.addTextButton("New Terrain", 0.5f, 0.35f, 5, 3, NEW_TERRAIN_CM);
		buttonGroup.addTextButton("New Enemy", 0.5f, 0.5f, 5, 3, NEW_ENEMY_CM);
		buttonGroup.addTextButton("New Prize", 0.5f, 0.65f, 5, 3, NEW_PRIZE_CM);
		buttonGroup.addTextButton("New SkyBox", 0.5f, 0.8f, 5, 3, NEW_SKYBOX_CM);
		
		ImageObjectXY backgroundImage = new ImageObjectXY();
		backgroundImage.setTextureFileName("concrete.png");
		
		// The background is added before the button group, so it comes first in the initial 2D
		// object list.
		super.addInitial2DObject(backgroundImage);
		
		// The group goes into both lists: the touch listeners so presses are detected, and the 2D
		// objects so it is drawn.
		this.initialTouchListeners_.add(buttonGroup);
		super.addInitial2DObject(buttonGroup);
	}
	
	@Override
	public void executeCommand(int buttonId) throws Exception
	{
		Log.printDebugMsg("MainGameMenuActivity.executeCommand() buttonId=" + buttonId);
		
		if(buttonId == NEW_ASSET_CM)
		{
			// Clearing first stops entries from an earlier press staying in the vector and mixing
			// two categories. Every creation branch below repeats this before getAssets.
			assets.removeAllElements();
			// Each branch passes its own category number to getAssets: 2, 3, 8, 9 or 1.
			data_.getAssets(2, assets);
			this.callActivity(assets, AssetSelectionActivity.class, NEW_ASSET_CM);
		}
		else if(buttonId == NEW_ENEMY_CM)
		{
			assets.removeAllElements();
			data_.getAssets(3, assets);
			this.callActivity(assets, AssetSelectionActivity.class, NEW_ENEMY_CM);
		}
		else if(buttonId == NEW_PRIZE_CM)
		{
			assets.removeAllElements();
			data_.getAssets(8, assets);
			this.callActivity(assets, AssetSelectionActivity.class, NEW_PRIZE_CM);
		}
		else if(buttonId == NEW_SKYBOX_CM)
		{
			assets.removeAllElements();
			data_.getAssets(9, assets);
			Log.printDebugMsg("# of skyboxes=" + assets.size());
			this.callActivity(assets, AssetSelectionActivity.class, NEW_SKYBOX_CM);
		}
		else if(buttonId == NEW_TERRAIN_CM)
		{
			assets.removeAllElements();
			data_.getAssets(1, assets);
			this.callActivity(assets, AssetSelectionActivity.class, NEW_TERRAIN_CM);
		}
		else if(buttonId == BACK_CM)
		{
			// Back returns without a result, unlike resumeFromCall, which forwards the selection.
			returnToCaller();
		}
		else
		{
			// Any button id not matched above raises an exception.
			throw new Exception("Not implemented.");
		}
	}
	
	@Override
	public void resumeFromCall(GL10 gl, Object returnParameter,
			ICallableActivity calledActivity, int uniqueCallId) throws Exception 
	{
		super.resumeFromCall(gl, returnParameter, calledActivity, uniqueCallId);
		
		// The call id is not checked, so whichever selection returns a non-null value ends this
		// menu with that value. A null result leaves the menu showing.
		if(returnParameter != null)
		{	
			returnToCaller(returnParameter);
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
		
		// The vertex array client state is enabled before draw2DObjects so the objects' vertex
		// data can be used.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		super.draw2DObjects(gl);
		
		// glGetError is checked once, after all drawing, so an error from any 2D object surfaces
		// here as an exception.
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

	
}
