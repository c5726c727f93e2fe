/*
 * Lets the user change the rotation of one 3D object that the caller picks by passing its index to
 * startActivity, while moving the camera around it. The constructor builds a button row (axis
 * choice, OK, Cancel) and four ControlPS touch controls, one to rotate and three for the camera.
 * On each animate call, an active rotate control turns the object about the axis held in
 * rotateType_, and the other controls update the camera's angles, position and zoom. startActivity
 * must run before animate or UPDATE_CAM_POS_CM, because selectedObjectIndex_ stays -1 until then.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.games.ui.ControlPS;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.Camera;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.polygonintersection.Vector3D;

import javax.microedition.khronos.opengles.GL10;

public class RotateActivity extends CallableActivity
{	
	/**
	 * Command ids run 1 to 6 (OK=1, CANCEL=2, X=3, Y=4, Z=5, UPDATE_CAM_POS=6); they are passed
	 * with the buttons and are the values executeCommand dispatches on.
	 */
	public static final int OK_CM = 1;
	public static final int CANCEL_CM = OK_CM + 1;
	public static final int X_ROTATE_CM = CANCEL_CM + 1;
	public static final int Y_ROTATE_CM = X_ROTATE_CM + 1;
	public static final int Z_ROTATE_CM = Y_ROTATE_CM + 1;
	public static final int UPDATE_CAM_POS_CM = Z_ROTATE_CM + 1;
	
	
	
	// Axis selected for rotation
	private int rotateType_ = X_ROTATE_CM;
	
	
	/**
	 * Index into objects3D_ of the object being rotated; -1 until startActivity stores the Integer
	 * from its data argument.
	 */
	private int selectedObjectIndex_ = -1;

	
	Vector3D directionVector = new Vector3D();
	
	
	// Control points class
	private ControlPS rotateControl_;
	private ControlPS angleControl_;
	private ControlPS positionControl_;
	private ControlPS zoomControl_;
	
	/**
	 * The view used by draw3DObjects; the angle, position and zoom controls mutate it in animate.
	 */
	public Camera camera_;
	
	public RotateActivity() throws Exception
	{
		// The group gets this activity as listener and joins both the touch listeners and the 2D
		// objects, so it is drawn and receives touches.
		ButtonLabelGroup buttonLabelGroup = new ButtonLabelGroup();
		buttonLabelGroup.addListener(this);
		initialTouchListeners_.add(buttonLabelGroup);
		addInitial2DObject( buttonLabelGroup );
		// Rotate loc
		buttonLabelGroup.addLabel("Rotate", 0.2f, 0.1f, 5, 3 );
		// X axis
		buttonLabelGroup.addTextButton("X", 0.5f, 0.1f, 5, 3, X_ROTATE_CM);
		// Y axis
		buttonLabelGroup.addTextButton("Y", 0.7f, 0.1f, 5, 3, Y_ROTATE_CM);
		// Z axis
		buttonLabelGroup.addTextButton("Z", 0.9f, 0.1f, 5, 3, Z_ROTATE_CM);
		
		// OK position loc
		buttonLabelGroup.addTextButton("OK",     0.2f, 0.9f, 5, 3, OK_CM );
		// Cancel button loc
		buttonLabelGroup.addTextButton("Cancel",     0.8f, 0.9f, 5, 3, CANCEL_CM );
		
		// Assets come from the shared LevelEditorDataLoader; textures wait for startActivity,
		// where a GL handle is available.
		LevelEditorDataLoader.getInstance().loadAssets();
		
		// Create control points for rotating and camera
		rotateControl_ = new ControlPS();
		angleControl_ = new ControlPS();
		positionControl_ = new ControlPS();
		zoomControl_ = new ControlPS();
		
		// Camera zoom control
		zoomControl_.setNormalizedCoordinates(0.25f, 0.25f, 0.5f, 0.5f);
		// Camera position control
		positionControl_.setNormalizedCoordinates(0.25f, 0.75f, 0.5f, 0.5f);
		// Object rotate control
		rotateControl_.setNormalizedCoordinates(0.75f, 0.25f, 0.5f, 0.5f );
		// Angle of camera
		angleControl_.setNormalizedCoordinates(0.75f, 0.75f, 0.5f, 0.5f );
		
			
		// Like the button group, each control is added to both the initial 2D objects and
		// initialTouchListeners_.
		addInitial2DObject( angleControl_ );
		addInitial2DObject(positionControl_);
		addInitial2DObject(zoomControl_);
		addInitial2DObject(rotateControl_);
		
		initialTouchListeners_.add(angleControl_);
		initialTouchListeners_.add(positionControl_);
		initialTouchListeners_.add(zoomControl_);
		initialTouchListeners_.add(rotateControl_);
		
		
		camera_ = new Camera();
		
		
	}
	
	
	
	@Override
	public void animate(double deltaTimeMilliSeconds) throws Exception 
	{
		// Update object rotation and camera if necessary
		if (rotateControl_.isActive() )
		{
			// The cast fails if the selected entry is not a Bone3DObject; the object is handed the
			// whole control, so the rotation amount is derived inside rotateX/Y/Z.
			Bone3DObject robot = (Bone3DObject) objects3D_.get(selectedObjectIndex_);
			Log.printDebugMsg("Before: x=" + robot.getX() + ", y=" + robot.getY() + ", z=" + robot.getZ());
			if (rotateType_ == X_ROTATE_CM)
			{
				robot.rotateX(rotateControl_);
			}
			else if (rotateType_ == Y_ROTATE_CM )
			{
				robot.rotateY(rotateControl_);
			}
			else if (rotateType_ == Z_ROTATE_CM )
			{
				robot.rotateZ(rotateControl_);
			}
			else
			{
				// rotateType_ starts at X_ROTATE_CM and executeCommand only assigns the three axis
				// ids, so this branch catches any other value.
				throw new Exception("Not implemented.");
			}

			Log.printDebugMsg("After: x=" + robot.getX() + ", y=" + robot.getY() + ", z=" + robot.getZ());
		}
		
		// Camera angle
		if( angleControl_.isActive())
		{
			// Handle angle changes
			camera_.updateAngles(angleControl_);
		}
		
		// Update camera position if necessary
		if ( positionControl_.isActive())
		{
			// The camera checks are independent, so in one frame several can apply, in the order
			// angle, position, zoom.
			camera_.updatePosition(positionControl_);
		}

		// Handle zooming
		if (zoomControl_.isActive())
		{
			camera_.updateZoom(zoomControl_);
		}
		
	}

	/**
	 * Both buffers are cleared first, then modelview mode and vertex arrays are set before the 3D
	 * pass; 2D objects are drawn last, over the scene.
	 */
	@Override
	public void draw(GL10 gl) throws Exception 
	{
		// Clear buffer
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Enable world coords
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		// Draw 3d objects
		super.draw3DObjects(camera_,gl);	
		// Draw 2d objects
		super.draw2DObjects(gl);
		
	}

	/**
	 * Always throws, so this activity can only be rendered through draw.
	 */
	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		// Not implemented
		throw new Exception("Not implemented.");
		
	}

	/**
	 * The touch handlers only forward to the base class, which holds the registered buttons and
	 * controls.
	 */
	@Override
	public void touchDown(float x, float y, float touchRadius, float touchPressure, int id,
			int coordinateType) throws Exception 
	{
		// enable base class methods
		super.touchDown(x, y, touchRadius, touchPressure, id, coordinateType);
		
	}

	@Override
	public void touchMove(float x, float y, float touchRadius, float touchPressure, int id,
			int coordinateType) throws Exception 
	{
		// Enable base class methods
		super.touchMove(x, y, touchRadius, touchPressure, id, coordinateType);
		
	}

	@Override
	public void touchUp(float x, float y, float touchRadius, float touchPressure, int id,
			int coordinateType) throws Exception 
	{
		// Enable base class methods
		super.touchUp(x, y, touchRadius, touchPressure, id, coordinateType);

	}



	@Override
	public void exitActivity(GL10 gl) throws Exception 
	{
		// Enable base class methods
		super.exitActivity(gl);
		

		
	}



	/**
	 * The base start runs first; the checks then require an Integer, a non-empty objects3D_ and a
	 * non-negative index. Example: data 2 passes, data -1 throws "invalid index", and a Long 2
	 * throws "data must be Integer".
	 */
	@Override
	public void startActivity(GL10 gl, int screenWidth, int screenHeight,
			Object data, IActivity callerActivty,IGameAudioPlayer gameAudioEngine) throws Exception 
	{
		
		// Enable base class methods
		super.startActivity(gl, screenWidth, screenHeight, data, callerActivty, gameAudioEngine);
		
		if ( ! (data instanceof Integer) )
		{
			throw new Exception("data must be Integer");
		}
		
		// Save editor object to edit
		selectedObjectIndex_ = (Integer)data;

		
		// Double check vals
		if ( objects3D_.size() <= 0 )
		{
			throw new Exception("Invalid size");
		}
		
		// Verify values
		if ( selectedObjectIndex_ < 0 )
		{
			throw new Exception("invalid index");
		}


		// Load textures for 3d objects
		LevelEditorDataLoader.getInstance().loadTextures(gl);

		// Fetching and casting here makes a non-Bone3DObject entry fail at start rather than in
		// the first animate.
		Bone3DObject robotObject = (Bone3DObject) objects3D_.get(selectedObjectIndex_);
		
	}



	/**
	 * OK and Cancel take the same path through returnToCaller(); the axis ids only change which
	 * rotate call animate makes next.
	 */
	@Override
	public void executeCommand(int commandId) throws Exception 
	{
		// cancel or ok
		if (commandId == OK_CM)
		{
			// Go back to level editor
			returnToCaller();
		}
		else if (commandId == CANCEL_CM )
		{
			// Go back to level editor
			returnToCaller();
		}
		else if (commandId == X_ROTATE_CM )
		{
			rotateType_ = X_ROTATE_CM;
		}
		else if (commandId == Y_ROTATE_CM )
		{
			rotateType_ = Y_ROTATE_CM;
		}
		else if (commandId == Z_ROTATE_CM )
		{
			rotateType_ = Z_ROTATE_CM;
		}
		else if ( commandId == UPDATE_CAM_POS_CM )
		{
			// Point at character
			Bone3DObject editorObject = (Bone3DObject) objects3D_.get(selectedObjectIndex_);
			// Point camera to robot
			camera_.pointCameraTo(editorObject);
		}
		else
		{
			// Any id outside 1 to 6, such as 0 or 7, ends up here.
			throw new Exception("Not recognized.");
		}
		
	}



	/**
	 * Always throws when invoked.
	 */
	public void callBack(Object data, ICallableActivity callingActivity)
			throws Exception 
	{
		// Not implemented
		throw new Exception("Not implemented");
		
	}
	
}
