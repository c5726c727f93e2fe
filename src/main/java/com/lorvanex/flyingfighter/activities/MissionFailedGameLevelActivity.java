/*
 * Runs the screen shown after a mission fails. It loads a GameLevel's player, enemies, terrain,
 * skybox and camera into a 3D world, keeps simulating and drawing that world behind a "Mission
 * Failed" label with Try Again and Back buttons, and returns the pressed button's id to the
 * caller. startActivity has to run before animate or draw, because it fills player_, camera_ and
 * the object list they read. In each animate step, queued objects join the world, then collide
 * moves every object by a shared time step cut short at the earliest collision found, and then
 * inactive objects are removed, with projectiles and texture animations going back to Pool.
 */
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
import com.lorvanex.opengl.Button2;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.IPlayer;
import com.lorvanex.opengl.ITerrain;
import com.lorvanex.opengl.TextLabel;
import com.lorvanex.opengl.TextView;
import com.lorvanex.polygonintersection.CollisionEngine;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GLUtil;
import com.lorvanex.util.Pool;

import javax.microedition.khronos.opengles.GL10;

public class MissionFailedGameLevelActivity extends CallableActivity
								implements I3DWorld
{
								public static final float CAMERA_ORBIT_RADIUS = 105.0f;
								public static final double DELTA_TIME_FRAME_CALCULATION_MS = 3000.0;
								
								/**
                * Current camera on which the player is viewed.
                */
								private AircraftCamera camera_;
								/**
								 * Cleared by startActivity and exitActivity, and returned as this
								 * same instance by getPlayers.
								 */
								private final Vector players_ = new Vector();
								/**
                * Terrain of the current gamelevel.
                */
								public ITerrain terrain_ = null;
								
								private GameLevel gameLevel_;
								
								int frameCount_;
								double lastTime_ = 0;
								double currentTime_ = 0;
								double nextFrameCalculation_ = 0;
								double lastFrameCalculation_ = 0;
								/**
								 * Set when animate starts and cleared when it finishes, so a
								 * nested call raises an exception; if animate throws partway
								 * through, the flag stays set and the next call raises as well.
								 */
								private boolean animate_called_ = false;
								int count = 0;
								
								/**
                * Player of this level.
                */
								Aircraft player_;
								
								/**
								 * Created once in the constructor and reused by collide for every
								 * pair test.
								 */
								CollisionEngine collisionEngine_;
								
								private IGameAudioPlayer audioEngine_;
								static public int MAX_TRACKABLE_OBJECTS = 3;
								PlayerExplosionAnimation playerExplosionAnimation_;
								private final int LOAD_ASSETS_CALL_ID = -1343;
								
								
								/**
								 * Filled with the level's type 3 assets in startActivity;
								 * removeInactive3DObjects removes entries as those objects become
								 * inactive, so it holds only enemies still in the world.
								 */
								private Vector enemies_ = new Vector();
								// Objects added to the 3D world at the start of the next frame
								private final Vector nextFrame3DObjects_ = new Vector();
								TextLabel lifeStrength_;
								public static final int NUMBER_LEVELS = 10;
								TextLabel enemiesCount_;
								TextLabel score_;
								public static final int TRY_AGAIN_CM = 1;
public static final int BACK_CM = 2;

/**
 * Builds the 2D overlay. Each button is registered as a touch listener and reports presses back to
 * this activity, which then receives executeCommand with the button's id.
 */
public MissionFailedGameLevelActivity() throws Exception
{
								TextView textView = new TextView();
								textView.append("Mission Failed");
								textView.setNormalParameters(0.5f, -0.3f, -0.5f, 0.15f);
								addInitial2DObject(textView);
								
								Button2 tryAgainButton = new Button2("Try Again");
								tryAgainButton.setId(TRY_AGAIN_CM);
								tryAgainButton.setNormalParameters(0.3f, -0.7f, -0.5f, 0.15f);
								initialTouchListeners_.add(tryAgainButton);
								tryAgainButton.addListener(this);
								addInitial2DObject(tryAgainButton);
								
								Button2 backButton = new Button2("Back");
								backButton.setId(BACK_CM);
								backButton.setNormalParameters(0.7f, -0.7f, -0.5f, 0.15f);
								initialTouchListeners_.add(backButton);
								backButton.addListener(this);
								addInitial2DObject(backButton);
								
								collisionEngine_ = new CollisionEngine();
}

/**
 * Ends the activity and returns 1 for Try Again or 2 for Back as an Integer; any other id is only
 * logged, and the activity stays open.
 */
public void executeCommand(int command) throws Exception
{
								if(command == TRY_AGAIN_CM)
								{
																returnToCaller(new Integer(TRY_AGAIN_CM));
								}
								else if(command == BACK_CM)
								{
																returnToCaller(new Integer(BACK_CM));
								}
								else
								{
																Log.printDebugMsg("buttonId not recognized.");
								}
}

// Only screen coordinates (type 2) are accepted
public void touchDown(float pixelX, float pixelY, float pixelRadius, float pressure, int touchID, int coordType) throws Exception
{
								// Unlike touchMove and touchUp, this check runs before the base
								// class sees the event, so an event with the wrong coordinate type
								// never reaches super here.
								if(coordType != 2) throw new Exception("Invalid");
								super.touchDown(pixelX, pixelY, pixelRadius, pressure, touchID, coordType);
}

public void touchMove(float pixelX, float pixelY, float pixelRadius, float pressure, int touchID, int coordType) throws Exception
{
								// The base class handles the event first; the exception for a
								// coordinate type other than 2 is raised only afterwards.
								super.touchMove(pixelX, pixelY, pixelRadius, pressure, touchID, coordType);
								if(coordType != 2) throw new Exception("Invalid");
}

public void touchUp(float pixelX, float pixelY, float pixelRadius, float pressure, int touchID, int coordType) throws Exception
{
								super.touchUp(pixelX, pixelY, pixelRadius, pressure, touchID, coordType);
								if(coordType != 2) throw new Exception("Invalid");
}

/**
 * The order of steps matters. Merging queued objects first lets them take part in this frame's
 * collision pass, and removing inactive objects last drops anything that collide deactivated
 * within the same frame.
 */
public void animate(double dt) throws Exception
{
								if(animate_called_) ExceptionsUtil.methodAreadyCalledException("GameActivity.animate()");
								animate_called_ = true;
							
								objects3D_.addAll(nextFrame3DObjects_);
								// Emptied after merging so the same objects are not added again on
								// the next frame.
								nextFrame3DObjects_.removeAllElements();
								
								collide(objects3D_, dt);
								
								// Remove all inactive 3dobjects
								removeInactive3DObjects();
											
								animate_called_ = false;
}

/**
 * Removes inactive objects in place while walking by index. Decrementing both size and t makes the
 * element that shifted into slot t get checked next. Example: with [A, B, C] and A inactive, A is
 * removed, size becomes 2 and t returns to 0, so B is examined next.
 */
private void removeInactive3DObjects() throws Exception
{
								I3DObject object3D;
								int size = objects3D_.size();
								I3DObject object;
								for(int t = 0 ; t < size ; t++)
								{
																object3D = (I3DObject) objects3D_.get(t);
																if(!object3D.isActive())
																{
																								object = (I3DObject) objects3D_.remove(t);
																							
																								if(object instanceof IProjectile)
																								{
																																// Projectiles and texture animations are handed back
																																// to Pool for reuse; other inactive objects are
																																// simply dropped from the list.
																																Pool.add(object);
																								}
																								else if (object instanceof TextureAnimation)
																								{
																																Pool.add(object);
																								}
																								
																								// Type 3 objects are the enemies
																								if(object.getType() == 3)
																								{
																																enemies_.remove(object);
																								}
																								size--;
																								t--;
																}
								}
}

/**
 * Holds triples of (object1, object2, result) for the earliest collisions found in one collide
 * call. It must be empty when collide starts and is emptied before collide returns.
 */
Vector collide_collidingObjects_ = new Vector();
private final Vector3D skyboxPosition_ = new Vector3D();
I3DObject skybox_;

								
								/**
								 * Resets each CollisionEngineResult in v and returns it to Pool,
								 * then clears v, including the object entries that sat between the
								 * results.
								 */
								private void removeCollideResults(Vector v) throws Exception
								{
																int size = v.size();
																for(int t = 0 ; t < size ; t++)
																{
																								Object object = v.get(t);
																								if(object instanceof CollisionEngineResult)
																								{
																																CollisionEngineResult cer = (CollisionEngineResult) object;
																																cer.reset();
																																Pool.add(cer);
																								}
																}
																v.removeAllElements();
								}

/**
 * Runs calcAnim on each object to get its pending movement, then tests it against every later
 * object in the list. Only the pairs with the earliest normalized collision time are kept,
 * starting from 1 when there is no collision. All objects are then advanced by that fraction of
 * dt: colliding pairs get the result and their partner, and the rest get nulls. Returns the time
 * actually advanced.
 */
public double collide(Vector objects, double dt) throws Exception
{
								if(collide_collidingObjects_.size() > 0)
																throw new Exception("Should have been emptied on exit of this function");
								
								
								int objectsSize = objects.size();
								I3DObject object2;
								I3DObject object1 = null;
								double collide_normalizedDeltaTime = 1;
								for(int t = 0 ; t < objectsSize ; t++)
								{
																object1 = (I3DObject) objects.get(t);
								
																// Let the objects calculate their next animation.
																object1.calcAnim(this, dt);
									
																for(int t2 = t + 1 ; t2 < objectsSize ; t2++)
																{
																								object2 = (I3DObject) objects.get(t2);

																								// Check if objects involve explosion, and don't test for collision
																								if(object1 instanceof TextureAnimation || object2 instanceof TextureAnimation)
																																continue;

																								// Skip if types are not the pairs
																								if(object1 instanceof IPlayer && object2 instanceof IProjectile)
																								{
																																if(((IProjectile) object2).isPlayer()) continue;
																								}
																								else if(object1 instanceof IProjectile && object2 instanceof IPlayer)
																								{
																																if(((IProjectile) object1).isPlayer()) continue;
																								}
																								else if(object1 instanceof IProjectile && object2 instanceof IProjectile)
																								{
																																// If both missiles are player or both are enemy, skip
																																IProjectile d1 = (IProjectile) object1;
																																IProjectile d2 = (IProjectile) object2;
																																if(d1.isPlayer() && d2.isPlayer() || !d1.isPlayer() && !d2.isPlayer())
																																								continue;
																								}
																								else if(!(object1 instanceof ITerrain) && object2 instanceof IProjectile)
																								{
																																IProjectile missile1 = (IProjectile) object2;
																																if(missile1.isPlayer() == false) continue;
																								}
																								else if(object1 instanceof IProjectile && !(object2 instanceof ITerrain))
																								{
																																IProjectile missile1 = (IProjectile) object1;
																																if(missile1.isPlayer() == false) continue;
																								}


																								// calcAnim for object2 runs once for every earlier
																								// object it is paired with, and again when it
																								// becomes object1, so it is called repeatedly for
																								// the same object within one pass.
																								object2.calcAnim(this, dt);
																							 
																								// If the objects are both not moving then skip
																								if(ComparisonUtilities.areDoubleEqual(object1.getTempAnimationVariable().Magnitude(), 0, 0.001f) && ComparisonUtilities.areDoubleEqual(object2.getTempAnimationVariable().Magnitude(), 0, 0.001f))
								  														continue;

																								// A result taken from Pool here either ends up
																								// stored in collide_collidingObjects_ or is reset
																								// and returned to Pool on every path below.
																								CollisionEngineResult collide_result_ = (CollisionEngineResult) Pool.remove(CollisionEngineResult.class,7373788);
																								collide_result_.reset();
																								if(collisionEngine_.collide(object1, (Vector3D) object1.getTempAnimationVariable(), object2, (Vector3D) object2.getTempAnimationVariable(), collide_result_))
																								{
																																if(collide_result_.willIntersect())
																																{
																																																// A strictly earlier time replaces all stored
																																																// triples, and a time within 0.001 of the earliest
																																																// is added alongside them. Example: with an earliest
																																																// time of 0.6, a pair at 0.3 replaces the list; a
																																																// later pair at 0.3005 is appended; a pair at 0.8
																																																// has its result returned to Pool.
																																																if(collide_result_.getCollisionTime() < collide_normalizedDeltaTime)
																																																{
																																																																collide_normalizedDeltaTime = collide_result_.getCollisionTime();
																																																																
																																																																removeCollideResults(collide_collidingObjects_);
																																																																
																																																																collide_collidingObjects_.add(object1);
																																																																collide_collidingObjects_.add(object2);
																																																																collide_collidingObjects_.add(collide_result_);
																																																}
																																																else if(ComparisonUtilities.areDoubleEqual(collide_result_.getCollisionTime(), collide_normalizedDeltaTime, 0.001f))
																																																{
																																																								collide_collidingObjects_.add(object1);
																																																								collide_collidingObjects_.add(object2);
																																																								collide_collidingObjects_.add(collide_result_);
																																																}
																																																else
																																																{
																																																								collide_result_.reset();
																																																								Pool.add(collide_result_);
																																																}
																																}
																																else if(collide_result_.isIntersecting())
																																{
																																																// Objects that already overlap are accepted only
																																																// when the engine allows it. Their collision time is
																																																// forced to 0, and earlier triples are cleared
																																																// unless the earliest time was already 0, so several
																																																// overlapping pairs at time 0 can accumulate.
																																																if(!CollisionEngine.ALLOW_INTERSECTING_HACK) throw new Exception("Invalid");
																																																if(!ComparisonUtilities.areDoubleEqual(collide_normalizedDeltaTime, 0, 0.001f))
																																																								removeCollideResults(collide_collidingObjects_);
																																																collide_normalizedDeltaTime = 0;
																																																collide_collidingObjects_.add(object1);
																																																collide_collidingObjects_.add(object2);
																																																collide_collidingObjects_.add(collide_result_);
																																}
																																else
																																								throw new Exception("Why Here");
																								}
																								else
																								{
																																collide_result_.reset();
																																Pool.add(collide_result_);
																								}
								
																}
								}
													
								// Calculate new time if it wasn't moving in continuous fashion.
								collide_normalizedDeltaTime = CollisionEngine.calculateNewNormalizedTime(collide_normalizedDeltaTime);
								// Converts the normalized time into a real time step, for example
								// 0.25 × 40 ms = 10 ms.
								double newDt = collide_normalizedDeltaTime * dt;
								
								// Entries are stored as triples: object, other object, collision result
								int size = collide_collidingObjects_.size();
								// Each iteration reads one triple: t is advanced twice inside the
								// loop and once by the loop itself.
								for(int t = 0 ; t < size ; t++)
								{
																object1 = (I3DObject) collide_collidingObjects_.get(t);
																t++;
																object2 = (I3DObject) collide_collidingObjects_.get(t);
																t++;
																CollisionEngineResult result = (CollisionEngineResult) collide_collidingObjects_.get(t);
																// Both objects receive the same result and each is
																// given the other as its partner.
																object1.applyAnimation(this, null, newDt, result, object2);
																
																object2.applyAnimation(this, null, newDt, result, object1);
																
								}
								
								objectsSize = objects.size();
								// Objects that are not in any triple advance freely. An object
								// that appears in several triples has already had applyAnimation
								// called once for each of them.
								for(int t = 0 ; t < objectsSize ; t++)
								{
 								object1 = (I3DObject) objects.get(t);
 								if(!collide_collidingObjects_.contains(object1)
 								)
 								{
	 																object1.applyAnimation(this, null, newDt, null, null);
 								}
								}
								// Leaves the list empty, which is the precondition checked at the
								// top of the next call.
								removeCollideResults(collide_collidingObjects_);
								return  collide_normalizedDeltaTime * dt;
}

/**
 * Delegates to terrain_, so a terrain is required; startActivity leaves terrain_ null when the
 * level has no terrain asset.
 */
public int getPossibleCollisionObjects(I3DObject object, IVector3D vec, Vector _3DObjects) throws Exception
{
								return terrain_.getPossibleCollisionObjects(object, vec, _3DObjects);
			 		
} // End method


public void draw(GL10 _gl) throws Exception
{
								_gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
									

								_gl.glMatrixMode(GL10.GL_MODELVIEW);
								_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); 
								
								// The skybox is drawn before the world objects, using the camera
								// transformation positioned at the player's x and z.
								if(skybox_ != null)
								{
																_gl.glLoadIdentity();
																double skyboxY = 0;
																
																
																// Below a player height of 1400, the skybox is
																// pinned at y -1400; otherwise it uses its own y.
																// Example: a player at y 900 gives -1400, while a
																// player at y 2000 gives skybox_.getY().
																if(player_.getY() < 1400)
																{
																								skyboxY = -1400;
																}
																else
																{
																								skyboxY = skybox_.getY();
																}
						 																								
																skyboxPosition_.setParameters(player_.getX(),skyboxY,player_.getZ()) ;
																
																
																camera_.loadCameraTransformation(_gl, skyboxPosition_);
																skybox_.draw(_gl);
								}
								
								
								// The 2D overlay is drawn after the 3D world so the label and
								// buttons appear on top.
								this.draw3DObjects(camera_, _gl);
								this.draw2DObjects(_gl);
								
								/**
                * Check for opengl errors.
                */
								int glError = _gl.glGetError();
								if(glError != GL10.GL_NO_ERROR)
								{
																GLUtil.throwGLException(glError);
								}
}

private void saveGame() throws Exception
{
								// Type 5 assets are read before the level's list is cleared,
								// because clearing first would lose them. They are then appended
								// after the world objects, the camera and the skybox.
								Vector vec = new Vector();
								// Type 5 assets are added back after the world objects
								gameLevel_.getAssets(5, vec);
								gameLevel_.objects3D_.removeAllElements();
								gameLevel_.add3DObjects(objects3D_);
											
								// Add the camera and skybox
								gameLevel_.objects3D_.add(camera_);
											
								if(skybox_ != null)
								{
																gameLevel_.objects3D_.add(skybox_);
								}
											
								gameLevel_.add3DObjects(vec);
											
											 
								gameLevel_.saveFile();
}

public void exitActivity(GL10 _gl10) throws Exception
{
		 	 	 
								// Calls the base class exit first, then drops this activity's
								// references to the level's player, camera and terrain.
								Log.printDebugMsg("PlayGameLevelActivity.exitActivity()");
								super.exitActivity(_gl10);
								players_.removeAllElements();
								terrain_ = null;
								player_ = null;
								camera_ = null;
}


/** 
 * Some of the objects are blended and therefore need to come
 * last. Move the objects that have blending to the end of the
 * list.
 * 
 */
public void moveExplosionsToEnd() throws Exception
{
								// Pulls every TextureAnimation out in place, using the same index
								// step-back as removeInactive3DObjects, then appends them in their
								// original relative order. Example: [A, X1, B, X2] becomes [A, B,
								// X1, X2].
								Vector v = new Vector();
								Object o1;
								int size = objects3D_.size();
								for(int t = 0 ; t < size ; t++)
								{
																o1 = objects3D_.get(t);
																if(o1 instanceof TextureAnimation)
																{
										  v.add(o1);
																								objects3D_.remove(t);
																								size--;
																								t--;
																}
								}
								objects3D_.addAll(v);
}

/**
 * Requires a GameLevel argument. It loads exactly one player (type 4), the type 2 and type 3
 * assets (type 3 also goes into enemies_), at most one skybox (type 9), at most one terrain (type
 * 1) and exactly one camera (type 7); any other count raises an exception.
 */
public void startActivity(GL10 _gl, int _width, int _height, Object arg, IActivity caller, IGameAudioPlayer audioEngine) throws Exception
{
								super.startActivity(_gl, _width, _height, arg, caller, audioEngine);
								 	
								if(arg == null) throw new Exception("Argument cannot be null");
								if(!(arg instanceof GameLevel)) throw new Exception("argument=" + arg + " must be a GameLevel");
								gameLevel_ = (GameLevel) arg;
								
								// Resets the references from a previous start so nothing from an
								// earlier level survives.
								players_.removeAllElements();
								terrain_ = null;
								camera_ = null;
								player_ = null;
								skybox_ = null;
								
									Log.printDebugMsg("#######MissionFailedGameLevelActivity.startActivity()#########");
									checkIfNullItems(objects3D_);
							
									Vector vec = new Vector();
																
									// Player assets
									gameLevel_.getAssets(4, vec);
									if(vec.size() > 1) throw new Exception("Can only have one player");
									if(vec.size() == 1)
									{
																Log.printDebugMsg("Player found in gameLevel");
																player_ = (Aircraft) vec.get(0);
																
									}
									else                         	 
									{
								  throw new Exception("Player not found");
									}
		 	 	 
									// Add the assets and collect the enemies (type 3)
									vec = new Vector();
									enemies_.removeAllElements();
									gameLevel_.getAssets(2, vec);
									gameLevel_.getAssets(3, vec);
									// Reads type 3 a second time into enemies_, so the list holds
									// the same enemy objects that enter the world.
									gameLevel_.getAssets(3, enemies_);
									Log.printDebugMsg("gameLevel_.getAll3DObjects().size()=" + gameLevel_.getAll3DObjects().size());
															
									Log.printDebugMsg("####assets.size()=" + vec.size());
									if(vec.size() > 0)
									{
																								 
																add3DObjects(vec);
									}
							 	
									// Skybox assets
									vec = new Vector();
									gameLevel_.getAssets(9, vec);
									if(vec.size() > 1) throw new Error("Only one skybox allowed");
									if(vec.size() == 1)
									{
																skybox_ = (I3DObject) vec.get(0);
									}
							 	
									// Terrain assets
									vec = new Vector();
									gameLevel_.getAssets(1, vec);
									if(vec != null && vec.size() > 0)
									{
																if(vec.size() > 1)
																								throw new Exception("Can only handle 1 terrain for now");
																else
																{
																								terrain_ = (ITerrain) vec.get(0);
																								
																}
									}
							 	

									if(player_ == null) throw new Exception("player cannot be null");
							
									// The player and terrain are added after the other assets,
									// before the blended objects are moved to the end of the list.
									this.add3DObject(player_);
									if(terrain_ != null)
									{

																add3DObject(terrain_);
									}
									
								
							
									/**
                  * Add the camera
                  */
									vec = new Vector();
									gameLevel_.getAssets(7, vec);
									if(vec.size() <= 0)
									{
																throw new Exception("Invalid. There should be one Aircraft camera.");
									}
									else if(vec.size() == 1)
									{
																camera_ = (AircraftCamera) vec.get(0);
									}
									else 
																throw new Exception("Must there only be on aircraft camera");

									
									
								
									// Load the initial textures for 2dobjects, like buttons, text. 
									load2DObjectTextures(_gl, width_, height_);

									audioEngine_ = audioEngine;      	
									
									checkIfNullItems(objects3D_);

									/**
									 * Some of the objects are blended and therefore need to come
									 * last. Move the objects that have blending to the end of the
									 * list.
									 */
									moveExplosionsToEnd();
								
								
}
	
public void drawWithBlend(GL10 _gl10) throws Exception
{
								throw new Exception("Not implmented");
}

/**
 * Throws on the first null entry it finds; a null vector passes without error.
 */
private void checkIfNullItems(Vector objects3D_) throws Exception
{
if(objects3D_ != null)
{
	int size = objects3D_.size();
	for(int t = 0 ; t < size ; t++)
	{
	 if(objects3D_.get(t) == null) throw new Exception("There is a null item in the vector");
	}
}
}

public void resumeFromCall(GL10 _gl, Object extraData, ICallableActivity currentExecution, int uniqueCallId) throws Exception
{
								super.resumeFromCall(_gl, extraData, currentExecution, uniqueCallId);
}

public Vector getPlayers() throws Exception
{
								return players_;
}

public ICamera getActiveCamera() throws Exception
{
								return camera_;
}
/**
 * Queues objects until the next animate call, so objects created during the collide pass do not
 * change objects3D_ while collide is iterating over it with a cached size.
 */
public void add3DObjectNextFrame(I3DObject anObject) throws Exception
{
								if(anObject == null) throw new Exception("Cannot be null");
								if(!(anObject instanceof I3DObject)) throw new Exception("Must be I3DObject");
								nextFrame3DObjects_.add(anObject);
}

/**
 * Returns the live list rather than a copy, so callers' changes affect the world directly.
 */
public Vector get3DObjects() throws Exception
{
								return objects3D_;
}

public enum COORDINATE_SYSTEM
{
								IMAGE_COORDINATE,
								SCREEN_COORDINATE
}

}
