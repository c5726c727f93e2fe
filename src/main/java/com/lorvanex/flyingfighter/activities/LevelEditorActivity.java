/*
 * Edits a game level in 3D. startActivity loads a level file into this activity's object list,
 * touch controls steer the camera on each animate call, and buttons route through executeCommand
 * to add, move, rotate, delete, drop onto terrain or save objects. Touching the screen sweeps a
 * small box from the camera along the touched direction, and the first object it hits becomes the
 * selection, stored as an index into objects3D_ that the commands then act on. Moves, rotations
 * and additions run in called activities, and resumeFromCall folds their results or camera back
 * in. startActivity must run before animate, draw or any command, because it sets the camera and
 * level they read.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.bones.Bone;
import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.flyingfighter.Ocean;
import com.lorvanex.flyingfighter.OpenGL3DEngine;
import com.lorvanex.games.GameLevel;
import com.lorvanex.games.activities.ActivityPool;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.games.ui.ControlPS;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.Camera;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.ICollisionObjects;
import com.lorvanex.opengl.ITerrain;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.polygonintersection.CollisionEngine;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IShape;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.FastCollision;
import com.lorvanex.util.Vector3DUtil;
import com.lorvanex.worldbuilder.WorldBuilder;

import javax.microedition.khronos.opengles.GL10;

/**
 * Through I3DWorld it exposes the editing camera and the live object list, both owned by this
 * activity.
 */
public class LevelEditorActivity extends CallableActivity implements I3DWorld
{
   /**
    * Taken from the loaded level in startActivity and kept out of objects3D_, so it is neither
    * drawn, picked nor deleted as an object; it stays null until startActivity runs.
    */
   private Camera camera_;
   private ControlPS angleControl_;
   private ControlPS zoomControl_;
   private ControlPS positionControl_;

   /**
    * Created per startActivity and nulled in exitActivity, so saving between those calls is the
    * only valid window.
    */
   GameLevel gameLevel_;
   String fullPathGameLevelFileName_;
   /**
    * Index into objects3D_, with -1 meaning nothing is selected; any removal from objects3D_
    * shifts later indices, so it must be reset whenever the list shrinks.
    */
   private int selectedObjectIndex_ = -1;

   public LevelEditorActivity() throws Exception
   {
      // The listener is this activity, so every button press arrives in executeCommand with the id
      // given as the last argument.
      final ButtonLabelGroup buttonGroup = new ButtonLabelGroup();
      buttonGroup.addListener(this);
      buttonGroup.addTextButton("New", .10f, .10f, 5, 3, NEW_CM);
      buttonGroup.addTextButton("Save", .30f, .10f, 5, 3, SAVE_CM);
      buttonGroup.addTextButton("Delete", .50f, .10f, 5, 3, DELETE_CM);
      buttonGroup.addTextButton("Opts", .65f, .90f, 5, 3, OPTIONS_CM);
      buttonGroup.addTextButton("Back", .85f, .10f, 5, 3, BACK_CM);
      buttonGroup.addTextButton("Trans", .10f, .90f, 5, 3, TRANSLATE_CM);
      buttonGroup.addTextButton("Rot", .30f, .90f, 5, 3, ROTATE_CM);
      buttonGroup.addTextButton("GD", .50f, .90f, 5, 3, GRAVITY_DROP_CM); //gravity drop
      
   	angleControl_ = new ControlPS();
   	positionControl_ = new ControlPS();
   	zoomControl_ = new ControlPS();
   	// Normalized screen regions: zoom on the upper left, position on the lower left, and angle
   	// over the full height of the right half.
   	zoomControl_.setNormalizedCoordinates(.25f, .25f, .5f, .5f);
   	positionControl_.setNormalizedCoordinates(.25f, .75f, .5f, .5f);
   	angleControl_.setNormalizedCoordinates(.75f, .50f, .5f, 1.0f);
   	// Each control is registered twice, once as a 2D object so it is drawn and once as a touch
   	// listener so it receives touches.
   	this.addInitial2DObject(angleControl_);
   	this.addInitial2DObject(positionControl_);
   	this.addInitial2DObject(zoomControl_);
   	this.addInitial2DObject(buttonGroup);
   	this.initialTouchListeners_.add(angleControl_);
   	this.initialTouchListeners_.add(positionControl_);
   	this.initialTouchListeners_.add(zoomControl_);
   	this.initialTouchListeners_.add(buttonGroup);
   	
      // The only place collisionEngine_ is assigned; the gravity drop command depends on it.
      collisionEngine_ = new CollisionEngine();
   }

   /**
    * Polls the three controls each frame and applies only the active ones, so an untouched control
    * leaves the camera unchanged; deltaTimeMilliSeconds is not used.
    */
   public void animate(final double deltaTimeMilliSeconds) throws Exception
   {
   	if (angleControl_.isActive())
   	{
   		camera_.updateAngles(angleControl_);
   	}
   	if (positionControl_.isActive())
   	{
   		camera_.updatePosition(positionControl_);
   	}
   	if (zoomControl_.isActive())
   	{
   		camera_.updateZoom(zoomControl_);
   	}
   }

   public void draw(final GL10 inGL) throws Exception
   {
      // Both buffers are cleared so the previous frame's depth values cannot hide the new
      // geometry.
      inGL.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

      inGL.glMatrixMode(GL10.GL_MODELVIEW);
      // The vertex array client state is enabled before the parent draws, since the 3D and 2D draw
      // calls below rely on it.
      inGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);

      super.draw3DObjects(camera_, inGL);
      // The 2D controls and buttons are drawn after the 3D scene.
      super.draw2DObjects(inGL);
   }
   
   public void drawWithBlend(final GL10 inGL) throws Exception
   {
   	throw new Exception("Not implemented.");
   }

   @Override
   public void touchDown(float inX, float inY, float inTouchRadius, float inTouchPressure, int inId, int inCoordinateType) throws Exception
   {
   	// The parent call runs first so the controls and button group see the touch before picking;
   	// picking then updates selectedObjectIndex_ as a side effect.
   	super.touchDown(inX, inY, inTouchRadius, inTouchPressure, inId, inCoordinateType);
   	I3DObject object3D = this.isTouching3DObject(inX, inY);
   	if ( object3D != null)
   	{
   		Log.printDebugMsg("object touched=" + object3D.toString());
   	}
   }
   
   @Override
   public void touchMove(float inX, float inY, float inTouchRadius, float inTouchPressure, int inId, int inCoordinateType) throws Exception
   {
   	super.touchMove(inX, inY, inTouchRadius, inTouchPressure, inId, inCoordinateType);
   }
   
   @Override
   public void touchUp(float inX, float inY, float inTouchRadius, float inTouchPressure, int inId, int inCoordinateType) throws Exception
   {
   	super.touchUp(inX, inY, inTouchRadius, inTouchPressure, inId, inCoordinateType);
   }

   @Override
   public void exitActivity(final GL10 inGL10) throws Exception
   {
      super.exitActivity(inGL10);
      // Releases the editor's own assets and then the level's, mirroring the load order in
      // startActivity.
      LevelEditorDataLoader.getInstance().releaseTextures(inGL10);
      LevelEditorDataLoader.getInstance().releaseData();
      gameLevel_.releaseTextures(inGL10);
      gameLevel_.releaseData();
      // Dropping the level means a later startActivity must load it again before saveLevel can
      // run.
      gameLevel_ = null;
   }

   @Override
   public void startActivity(final GL10 inGL10, int inWidth, int inHeight, final Object inArgument, final IActivity inCaller, IGameAudioPlayer inGameAudioPlayer) throws Exception
   {
      super.startActivity(inGL10, inWidth, inHeight, inArgument, inCaller, inGameAudioPlayer);
      // The argument must be the full path of the level file as a String; anything else aborts the
      // start.
      if (inArgument == null)
      {
         throw new Exception("Argument cannot be null");
      }
      else if (!(inArgument instanceof String))
      {
         throw new Exception("argument=" + inArgument + " must be string");
      }
      fullPathGameLevelFileName_ = (String) inArgument;
      gameLevel_ = new GameLevel(fullPathGameLevelFileName_);
      gameLevel_.loadAssets();
      gameLevel_.loadTextures(inGL10);

      final Vector objects3D = gameLevel_.getAll3DObjects();
      // The loaded objects become the editable list; the camera is still among them at this point.
      add3DObjects(objects3D);
   	
   	Vector cameras = new Vector();
   	//5 is the camera asset type
   	gameLevel_.getAssets(5, cameras);
   	// Exactly one camera asset is required, because the editor has a single view and saveLevel
   	// writes back only this one camera.
   	if ( cameras.size() != 1 )
   	{
   		throw new Exception("Only one camera allowed: cameras.size()=" + cameras.size());
   	}
   	camera_ = (Camera) cameras.get(0);
   	// Removing the camera keeps it from being drawn, picked or deleted, and saveLevel appends it
   	// again when writing the file.
   	objects3D_.remove(camera_);

      LevelEditorDataLoader.getInstance().loadAssets();
      LevelEditorDataLoader.getInstance().loadTextures(inGL10);
   }

   /**
    * Command ids double as the unique id passed to callActivity, which resumeFromCall receives
    * back to tell which call returned.
    */
   public final static int NEW_CM = 1;
   public final static int ROTATE_90_DEGREES = 2;
   public final static int ROTATE_NEG_90_DEGREES = 3;
   public final static int ROTATE_X_90_DEGREES = 4;
   public final static int ROTATE_X_NEG_90_DEGREES = 5;
   public final static int TRANSLATE_CM = 6;
   public final static int ROTATE_CM = 7;
   public final static int DELETE_CM = 8;
   public final static int BACK_CM = 9;
   public final static int SAVE_CM = 10;
   public final static int OPTIONS_CM = 11;
   public final static int GRAVITY_DROP_CM = 12; //gravity drop

   @Override
   public void executeCommand(int inButtonEventId) throws Exception
   {
      Log.printDebugMsg("LevelEditorActivity.executeCommand(): buttonId=" + inButtonEventId);

      // Commands are matched by id in turn, and commands that need a selection only run when
      // selectedObjectIndex_ is at least 0.
      if (inButtonEventId == BACK_CM)
      {
         this.returnToCaller();
      }
      else if (inButtonEventId == NEW_CM)
      {
         this.callActivity(null, NewMenuActivity.class, NEW_CM);
      }
      else if (inButtonEventId == ROTATE_90_DEGREES)
      {
      	// Camera angle commands add or subtract 90 to the current angle with no wrapping; for
      	// example, a horizontal angle of 300 becomes 390.
      	this.camera_.setHorisontalAngle(this.camera_.getHorisontalAngle() + 90);
      }
      else if (inButtonEventId == ROTATE_NEG_90_DEGREES)
      {
      	this.camera_.setHorisontalAngle(this.camera_.getHorisontalAngle() - 90);
      }
      else if (inButtonEventId == ROTATE_X_90_DEGREES)
      {
      	this.camera_.setVerticalAngle(this.camera_.getVerticalAngle() + 90);
      }
      else if (inButtonEventId == ROTATE_X_NEG_90_DEGREES)
      {
      	this.camera_.setVerticalAngle(this.camera_.getVerticalAngle() - 90);
      }
      else if ((inButtonEventId == TRANSLATE_CM) && (selectedObjectIndex_ >= 0))
      {
      		// Only Bone3DObject items that are not type 9 can be translated; any other selection
      		// makes the button do nothing.
      		I3DObject o3d = (I3DObject) this.objects3D_.get(selectedObjectIndex_);
      		//9 is the sky box type
      		if ( o3d instanceof Bone3DObject && o3d.getType() != 9 )
      		{
      	      // Reuses a pooled TranslateActivity when one is available and only constructs a new
      	      // one otherwise.
      	      TranslateActivity translateActivity = (TranslateActivity) ActivityPool.getInstance().getAndRemove(TranslateActivity.class);
      	      if (translateActivity == null)
      	      {
      	         translateActivity = new TranslateActivity();
      	      }
   		      translateActivity.add3DObjects(objects3D_);
   		      // The called activity gets the full object list and a copy of this camera's
   		      // settings, so it shows the same scene and view; resumeFromCall copies its camera
   		      // back afterwards.
   		      translateActivity.camera_.setParameters(this.camera_);
   		      // The selected index is passed as the argument, so the called activity knows which
   		      // object to move.
   		      this.callActivity(new Integer(this.selectedObjectIndex_), translateActivity, TRANSLATE_CM);
   		      if ( translateActivity instanceof ICallableActivity ){
   		    	  Log.printDebugMsg("LevelEditorActivity.executeCommand()::It is callable");
   		      }
   		      else if ( !(translateActivity instanceof ICallableActivity) )
   		      {
   		    	  Log.printDebugMsg("LevelEditorActivity.executeCommand()::It is not callable");
   		      }
   		      // callActivity is expected to record the called activity; if it did not, the command
   		      // aborts.
   		      if ( this.activityCalled_ == null )
   		      {
   		    	  throw new Exception("invalid");
   		      }
      		}
      }
      else if ((inButtonEventId == ROTATE_CM) && (selectedObjectIndex_ >= 0))
      {
      		I3DObject o3d = (I3DObject) this.objects3D_.get(selectedObjectIndex_);
      		if ( o3d instanceof Bone3DObject && !(o3d.getType() == 9) )
      		{
         		// Same hand-off as translate: pooled or new activity, shared object list, copied
         		// camera, and the selected index as the argument.
         		RotateActivity rotateActivity = (RotateActivity) ActivityPool.getInstance().getAndRemove(RotateActivity.class);
         		if (rotateActivity == null)
         		{
         			rotateActivity = new RotateActivity();
         		}
   		      rotateActivity.add3DObjects(objects3D_);
   		      rotateActivity.camera_.setParameters(this.camera_);
   		      this.callActivity(new Integer(this.selectedObjectIndex_), rotateActivity, ROTATE_CM);
   		      if ( this.activityCalled_ == null )
   		      {
      		    	  throw new Exception("Invalid");
   		      }
      		}
      }
      else if ((inButtonEventId == DELETE_CM) && (selectedObjectIndex_ >= 0))
      {
      	// Deletes by index, then selects index 0 if anything remains; for example, deleting item 3
      	// of 5 leaves 4 items with item 0 selected, which may be a type that translate and rotate
      	// ignore.
      	this.objects3D_.remove(selectedObjectIndex_);
      	if ( this.objects3D_.size() > 0 )
      	{
      		this.selectedObjectIndex_ = 0;
      	}
      	else
      	{
      		this.selectedObjectIndex_ = -1;
      	}
      }
      else if (inButtonEventId == SAVE_CM)
      {
      	this.saveLevel();
      }
      else if (inButtonEventId == OPTIONS_CM)
      {
      	//options are not handled here
      }
      else if (inButtonEventId == GRAVITY_DROP_CM)
      {
      	//gravity drop start
      	Log.printDebugMsg("Start: Gravity Drop");
			// getTerrain throws if more than one terrain is present; with none, the drop is
			// skipped and only the log lines run.
			final ITerrain terrain = getTerrain();
      	if ( terrain != null && selectedObjectIndex_ >= 0 ) //if the terrain object exists and an object is selected
      	{
      			I3DObject o3d = (I3DObject) this.objects3D_.get(selectedObjectIndex_);
         		// Only Bone3DObject items that are not type 9 are dropped; for anything else the
         		// method returns at once, before the end log line.
         		if ( !(o3d instanceof Bone3DObject )|| o3d.getType() == 9 )
         		{
         			return;
         		}
      			
      			Log.printDebugMsg("There is a terrain");
      			IShape shapeA = (IShape)this.objects3D_.get(selectedObjectIndex_);
      			// The object is swept 7000 units straight down against the terrain; the collision
      			// time is the fraction of that sweep reached before contact.
      			Vector3D deltaA = new Vector3D(0, -7000, 0);
      			CollisionEngineResult result = new CollisionEngineResult();
      			
               if ( collisionEngine_.collide(shapeA, deltaA, (ICollisionObjects) terrain, (Vector3D) null, result) ){
               	
               	Log.printDebugMsg("There is a collision");
               	
               	if ( result.willIntersect() ){
               		Log.printDebugMsg("It will intersect: collision time=" + result.getCollisionTime());
               		// A collision time outside 0..1 would place the object outside the swept
               		// range, so it aborts.
               		if ( result.getCollisionTime() < 0 || result.getCollisionTime() > 1.0 ){
               			throw new Exception("Invalid");
               		}
               		//NOTE: using the entire result.getCollisionTime() would fail since that might cause the collision engine
               		//to report that they are still intersecting.
               		double adjustedCollisionTime = CollisionEngine.calculateNewNormalizedTime(result.getCollisionTime(), 0.005);
               		// Scales the sweep to the adjusted time; for example, an adjusted time of 0.4
               		// turns (0,-7000,0) into (0,-2800,0), lowering the object by 2800.
               		deltaA.multiply(adjustedCollisionTime);
               		// The cast assumes the selected shape is a Bone, which the Bone3DObject check
               		// above is relied on to ensure.
               		Bone bone = (Bone) shapeA;
               		//update the position of the dynamic object (not static)
               		bone.setPosition(
               				(float)(bone.getX() + deltaA.getX()),
               				(float)(bone.getY() + deltaA.getY()),
               				(float)(bone.getZ() + deltaA.getZ())
               		);
               		//---
               		
               		if ( collisionEngine_.collide(shapeA, (Vector3D) null, (ICollisionObjects) terrain, (Vector3D) null, result) ){
               			//this should not occur: the dynamic object should have been stopped
               			throw new Exception("shapeA=" + shapeA + " should not be interceting with terrain=" + terrain);
               		}
               	}
               }
      	}
      	Log.printDebugMsg("End: Gravity Drop");
      }
   }
   
   private void saveLevel() throws Exception
   {
   	Log.printDebugMsg(">>>>>BEGIN LevelEditorActivity.saveLevel()<<<<<");
   	Log.printDebugMsg("About to save " + this.objects3D_.size() + " items");
   	// The level's list is rebuilt from the editor's list rather than merged, so deletions made
   	// here are carried into the saved file.
   	gameLevel_.objects3D_.removeAllElements();
   	gameLevel_.add3DObjects(this.objects3D_);
   	// Appended last because startActivity took the camera out of objects3D_; without this step the
   	// saved level would have no camera, and the next load would fail the single-camera check.
   	gameLevel_.objects3D_.add(this.camera_); //include the camera
   	gameLevel_.saveFile();
   	Log.printDebugMsg(">>>>>END LevelEditorActivity.saveLevel()<<<<<");
   }
   
   public boolean terrainExists() throws Exception
   {
   	// Through getTerrain, this throws rather than returns when more than one terrain exists.
   	return this.getTerrain() != null;
   }
   
   public boolean skyboxExists() throws Exception
   {
   	return this.getSkyBox() != null;
   }
   
   public boolean oceanExists() throws Exception
   {
   	return this.getOcean() != null;
   }
   
   /**
    * Scans the whole list instead of stopping at the first match, so a second terrain is detected
    * and reported as an error.
    */
   private ITerrain getTerrain() throws Exception
   {
   	ITerrain terrain = null;
   	Object object;
   	
   	int length = this.objects3D_.size();
   	for ( int index=0; index < length; index++ )
   	{
   		object = this.objects3D_.get(index);
   		if ( object instanceof ITerrain )
   		{
   			if ( terrain != null )
   			{
   				throw new Exception("Cannot handle more than one terrain for now");
   			}
   			terrain = (ITerrain)object;
   		}
   	}
   	return terrain;
   }
   
   /**
    * Matches by type 9 rather than by class; the first type-9 object is kept, and a second one
    * throws.
    */
   private I3DObject getSkyBox() throws Exception
   {
   	I3DObject terrain = null;
   	I3DObject object;
   	
   	int length = this.objects3D_.size();
   	for ( int index=0; index < length; index++ )
   	{
   		object = (I3DObject)this.objects3D_.get(index);
   		if ( object.getType() == 9 )
   		{
   			if ( terrain != null )
   			{
   				throw new Exception("Cannot handle more than one skybox for now");
   			}
   			terrain = object;
   		}
   	}
   	return terrain;
   }
   
   /**
    * Same full-scan pattern as getTerrain, applied to Ocean instances.
    */
   private Ocean getOcean() throws Exception
   {
   	Ocean terrain = null;
   	Object object;
   	
   	int length = this.objects3D_.size();
   	for ( int index=0; index < length; index++ )
   	{
   		object = this.objects3D_.get(index);
   		if ( object instanceof Ocean )
   		{
   			if ( terrain != null )
   			{
   				throw new Exception("Cannot handle more than one ocean for now");
   			}
   			terrain = (Ocean)object;
   		}
   	}
   	return terrain;
   }

   @Override
   public void resumeFromCall(final GL10 inGL10, final Object inCallResults, final ICallableActivity inCalledActivity, final int inUniqueId) throws Exception
   {
      // Calls that come back under the NEW_CM id carry a new object to add; translate and rotate
      // calls carry only their camera, which is copied back.
      super.resumeFromCall(inGL10, inCallResults, inCalledActivity, inUniqueId);
      
      if ( NEW_CM == inUniqueId )
      {
      	Log.printDebugMsg("Resuming from NEW_CM call. data=" + inCallResults);
      	if ( !(inCalledActivity instanceof NewMenuActivity) )
      	{
      		throw new Exception("Invalid");
      	}
      	// A null result means the menu returned without a choice, so nothing is added.
      	if ( inCallResults == null )
      	{
      		//nothing was chosen
      	}
      	else if ( inCallResults instanceof ITerrain )
      	{
      		if ( this.terrainExists() )
      		{
      			Log.printDebugMsg("Ignoring new terrain because one already exists");
      			
      		}
      		else
      		{
      			// The index is taken before add3DObject, so it points at the item about to be
      			// appended, assuming add3DObject appends at the end.
      			this.selectedObjectIndex_ = this.objects3D_.size();
   	   		I3DObject o3D = (I3DObject) inCallResults;
            	this.add3DObject(o3D);
      		}
      	}
      	else if ( inCallResults instanceof Ocean )
      	{
      		if ( this.oceanExists() )
      		{
      			Log.printDebugMsg("Ignoring new ocean because one already exists");
      		}
      		else
      		{
      			this.selectedObjectIndex_ = this.objects3D_.size();
   	   		I3DObject o3D = (I3DObject) inCallResults;
            	this.add3DObject(o3D);
      		}
      	}
      	else if ( inCallResults instanceof Bone3DObject )
      	{
	   		Bone3DObject o3d = (Bone3DObject) inCallResults;
	   		
	   		// A duplicate is refused only for a type-9 object when one already exists; other
	   		// Bone3DObject types can be added any number of times.
	   		if ( o3d.getType() == 9 && this.skyboxExists() )
	      	{
	      		Log.printDebugMsg("Ignoring new SkyBox because one already exists");
	      	}
	      	else
	      	{
		   		float x = 0;
		   		float y = 0;
		   		float z = 0;
		   		float rotationX = 0;
		   		float rotationY = 0;
		   		float rotationZ = 0;
		   		// Resets the binding pose to the origin with no rotation before the object is
		   		// placed in the scene.
		   		o3d.setBindingPose(x, y, z, rotationX, rotationY, rotationZ);
		         this.selectedObjectIndex_ = this.objects3D_.size();
		         //add to the front of the where the user is looking
		         Vector3DUtil.sphericalTo3DVector(this.camera_.getHorisontalAngle(), this.camera_.getVerticalAngle(), this.callBack_vector );
		         //magnify the callBack_vector since we want the object to be further away from the camera
		         callBack_vector.multiply(350);
		        
		   		// Places the object 350 units along the view direction from the camera; for
		   		// example, with the camera at (0,100,0) and a direction of (0,0,-1), it lands at
		   		// (0,100,-350).
		   		o3d.setPosition( (float) (this.camera_.getX() + callBack_vector.X), (float) (this.camera_.getY() + callBack_vector.Y ), (float) (this.camera_.getZ() + callBack_vector.Z) );
		         this.add3DObject(o3d);
	      	}
      	}
      	else if ( inCallResults instanceof I3DObject )
      	{
      		// Objects that are neither terrain, ocean nor Bone3DObject are placed the same way,
      		// using setX, setY and setZ, and get no binding pose reset.
      		this.selectedObjectIndex_ = this.objects3D_.size();
	   		I3DObject o3d = (I3DObject) inCallResults;
	      	//add to the front of the where the user is looking
	         Vector3DUtil.sphericalTo3DVector(this.camera_.getHorisontalAngle(), this.camera_.getVerticalAngle(), this.callBack_vector );
	         //magnify the callBack_vector since we want the object to be further away from the camera
	         callBack_vector.multiply(350);
	   		o3d.setX( (float) (this.camera_.getX() + callBack_vector.X ) );
	   		o3d.setY( (float) (this.camera_.getY() + callBack_vector.Y ) );
	   		o3d.setZ( (float) (this.camera_.getZ() + callBack_vector.Z ) );
	         this.add3DObject(o3d);
      	}
      	else
      	{
      		// Any result type not handled above aborts, so the new-object menu can only return the
      		// types checked here or null.
      		throw new Exception("Invalid.");
      	}
      }
   	else if ( inCalledActivity instanceof TranslateActivity )
   	{
   		TranslateActivity translateActivity = (TranslateActivity) inCalledActivity;
   		// The camera settings are copied back so the view left by the called activity carries over
   		// into the editor.
   		this.camera_.setParameters(translateActivity.camera_);
   	}
   	else if ( inCalledActivity instanceof RotateActivity )
   	{
   		RotateActivity rotateActivity = (RotateActivity) inCalledActivity;
   		this.camera_.setParameters(rotateActivity.camera_);
   	}
   	else
   	{
   		// Only the new-object menu and the translate and rotate activities are expected to return
   		// here.
   		throw new Exception("callableActivity=" + inCalledActivity + " not recognized.");
   	}
   }


	CollisionEngine collisionEngine_;

	Vector3D directionVector = new Vector3D();
   FastCollision ce = new FastCollision();
   
   /**
    * Reused ray buffer; its starting value is replaced by calculateDirectionVector on each pick.
    */
   Vector3D touchDelta = new Vector3D(0,0,40);
   /**
    * Scratch output buffer for FastCollision, reused on every pick so no allocation happens per
    * touch.
    */
   double[] result = new double[12];
   CollisionBox touchBox = new CollisionBox(0,0,0,7,7,7);
   private Vector3D callBack_vector = new Vector3D();

   public I3DObject isTouching3DObject(float inX, float inY) throws Exception
   {
   	// Turns the touched screen point into a ray direction in world orientation; its origin is the
   	// camera, where the box is placed next.
   	this.calculateDirectionVector(inX, inY, touchDelta);
   	
   	//set the center of the touch box to be at the camera
   	touchBox.x_ = camera_.getX();
   	touchBox.y_ = camera_.getY();
   	touchBox.z_ = camera_.getZ();
   	
   	//set the width, height, depth
   	touchBox.setXLength(WorldBuilder.FOOT);
   	touchBox.setYLength(WorldBuilder.FOOT);
   	touchBox.setZLength(WorldBuilder.FOOT);
   	
   	//set the length of the touch ray
   	touchDelta.Normalize();
   	// Normalizing first makes the reach the same for every touch point: 3500 units along the ray
   	// from the camera.
   	touchDelta.multiply(3500);
   	
   	
      final int length = objects3D_.size();
      I3DObject object;

      I3DObject intersectedObject = null;

      // Objects are tested in list order and the first hit wins, not the nearest, so overlapping
      // objects resolve to the lower index.
      for (int j = 0; j < length; j++)
      {
         object = (I3DObject) objects3D_.get(j);
         if (
         		(object instanceof Bone3DObject) && 
         		(object.getType() != 9)
         								&&
         								ce.collide(touchBox, touchDelta, object, result)
         )
         {
            intersectedObject = object;
            // The selection changes only on a hit; a touch that hits nothing leaves the previous
            // selection in place.
            selectedObjectIndex_ = j;
            break;
         }
      }
      return intersectedObject;
   }
   
   private void calculateDirectionVector(float inX, float inY, Vector3D directionVector) throws Exception
   {
		Log.printDebugMsg("//////////////////////////////");
		//calculate the position an object located at (inX,inY) would be placed on the
		//eye screen
		float xEye = (float) OpenGL3DEngine.EYE_SCREEN_DIMENSIONS.X * inX / this.width_;
		float yEye = -(float) inY * (float) OpenGL3DEngine.EYE_SCREEN_DIMENSIONS.Y / this.height_;
		
		//shift the point to be relative to the center of the eye screen
		xEye -= (float) OpenGL3DEngine.EYE_SCREEN_DIMENSIONS.X / 2;
		yEye += (float) OpenGL3DEngine.EYE_SCREEN_DIMENSIONS.Y / 2;
		
		//use xEye and yEye to get the direction vector of THAT point. This ray can now
		//be used to hit test objects
		directionVector.X = (double) xEye;
		directionVector.Y = (double) yEye;
		// The fixed negative z makes the ray point into the screen, in front of the eye.
		directionVector.Z = -3.5;
		
		Log.printDebugMsg("x=" + inX + ", y=" + inY);
		Log.printDebugMsg("xEye=" + xEye);
		Log.printDebugMsg("yEye=" + yEye);
		Log.printDebugMsg("zEye=-3.5");
   	Log.printDebugMsg("EYE_SCREEN_DIMENSIONS=" + OpenGL3DEngine.EYE_SCREEN_DIMENSIONS);
		
			//rotate the vector so that it matches the angles of the camera so that the direction vector points where the
			//user is looking; the camera offset is not applied since the touch box is already placed at the camera
			Vector3DUtil.rotateVertex(directionVector, -this.camera_.getHorisontalAngle(), -this.camera_.getVerticalAngle());
			
			Log.printDebugMsg("directionVector=" + directionVector.toString());
			
   }
   
   public Vector getPlayers() throws Exception
   {
   	return null;
   }

	@Override
	public ICamera getActiveCamera() throws Exception {
		// Returns null until startActivity has set the camera.
		return this.camera_;
	}

	@Override
	public void add3DObjectNextFrame(I3DObject inObject) throws Exception {
		throw new Exception("Not Implemented");
	}

   @Override
   public Vector get3DObjects() throws Exception
   {
   	// The live list is returned, not a copy, so callers that change it change the editor's scene
   	// and can shift selectedObjectIndex_.
   	return this.objects3D_;
   }
}
