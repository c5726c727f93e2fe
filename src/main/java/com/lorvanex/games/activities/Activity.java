/*
 * Base for game screens that are run one at a time by a runner. Each one keeps 2D and 3D objects
 * and touch listeners, draws them with OpenGL ES, and moves through a checked state machine.
 * startActivity copies the initial objects into the working lists and loads 2D textures;
 * exitActivity releases those textures and data and empties the lists. callActivity only records a
 * request for another activity; the runner then calls pauseForCall here, starts the callee, and
 * later calls resumeFromCall when the callee returns. forcedExit exits this activity and then
 * recurses through each caller_ link in turn.
 */
package com.lorvanex.games.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.ui.ITouchListener;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.LabelMaker;
import com.lorvanex.opengl.ui.ButtonEvent;
import com.lorvanex.opengl.ui.ButtonLabel;
import com.lorvanex.opengl.ui.IButtonLabelGroup;
import com.lorvanex.opengl.ui.IButtonListener;
import com.lorvanex.opengl.ui.IUISensor;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class still does a lot of stuff 
 * like loading texture /drawing the objects.
 *
 */
public abstract class Activity implements IActivity, IButtonListener
{
	/**
	 * The activity is not started.
	 */
	public static final int INACTIVE_STATE = 0;
	
	/**
	 * This is the current activity that will
	 * will animate and accept UI  changes 
	 */
	public static final int RUNNING_STATE = 2;
	
	/**
	 * Entered from RUNNING_STATE by pauseForCall while a called activity runs, and left by
	 * resumeFromCall or forcedExit.
	 */
	public static final int PAUSE_FOR_CALL_STATE = 3;

	/**
	 * These sub-states only mean something while activityState_ is RUNNING_STATE: normal running,
	 * a call recorded by callActivity but not yet started, and a return value ready for the
	 * caller. This class never sets the last one itself.
	 */
	public static final int RUNNING_SUB_RUNNING_STATE = 4;
	public static final int CALLED_ACTIVITY_SUB_RUNNING_STATE = 5;
	public static final int RETURNING_VALUE_SUB_RUNNING_STATE = 6;

	/**
	 * Called activity should be here 
	 * if not null
	 */
	protected IActivity activityCalled_;

	/**
	 * Argument handed to activityCalled_ when the runner starts it; it can only be read while the
	 * call is pending.
	 */
	protected Object argumentForActivityCalled_;

	/**
	 * Activity that started this one. startActivity sets it and exitActivity clears it, so code
	 * that needs it after an exit must read it first.
	 */
	protected IActivity caller_;
	
	/**
	 * Id recorded by callActivity. A callee reads it back from its caller through getUniqueCallId
	 * and passes it into resumeFromCall.
	 */
	private int tempUniqueCallId_;

	/**
	 * Working lists, refilled from the initial lists on each start and emptied on exit. Objects
	 * added here directly are dropped on exit but never released.
	 */
	protected final Vector objects3D_ = new Vector();
	protected final Vector objects2D_ = new Vector();
	
	/**
	 * Each entry is cast to ITouchListener when touch events are forwarded, in list order.
	 */
	protected final Vector touchListeners_ = new Vector();
	
	/**
	 * Screen size from startActivity; draw2DObjects uses it for the orthographic projection.
	 */
	protected int height_;

	protected int width_;
	
	/**
	 * Changed through changeActivityState, except for the direct reset from pause in forcedExit.
	 */
	protected int activityState_ = INACTIVE_STATE;
	
	/**
	 * {@link #RUNNING_SUB_RUNNING_STATE}
	 * {@link #CALLED_ACTIVITY_SUB_RUNNING_STATE}
	 */
	protected int subRunningState_ = RUNNING_SUB_RUNNING_STATE;

	/**
	 * The initial items are used as backups
	 * so that every time an activity is started
	 * they are copied into the working lists.
	 */
	private final Vector initialObjects3D_ = new Vector();
	private final Vector initialObjects2D_ = new Vector();
	
	/**
	 * Copied into touchListeners_ by every startActivity.
	 */
	protected final Vector initialTouchListeners_ = new Vector();

	/**
	 * Set by startActivity and cleared by exitActivity. A start while it is still set throws
	 * instead of loading textures twice.
	 */
	private boolean initialized_ = false;
	
	private ButtonLabel currentButtonHighlighted_;

	/**
	 * Requires RUNNING_STATE and ends in INACTIVE_STATE. A pending call to an ICallableActivity
	 * makes it throw. Only the initial 2D and 3D objects have their textures and then their data
	 * released. caller_ and audioEngine_ are cleared, which is why forcedExit and the runner read
	 * the caller beforehand.
	 */
	public void exitActivity(GL10 gl) throws Exception
	{

		changeActivityState(RUNNING_STATE, INACTIVE_STATE);

		if (activityCalled_ != null && activityCalled_ instanceof ICallableActivity)
		{
			throw new Exception(
					"Cannot exit if still awaiting for an ICallableActivity");
		}

		{

			{
				int size = initialObjects2D_.size();

				for (int i = 0; i < size; i++)
				{
					I3DObject o = (I3DObject)initialObjects2D_.get(i);

					o.releaseTextures(gl);
					
					o.releaseData();

				}

			}
			
			{
				int size = initialObjects3D_.size();

				for (int i = 0; i < size; i++)
				{
					I3DObject o = (I3DObject)initialObjects3D_.get(i);

					o.releaseTextures(gl);

					o.releaseData();
				}

			}

		}

		caller_ = null;

		objects2D_.removeAllElements();
		objects3D_.removeAllElements();

		touchListeners_.removeAllElements();

		audioEngine_ = null;

		// Allows the next startActivity to load textures again.
		initialized_ = false;
	}
	/**
	 * This activity
	 * must be a fresh one.
	 * not already used.
	 * Not running already.
	 * Copies all default things
	 * from the default objects.
	 */
	public void startActivity(GL10 gl, int width, int height, Object argument,
			IActivity caller, IGameAudioPlayer gameAudioEngine) throws Exception
	{
		
		// Only an INACTIVE activity can start, so this transition is the guard against starting
		// twice.
		changeActivityState(INACTIVE_STATE, RUNNING_STATE);
		subRunningState_ = RUNNING_SUB_RUNNING_STATE;
		

		if (width <= 0)
		{
			throw new Exception("width=" + width + " must be >0");
		}

		if (height <= 0)
		{
			throw new Exception("height=" + height + " must be >0");
		}

		// A call left recorded from an earlier run makes the start fail.
		if (activityCalled_ != null)
		{
			throw new Exception("Why is this not null.");
		}
		audioEngine_ = gameAudioEngine;

		/*
		 * And copy all already initialized objects.
		 */
		{

			{
				// addAll appends, so the working lists equal the initial lists only because
				// exitActivity emptied them.
				objects2D_.addAll(initialObjects2D_);
			}
			
			{
				objects3D_.addAll(initialObjects3D_);
			}
			
			{
				touchListeners_.addAll(initialTouchListeners_);
			}

		}

		width_ = width;
		height_ = height;

		if (false == initialized_)
		{
			// Runs after the copy above, so it loads textures for the initial 2D objects.
			load2DObjectTextures(gl, width, height);
		}
		else
		{
			throw new Exception("Why is this already initialized");
		}

		caller_ = caller;

		initialized_ = true;

	}

	/**
	 * Loads the texture of each object in the working 2D list, passing the width and height twice.
	 * 3D objects get no texture load here.
	 */
	public void load2DObjectTextures(GL10 gl, int width, int height)
			throws Exception
	{
		int size = objects2D_.size();

		for (int i = 0; i < size; i++)
		{
			I3DObject o = (I3DObject) objects2D_.get(i);

			o.loadTexture(gl, width, height, width, height);

		}
	}
	public void setTextureId(ITexture id) throws Exception
	{

		throw new Exception("Not Implemented.");

	}
	public boolean isTouched(double x, float y, float boundingRadius,
			int sensitivity) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	/**
	 * The one checked transition: the state changes only if it equals the expected one, otherwise
	 * the exception names all three values. For example, exiting while paused reports
	 * activityState_=3, expectedCurrentActivity=2, nextActivity=0.
	 */
	protected final void changeActivityState(int expectedCurrentActivity,
			int nextActivity) throws Exception
	{

		if (activityState_ == expectedCurrentActivity)
		{
			activityState_ = nextActivity;
		}
		else
		{
			throw new Exception("Invalid current activity state: activityState_="
					+ activityState_
					+ ", expectedCurrentActivity="
					+ expectedCurrentActivity
					+ ", nextActivity=" + nextActivity);
		}

	}

	public void calcAnim(I3DWorld world, Object temp, double timePassedInMilis)
			throws Exception
	{
		

	}
	public void applyAnimation(I3DWorld world, double timePassedInMilis,
			CollisionEngineResult touchPropertiesResult,
			I3DObject objectCollided) throws Exception
	{

	}
	/**
	 * First asks ActivityPool for a pooled instance of exactly this class. Since the pool yields
	 * null when none is found, the instance normally comes from newInstance, which needs an
	 * accessible no-argument constructor. The result must also be castable to IActivity.
	 */
	public void callActivity(Object argument, Class activityType,
			int uniqueCallId) throws Exception
	{
		if (activityType == null)
		{
			throw new Exception("activityType cannot be null");
		}
		IActivity activityInstance = ActivityPool.getInstance().getAndRemove(
				activityType);

		if (activityInstance == null)
		{
			activityInstance = (IActivity) activityType.newInstance();
		}

		callActivity(argument, activityInstance, uniqueCallId);

	}
	/**
	 * Only records the call and switches to CALLED_ACTIVITY_SUB_RUNNING_STATE. The runner's
	 * calcAnim later reads activityCalled_ and the argument back through the getters, pauses this
	 * activity and starts the callee.
	 */
	public void callActivity(Object argument, IActivity nextActivity,
			int uniqueCallId) throws Exception
	{
		if (activityState_ != RUNNING_STATE || subRunningState_ != RUNNING_SUB_RUNNING_STATE)
		{
			throw new Exception(
					"Can only call this when this activity is already running. activityState_="+activityState_+",  subRunningState_="+subRunningState_);
		}
		
		subRunningState_ = CALLED_ACTIVITY_SUB_RUNNING_STATE;
		
		if (nextActivity == null)
		{
			throw new Exception("--nextActivity cannot be null--");
		}

		activityCalled_ = nextActivity;
		argumentForActivityCalled_ = argument;
		// Kept so the callee can hand it back through resumeFromCall.
		tempUniqueCallId_ = uniqueCallId;
		
		
	}
	/**
	 * LabelMaker objects are refused by both 2D add methods.
	 */
	public void add2DObject(I3DObject object2d) throws Exception
	{

		if (object2d == null)
		{
			throw new Exception("Cannot be null");
		}

		if (object2d instanceof LabelMaker)
		{
			throw new Exception("Why is this here?");
		}

		objects2D_.add(object2d);
	}
	/**
	 * Goes to the backup list, so it appears from the next startActivity on and is released by
	 * exitActivity.
	 */
	public void addInitial2DObject(I3DObject object2d) throws Exception
	{

		if (object2d == null)
		{
			throw new Exception("Cannot be null");
		}

		if (object2d instanceof LabelMaker)
		{
			throw new Exception("Why is this here?");
		}

		initialObjects2D_.add(object2d);
	}
	/**
	 * Added to the working list only: it is drawn until the next exit but never released by
	 * exitActivity.
	 */
	public void add3DObject(I3DObject object3d) throws Exception
	{

		if (object3d == null)
		{
			throw new Exception("Cannot be null");
		}

		objects3D_.add(object3d);
	}
	public void addInitial3DObject(I3DObject object3d) throws Exception
	{

		if (object3d == null)
		{
			throw new Exception("Cannot be null");
		}

		initialObjects3D_.add(object3d);
	}
	/**
	 * Appends every element as given; unlike add3DObject, the elements themselves are not checked
	 * for null.
	 */
	public void add3DObjects(Vector object3ds) throws Exception
	{

		if (object3ds == null)
		{
			throw new Exception("Cannot be null");
		}

		objects3D_.addAll(object3ds);
	}
	/**
	 * Each object is drawn from an identity modelview plus the camera transformation for that
	 * object, so no object's transform carries over to the next. A null camera is an error only
	 * when there is something to draw.
	 */
	public void draw3DObjects(ICamera camera, GL10 gl) throws Exception
	{
		if (objects3D_ != null)
		{
			int size = objects3D_.size();
			
			if(size > 0)
			{
				if(camera == null)
				{
					throw new Exception("camera cannot be null.");
				}
				
				for (int i = 0; i < size; i++)
				{

					I3DObject object3d = (I3DObject) objects3D_.get(i);

					gl.glLoadIdentity();

					camera.loadCameraTransformation(gl
							,object3d
							);
					
					object3d.draw(gl);
				}
				
			}
		}
	}
	/**
	 * Non-button objects are drawn first under a temporary orthographic projection with alpha
	 * blending. The projection is then popped, and each IButtonLabelGroup is drawn in a second
	 * pass, after everything else.
	 */
	public void draw2DObjects(GL10 gl) throws Exception
	{
		
		if (objects2D_ != null)
		{
			int size = objects2D_.size();
			
			if(size > 0)
			{
				GLUtil.checkGLError(gl);
				
				gl.glMatrixMode(GL10.GL_PROJECTION);
				
				// Saves the current projection so glPopMatrix can restore it after the first pass.
				gl.glPushMatrix();
				
				// The projection spans x from 0 to width_ and y from -height_ up to 0. For a 480
				// by 800 screen, the top-left corner is (0, 0) and the bottom-right is (480,
				// -800), so y grows negative downward.
				gl.glLoadIdentity();

			    // 0 / width_, width_/width_ <=> 0,1
			    // 0 / height_, height_/height_ <=> 0,1
			    gl.glOrthof(0, width_, -this.height_, 0, 0, 1);
				
			    
				gl.glMatrixMode(GL10.GL_MODELVIEW);

				// Blending by source alpha lets transparent texture pixels show what lies beneath.
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				
				gl.glColor4x(65536, 65536, 65536, 65536);// 1 , 1 ,1 ,1
				
				for (int i = 0; i < size; i++)
				{

					I3DObject object2d = (I3DObject) objects2D_.get(i);

					if(true == (object2d instanceof IButtonLabelGroup))
					{
						/**
						 * Will not be drawn yet.
						 * Drawn later, after this
						 * loop
						 */
					}
					else
					{
						// Each object starts from an identity modelview and positions itself.
						gl.glLoadIdentity();
						GLUtil.checkGLError(gl);
						object2d.draw(gl);	
					}
					
					
				}

				gl.glDisable(GL10.GL_BLEND);
				
				gl.glMatrixMode(GL10.GL_PROJECTION);
				
				// Restores the saved projection; the button groups in the loop below are drawn
				// with it, not with the orthographic one.
				gl.glPopMatrix();
				
				GLUtil.checkGLError(gl);

				for (int i = 0; i < size; i++)
				{

					I3DObject object2d = (I3DObject) objects2D_.get(i);

					if(object2d instanceof IButtonLabelGroup)
					{
						object2d.draw(gl);
						
						
					}
					
					/**
					 * Already drawn above loop
					 */
					
				}
				
				GLUtil.checkGLError(gl);
				
			}
		}
	}

	public ICollisionBox getBoundingBox() throws Exception
	{
		throw new Exception("Does not apply");
	}
	/**
	 * Forwards the event unchanged to each listener in order; a listener that throws stops
	 * delivery to the ones after it.
	 */
	public void touchDown(float x, float y, float touchRadius, float touchPressure, int id,
			int coordinateType) throws Exception
	{
		int size = this.touchListeners_.size();
		ITouchListener trL = null;
		for(int i=0; i<size; i++)
		{
			trL= (ITouchListener)touchListeners_.get(i);
			trL.touchDown(x, y, touchRadius, touchPressure, id, coordinateType);
		}
		
	}
	/**
	 * Same in-order forwarding as touchDown.
	 */
	public void touchMove(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType)
			throws Exception
	{
		int size = touchListeners_.size();
		
		for(int i=0; i<size; i++)
		{
			ITouchListener trL = (ITouchListener)touchListeners_.get(i);
			trL.touchMove(x, y, touchRadius, touchPressure, id, coordinateType);
		}
		
		
	}
	/**
	 * Same in-order forwarding as touchDown.
	 */
	public void touchUp(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType)
			throws Exception
	{
		int size = touchListeners_.size();
		for(int i=0; i<size; i++)
		{
			ITouchListener trL = (ITouchListener)touchListeners_.get(i);
			trL.touchUp(x, y, touchRadius, touchPressure, id, coordinateType);
		}
		
		
	}
	/**
	 * Called by the runner after callActivity has recorded a callee. It moves from RUNNING_STATE
	 * to PAUSE_FOR_CALL_STATE.
	 */
	public void pauseForCall() throws Exception
	{
		changeActivityState(RUNNING_STATE, PAUSE_FOR_CALL_STATE);
		
		
		
		if (activityCalled_ == null)
		{
			throw new Exception("Invalid: this=" + this);
		}
	}
	/**
	 * Returns to RUNNING with the normal sub-state. The returning activity must be the very
	 * instance recorded by callActivity, compared by reference. This version does not use
	 * returnValue or uniqueCallId.
	 */
	public void resumeFromCall(GL10 gl,Object returnValue,
			ICallableActivity calldActivity, int uniqueCallId) throws Exception
	{

		changeActivityState(PAUSE_FOR_CALL_STATE, RUNNING_STATE);
		subRunningState_ = RUNNING_SUB_RUNNING_STATE;
		
		if (activityCalled_ == null)
		{
			throw new Exception("should not be null");
		}
		if (activityCalled_ != calldActivity)
		{
			throw new Exception("Invalid");
		}
		
		activityCalled_ = null;
		
	}
	/**
	 * Called only
	 * when no activity is
	 * active.
	 */
	public void destroyActivity() throws Exception
	{
		// Refused unless the activity is inactive.
		if(activityState_ != INACTIVE_STATE )
		{
			throw new Exception(
					"Can only call ths from the inactive state");
		}
		
		touchListeners_.removeAllElements();
		
		throw new Exception(
				"remove also the button and labels, also create a new state called DESTROYED_STATE OR NOT_CREATED_STATE");
		
	}
	public ITexture getTextureId() throws Exception
	{
		throw new Exception("Not implemented");
		
	}
	
	public abstract void executeCommand(int commandId) throws Exception;

	/**
	 * The button's id is passed directly as the command id to executeCommand; the sensor argument
	 * is not used.
	 */
	public void buttonPressed(IUISensor uiSensor, ButtonEvent selectedButton) throws Exception
	{
			executeCommand(selectedButton.id_);
	
	}
	protected IGameAudioPlayer audioEngine_;
	
	/**
	 * The sub-state only has meaning while running, so reading it in any other state throws;
	 * serialize therefore also throws unless the activity is running.
	 */
	public final int getSubRunningState() throws Exception
	{
		if (activityState_ != RUNNING_STATE)
		{
			throw new Exception("Can only call this in RUNNING_STATE");
		}
		return subRunningState_;
	}
	/**
	 * Allowed while a call is pending or while paused for it; the runner reads it while the call
	 * is pending.
	 */
	public IActivity getActivityCalled() throws Exception
	{
		if (activityState_ != PAUSE_FOR_CALL_STATE && (activityState_ != RUNNING_STATE
				|| subRunningState_ != CALLED_ACTIVITY_SUB_RUNNING_STATE))
		{
			throw new Exception("Calling this in an invalid state");
		}
		return activityCalled_;
	}
	/**
	 * Only valid while a call is pending, so the runner must read it before pauseForCall changes
	 * the state.
	 */
	public Object getArgumentForActivityCalled() throws Exception
	{

		if (activityState_ != RUNNING_STATE
				|| subRunningState_ != CALLED_ACTIVITY_SUB_RUNNING_STATE)
		{
			throw new Exception(
					"Can only call this when this activity is already running");
		}

		return argumentForActivityCalled_;
	}
	public int getActivityState() throws Exception
	{
		return activityState_;
	}
	public IActivity getCaller() throws Exception
	{
		return caller_;
	}
	/**
	 * A callee reads this on its caller to return the id that was given to callActivity.
	 */
	public int getUniqueCallId() throws Exception
	{
		
		return tempUniqueCallId_;
	}
	public void setUniqueCallId(int uniqueCallId) throws Exception
	{
		tempUniqueCallId_ = uniqueCallId;
		
	}
	public boolean isReleased() throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void releaseData() throws Exception
	{
		Log.printDebugMsg(this.getClass().getName()
				+ ".releaseData() called, doing nothing");
	}
	public void releaseTextures(GL10 gl) throws Exception
	{
		Log.printDebugMsg(this.getClass().getName()
				+ ".releaseTextures(gl) called, doing nothing");
	}
	/**
	 * Appends the class name, the state and the sub-state with no separator. For example, a
	 * running activity in its normal sub-state adds its class name followed by "24". It throws
	 * when not running and returns 0 otherwise.
	 */
	public int serialize(StringBuffer data) throws Exception
	{
		data.append(this.getClass().getName());
		data.append(this.getActivityState());
		data.append(this.getSubRunningState());
		
		
		return 0;
	}
	/**
	 * Currently does nothing and returns 0.
	 */
	public int unserialize(String[] data, int pos ) throws Exception
	{
		return 0;
		
	}
	/**
	 * Exits this activity and its callers
	 * regardless of the current state.
	 */
	public void forcedExit(GL10 gl) throws Exception
	{
		Log.printDebugMsg("Inside of"+this.getClass().getName() 
				+".forcedExit()");
		Log.printDebugMsg("activity state="+this.getActivityState());
		
		Log.printDebugMsg("sub running state="+this.subRunningState_);
		
		// Each branch saves the caller before exitActivity clears caller_ and then recurses into
		// that caller.
		if (getActivityState() == RUNNING_STATE)
		{
			if (getSubRunningState() == RUNNING_SUB_RUNNING_STATE)
			{
				
				IActivity caller = caller_;
				exitActivity(gl);
				if (caller != null)
				{
					caller.forcedExit(gl);
					
				}
				
			}
			else if (getSubRunningState() == CALLED_ACTIVITY_SUB_RUNNING_STATE)
			{
				// The recorded call was never started, so drop it before exiting.
				activityCalled_ = null;
				IActivity caller = caller_;
				exitActivity(gl);
				if (caller != null)
				{
					caller.forcedExit(gl);
					
				}
				
			}
			else if (getSubRunningState() == RETURNING_VALUE_SUB_RUNNING_STATE)
			{
				

				// Mirrors the runner's return step: the return value and the caller's call id are
				// read before exiting, and the caller is resumed. The caller's own forcedExit then
				// finds it running normally and exits it too.
				ICallableActivity callableActivity = (ICallableActivity) this;
				IActivity caller = this.getCaller();


				Object returnValue = callableActivity.getReturnValue();

				int uniqueCallId = caller.getUniqueCallId();
				
				exitActivity(gl);
				
				if( this.getActivityState() != INACTIVE_STATE)
				{
					throw new Exception("Invalid state");
				}
				
				caller.resumeFromCall(gl, returnValue, callableActivity, uniqueCallId);

				caller.forcedExit(gl);
				
				
			}
			else
			{
				throw new Exception("Invalid");
			}
				
		}
		else if (getActivityState() == PAUSE_FOR_CALL_STATE)
		{
			// Back to RUNNING with no pending call, so exitActivity accepts it.
			activityState_ = RUNNING_STATE;
			activityCalled_ = null;
			IActivity caller = caller_;
			exitActivity(gl);
			if (caller != null)
			{
				
				
				caller.forcedExit(gl);
	
				
			}
			
		}
		else if (getActivityState() == INACTIVE_STATE)
		{
			// Nothing to unwind, so the case is only logged.
			Log.printDebugMsg("Why already inactive");
		}
		else
		{
			throw new Exception("No other state but Running is valid here");
		}
		
		
		
	}
	
	public final IGameAudioPlayer getGameAudioEngine() throws Exception
	{
		return audioEngine_;
	}
}
