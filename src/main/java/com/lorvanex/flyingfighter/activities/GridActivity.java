/*
 * Shows a menu of buttons, one for each item in the Vector handed to startActivity, drawn over a
 * background, a title and a Back button that the constructor creates once. startActivity stacks
 * the item buttons in a grid and makes this activity the listener of each one, so a press arrives
 * in executeCommand with that button's id. The Back id returns null to the caller. Any other id is
 * looked up in the same Vector, and the matching item is returned. exitActivity drops the Vector,
 * so item lookups only work between startActivity and exitActivity.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.Button2;
import com.lorvanex.opengl.GridView;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.TextView;
import com.lorvanex.opengl.ui.ButtonLabelGrid;
import com.lorvanex.opengl.ui.IListItem;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class GridActivity
	extends CallableActivity
	implements
	IListActivity
{
	// Id reserved for the back button
	private static final int BACK_CM = -3;
	
	ButtonLabelGrid list_;
	Vector listItems_;
	
	@Override
	public void startActivity
	(
		GL10 gl,
		int width,
		int height,
		Object argument,
		IActivity caller,
		IGameAudioPlayer gameAudioEngine
	) throws Exception
	{
		super.startActivity(gl,width,height,argument,caller,gameAudioEngine);
		
		// The argument is checked only after the base class has started, and a wrong type stops
		// the start before any grid is built.
		if ( !(argument instanceof Vector))
		{
			throw new Exception("Expected Vector");
		}
		
		this.listItems_ = (Vector)argument;
		
		int size = listItems_.size();

		// The grid is sized 1 by size to match the addView calls, which place item i at position
		// (0, i).
		GridView gridView = new GridView(1,size);
		gridView.setNormalParameters(0.5f, -0.5f, -0.5f, 1.0f, 0.5f);
		
		IListItem listItem;
		for (int i=0; i<size; i++)
		{
			listItem = (IListItem)listItems_.get(i);
			Button2 playButton2 = 
					new Button2(listItem.getName());
			
			playButton2.setId(listItem.getId());
			playButton2.setNormalParameters(0.0f, 0.0f, -0.5f,0.15f);			
			playButton2.addListener(this);
			gridView.addView(playButton2, 0, i);
			
			// This runs after the button is already added, and it rejects an item that uses the
			// Back id, since executeCommand would take that item's press for Back.
			if ( listItem.getId() == BACK_CM )
			{
				throw new Exception("Id already reserverd");
			}
		}

		// The grid is registered both for touch input and as a drawn 2D object.
		touchListeners_.add(gridView);
		super.add2DObject(gridView);
		
		// This runs after the grid is added, so the new item buttons are among the objects whose
		// textures get loaded.
		this.load2DObjectTextures(gl,width,height);
	}
	
	@Override
	public void exitActivity
	(
		GL10 gl
	)
		throws Exception
	{
		super.exitActivity(gl);
		
		// Release the allocated values
		if ( this.list_ != null )
		{
			this.list_.destroy(gl);
			this.list_ = null;
		}
		// getListItem reads this Vector, so item lookups need a fresh startActivity after this.
		this.listItems_ = null;
	}

	/**
	 * These objects go through the initial lists and are built once, while item buttons are
	 * rebuilt on every startActivity.
	 */
	public GridActivity() throws Exception
	{

		ImageObjectXY backgroundImage = 
				new ImageObjectXY();
		
		backgroundImage.setTextureFileName(
				GameAssetLoader.CONCRETE);
		
		super.addInitial2DObject(
				backgroundImage);
		
		// Create the title text
		TextView textView = new TextView();
		textView.setText("Choose Mission");
		textView.setNormalParameters(0.5f, -0.1f, -0.5f, 0.15f);
		super.addInitial2DObject(textView);
		
		// Add the back button
		Button2 playButton2 = 
				new Button2("Back");
		
		playButton2.setId(BACK_CM);
		playButton2.setNormalParameters(0.5f, -0.9f,-0.5f,0.15f);			
		this.initialTouchListeners_.add(playButton2);
		playButton2.addListener(this);
		super.addInitial2DObject(playButton2);
	}

	@Override
	public void executeCommand(int id) throws Exception
	{
		// For example, the Back button with id -3 returns null, and an item button with id 5
		// returns the item whose getId() is 5.
		if ( GridActivity.BACK_CM == id )
		{
			// Previous activity
			super.returnToCaller(null);
		}
		else
		{
			// Locate which one was chosen
			IListItem item = this.getListItem(id);
			if ( item == null )
			{
				throw new Exception("ListItem not found for id=" + id);
			}
			super.returnToCaller(item);
		}
		
	}

	/**
	 * The search is linear in Vector order, so with duplicate ids the first match wins, and it
	 * returns null when no item has the id.
	 */
	private IListItem getListItem
	(
		int id
	)
		throws Exception
	{
		int size = this.listItems_.size();
		IListItem listItem;
		for ( int i=0; i<size; i++)
		{
			listItem = (IListItem)listItems_.get(i);
			if ( listItem.getId() == id )
			{
				return listItem;
			}
		}
		return null;
	}

	@Override
	public void drawWithBlend(GL10 gl) throws Exception
	{
		throw new Exception("Not implemented.");
	}

	@Override
	public void draw(GL10 gl) throws Exception
	{
		// Colour and depth are cleared on every frame before the 2D objects are drawn.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Set GL_MODELVIEW transformation mode
		gl.glMatrixMode   (GL10.GL_MODELVIEW);	
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		super.draw2DObjects(gl);
		
		// Any GL error left pending after drawing is turned into an exception.
		int error = gl.glGetError();
		if ( error != GL10.GL_NO_ERROR )
		{
			GLUtil.throwGLException(error);
		}

	}

	public void drawWithBlend(GL10 gl, int glCoordinateType) throws Exception
	{
		throw new Exception("Not implemented.");
	}

	@Override
	public void setTextureId(ITexture id) throws Exception
	{
		throw new Exception("Not implemented.");
		
	}
	
	@Override
	public boolean isTouched(double x, float y, float radius, int coordinateType) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	@Override
	public void touchDown(float touchPosX, float touchPosY,
						 float radius,
						 float pressure, int id, int coordinateType) throws Exception
	{
		super.touchDown(touchPosX, touchPosY,
				 radius,
				 pressure, id,coordinateType);
	}
	
	@Override
	public void touchMove(float touchPosX, float touchPosY,
			 float RADIUS_OF_TOUCH_ID_IGNORE_NEW_FINGER_TOUCH,
			 float pressure, int id, int coordinateType) throws Exception
	{
		super.touchMove(touchPosX, touchPosY,
				 RADIUS_OF_TOUCH_ID_IGNORE_NEW_FINGER_TOUCH,
				 pressure, id, coordinateType);
	}
	
	@Override
	public void touchUp(float touchPosX, float touchPosY,
			 float RADIUS_OF_TOUCH_ID_IGNORE_NEW_FINGER_TOUCH,
			 float pressure, int id, int coordinateType) throws Exception
	{
		super.touchUp(touchPosX, touchPosY,
				 RADIUS_OF_TOUCH_ID_IGNORE_NEW_FINGER_TOUCH,
				 pressure, id, coordinateType);
	}
	
	private boolean animate_called_ = false;

	@Override
	public void animate(
			double deltaTimeMilliSeconds) throws Exception
	{
		// The flag makes a nested call throw while the loop below is still running.
		if ( this.animate_called_ )
		{
			ExceptionsUtil.methodAreadyCalledException("ListActivity.animate()");
		}
		this.animate_called_ = true;
		
		I3DObject obj;
		int objectsSize = objects2D_.size();
		for ( int i=0; i<objectsSize; i++)
		{
			// Each 2D object is animated with only the time step, and null is passed for the other
			// two arguments.
			obj = (I3DObject)objects2D_.get(i);
			obj.animate(
					null, 
					deltaTimeMilliSeconds, 
					null);
		}
		this.animate_called_ = false;
	}
	
	private int coordinateType_ = 2;
}
