package com.lorvanex.flyingfighter.activities;

import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.flyingfighter.PlayerExplosionAnimation;
import com.lorvanex.flyingfighter.TextureAnimation;
import com.lorvanex.games.Aircraft;
import com.lorvanex.games.GameLevel;
import com.lorvanex.games.IProjectile;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.AircraftCamera;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.IPlayer;
import com.lorvanex.opengl.ITerrain;
import com.lorvanex.opengl.TextLabel;
import com.lorvanex.polygonintersection.CollisionEngine;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GLUtil;
import com.lorvanex.util.Pool;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps the crashed level animating for a fixed number of frames,
 * then returns to the caller.
 */
public class AircraftCrashedGameLevelActivity extends CallableActivity implements I3DWorld 
{
	public enum COORDINATE_SYSTEM {
        IMAGE_COORDINATE,
        SCREEN_COORDINATE
    }
	
	public static final float CAMERA_ORBIT_RADIUS = 105.0f;
	public static final int TIMER_NUMBER_FRAMES = 30;
	public static final int NUMBER_LEVELS = 10;
	public static final int TRY_AGAIN_CM = 1;
	public static final int BACK_CM = 2;
	public static int MAX_TRACKABLE_OBJECTS = 3;
	
	private final Vector players_ = new Vector();
	
	public ITerrain terrain_ = null;
	
	 Aircraft player_;
	
	double lastTime_ = 0.0;
	double currentTime_ = 0.0;
	double nextFrameCalculation_ = 0.0;
	double lastFrameCalculation_ = 0.0;
	public static final double DELTA_TIME_FRAME_CALCULATION_MS = 3000;
	private boolean animate_called_ = false;
	
	int count = 0;
	
	Vector collide_collidingObjects_ = new Vector();
	
	private final Vector3D skyboxPosition_ = new Vector3D();
	
	private final int LOAD_ASSETS_CALL_ID = -1343;
	
	int frameCount_;
	
	private Vector enemies_ = new Vector();
	
	TextLabel score_;
	
	TextLabel lifeStrength_;
	
	TextLabel enemiesCount_;
	
	/**
	 * All I3DObjects in this container will be added to the objects3D_ Vector at 
	 * the start of the next frame animations.
	 * This way we do not get a conccurent modification exception, and don't need to 
	 * protect the objects3D_Vector. 
	 */
	private final Vector nextFrame3DObjects_ = new Vector();
	
	/**
	 * Used to see what objects collide in the scene. 
	 */
	CollisionEngine collisionEngine_ = new CollisionEngine();
	
	private AircraftCamera camera_;
	
	private GameLevel gameLevel_;
	
	I3DObject skybox_;
	
	PlayerExplosionAnimation playerExplosionAnimation_;
	
	private int timerFrames_;
	
	public AircraftCrashedGameLevelActivity() throws Exception {
		
	}
	
	/**
	 * Only the two command ids are handed back to the caller, boxed as an Integer result; any
	 * other id is logged and the activity keeps running.
	 */
	@Override
	public void executeCommand(int buttonId) throws Exception 
	{
		if (buttonId == TRY_AGAIN_CM) {
			returnToCaller(new Integer(TRY_AGAIN_CM));
		} else if (buttonId == BACK_CM) {
			returnToCaller(new Integer(BACK_CM));
		} else {
			Log.printDebugMsg("buttonId not recognized.");
		}
	}
	
	@Override
	public void touchDown(float x, float y, float pressure, float orientation,
			int touchID, int coordinateSystemType) throws Exception 
	{
		// $$$$TODO: Currently only using screen coordinate touch.
		if (coordinateSystemType != 2) {
			// Only coordinate type 2 is accepted, and the check runs before the superclass sees
			// the event.
			throw new Exception("Invalid");
		}
		
		super.touchDown(x, y, pressure, orientation, touchID, coordinateSystemType);
	}

	@Override
	public void touchMove(float x, float y, float pressure, float orientation,
			int touchID, int coordinateSystemType) throws Exception {
		
		// Unlike touchDown, the superclass receives the event before the coordinate type is
		// checked.
		super.touchMove(x, y, pressure, orientation, touchID, coordinateSystemType);
		
		if (coordinateSystemType != 2) {
			throw new Exception("Invalid");
		}
	}

	@Override
	public void touchUp(float x, float y, float pressure, float orientation,
			int touchID, int coordinateSystemType) throws Exception {
		
		super.touchUp(x, y, pressure, orientation, touchID, coordinateSystemType);
		
		if (coordinateSystemType != 2) {
			throw new Exception("Invalid");
		}
	}
	
	public void animate(double deltaTimeMilliSeconds) throws Exception 
	{
		// Guards against re-entry. The flag is cleared only at the end, so if a step throws, every
		// later call fails here.
		if (animate_called_ == true) {
			ExceptionsUtil.methodAreadyCalledException("GameActivity.animate()");
		}
		animate_called_ = true;
		
		/*
		 * Add any new items from the previous frame.
		 */
		objects3D_.addAll(nextFrame3DObjects_);
		// Deferred objects join before collide() so they take part in this frame's motion and
		// collisions.
		nextFrame3DObjects_.removeAllElements();
		
		// Objects marked inactive during this step are still present until
		// removeInactive3DObjects() below.
		collide(objects3D_, deltaTimeMilliSeconds);
		
		/*
		 * Remove all objects that were set inactive in the last frame.
		 * We expect most items to be dynamic and thus have some non-zero velocity.
		 * So we will remove inactive objects here, just before the client users
		 * of the 3D Objects start using them to draw with etc. They can then use
		 * the .isActive() method to check if they are active.
		 * We make the assumption that each object status will only last for one
		 * animation cycle. So each object will have to decide every frame.
		 */
		removeInactive3DObjects();
		
		/*
		 * When the timer has run out, return to the caller.
		 */
		timerFrames_--;
		// timerFrames_ is decremented before the test, so with TIMER_NUMBER_FRAMES = 30 the caller
		// is resumed during the 30th animate() call.
		if (timerFrames_ <= 0) {
			returnToCaller();
		}
		
		animate_called_ = false;
	}
	
	/**
	 * Loop through all 3D Objects and remove inactive ones from the objects3D_
	 * Vector.
	 * 
	 * This can be expensive, so we hope most shapes remain active, but 
	 * we do need to remove and add object3D objects as the game goes along.
	 * @throws Exception 
	 */
	private void removeInactive3DObjects() throws Exception
	{
		// After a removal, size and i are stepped back so the element that shifted into slot i is
		// still checked.
		int size = objects3D_.size();
		for (int i = 0; i < size; i++) {
			I3DObject object_3D = (I3DObject) objects3D_.get(i);
			if (object_3D.isActive() == false) {
				I3DObject shapeRemoved = (I3DObject) objects3D_.remove(i);
				if (shapeRemoved instanceof IProjectile) {
					Pool.add(shapeRemoved);
				} else if (shapeRemoved instanceof TextureAnimation) {
					Pool.add(shapeRemoved);
				}
				// Type 3 objects were also put into enemies_ by startActivity, so they must leave
				// that Vector too.
				if (shapeRemoved.getType() == 3) {
					enemies_.remove(shapeRemoved);
				}
				size--;
				i--;
			}
		}
	}
	
	/**
	 * The Vector interleaves shapes and results. Only the results go back to the Pool, but every
	 * entry is cleared.
	 */
	private void removeCollideResults(Vector objects) throws Exception
	{
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			Object object = (Object) objects.get(i);
			if (object instanceof CollisionEngineResult) {
				CollisionEngineResult collisionEngineResult = (CollisionEngineResult) object;
				collisionEngineResult.reset();
				Pool.add(collisionEngineResult);
			}
		}
		
		objects.removeAllElements();
	}
	
	/**
	 * Collide routine that determins when in the time step the earliest collsion
	 * occurs. It then advances all objects to this new position and applies the
	 * collision algorithms. 
	 * 
	 * @param objects Vector of shapes.
	 * @return The amount of deltaTime used to advance all objects up to the
	 * earliest collision.
	 * @throws Exception 
	 */
	public double collide(Vector objects, double deltaTimeMilliSeconds) throws Exception
	{
		// Every normal exit empties this Vector. It is non-empty only if an earlier call threw
		// part way through.
		if (collide_collidingObjects_.size() > 0) {
			throw new Exception("Should have been emptied on exit of this function");
		}
		
		// Collision times are fractions of this step, and 1.0 means the whole step passes with no
		// collision.
		double normalizeTimeToCollision = 1.0;
		
		CollisionEngineResult collide_result_;
		
		int size = objects.size();
		// Each unordered pair is tested once, because i1 starts after i.
		for (int i = 0; i < size; i++) {
			I3DObject shapeA = (I3DObject) objects.get(i);
			/*
			 * Just in case. This many not be necessary.
			 */
			shapeA.calcAnim(this, deltaTimeMilliSeconds);
			
			for (int i1 = i + 1; i1 < size; i1++) {
				I3DObject shapeB = (I3DObject) objects.get(i1);
				
				/*
				 * $$$TODO: Don't do any collisions with TextureAnimation objects now.
				 */
				if (shapeA instanceof TextureAnimation || shapeB instanceof TextureAnimation) {
					continue;
				}
				
				/*
				 * Filter out irelivent collisions.
				 */
				if (shapeA instanceof IPlayer && shapeB instanceof IProjectile) {
					// A player never collides with its own projectiles, but enemy projectiles are
					// still tested against the player.
					IProjectile projectileB = (IProjectile) shapeB;
					if (projectileB.isPlayer()) {
						continue;
					}
				} else  if (shapeA instanceof IProjectile && shapeB instanceof IPlayer) {
					IProjectile projectileA = (IProjectile) shapeA;
					if (projectileA.isPlayer()) {
						continue;
					}
				} else if (shapeA instanceof IProjectile && shapeB instanceof IProjectile) {
					// Two projectiles are tested only when exactly one of them belongs to the
					// player.
					IProjectile projectileA = (IProjectile) shapeA;
					IProjectile projectileB = (IProjectile) shapeB;
					if (projectileA.isPlayer() && projectileB.isPlayer()) {
						continue;
					} else if (projectileA.isPlayer() == false && projectileB.isPlayer() == false) {
						continue;
					}
				} else if (shapeA instanceof ITerrain == false && shapeB instanceof IProjectile) {
					// Only collide if the projectile is a player projectile.
					IProjectile projectileB = (IProjectile) shapeB;
					// Reached only when shapeA is neither player, projectile nor terrain. Enemy
					// projectiles pass through such objects, but terrain is tested against every
					// projectile.
					if (projectileB.isPlayer() == false) {
						continue;
					}
				} else if (shapeA instanceof IProjectile && shapeB instanceof ITerrain == false) {
					// Only collide if the projectile is a player projectile. 
					IProjectile projectileA = (IProjectile) shapeA;
					if (projectileA.isPlayer() == false) {
						continue;
					}
				}
				
				shapeB.calcAnim(this, deltaTimeMilliSeconds);
				
				// Pairs where both objects move less than 0.001 this step are skipped. A pair with
				// one moving object is still tested.
				if (ComparisonUtilities.areDoubleEqual(shapeA.getTempAnimationVariable().Magnitude(), 0.0, 0.001f) == true &&
						ComparisonUtilities.areDoubleEqual(shapeB.getTempAnimationVariable().Magnitude(), 0.0, 0.001f) == true) {
					continue;
				}
				
				// Every result taken from the Pool must be recorded in collide_collidingObjects_
				// or added back to the Pool.
				collide_result_ = (CollisionEngineResult) Pool.remove(CollisionEngineResult.class, 7373788);
				collide_result_.reset();
				
				boolean ok = collisionEngine_.collide(shapeA, (Vector3D) shapeA.getTempAnimationVariable(), 
						shapeB, (Vector3D) shapeB.getTempAnimationVariable(), collide_result_);
				
				// If collisionEngine can't handle the collision, release the result.
				if (ok == false) {
					collide_result_.reset();
					Pool.add(collide_result_);					
					continue;
				}
					
				if (collide_result_.willIntersect()) {
					// An earlier collision makes every recorded pair obsolete, so they are
					// released and only this pair is kept.
					if (collide_result_.getCollisionTime() < normalizeTimeToCollision) {
						normalizeTimeToCollision = collide_result_.getCollisionTime();
						/*
						 * Release resources from above run. Add the new collisions.
						 */
						removeCollideResults(collide_collidingObjects_);
						collide_collidingObjects_.add(shapeA);
						collide_collidingObjects_.add(shapeB);
						collide_collidingObjects_.add(collide_result_);
					} else if (ComparisonUtilities.areDoubleEqual(collide_result_.getCollisionTime(), normalizeTimeToCollision, 0.001f) == true) {
						// Collisions within 0.001 of the current earliest time are kept together
						// and resolved in the same step.
						collide_collidingObjects_.add(shapeA);
						collide_collidingObjects_.add(shapeB);
						collide_collidingObjects_.add(collide_result_);
					} else {
						collide_result_.reset();
						Pool.add(collide_result_);
					}
				} else {
					// With no future intersection, the pair must already be overlapping. That
					// forces the whole step's advance to time 0.
					if (collide_result_.isIntersecting() == false) {
						throw new Exception("Why Here");
					}
					/*
					 * Already intersecting objects are only accepted with the
					 * intersecting hack enabled.
					 */
					if (CollisionEngine.ALLOW_INTERSECTING_HACK == false) {
						throw new Exception("Invalid");
					}
					// The pair is kept as a collision at time 0, which makes later ones obsolete.
					if (ComparisonUtilities.areDoubleEqual(normalizeTimeToCollision, 0.0, 0.001f) == false) {
						removeCollideResults(collide_collidingObjects_);
					}
					collide_collidingObjects_.add(shapeA);
					collide_collidingObjects_.add(shapeB);
					collide_collidingObjects_.add(collide_result_);
					normalizeTimeToCollision = 0.0;
				}
			}
		}
		
		// The engine adjusts the fraction before use. For example, an adjusted 0.25 with a 16 ms
		// step advances every object by 4 ms.
		normalizeTimeToCollision = CollisionEngine.calculateNewNormalizedTime(
				normalizeTimeToCollision);
		double deltaTimeRemaining = deltaTimeMilliSeconds * normalizeTimeToCollision;
		
		/*
		 * Apply the animation with the collision results to each colliding pair.
		 */
		if (collide_collidingObjects_.size() > 0) {
			// The entries are triples of shapeA, shapeB and result. The two inner increments plus
			// the loop increment step i by 3.
			int collisionSize = collide_collidingObjects_.size();
			for (int i = 0; i < collisionSize; i++) {
				I3DObject shapeA = (I3DObject) collide_collidingObjects_.get(i);
				i++;
				I3DObject shapeB = (I3DObject) collide_collidingObjects_.get(i);
				i++;
				CollisionEngineResult collision_engine_result = (CollisionEngineResult) collide_collidingObjects_.get(i);
				// An object in several tied pairs gets applyAnimation once per pair.
				shapeA.applyAnimation(this, null, deltaTimeRemaining, collision_engine_result, 
						shapeB);
				shapeB.applyAnimation(this, null, deltaTimeRemaining, collision_engine_result, 
						shapeA);
			}
		}
		
		// Objects outside every recorded pair advance by the same shortened time, with no
		// collision result.
		size = objects.size();
		for (int i = 0; i < size; i++) {
			I3DObject shapeA = (I3DObject) objects.get(i);
			if (collide_collidingObjects_.contains(shapeA) == false) {
				shapeA.applyAnimation(this, null, deltaTimeRemaining, null, null);	
			}
		}
		
		/*
		 * Release resources from above run. 
		 */
		removeCollideResults(collide_collidingObjects_);
		
		return deltaTimeRemaining;
	}
	
	/**
	 * Get all possible triagles for translation of I3DObject.
	 * 
	 * @return The number of triangles in the returned 
	 * triangles Vector.
	 * 
	 * @throws Exception 
	 */
	public int getPossibleCollisionObjects(I3DObject shape, IVector3D translation, Vector triangles) throws Exception 
	{
		/*
		 * Only the terrain is asked for possible collision objects.
		 */
		return terrain_.getPossibleCollisionObjects(shape, translation, triangles);
	}

	@Override
	public void draw(GL10 gl) throws Exception 
	{
	    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	    
	    /* Now we're ready to draw some 3D objects */
	    gl.glMatrixMode(GL10.GL_MODELVIEW);
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    
	    // The skybox follows the player horizontally. Its height is held at -1400 while the player
	    // is below 1400, and uses its own Y otherwise.
	    if (skybox_ != null) {
	    	gl.glLoadIdentity();
	    	 double yPosition = 0.0;
			 if (player_.getY() < 1400.0) {
				 yPosition = -1400.0;
			 } else {
				 yPosition = skybox_.getY();
			 }
	    	skyboxPosition_.setParameters(player_.getX(), yPosition, player_.getZ());
	    	camera_.loadCameraTransformation(gl, skyboxPosition_);
	    	skybox_.draw(gl);
	    }
	    
	    draw3DObjects(camera_, gl);
	    draw2DObjects(gl);
	    
	    /* 
		 * If an error has occured then we capture the error code and throw a GlException
		 * This allows us to capture the crash information logged on Android to identify
		 * it as a GlException (if in fact it is) as opposed to a Java exception.
		 * 
		 */
		int error = gl.glGetError();
		
		// The GL error is checked only once, after all drawing, so any failed GL call in this
		// frame surfaces here.
		if (error != 0) {
			GLUtil.throwGLException(error);
		} 
	}
	
	@Override
	public void drawWithBlend(GL10 gl) throws Exception 
	{
		// This activity draws nothing with blending, and calling this always throws.
		throw new Exception("Not implmented");
	}
	
	/**
	 * Save game. Put the current 3D objects, camera, skybox and the level's
	 * type 5 assets into gameLevel_ and write it to file.
	 */
	private void saveGame() throws Exception
	{
    	Vector assets = new Vector();
    	gameLevel_.getAssets(5, assets);
    	
    	gameLevel_.objects3D_.removeAllElements();
    	
    	gameLevel_.add3DObjects(objects3D_);
    	gameLevel_.objects3D_.add(camera_);
    	
    	if (skybox_ != null) {
    		gameLevel_.objects3D_.add(skybox_);
    	}
    	
    	gameLevel_.add3DObjects(assets);
    	
	    gameLevel_.saveFile();
	}
	
	@Override
	public void exitActivity(GL10 gl) throws Exception 
	{
		Log.printDebugMsg("PlayGameLevelActivity.exitActivity()");
		super.exitActivity(gl);
		
		players_.removeAllElements();
		terrain_ = null;
		player_ = null;
		camera_ = null;
	}
	
	/**
	 * So that the explosions can be seen, these need to be moved after all other
	 * items in the 3D objects Vector.
	 * 
	 * @throws Exception 
	 */
	public void moveExplosionsToEnd() throws Exception
	{
		// Explosions keep their relative order while moving behind every other object, so they are
		// drawn last.
		Vector textureAnimations = new Vector();
		int size = objects3D_.size();
		for (int i = 0; i < size; i++) {
			Object object = objects3D_.get(i);
			if (object instanceof TextureAnimation) {
				textureAnimations.add(object);
				objects3D_.remove(i);
				size--;
				i--;
			}
		}
		
		objects3D_.addAll(textureAnimations);
	}
	
	public void startActivity(GL10 gl, int screenWidth, int screenHeight, Object argument, 
    		IActivity caller, IGameAudioPlayer gameAudioEngine) throws Exception 
    {
    	super.startActivity(gl, screenWidth, screenHeight, argument, caller, gameAudioEngine);
    	
    	// The argument is checked only after the superclass has started.
    	if (argument == null) {
    		throw new Exception("Argument cannot be null");
    	}
    	
    	if (argument instanceof GameLevel == false) {
    		throw new Exception("argument=" + argument + " must be a GameLevel");
    	}
    	
    	// The frame countdown restarts on every start.
    	timerFrames_ = TIMER_NUMBER_FRAMES;
    	gameLevel_ = (GameLevel) argument;
    	players_.removeAllElements();
    	terrain_ = null;
    	camera_ = null;
    	player_ = null;
    	skybox_ = null;
    	Log.printDebugMsg("#######MissionFailedGameLevelActivity.startActivity()#########");
    	
    	checkIfNullItems(objects3D_);
    	
    	/*
    	 * Get the player that will be in the level. 
    	 */
    	Vector assets = new Vector();
    	// Type 4 assets must contain exactly one Aircraft, which becomes the player.
    	gameLevel_.getAssets(4, assets);
    	if (assets.size() > 1) {
    		throw new Exception("Can only have one player");
    	} else if (assets.size() != 1) {
    		throw new Exception("Player not found");
    	} else {
    		Log.printDebugMsg("Player found in gameLevel");
    	}
    	player_ = (Aircraft) assets.get(0);
    	
    	assets = new Vector();
    	
    	/*
    	 * Add all assets that could collide with the player.
    	 */
    	enemies_.removeAllElements();
    	// Type 2 and type 3 assets are added to the scene. Type 3 also fills enemies_, so enemy
    	// objects are held in both Vectors.
    	gameLevel_.getAssets(2, assets);
    	gameLevel_.getAssets(3, assets);
    	gameLevel_.getAssets(3, enemies_);
	
    	Log.printDebugMsg("gameLevel_.getAll3DObjects().size()=" + gameLevel_.getAll3DObjects().size());
    	Log.printDebugMsg("####assets.size()=" + assets.size());
    	
    	if (assets.size() > 0) {
    		add3DObjects(assets);
    	}
    	
    	assets = new Vector();
    	gameLevel_.getAssets(9, assets);
    	if (assets.size() > 1) {
    		// An Error is thrown here, not an Exception, so handlers that catch only Exception do
    		// not see it.
    		throw new Error("Only one skybox allowed");
    	} else if (assets.size() == 1) {
    		skybox_ = (I3DObject) assets.get(0);
    	}
    	
    	assets = new Vector();
    	gameLevel_.getAssets(1, assets);
    
    	if (assets != null && assets.size() > 0) {
	    	if (assets.size() > 1) {
	    		throw new Exception("Can only handle 1 terrain for now");
	    	}
	    	// At most one terrain is allowed. A level without terrain leaves terrain_ null.
	    	terrain_ = (ITerrain) assets.get(0);
    	}
    	
    	if (player_ == null) {
    		throw new Exception("player cannot be null");
    	}
    	
    	// The terrain joins the scene after the other colliders.
    	if (terrain_ != null) {
    		add3DObject(terrain_);
    	}
    	
    	/*
    	 * Exactly one aircraft camera is accepted.
    	 */
    	assets = new Vector();
    	gameLevel_.getAssets(7, assets);
    	// Exactly one type 7 asset is required, and it must be an AircraftCamera.
    	if (assets.size() > 0) {
    		if (assets.size() != 1) {
    			throw new Exception("Must there only be on aircraft camera");
    		}
        	camera_ = (AircraftCamera) assets.get(0);
        } else {
        	throw new Exception("Invalid. There should be one Aircraft camera.");	
        }
    	
    	load2DObjectTextures(gl, width_, height_);
    	
    	checkIfNullItems(objects3D_);
    	
    	// This runs last, so explosions loaded with the level are drawn after everything else.
    	moveExplosionsToEnd();
    }

	private void checkIfNullItems(Vector objects) throws Exception 
	{
		// A null Vector passes silently. Only null elements are rejected.
		if (objects != null) {
			int size = objects.size();
			for (int i = 0; i < size; i++) {
				Object object = objects.get(i);
				if (object == null) {
					throw new Exception("There is a null item in the vector");
				}
			}
		}
	}
	
	public void resumeFromCall(GL10 gl, Object result, 
    		ICallableActivity ownerActivity, int uniqueCallId) throws Exception 
    {
		super.resumeFromCall(gl, result, ownerActivity, uniqueCallId);
    }

	@Override
	public Vector getPlayers() throws Exception 
	{
		return players_;
	}

	@Override
	public ICamera getActiveCamera() throws Exception 
	{
		return camera_;
	}

	@Override
	public void add3DObjectNextFrame(I3DObject object_3D) throws Exception 
	{
		// The object is queued until the start of the next animate(), so objects3D_ is never
		// changed while it is being iterated.
		if (object_3D == null) {
			throw new Exception("Cannot be null");
		} 
		
		if (object_3D instanceof I3DObject == false) {
			throw new Exception("Must be I3DObject");
		}
		
		nextFrame3DObjects_.add(object_3D);
	}

	@Override
	public Vector get3DObjects() throws Exception {
		return objects3D_;
	}
}
