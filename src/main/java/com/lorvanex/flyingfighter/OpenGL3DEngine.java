/*
 * Sets up fixed-function OpenGL ES state, runs the per-frame loop that drives one current activity
 * at a time, and queues touch input to be replayed on the next drawn frame. The expected order is
 * initializeGL and setProjectionMatrix, then repeated drawFrame calls; drawFrame throws until both
 * flags they set are true. The first drawFrame loads the texture atlas, creates the save folders
 * and starts the menu activity chosen by APP_MODE. Later frames either draw the running activity
 * or swap to a called activity or back to its caller. onPause clears the flags and calls exit,
 * which releases activities, drawables and textures so the next first run finds the loaders empty.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.flyingfighter.activities.MainActivity;
import com.lorvanex.flyingfighter.activities.MainProductionGameMenuActivity;
import com.lorvanex.flyingfighter.activities.MainProjectEditorMenuActivity;
import com.lorvanex.games.activities.Activity;
import com.lorvanex.games.activities.ActivityPool;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.j2se.util.SystemClock;
import com.lorvanex.opengl.AsciiSprite;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.util.ByteBufferUtility;
import com.lorvanex.util.GLUtil;

import java.nio.FloatBuffer;
import java.util.Stack;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class OpenGL3DEngine implements IGameAudioPlayer {

	/**
	 * Length of each frame-rate averaging window in drawFrame; at 3000 ms, 90 frames in a window
	 * are logged as 30 frames per second.
	 */
	public static final double DELTA_TIME_FRAME_CALCULATION_MS = 3000.0;
	int frameCount_ = 0;

	/**
	 * APP_MODE is compared with DEVELOPER_MODE on the first drawFrame; any other value starts the
	 * production menu.
	 */
	public static int PRODUCTION_MODE = 1;
	public static int DEVELOPER_MODE = 2;
	public static int APP_MODE = PRODUCTION_MODE;

	/**
	 * Fixed time step passed to animate while useTimeForVelocityCalculations_ is false; 1000 / 30
	 * gives one step of a 30 frames-per-second rate.
	 */
	private static final float FRAME_DELTA_TIME_MILLI = 33.333333f;
	
	// Actual screen size of eye
	public static Vector2D EYE_SCREEN_DIMENSIONS = null;

	public static final boolean USE_LABEL_MAKER = false;
	public static int MAX_TRACKABLE_OBJECTS = 3;

	/**
	 * Codes stored in TouchCommand.touchType_; executeTouchCommands throws on any other value.
	 */
	private static final int TOUCH_DOWN = 0;
	private static final int TOUCH_MOVE = 1;
	private static final int TOUCH_UP = 2;
	private static final int MAX_TOUCH_COMMANDS = 50;
	/**
	 * Near and far clip distances handed to glFrustumf in setProjectionMatrix.
	 */
	public static final float Z_NEAR = 3.5f;
	public static final float Z_FAR = 35000.0f;

	/**
	 * The single activity drawFrame drives; it is replaced when one activity calls another or
	 * returns to its caller, and nulled by exit.
	 */
	private IActivity currentActivity_;
	private int mWidth, mHeight;
	double deltaTimeMilli_ = 0.0;

	private FloatBuffer light1Position_;
	private FloatBuffer light0DirectionVect_;

	private boolean glInitialized_ = false;
	double lastTime_ = 0.0;
	double currentTime_ = 0.0;
	/**
	 * When true, drawFrame uses the measured time between lastTime_ and currentTime_ instead of
	 * the fixed step.
	 */
	private boolean useTimeForVelocityCalculations_ = false;
	/**
	 * Stays 0.0 until the first frame-rate window starts, which is how drawFrame skips logging a
	 * rate before a full window has passed.
	 */
	double nextFrameCalculation_ = 0.0;
	double lastFrameCalculation_ = 0.0;

	/**
	 * Set by setProjectionMatrix and cleared by onPause; drawFrame refuses to run while it is
	 * false.
	 */
	public boolean glProjectionMatrix_ = false;
	private boolean firstRun_ = true;

	String ERROR_MESSAGE = "Caught Exception but doing nothing because exiting app";

	/**
	 * Enables two white lights and white material, fixes both light positions, and sets depth
	 * test, smooth shading, counter-clockwise front faces and a white clear colour; exceptions
	 * from the GL calls are logged, not rethrown.
	 */
	public void initializeGL(GL10 gl) throws Exception {
		Log.printDebugMsg("initializeGL(GL10) called");
		Log.printDebugMsg("Calling intializeGL glProjectionMatrix_="
				+ glProjectionMatrix_);

		try {

			GLUtil.checkGLError(gl, 1066);
			{

				final float mat_specular[] = { 1.0f, 1.0f, 1.0f, 1.0f };
				float mat_shininess[] = { 100.0f };
				final float mat_ambien[] = { 1.0f, 1.0f, 1.0f, 1.0f };

				// Initialize lighting
				gl.glEnable(GL10.GL_LIGHT0);
				gl.glEnable(GL10.GL_LIGHT1);

				gl.glEnable(GL10.GL_COLOR_MATERIAL);

				GLUtil.checkGLError(gl, 1076);

				// The same white RGBA array serves as ambient and diffuse colour for both lights.
				gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT,
						ByteBufferUtility.createFloatBuffer(mat_ambien));
				gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE,
						ByteBufferUtility.createFloatBuffer(mat_ambien));

				GLUtil.checkGLError(gl, 1079);

				gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_AMBIENT,
						ByteBufferUtility.createFloatBuffer(mat_ambien));
				gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_DIFFUSE,
						ByteBufferUtility.createFloatBuffer(mat_ambien));
				GLUtil.checkGLError(gl, 1080);

				gl
						.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR,
								ByteBufferUtility
										.createFloatBuffer(mat_specular));
				gl
						.glLightfv(GL10.GL_LIGHT1, GL10.GL_SPECULAR,
								ByteBufferUtility
										.createFloatBuffer(mat_specular));
				GLUtil.checkGLError(gl, 1082);

				gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT_AND_DIFFUSE,
						ByteBufferUtility.createFloatBuffer(new float[] { 1.0f,
								1.0f, 1.0f, 1.0f }));
				gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR,
						ByteBufferUtility.createFloatBuffer(mat_specular));
				gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS,
						ByteBufferUtility.createFloatBuffer(mat_shininess));

				// A w of 0 makes LIGHT0 a directional light along the z axis rather than a point
				// in space.
				light0DirectionVect_ = ByteBufferUtility
						.createFloatBuffer(new float[] { 0.0f, 0.0f, -1.0f,
								0.0f });
				// A w of 1 makes LIGHT1 a positional light placed 140 units up the y axis.
				light1Position_ = ByteBufferUtility.createFloatBuffer(
				new float[] { 0.0f, 140.0f, 0.0f, 1.0f});
				
				gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION,
						light0DirectionVect_);
				
				gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_POSITION,
						light1Position_);
				GLUtil.checkGLError(gl, 1094);
				gl.glDisable(GL10.GL_DITHER);
				GLUtil.checkGLError(gl, 1103);
				gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
						GL10.GL_FASTEST);

				gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glFrontFace(GL10.GL_CCW);
				gl.glShadeModel(GL10.GL_SMOOTH);
				gl.glEnable(GL10.GL_DEPTH_TEST);
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				GLUtil.checkGLError(gl, 1261);

			}
		} catch (Exception e) {
			Log.printCaughtExceptionMsg(e);
		}

		// Set after the catch, so drawFrame's check passes even when a GL call above threw and was
		// only logged.
		glInitialized_ = true;
	}

	float[] fogColor = { 0.5f, 0.5f, 0.5f, 1.0f };
	int[] fogMode = {
	GL11.GL_EXP, GL11.GL_EXP2, GL11.GL_LINEAR, };

	/**
	 * Set while addTouchCommand runs; a second touch arriving before it finishes throws instead of
	 * changing commands_ halfway through.
	 */
	boolean processingTouch_ = false;
	boolean isTouchCommandsA_ = true;
	/**
	 * Holds one touch event until the next frame; instances are reused through touchCommandPool_
	 * rather than created per event.
	 */
	class TouchCommand{
		public float x_,y_,touchRadius,touchPressure_;
		public int id_,coordinateType_,touchType_;
		
		public TouchCommand(){
			
		}
		private void setParameters( float x, float y, float touchRadius_, float touchPressure, int id, int coordinateType, int touchType ){
			x_ = x; y_ = y; id_ = id; coordinateType_ = coordinateType; touchType_ = touchType;
			touchRadius = touchRadius_; touchPressure_ = touchPressure;
		}
	}
	/**
	 * FIFO queue filled by the touch methods and drained by executeTouchCommands during drawFrame.
	 */
	private Vector commands_ = new Vector();
	/**
	 * Commands already dispatched are pushed here so getTouchCommandObject can reuse them instead
	 * of allocating.
	 */
	private Stack<TouchCommand> touchCommandPool_ = new Stack<TouchCommand>();
	
	/**
	 * Replays queued touches on currentActivity_ in arrival order; commands left in the queue wait
	 * for later frames.
	 */
	private void executeTouchCommands() throws Exception {
		int max = 3;
		int size = commands_.size();
		
		// Process the oldest queued commands first, at most max per frame
		for( int i = 0; i < size && i < max; i++ ){
			// Removing index 0 takes the oldest command, so down, move and up events reach the
			// activity in the order they were queued.
			TouchCommand tcCmd = (TouchCommand) commands_.remove(0);
			size--;
			
		   	switch( tcCmd.touchType_ ){
	    	
	    	case TOUCH_DOWN:
	    		currentActivity_.touchDown( tcCmd.x_,tcCmd.y_,tcCmd.touchRadius, tcCmd.touchPressure_, tcCmd.id_, tcCmd.coordinateType_);
	    		break;
	    		
	    	case TOUCH_MOVE:
	    		currentActivity_.touchMove( tcCmd.x_,tcCmd.y_,tcCmd.touchRadius, tcCmd.touchPressure_, tcCmd.id_, tcCmd.coordinateType_);
	    		break;
	    		
	    	case TOUCH_UP:
	    		currentActivity_.touchUp( tcCmd.x_,tcCmd.y_,tcCmd.touchRadius, tcCmd.touchPressure_, tcCmd.id_, tcCmd.coordinateType_);
	    		break;
	    		
	    	default:
	    		// Only the three TOUCH_ codes are valid; anything else stops the frame with an
	    		// exception.
	    		throw new Exception("Invalid");
	    	}
		   	
		   	// Returned to the pool only after dispatch, so the pooled object is not handed out
		   	// while still queued.
		   	touchCommandPool_.push( tcCmd );
		}
	}
	
	
	
	/**
	 * Returns false on the first run and on any frame that switches activities, and true only when
	 * the running activity was animated and drawn.
	 */
	public boolean drawFrame(GL11 gl) throws Exception {
		currentTime_ = SystemClock.getTime();
		
		// On the very first call there is no previous time, so the measured delta starts at zero.
		if (lastTime_ == 0) {
			lastTime_ = currentTime_;
		}

		if (useTimeForVelocityCalculations_ == true) {
			deltaTimeMilli_ = (currentTime_ - lastTime_);
		} else {
			deltaTimeMilli_ = FRAME_DELTA_TIME_MILLI;
		}

		// Variable frame rate
		frameCount_++;
		// Each window logs frames divided by elapsed seconds, then resets the count and schedules
		// the next window DELTA_TIME_FRAME_CALCULATION_MS ahead.
		if( currentTime_ > nextFrameCalculation_ ){
			if( nextFrameCalculation_ != 0.0d ){
				Log.printDebugMsg("frame rate average 10 secons="+( frameCount_/( (currentTime_ - lastFrameCalculation_)/1000) ) );
			}
			
			lastFrameCalculation_ = currentTime_;
			nextFrameCalculation_ = currentTime_ + DELTA_TIME_FRAME_CALCULATION_MS;
			frameCount_ = 0;
		}
		
		// Both initializeGL and setProjectionMatrix must have run since the last onPause.
		if (glInitialized_ == false || glProjectionMatrix_ == false) {
			throw new Exception(
					"GL,getConfig() or projection matrix has not been initialized. glInitialized_="
							+ glInitialized_ + ",glProjectionMatrix_= "
							+ glProjectionMatrix_);
		}
		
		
		
		// The first run only loads resources and starts an activity; nothing is drawn on this
		// frame.
		if( firstRun_){
			Log.printDebugMsg("Running first run");
			// Exit must have released everything from a previous run; leftovers would mean
			// resources loaded twice.
			if( DrawableLoader.getInstance().size() > 0 )
				throw new Exception("DrawableLoader should be empty");
			else if( TextureLoader.getInstance().size() >0 )
				throw new Exception("TextureLoder should be empty");
			
			final TextureLoader loader = TextureLoader.getInstance();
			
			loader.loadTexture("flying_fighter_atlas", gl);
			
			// creates the folder if does not exist
			FileUtilities.createFolder( MainProjectEditorMenuActivity.ROOT_FULL_FOLDER_PATH );
			FileUtilities.createFolder( MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH );
			FileUtilities.createFolder( MainProjectEditorMenuActivity.GAME_INSTANCES_FULL_FOLDER_PATH );
					
			// if DEVELOPER mode then load the ActivityMenu
			if( APP_MODE == DEVELOPER_MODE ){
				// Display the main menu to edit other game modules
				currentActivity_ = new MainActivity();
			}
			else{
				// Display the game production main menu
				currentActivity_ = new MainProductionGameMenuActivity();
			}
			// The first activity has no argument and no caller, so null is passed for both.
			currentActivity_.startActivity(gl, mWidth, mHeight, null, null, this );
			
			firstRun_ = false;
			return false;
		}
		else if( currentActivity_.getActivityState() == Activity.RUNNING_STATE ){
			
			if( currentActivity_.getSubRunningState() == Activity.RUNNING_SUB_RUNNING_STATE ){
				
				// Touches are delivered before animate so this frame's animation already reflects
				// them.
				executeTouchCommands();
				
				currentActivity_.animate(deltaTimeMilli_);
				currentActivity_.draw(gl);
				return true;
			}
			else if( currentActivity_.getSubRunningState() == Activity.CALLED_ACTIVITY_SUB_RUNNING_STATE ){
				// If an activity needs to be called then run the activity called
				Object argsObject = currentActivity_.getArgumentForActivityCalled();
				// Read before pauseForCall so the caller's request is captured while it is still
				// in the calling state.
				IActivity calledActivityTmp = currentActivity_.getActivityCalled();
				if( calledActivityTmp == null ){
					throw new Exception("activityCalled cannot be null. currentActivity_="+currentActivity_);
				}

				// Calling pauseForCall will NOT release anything but MUST pause the activity.
				currentActivity_.pauseForCall();
				// The caller is passed as the called activity's caller, which is what getCaller
				// returns in the returning branch.
				calledActivityTmp.startActivity(gl, mWidth, mHeight, argsObject, currentActivity_, this );
				currentActivity_ = calledActivityTmp;
				return false;
			}
			else if( currentActivity_.getSubRunningState() == Activity.RETURNING_VALUE_SUB_RUNNING_STATE ){
				// If the current activity is the callee then return to calling activity
				// And call the resumeFromCall of the calling activity

				ICallableActivity callableDisplay = (ICallableActivity)currentActivity_;
				
				// Caller, return value and call id are all read before exitActivity, since the
				// callee is torn down next.
				IActivity callingActivityFinal = currentActivity_.getCaller();
				Object calledReturnObj = callableDisplay.getReturnValue();
				int uniqueCallIdTmp = callingActivityFinal.getUniqueCallId();

				// Because the current activitiy is exiting 
				currentActivity_.exitActivity(gl);
				// The callee must reach INACTIVE_STATE after exitActivity, otherwise switching
				// back throws.
				if( currentActivity_.getActivityState() != Activity.INACTIVE_STATE ){
					throw new Exception("Invalid state");
				}
				
				// The call id lets the caller tell which of its calls produced this return value.
				callingActivityFinal.resumeFromCall( gl, calledReturnObj, callableDisplay, uniqueCallIdTmp );
				currentActivity_ = callingActivityFinal;		
				return false;
			}
			else{
				throw new Exception("Invalid");
			}
			
		}
		else{
			throw new Exception("No other state but Running is valid here");
		}
	}

	
	/**
	 * Each release stage has its own try so a failure in one stage still lets the later stages
	 * run; drawables and textures are released again only if the loaders still report entries.
	 */
	public void exit(GL10 gl) throws Exception {
		Log.printDebugMsg("Calling OpenGL3DEngine.Exit(GL10 gl)");
		// Exit the current activity if not NULL
		try{
			if( currentActivity_ != null ){
				currentActivity_.forcedExit( gl );
				currentActivity_ = null;
			}
		}
		catch( Throwable t ){
			Log.printDebugMsg( ERROR_MESSAGE );
			Log.printCaughtExceptionMsg(t);
		}
		
		// Release all the drawable
		try{
			Log.printDebugMsg( "DrawableLoader size="+DrawableLoader.getInstance().size() );
			DrawableLoader.getInstance().printList();
			if( DrawableLoader.getInstance().size() > 0 ){
				Log.printDebugMsg( "DrawableLoader not empty. Attempting to delete again");
				DrawableLoader.getInstance().releaseAll();
				if( DrawableLoader.getInstance().size() > 0 ){
					Log.printDebugMsg( "WARNING! WARNING! Why did drawables not get deleted the second time" );
				}
			}
		}catch( Throwable t ){
			Log.printDebugMsg( ERROR_MESSAGE );
			Log.printCaughtExceptionMsg(t);
		}
		

		// Release all the textures
		try{
			Log.printDebugMsg( "TextureLoader size="+TextureLoader.getInstance().size() );
			TextureLoader.getInstance().printList();
			if( TextureLoader.getInstance().size() > 0 ){
				Log.printDebugMsg( "TextureLoader not empty.Attempting to delete again" );
				TextureLoader.getInstance().releaseTextures(gl);
				if( TextureLoader.getInstance().size() > 0 ){
					Log.printDebugMsg( "WARNING! WARNING! Why did textures not get deleted the second time" );
				}
			}
			
			// AsciiSprite keeps its own instance, released separately from the texture loader.
			AsciiSprite.releaseInstance(gl);
		}
		catch( Throwable t ){
			Log.printDebugMsg( ERROR_MESSAGE );
			Log.printCaughtExceptionMsg(t);
		}
		
		// Release all activities
		try{
			// Clears every pooled activity after the current one has been force-exited.
			ActivityPool.getInstance().removeAll();
		}
		catch( Throwable t ){
			Log.printDebugMsg( ERROR_MESSAGE );
			Log.printCaughtExceptionMsg(t);
		}
		
		try{
			Log.printDebugMsg( "Hack! Hack! Hack!");
		}
		catch( Throwable t ){
			Log.printDebugMsg( ERROR_MESSAGE );
			Log.printCaughtExceptionMsg(t);
		}
	}
	
	
	/**
	 * EGL attribute list of key-value pairs ending with EGL_NONE.
	 */
	public int[] getConfigSpec() {
		// Request a 16-bit depth buffer
		int[] configSpec = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		return configSpec;
	}

	/**
	 * Sets the viewport and a perspective frustum from the surface size and stores the size for
	 * activities started by drawFrame.
	 */
	public void setProjectionMatrix(GL10 gl, int width, int height)
			throws Exception {
		
		gl.glViewport(0, 0, width, height);

		mWidth = width;
		mHeight = height;

		// k is the frustum half-height at the near plane; the half-width is k times the aspect
		// ratio.
		float k = 2.0f;
		boolean landscapeMode = false;
		if( landscapeMode ){
			float ratio = (float) height / width;
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glRotatef(-90.0f, 0.0f, 0.0f, 1.0f);

			gl
					.glFrustumf(-ratio * k * 0.75f, ratio * k * 0.75f, -1.0f * k, 1.0f
							* k, Z_NEAR, Z_FAR);
			throw new Exception("Not implemented.");
		}
		else{
			// For an 800 x 480 surface, ratio is about 1.667, so the frustum spans about -3.333 to
			// 3.333 in x and -2 to 2 in y at Z_NEAR.
			float ratio = (float) width / height;
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();

			gl.glFrustumf( -ratio * k, ratio * k, -1 * k, 1 * k, Z_NEAR, Z_FAR);
			
			// Stores the full near-plane size, 2k by 2k times ratio, which for 800 x 480 is about
			// 6.667 by 4; the existing vector is updated in place once created.
			if( EYE_SCREEN_DIMENSIONS == null ){
				EYE_SCREEN_DIMENSIONS = new Vector2D( k*ratio*2.0f, k*2 );
			}
			else{
				EYE_SCREEN_DIMENSIONS.X = k*ratio*2.0f;
				EYE_SCREEN_DIMENSIONS.Y = k*2;
			}
			
			Log.printDebugMsg("setProjectionMatrix(): " );
		}

		// Only reached by the portrait branch, since the landscape branch throws before this line.
		glProjectionMatrix_ = true;
	}

	
	/**
	 * Reuses a pooled command when one is free and allocates one otherwise.
	 */
	public TouchCommand getTouchCommandObject(){
		return touchCommandPool_.isEmpty() ? new TouchCommand() : touchCommandPool_.pop();
	}
	
	private void addTouchCommand( float x, float y, float touchRadius, float touchPressure, int id, int coordinateType, int touchType ) throws Exception {

		// The flag is cleared only after the command is queued, so an exception from setParameters
		// or add leaves it set.
		if( processingTouch_ ) throw new Exception("Already processing touch");
		processingTouch_ = true;
		TouchCommand touchCommand= getTouchCommandObject();
		touchCommand.setParameters(x, y, touchRadius, touchPressure, id, coordinateType, touchType );
		commands_.add(  touchCommand);
		processingTouch_ = false;

	}

	/**
	 * Each touch method only queues the event; the activity sees it on the next drawn frame.
	 */
	public void touchUp( float x, float y, float touchRadius, float touchPressure, int id, int coordinateType ) throws Exception{
		addTouchCommand(x,y,touchRadius, touchPressure,id,coordinateType, TOUCH_UP );

	}
		public void touchMove( float x, float y, float touchRadius, float touchPressure, int id, int coordinateType ) throws Exception {
		addTouchCommand(x,y,touchRadius, touchPressure,id,coordinateType, TOUCH_MOVE );
	}

	public void touchDown( float x, float y, float touchRadius, float touchPressure, int id, int coordinateType ) throws Exception{
		addTouchCommand(x,y,touchRadius, touchPressure,id,coordinateType, TOUCH_DOWN );

	}

	/**
	 * Audio playback is left to a subclass; calling any of these three methods on this class
	 * throws.
	 */
	@Override
	public void fireMissile(float soundLevel) throws Exception {
		throw new Exception("Must be overriden");
	}

	@Override
	public void playHitSound(float soundLevel) throws Exception {
		throw new Exception("Must be overriden");
	}

	@Override
	public void playShootingSound() throws Exception {
		throw new Exception("Must be overriden");
	}

	/**
	 * Clearing the flags and firstRun_ makes the next drawFrame throw until GL is set up again,
	 * then redo the first-run loading after exit has released everything.
	 */
	public void onPause( GL10 gl ) throws Exception {
		glInitialized_ = false;
		glProjectionMatrix_ = false;
		firstRun_ = true;
		
		exit(gl);
	}
}
