/*
 * Lets the user browse a Vector of 3D objects passed in as the start argument, showing one at a
 * time spinning and scaled to a common size, and hands a clone of the chosen one back to the
 * caller. startActivity copies the argument into assets_ and resets index_. The Previous and Next
 * buttons move index_ with wrap-around, animate advances the spin angle and orbits the camera, and
 * draw renders the object at index_. exitActivity empties assets_ so that the next start does not
 * append to old entries.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ControlFS;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.Camera;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.ui.ButtonLabelGroup;

import javax.microedition.khronos.opengles.GL10;

public class AssetSelectionActivity extends CallableActivity 
{
	private static final int CANCEL_BUTTON_ID = 1;
	private static final int OK_BUTTON_ID = 2;
	private static final int NEXT_BUTTON_ID = 3;
	private static final int PREVIOUS_BUTTON_ID = 4;
	private ControlFS control_;
	private Camera camera_;
	
	private final Vector assets_ = new Vector();
	
	private int index_ = 0;
	
	private float scale_ = 1f;
	
	public AssetSelectionActivity() throws Exception {
		// The button group and ControlFS are both registered as initial touch listeners, and this
		// activity listens to the buttons, so presses come back through executeCommand with the
		// ids below.
		ButtonLabelGroup buttons = new ButtonLabelGroup();
		buttons.addListener(this);
		initialTouchListeners_.add(buttons);
		addInitial2DObject(buttons);
		
		/*
		 * For moving the camera around through 
		 * touch events etc. 
		 */
		camera_ = new Camera();
		control_ = new ControlFS();
		initialTouchListeners_.add(control_);
		
		buttons.addTextButton("Previous", 0.2f, 0.1f, 5, 3, PREVIOUS_BUTTON_ID);
		buttons.addTextButton("Next", 0.8f, 0.1f, 5, 3, NEXT_BUTTON_ID);
		buttons.addTextButton("OK", 0.2f, 0.9f, 5, 3, OK_BUTTON_ID);
		buttons.addTextButton("Cancel", 0.8f, 0.9f, 5, 3, CANCEL_BUTTON_ID);
	}
	
	public void executeCommand(int commandId) throws Exception 
	{
		if (commandId == CANCEL_BUTTON_ID) {
			returnToCaller();
		} else if (commandId == OK_BUTTON_ID) {
			I3DObject object = (I3DObject) assets_.get(index_);
			// The caller gets a clone, not the shown instance, and the equals check requires the
			// clone to compare equal to its source.
			object = (I3DObject) object.clone();
			if (object.equals((I3DObject) assets_.get(index_)) == false) {
				throw new Exception("Should be equal");
			}
			
			returnToCaller(object);
		} else if (commandId == PREVIOUS_BUTTON_ID) {
			if (index_ > 0) {
				index_--;
			} else if (index_ == 0) {
				// Wraps from the first asset to the last; with 4 assets, index 0 becomes 3.
				index_ = assets_.size() - 1;
			} else {
				throw new Exception("Invalid");
			}
		} else if (commandId == NEXT_BUTTON_ID) {
			if (index_ < assets_.size() - 1) {
				index_++;
			} else if (index_ == assets_.size() - 1) {
				// Wraps from the last asset back to the first; with 4 assets, index 3 becomes 0.
				index_ = 0;
			} else {
				throw new Exception("Invalid");
			}
		} else {
			throw new Exception("Unknown");
		}
	}
	
	/**
	 * Picks the largest bounding-box extent and maps it to 140 units, so every asset is drawn at
	 * about the same size; extents 70, 35 and 20 give biggest 70 and scale 2.
	 */
	private void calculateScale(I3DObject object) throws Exception
	{
		double MAX_SIZE = 140;
	    
	    double xLength = object.getBoundingBox().getXLength();
	    double yLength = object.getBoundingBox().getYLength();
	    double zLength = object.getBoundingBox().getZLength();
	    
	    double biggest = xLength;
	    if (yLength > biggest) {
	    	biggest = yLength;
	    }
	    if (zLength > biggest) {
	    	biggest = zLength;
	    }
	    
	    scale_ = (float) (MAX_SIZE / biggest);
	}
	
	public void animate(double deltaTimeMS) throws Exception 
	{
		 I3DObject object = (I3DObject) assets_.get(index_);
		 
		// The angle grows by one degree per call whatever deltaTimeMS is, so the spin speed
		// follows the frame rate.
		angle_ += 1f;
		
		camera_.orbitCameraTo(350d, object);
	}
	
	float angle_ = 1f;
	
	public void drawWithBlend(GL10 gl) throws Exception {

	}
	
	public void draw(GL10 gl) throws Exception 
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	    
	    /* Now we're ready to draw some 3D objects */
	    gl.glMatrixMode(GL10.GL_MODELVIEW);
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    
	    gl.glLoadIdentity();
	    camera_.loadCameraTransformation(gl, 0f, 0f, 0f);
	    
	    I3DObject object = (I3DObject) assets_.get(index_);
	    // The scale is recomputed on each draw, so switching index_ resizes the new object at
	    // once.
	    calculateScale(object);
	    
	    gl.glScalef(scale_, scale_, scale_);
	    gl.glRotatef(angle_, 0f, 1f, 0f);
	    gl.glRotatef(angle_, 0f, 0f, 1f);
	    
		object.draw(gl);
	    
	    super.draw2DObjects(gl);
	}
	
	public void startActivity(GL10 gl, int screenWidth, int screenHeight, Object argument, IActivity caller,
			IGameAudioPlayer gameAudioEngine) throws Exception 
	{
		super.startActivity(gl, screenWidth, screenHeight, argument, caller, gameAudioEngine);
		
		if (argument == null) {
			throw new Exception("Argument cannot be null.");
		}
		
		if (argument instanceof Vector == false) {
			throw new Exception("Must be Vector");
		}
		
		// addAll appends to assets_, so this relies on exitActivity having cleared the previous
		// contents.
		assets_.addAll((Vector)argument);
		
		if (assets_.size() <= 0) {
			// An empty Vector returns to the caller straight away.
			returnToCaller();
		}
		
		index_ = 0;
	}
	
	public void exitActivity(GL10 gl) throws Exception 
	{
		super.exitActivity(gl);
		
		assets_.removeAllElements();
	}
}
