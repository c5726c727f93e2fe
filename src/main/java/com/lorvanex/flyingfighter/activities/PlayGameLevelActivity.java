/*
 * Runs one playable level as a callable activity and also serves as the 3D world its objects
 * query. startActivity takes a level file path, builds a GameLevel and calls the asset loader;
 * resumeFromCall with the load id then builds the player, enemies, terrain, skybox and camera from
 * the level's assets and calls the mission start screen. Each animate pass merges queued objects
 * into the live list, steers the player from the d-pad, runs collision-limited movement, prunes
 * inactive objects, refreshes the HUD text and checks win, loss, crash and altitude, each of which
 * hands control to another activity. Objects created during collision detection must go through
 * add3DObjectNextFrame, since add3DObject throws while that pass runs. Saving copies the live
 * objects, camera and skybox back into the level before writing its file.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.flyingfighter.PlayerExplosionAnimation;
import com.lorvanex.flyingfighter.TextureAnimation;
import com.lorvanex.flyingfighter.TextureAtlas;
import com.lorvanex.flyingfighter.flying_fighter_atlas;
import com.lorvanex.flyingfighter.models3d.BombGeneric1a;
import com.lorvanex.games.Aircraft;
import com.lorvanex.games.Bomb;
import com.lorvanex.games.GameLevel;
import com.lorvanex.games.IProjectile;
import com.lorvanex.games.Projectile;
import com.lorvanex.games.activities.ActivityPool;
import com.lorvanex.games.activities.AssetLoaderActivity;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.games.ui.ButtonControlPS;
import com.lorvanex.games.ui.Control;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.AircraftCamera;
import com.lorvanex.opengl.BlinkingButton;
import com.lorvanex.opengl.Button;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.ITerrain;
import com.lorvanex.opengl.TextView;
import com.lorvanex.polygonintersection.CollisionEngine;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GLUtil;
import com.lorvanex.util.Pool;

import javax.microedition.khronos.opengles.GL10;

/**
 * Extends CallableActivity so it can call other activities and return to its caller by integer
 * ids, and implements I3DWorld so animated objects can add objects, read the players and camera,
 * and query terrain collisions.
 */
public class PlayGameLevelActivity extends CallableActivity implements I3DWorld
{
	/**
	 * Centre of the d-pad in normalized screen units; it is used with D_PAD_UV_RADIUS when the
	 * control is placed in the constructor.
	 */
	public static final float D_PAD_XUV=0.2f;
	public static final float D_PAD_YUV=0.7f;
	
	public static final float CAMERA_ORBIT_RADIUS=105f;
	/**
	 * Above this height animate takes 20 life, adds an explosion and calls either the crash screen
	 * or the failure screen; between WARNING_HEIGHT and this value the altitude warning blinks.
	 */
	public static final float MAX_HEIGHT= 11666.667f;
	public static final float WARNING_HEIGHT=8166.667f;
	public static final float D_PAD_UV_RADIUS = 0.15f;
	public static int MAX_TRACKABLE_OBJECTS=3;
		
	//Used by game world
	private AircraftCamera camera_;
	
	//Game Objects that are needed after animations are complete
	private  final Vector players_=new Vector();
	
	
	public static final int NUMBER_LEVELS=10;
	
	/**
	 * Taken from the level's type 1 assets and stays null when the level has none;
	 * getPossibleCollisionObjects delegates to it.
	 */
	public ITerrain terrain_=null;
	Aircraft player_;
	
	int frameCount_;

	double lastTime_=0;
	double currentTime_=0;
	
	double nextFrameCalculation_=0;
	double lastFrameCalculation_=0;
	
	public static final double DELTA_TIME_FRAME_CALCULATION_MS=3000;
	

	
	/**
	 * returnToCaller accepts only these two values and DO_NOTHING_RETURN_VALUE.
	 */
	public static final int NEXT_LEVEL_RETURN_VALUE=2;
	public static final int RETRY_RETURN_VALUE=3;
	
	/**
	 * Set for the whole of animate and cleared at its end, so a nested call to animate throws.
	 */
	private boolean animate_called_=false;
	
	int count=0;
	/**
	 * Flat list of (shapeA, shapeB, result) triples for the earliest collisions found by one
	 * collide call; it must be empty on entry and is emptied before collide returns.
	 */
	Vector collide_collidingObjects_ = new Vector();
	/**
	 * Reused on every draw to hold the skybox placement.
	 */
	private final Vector3D skyboxPosition_ = new Vector3D();
	
	public enum COORDINATE_SYSTEM
	{IMAGE_COORDINATE,SCREEN_COORDINATE};
	
	GameAssetLoader gameAssetLoader_;
	private String fullPathGameLevelFileName_=null;
	
	/**
	 * Doubles as the call id for the pause screen, so the pause result comes back to
	 * resumeFromCall with this id.
	 */
	private static final int PAUSE_BUTTON_ID=1;
	/**
	 * Command ids that the buttons and fire control report to executeCommand.
	 */
	public static final int FIRE_CM=83839; 
	public static final int BOOSTER_CM=3830; 
	public static final int BOMB_CM=8937; 

	/**
	 * Call ids passed to callActivity and matched again in resumeFromCall to decide what to do
	 * when the called screen returns.
	 */
	private final int LOAD_ASSETS_CALL_ID=-1343;
	private static final int MISSION_ACCOMPLISHED_CALL_ID = 4404;
	private static final int MISSION_FAILED_CALL_ID = 83837;
	private static final int START_TIMER_AFTER_PAUSE_CALL_ID = 73837;
	private static final int START_MISSION_CALL_ID = 73784;
	private static final int START_TIMER_AFTER_LOAD_ASSETS_CALL_ID = 83938;
	private static final int AIRCRAFT_CRASHED_CALL_ID = 98412;

	
	/**
	 * Filled from the level's type 3 assets and shrunk when objects of type 3 are pruned; once it
	 * is empty, animate calls the mission accomplished screen.
	 */
	private Vector enemies_  = new Vector(); //List of all the current enemies
	
	/**
	 * Start point for a player not stored in the level, and the reset point after a crash.
	 */
	Vector3D PLAYER_DEFAULT_POSITION = new Vector3D(0d,2100d,7000d);
	I3DObject skybox_;
	/**
	 * Queue for objects added while the live list must not change; animate moves its contents into
	 * objects3D_ at the start of the next frame.
	 */
	private final Vector nextFrame3DObjects_=new Vector();
	/**
	 * True only inside collide; add3DObject refuses objects while it is set.
	 */
	private boolean inCollisionDetection_ = false;
	/**
	 * One reused explosion instance; createPlayerExplosionAnimation creates it on first use.
	 */
	PlayerExplosionAnimation playerExplosionAnimation_;
	private GameLevel gameLevel_;
	private ButtonControlPS fireControl_;
	public Control dPad_;
	
	//Output to display
	TextView lifeStrength_;
	TextView enemiesCount_;
	/**
	 * Altitude warning indicator that animate switches on and off by the player's height.
	 */
	private BlinkingButton blinkingButtonGroup_;
	
	CollisionEngine collisionEngine_;
	
	
	/**
	 * Checks that the value is a non-null Integer equal to DO_NOTHING, NEXT_LEVEL or RETRY, and
	 * throws before reaching the superclass otherwise.
	 */
	@Override
	public void returnToCaller(Object returnValue) throws Exception 
	{
		if(null==returnValue)throw new Exception("Cannot be null");
		if(!(returnValue instanceof Integer))throw new Exception("Must be Integer");
		Integer integer = (Integer)returnValue;
		int intValue = integer.intValue();
		if(intValue!=DO_NOTHING_RETURN_VALUE&&intValue!=NEXT_LEVEL_RETURN_VALUE&&intValue!=RETRY_RETURN_VALUE)
			throw new Exception("Invalid return value");
		super.returnToCaller(returnValue);
	}
	/**
	 * Returned after mission accomplished, after a failure when the user picks value 2, and when
	 * the pause screen reports exit.
	 */
	public static final int DO_NOTHING_RETURN_VALUE=1;
	
	/**
	 * Builds the HUD: radar, life and enemy text, altitude warning, pause and boost buttons, d-pad
	 * and fire control, all registered as initial 2D objects. The buttons, d-pad and fire control
	 * are also touch listeners, and the pause, boost and fire controls register this activity as
	 * listener so their ids reach executeCommand.
	 */
	public PlayGameLevelActivity() throws Exception
	{
		Radar radar= new Radar();
		addInitial2DObject(radar);
		
		lifeStrength_ = new TextView();
		lifeStrength_.append("Life");
		lifeStrength_.setNormalParameters(0.1f, -0.07f, -0.5f, 0.1f);
		super.addInitial2DObject(lifeStrength_);

		enemiesCount_ = new TextView();
		enemiesCount_.append("Enemies");
		enemiesCount_.setNormalParameters(0.5f, -0.07f, -0.5f, 0.1f);
		super.addInitial2DObject(enemiesCount_);
		
		//View controls
		fireControl_= new ButtonControlPS(FIRE_CM);
		fireControl_.setNormalizedCoordinates(0.75f, 0.75f, 0.7f, 0.7f);
		fireControl_.addListener(this);
		
		blinkingButtonGroup_= new BlinkingButton();
		blinkingButtonGroup_.setNormalParameters(0.5f, -0.2f, -0.5f, 0.2f);
		blinkingButtonGroup_.setTextures(
				flying_fighter_atlas.ALTITUDE_WARNING.getName(), 
				flying_fighter_atlas.ALTITUDE_WARNING.getName());
		super.addInitial2DObject(blinkingButtonGroup_);
	
		
		Button button;
		
		button= new Button();
		button.setId(PAUSE_BUTTON_ID);
		button.setNormalParameters(0.9f, -0.1f, -0.5f, 0.1f);
		
		button.setTextures(
				flying_fighter_atlas.PAUSE_WHITE.getName(), 
				flying_fighter_atlas.PAUSE_BLACK.getName());
		initialTouchListeners_.add(button);
		button.addListener(this);
		super.addInitial2DObject(button);

		button= new Button();
		button.setId(BOOSTER_CM);
		button.setNormalParameters(0.9f, -0.3f, -0.5f, 0.1f);
		
		button.setTextures(
				flying_fighter_atlas.BOOST_WHITE.getName(), 
				flying_fighter_atlas.BOOST_BLACK.getName());
		initialTouchListeners_.add(button);
		button.addListener(this);
		super.addInitial2DObject(button);
		
		dPad_=new Control();
		dPad_.setNormalizedCoordinates(D_PAD_XUV, D_PAD_YUV, D_PAD_UV_RADIUS, false);
		
		initialTouchListeners_.add(dPad_);
		initialTouchListeners_.add(fireControl_);
		addInitial2DObject(dPad_);
		addInitial2DObject(fireControl_);
		
		// Reused by collide for every pair test.
		collisionEngine_=new CollisionEngine();
	}
	
	private void startAltitudeWarning()
	{
		blinkingButtonGroup_.setOn(true);
	}
	
	private void endAltitudeWarning()
	{
		blinkingButtonGroup_.setOn(false);
	}
	
	/**
	 * Dispatches a control id. Pause saves the game first, then reuses a pooled PauseActivity when
	 * one is available. Fire takes a pooled Projectile at the player's position and angles with
	 * speed 4200, marks it as the player's so collide treats it as friendly to the player, and
	 * queues it for the next frame. Bomb uses add3DObject directly, so it throws if it is reached
	 * during collision detection.
	 */
	@Override
	public void executeCommand(int buttonId) throws Exception {
		if (buttonId==PAUSE_BUTTON_ID)
		{
			saveGame();
			PauseActivity pauseActivity = (PauseActivity)ActivityPool.getInstance().getAndRemove(PauseActivity.class);
			if(null==pauseActivity)
				pauseActivity = new PauseActivity();
			callActivity(null,pauseActivity, PAUSE_BUTTON_ID);
		}
		else if (buttonId==FIRE_CM)
		{
			I3DDrawable bulletD = DrawableLoader.getInstance().loadDrawable(BombGeneric1a.class);
			double x=player_.getX(), y=player_.getY(), z=player_.getZ();
			Projectile bullet = (Projectile)Pool.remove(Projectile.class, 8386);
			bullet.initialize(x, y, z, 
					player_.getHorisAngle(), player_.getVertAngle(), 4200.0f,  
					bulletD,gameAssetLoader_.ATLAS_TEXTURE_ID);
			// Marking it as the player's decides which objects it may hit in collide.
			bullet.setPlayer(true);
			audioEngine_.playShootingSound();
			add3DObjectNextFrame(bullet);
		}
		else if (buttonId==BOOSTER_CM)
		{
			player_.togleBoster();
		}
		else if (buttonId==BOMB_CM)
		{
			I3DDrawable bulletD = DrawableLoader.getInstance().loadDrawable(BombGeneric1a.class);
			double x=player_.getX(), y=player_.getY(), z=player_.getZ();
			Bomb bullet = (Bomb)Pool.remove(Bomb.class,8386);
			bullet.initialize(x, y, z, player_.getHorisAngle(), 
					player_.getVelocity(), bulletD,gameAssetLoader_.ATLAS_TEXTURE_ID);
			bullet.setPlayer(true);
			add3DObject(bullet);
		}
		else
		{
			Log.printDebugMsg("buttonId not recognized.");
		}
	}	
	
	/**
	 * Only coordinate type 2 is accepted, and here the check runs before the event is forwarded.
	 */
	@Override
	public void touchDown(float x, float y, float touchRadius, float touchPressure, int id,	int coordinateType) 
		throws Exception {
		//Need to check so we know if it is image coordinates
		if(coordinateType!=2)throw new Exception("Invalid");
		super.touchDown(x, y, touchRadius, touchPressure, id,
				coordinateType);
	}

	/**
	 * The check runs after forwarding, so the superclass handles the event before an invalid type
	 * throws.
	 */
	@Override
	public void touchMove(float x, float y, float touchRadius, float touchPressure, int id,	int coordinateType)
		throws Exception{
		super.touchMove(x, y, touchRadius, touchPressure, id, coordinateType);
		if(coordinateType!=2)throw new Exception("Invalid");
	}
	
	@Override
	public void touchUp(float x, float y, float touchRadius, float touchPressure, int id,	int coordinateType)
		throws Exception {
		super.touchUp(x, y, touchRadius, touchPressure, id, coordinateType);
		if(coordinateType!=2)throw new Exception("Invalid");
	}
	
	/**
	 * Per-frame update. The order matters: queued objects join before collide so they move this
	 * frame, pruning follows collide so objects deactivated by hits are removed, and the camera
	 * follows the player's settled position.
	 */
	@Override
	public void animate(double deltaTimeMilliSeconds) throws Exception
	{	
		if(animate_called_)
			ExceptionsUtil.methodAreadyCalledException("GameActivity.animate()");	
		
		animate_called_=true;
		//Move nextframe objects to current Objects
		objects3D_.addAll(nextFrame3DObjects_);
		nextFrame3DObjects_.removeAllElements();
		
		if (dPad_.isdPadActive())
		{
			player_.incrementAngles(dPad_);
		}
		
		collide(objects3D_,deltaTimeMilliSeconds);
		// Runs before the enemy count is displayed, so enemies destroyed this frame are already
		// left out of the count.
		removeInactive3DObjects();
		enemiesCount_.clear();
		enemiesCount_.append("Enemies ");
		enemiesCount_.append(enemies_.size());
		lifeStrength_.clear();
		lifeStrength_.append("Life ");
		lifeStrength_.append((int)player_.getLifeEnergy());
		
		camera_.calculateCameraAnglesAndPosition(deltaTimeMilliSeconds, player_);
		// Only the first matching condition acts in a frame, so clearing the last enemy wins even
		// if the player ran out of life in the same frame.
		if(enemies_.size()<=0)
		{
			Log.printDebugMsg("########Calling Mission accomplished#######");
			callActivity(null, MissionAcomplishedActivity.class, MISSION_ACCOMPLISHED_CALL_ID);
		}
		else if(player_.getLifeEnergy()<=0)
		{
			storeWorldInGameLevelObject(gameLevel_);
			callActivity(gameLevel_, MissionFailedGameLevelActivity.class, MISSION_FAILED_CALL_ID);
		}
		else if(player_.isCrashed())
		{
			player_.setCrashed(false);
			storeWorldInGameLevelObject(gameLevel_);
			callActivity(gameLevel_, AircraftCrashedGameLevelActivity.class, AIRCRAFT_CRASHED_CALL_ID);
		}
		else if(player_.getY()>MAX_HEIGHT)
		{
			endAltitudeWarning();
			player_.setLifeEnergy(player_.getLifeEnergy()-20f);
			TextureAnimation textureAnimation = TextureAnimation.createExplosionAnimation(player_,audioEngine_,350f);
			add3DObject(textureAnimation);
			storeWorldInGameLevelObject(gameLevel_);
			if(player_.getLifeEnergy()<=0)
				callActivity(gameLevel_, MissionFailedGameLevelActivity.class, MISSION_FAILED_CALL_ID);
			else
				callActivity(gameLevel_, AircraftCrashedGameLevelActivity.class, AIRCRAFT_CRASHED_CALL_ID);
		}
		else if(player_.getY()>WARNING_HEIGHT)
		{
			startAltitudeWarning();
		}
		else if(player_.getY()<WARNING_HEIGHT&&blinkingButtonGroup_.isOn())
		{
			endAltitudeWarning();
		}
		
		//Animate 2D objects
		
		int length = objects2D_.size();
		for(int i=0;i<length;i++)
		{
			I3DObject object=(I3DObject)objects2D_.get(i);
			object.animate(this, deltaTimeMilliSeconds, null);
		}
		
		animate_called_=false;
	}
	
	/**
	 * Removes inactive objects in place. After each removal both the index and the length step
	 * back so the element shifted into slot i is checked: for [a inactive, b], a is removed, i
	 * goes to -1 and the next pass checks b at 0. Projectiles and texture animations go back to
	 * the pool, and objects of type 3 also leave enemies_.
	 */
	private void removeInactive3DObjects() throws Exception
	{
		int objects3Dlength = objects3D_.size();
		for(int i=0;i<objects3Dlength;i++)
		{
			I3DObject object3D=(I3DObject)objects3D_.get(i);
			if(!object3D.isActive())
			{
				I3DObject object = (I3DObject)objects3D_.remove(i);
				//Return to pool
				if(object instanceof IProjectile)
				{
					Pool.add(object); //add to pool
				}
				else if(object instanceof TextureAnimation)
				{
					Pool.add(object);
				}
				if(object.getType()==3)
				{
					enemies_.remove(object);
				}
					
						
				objects3Dlength--;
				i--;
			}
		}
		
		
	}

	/**
	 * Resets each CollisionEngineResult in the list and returns it to the pool, leaves the shapes
	 * alone, then empties the list.
	 */
	private void removeCollideResults(Vector v) throws Exception
	{
		int length = v.size();
		for(int i=0;i<length;i++)
		{
			Object object = v.get(i);
			if (object instanceof CollisionEngineResult)
			{
				CollisionEngineResult cer = (CollisionEngineResult)object;
				cer.reset();
				Pool.add(cer);
			}
		}
		
		v.removeAllElements();
		
	}
	
	/**
	 * Shortens the frame to the earliest collision. Each pair is tested once (j starts at i+1)
	 * with every object's motion for the full delta, where a normalized time of 1 means no hit
	 * within the frame. Only the earliest collisions are kept, and every object, colliding or not,
	 * then advances by the same reduced time. Example: with 30 ms and a normalized time of 0.4
	 * after conversion, every object advances 12 ms and the method returns 12.
	 */
	public double collide(Vector shapes, double deltaTimeMilliSeconds) throws Exception {
		if(collide_collidingObjects_.size()>0)
			throw new Exception("Should have been emptied on exit of this function");
		
		double maxAnimationTime;
		try
		{
		
			inCollisionDetection_=true;
			
			int shapesLength=shapes.size();
			maxAnimationTime=1;  // 1 means no collisions so time can move to the end
			
			for(int i=0;i<shapesLength;i++)
			{
				I3DObject shapeA = (I3DObject)shapes.get(i);
				// calcAnim fills each object's temporary motion vector; shapeB's is computed again
				// for every pair that passes the filters.
				shapeA.calcAnim(this,deltaTimeMilliSeconds);
				
				for(int j=i+1;j<shapesLength;j++)
				{
					I3DObject shapeB =(I3DObject)shapes.get(j);
					
					
					//Check collision Types
					if(shapeA instanceof TextureAnimation||shapeB instanceof TextureAnimation)
					{
						continue;  //Animated textures ignore collisions
					}
					else if(shapeA instanceof Aircraft && shapeB instanceof IProjectile)
					{
						//Don't check collisions with friendly projectiles
						IProjectile projectile = (IProjectile)shapeB;
						if((projectile.isPlayer()&&shapeA==player_)	//No friendly fire
								||(!projectile.isPlayer()&&shapeA!=player_))
							continue;
					}
					else if(shapeA instanceof IProjectile && shapeB instanceof Aircraft)
					{
						//Don't check collisions with friendly projectiles
						IProjectile projectile = (IProjectile)shapeA;
						if((projectile.isPlayer()&&shapeB==player_) //No friendly fire
								||(!projectile.isPlayer()&&shapeB!=player_))
							continue;
					}
					else if(shapeA instanceof IProjectile && shapeB instanceof IProjectile)
					{
						//Don't check collisions with friendly projectiles
						IProjectile projectileA = (IProjectile)shapeA;
						IProjectile projectileB = (IProjectile)shapeB;
						if((projectileA.isPlayer()&&projectileB.isPlayer())//No friendly fire
								||(!projectileA.isPlayer()&&!projectileB.isPlayer()))
							continue;
					}
					else if(!(shapeA instanceof ITerrain) && shapeB instanceof IProjectile)
					{
						IProjectile projectile = (IProjectile)shapeB;
						
						if(!projectile.isPlayer()) //Only player projectiles hit non-terrain objects
							continue;
					}
					else if(shapeA instanceof IProjectile && !(shapeB instanceof ITerrain))
					{
						IProjectile projectile = (IProjectile)shapeA;
						
						if(!projectile.isPlayer()) //Only player projectiles hit non-terrain objects
							continue;
					}

					shapeB.calcAnim(this, deltaTimeMilliSeconds);
					
					// Pairs where neither object moves more than 0.001 are not sent to the engine.
					if(!ComparisonUtilities.areDoubleEqual(shapeA.getTempAnimationVariable().Magnitude(),0.0,0.001f)
							||!ComparisonUtilities.areDoubleEqual(shapeB.getTempAnimationVariable().Magnitude(),0.0,0.001f))
					{
						
						CollisionEngineResult collide_result_ = (CollisionEngineResult) Pool.remove(CollisionEngineResult.class,7373788);
						collide_result_.reset();
						
						boolean bRet = collisionEngine_.collide(
								shapeA, (Vector3D)shapeA.getTempAnimationVariable(), 
								shapeB, (Vector3D)shapeB.getTempAnimationVariable(),
								collide_result_);
						
						if(bRet) {
							if(collide_result_.willIntersect()) {
								//Will intersect
								if(collide_result_.getCollisionTime()<maxAnimationTime) {
									maxAnimationTime=collide_result_.getCollisionTime();
									//found a new low so now erase results
									removeCollideResults(collide_collidingObjects_);
									
									collide_collidingObjects_.add(shapeA);
									collide_collidingObjects_.add(shapeB);
									collide_collidingObjects_.add(collide_result_);
	
								}
								else if(ComparisonUtilities.areDoubleEqual(collide_result_.getCollisionTime(), maxAnimationTime, 0.001f)) {
									collide_collidingObjects_.add(shapeA);
									collide_collidingObjects_.add(shapeB);
									collide_collidingObjects_.add(collide_result_);
								}
								else {
									collide_result_.reset();
									Pool.add(collide_result_);
								}
							}else if(collide_result_.isIntersecting()) {
								if(!CollisionEngine.ALLOW_INTERSECTING_HACK)
									throw new Exception("Invalid");
									
								if(0.0<maxAnimationTime) {
									maxAnimationTime=0.0;
									//found a new low so now erase results
									removeCollideResults(collide_collidingObjects_);
									
									collide_collidingObjects_.add(shapeA);
									collide_collidingObjects_.add(shapeB);
									collide_collidingObjects_.add(collide_result_);
	
								}
								else if(ComparisonUtilities.areDoubleEqual(0.0, maxAnimationTime, 0.001f)) {
									collide_collidingObjects_.add(shapeA);
									collide_collidingObjects_.add(shapeB);
									collide_collidingObjects_.add(collide_result_);
								}
								else {
									collide_result_.reset();
									Pool.add(collide_result_);
								}
							}
							else {
								// A true return with neither an upcoming nor a current
								// intersection is logged, its exception is caught here, and the
								// loop continues.
								try{
									//Unexpected 
									Log.printDebugMsg("collide_result_="+collide_result_.toString());
									throw new Exception("Why Here");
								}catch (Exception e){Log.printCaughtExceptionMsg(e);}
							}
						}
						else {
							collide_result_.reset();
							Pool.add(collide_result_);
						}  
					}
				}
			}//end for
			
			//Now maxAnimationTime represents the maximum collision free time
			
			maxAnimationTime=CollisionEngine.calculateNewNormalizedTime(maxAnimationTime);
			
			// From here on the time is the converted one, used for both the applied animation and
			// the returned value.
			double newDeltaTimeMilli = deltaTimeMilliSeconds*maxAnimationTime;
			int collisionSize=collide_collidingObjects_.size();	
			// Steps three at a time through the triples, and each side is given its partner and
			// the shared result.
			for(int i=0;i<collisionSize;i++)
			{
				I3DObject objectA = (I3DObject)collide_collidingObjects_.get(i);
				i++;
				I3DObject objectB = (I3DObject)collide_collidingObjects_.get(i);
				i++;
				CollisionEngineResult result = (CollisionEngineResult)collide_collidingObjects_.get(i);
				
				objectA.applyAnimation(this, null, newDeltaTimeMilli, result, objectB);
				objectB.applyAnimation(this, null, newDeltaTimeMilli, result, objectA);
			}	
			
			// The live list must keep its size during the pass; add3DObject throws while the flag
			// is set, and queued objects wait in nextFrame3DObjects_.
			if(shapes.size()!=shapesLength)
				throw new Exception("Why has this vector been modified before this point? old size="+shapesLength+", new size="+shapes.size());
			// collidingObjects_ collidable objects that have already been done
			for(int i=0;i<shapesLength;i++)
			{
				I3DObject shapeA = (I3DObject)shapes.get(i);
				// Objects that appear in any triple were already moved with their collision
				// result, so only the rest advance here with no partner.
				if(!collide_collidingObjects_.contains(shapeA))
				{
					shapeA.applyAnimation(this, null, newDeltaTimeMilli, null, null);
				}
			}
			removeCollideResults(collide_collidingObjects_);
		}
		finally
		{
			// Cleared even when an exception escapes, so add3DObject works again afterwards.
			inCollisionDetection_=false;
		}
		return maxAnimationTime * deltaTimeMilliSeconds;
	}
	
	/**
	 * Delegates the lookup to the terrain and returns its count, which requires terrain_ to be
	 * set.
	 */
	public int getPossibleCollisionObjects(I3DObject object3d, IVector3D translate,
			Vector overlappingCollideObjects)throws Exception {

		
		return terrain_.getPossibleCollisionObjects(object3d, translate, overlappingCollideObjects);
		
	}
	
	/**
	 * Clears the buffers, draws the skybox first, then the 3D objects, then the 2D HUD on top, and
	 * checks for a GL error once at the end.
	 */
	@Override
	public void draw(GL10 gl) throws Exception
	{
			// Clear the screen
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		if(null!=skybox_)
		{
			gl.glLoadIdentity();
			//draw skybox
			double y =0;
			// The skybox follows the player in x and z. Below height 1400 it is pinned at -1400,
			// otherwise it keeps its own height.
			if(player_.getY()<1400)
				y=-1400;
			else
				y = skybox_.getY();
			
			skyboxPosition_.setParameters(player_.getX(), y, player_.getZ());
			camera_.loadCameraTransformation(gl, skyboxPosition_);
			skybox_.draw(gl);
		}
		
		draw3DObjects(camera_,gl);

		draw2DObjects(gl);

		// Check error
		int error = gl.glGetError();
		if (error != GL10.GL_NO_ERROR) {
			GLUtil.throwGLException(error);
		}
	}
	
	/**
	 * Rebuilds the level's object list from the live world. The level's type 5 assets are
	 * collected before the list is cleared and added back last, after the live objects, the active
	 * camera and the skybox, which is not in objects3D_ and so is added on its own.
	 */
	private void storeWorldInGameLevelObject(GameLevel gameLevel_) throws Exception
	{
		Vector cameras  = new Vector();
		gameLevel_.getAssets(5, cameras);
		
		gameLevel_.objects3D_.removeAllElements();
		gameLevel_.add3DObjects(objects3D_);
		gameLevel_.objects3D_.add(camera_);
		if(null!=skybox_)
			gameLevel_.objects3D_.add(skybox_);
		
		gameLevel_.add3DObjects(cameras);//Add existing cameras so they can be saved
		
	}
	
	/**
	 * Used when pausing and when exiting, so the level file reflects the world at that moment.
	 */
	private void saveGame()throws Exception
	{
		storeWorldInGameLevelObject(gameLevel_);
		
		gameLevel_.saveFile();
		
	}
	
	/**
	 * Saves first and then releases, so the save still sees the world objects. Both gameLevel_ and
	 * gameAssetLoader_ are dereferenced, so this relies on startActivity and the asset load having
	 * run.
	 */
	@Override
	public void exitActivity(GL10 gl) throws Exception {
		
		Log.printDebugMsg("PlayGameLevelActivity.exitActivity()");
		saveGame();
		super.exitActivity(gl);
		players_.removeAllElements();
		
		//Release binded world objects
		terrain_ = null;
		player_ = null;
		camera_ = null;
		
		gameLevel_.releaseTextures(gl);
		gameLevel_.releaseData();
		gameLevel_ = null;
		
		
		gameAssetLoader_.releaseTextures(gl);
		gameAssetLoader_.releaseData();
		gameAssetLoader_ = null;
	}
	
	/**
	 * Expects the level file path as a non-null String argument, which is checked after the
	 * superclass start. World references are cleared and the asset loader is called; setup
	 * continues in resumeFromCall under LOAD_ASSETS_CALL_ID.
	 */
	@Override
	public void startActivity(GL10 gl, int width, int height, Object argument, IActivity caller,
			IGameAudioPlayer gameAudioEngine) throws Exception
	{
		super.startActivity(gl, width, height, argument, caller, gameAudioEngine);
		if(null==argument)
			throw new Exception ("Argument cannot be null");
		if(!(argument instanceof String))
			throw new Exception("argument="+argument+" must be string");
		
		endAltitudeWarning();
		fullPathGameLevelFileName_ = (String)argument;
		gameLevel_ = new GameLevel(fullPathGameLevelFileName_);
		
		//Reset world objects
		players_.removeAllElements();
		terrain_=null;
		camera_=null;
		player_=null;
		skybox_=null;
		
		callActivity(gameLevel_, AssetLoaderActivity.class, LOAD_ASSETS_CALL_ID);
	}
	
	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implmented");
	}
	/**
	 * Ignores a null vector and throws on the first null element.
	 */
	private void checkIfNullItems(Vector items) throws Exception
	{
		if(null==items)return; //Assume it will be OK.  Not a big deal.
		int size = items.size();
		for(int i=0;i<size;i++)
			if (items.get(i)==null)
				throw new Exception("There is a null item in the vector");
	}
	/**
	 * Dispatches on the call id of the screen that just returned. The pause result is recognised
	 * by the called activity's type rather than by id.
	 */
	@Override
	public void resumeFromCall(GL10 gl, Object returnValue,ICallableActivity calledActivity, int uniqueCallId) throws Exception 	{
		super.resumeFromCall(gl, returnValue,calledActivity, uniqueCallId);
		
		// After a crash the player returns to the default position with level angles, and life
		// energy keeps the value it had.
		if(AIRCRAFT_CRASHED_CALL_ID==uniqueCallId)
		{
			player_.setX(PLAYER_DEFAULT_POSITION.getX());
			player_.setY(PLAYER_DEFAULT_POSITION.getY());
			player_.setZ(PLAYER_DEFAULT_POSITION.getZ());
			player_.setHorisAngle(0);
			player_.setVertAngle(0);
		}
		else if (LOAD_ASSETS_CALL_ID==uniqueCallId)
		{
			Log.printDebugMsg("#######LOAD_ASSETS_CALL_ID#########");
			//Check objects3D_
			checkIfNullItems(objects3D_);
			gameAssetLoader_ = new GameAssetLoader();
			gameAssetLoader_.loadAssets();
			gameAssetLoader_.loadTextures(gl);
			
			gameLevel_.loadTextures(gl);
			
			Vector players  = new Vector();
			gameLevel_.getAssets(4, players);
			if (players.size()>1)
			{
				throw new Exception("Can only have one player");
			}
			else if(players.size()==1)
			{
				//Use player stored in gameLevel_
				Log.printDebugMsg("Player found in gameLevel");
				player_=(Aircraft)players.get(0);
				players_.add(player_);
			}
			else
			{
				//Load default player from gameAssetLoader_
				Log.printDebugMsg("No Player found in gameLevel");
				player_=(Aircraft)gameAssetLoader_.getPlayer();
				player_.setX(PLAYER_DEFAULT_POSITION.getX());
				player_.setY(PLAYER_DEFAULT_POSITION.getY());
				player_.setZ(PLAYER_DEFAULT_POSITION.getZ());
				players_.add(player_);
			}
			
			//Load Enemies
			
			Vector assets = new Vector();
			enemies_.removeAllElements();
			gameLevel_.getAssets(2, assets);
			gameLevel_.getAssets(3, assets);
			// Type 3 objects go both into the world and into enemies_, which lets pruning keep the
			// two in step.
			gameLevel_.getAssets(3, enemies_);
	
			Log.printDebugMsg("gameLevel_.getAll3DObjects().size()="+gameLevel_.getAll3DObjects().size());
			Log.printDebugMsg("####assets.size()="+assets.size());
			if(assets.size()>0)
				add3DObjects(assets);

			
			Vector skyboxes = new Vector();
			gameLevel_.getAssets(9, skyboxes);
			if(skyboxes.size()>1)
				throw new Error("Only one skybox allowed");
			else if (skyboxes.size()==1)
				skybox_ =  (I3DObject)skyboxes.get(0);
			

			Vector terrains = new Vector();
			gameLevel_.getAssets(1, terrains);
			if(null!=terrains)
			{	
				if(terrains.size()>0)
				{
					if(terrains.size()>1)
						throw new Exception("Can only handle 1 terrain for now");
					else
						terrain_=(ITerrain)terrains.get(0);
				}
			}
			
			if(player_==null)
				throw new Exception("player cannot be null");
			
			add3DObject(player_);
			if(terrain_!=null)
				add3DObject(terrain_);

			dPad_.setObject3D(gameAssetLoader_.dPad_);
			dPad_.setTextureId(TextureAtlas.DPAD);
			
			Vector aircraftCamera=new Vector();
			gameLevel_.getAssets(7, aircraftCamera);
			if(aircraftCamera.size()<=0)
			{
				// Without a stored camera, a new one is aimed at the player and given its orbit
				// from the player's angles.
				camera_ = new AircraftCamera(525.0f);
				camera_.pointCameraTo(player_);
				camera_.initializeCameraRadius(player_.getHorisAngle(),player_.getVertAngle());
			}
			else if (aircraftCamera.size()==1)
			{
				camera_=(AircraftCamera)aircraftCamera.get(0);
			}
			else
				throw new Exception("Must there only be on aircraft camera");

			load2DObjectTextures(gl, width_, height_);
			checkIfNullItems(objects3D_);
			// The level starts once the mission start screen returns; that branch does nothing
			// further.
			callActivity(null, MissionStartActivity.class, START_MISSION_CALL_ID);
			
		}
		else if(START_MISSION_CALL_ID==uniqueCallId)
		{
			//Calls when missionActivity is complete
		}
		else if(MISSION_ACCOMPLISHED_CALL_ID==uniqueCallId)
		{
			//terminate 
			returnToCaller(new Integer(DO_NOTHING_RETURN_VALUE));
		}
		else if(MISSION_FAILED_CALL_ID==uniqueCallId)
		{
			// The failure screen returns 1 for retry and 2 for leave; any other value throws.
			if(!(calledActivity instanceof MissionFailedGameLevelActivity))
				throw new Exception("Invalid");
			Integer value = (Integer)returnValue;
			if(value.intValue()==1)
				returnToCaller(new Integer(RETRY_RETURN_VALUE));
			else if(value.intValue()==2)
				returnToCaller(new Integer(DO_NOTHING_RETURN_VALUE));
			else
				throw new Exception("Not Recognized");
		}
		else if (START_TIMER_AFTER_LOAD_ASSETS_CALL_ID!=uniqueCallId && calledActivity instanceof PauseActivity)
		{
			// From the pause screen, 1 resumes and 3 leaves the level with DO_NOTHING; other
			// values are ignored.
			if(!(returnValue instanceof Integer))
				throw new Exception("Invalid");
			Integer i = (Integer)returnValue;
			int id = i.intValue();
			if(id==1) //continue
			   ;
			else if(id==3) //exit level
				returnToCaller(Integer.valueOf(DO_NOTHING_RETURN_VALUE));
		}
	}
	
	/**
	 * Returns the live list itself, not a copy.
	 */
	@Override
	public Vector getPlayers()throws Exception
	{
		return players_;
	}

	@Override
	public ICamera getActiveCamera()throws Exception
	{
		return camera_;
	}
	/**
	 * Queues the object so it joins the world at the start of the next animate, which makes it
	 * usable during collide.
	 */
	@Override
	public void add3DObjectNextFrame(I3DObject object) throws Exception
	{
		if(null==object)
			throw new Exception("Cannot be null");
		if(!(object instanceof I3DObject))
			throw new Exception("Must be I3DObject");
		nextFrame3DObjects_.add(object);
		
	}
	
	/**
	 * Throws a debug exception if the instance is still active. The explosion is placed at the
	 * collision box's position and size with zero depth, and uses the asset loader's explosion
	 * frames and atlas texture, so assets must be loaded first.
	 */
	public void createPlayerExplosionAnimation(CollisionBox collisionBox) throws Exception
	{
		// One explosion instance is reused. It is added to the world when first created, and later
		// calls reactivate it and add it back if it has left the world.
		if(null==playerExplosionAnimation_)
		{
			playerExplosionAnimation_=new PlayerExplosionAnimation();
			add3DObjectNextFrame(playerExplosionAnimation_);
		}
		else if(playerExplosionAnimation_.isActive()){
			ExceptionsUtil.throwDebugException("Active flag should be false");
		}
		else if(!objects3D_.contains(playerExplosionAnimation_)
				&&!nextFrame3DObjects_.contains(playerExplosionAnimation_))
		{
			add3DObjectNextFrame(playerExplosionAnimation_);
		}
		
		playerExplosionAnimation_.setActive(true);
		
		playerExplosionAnimation_.setParameters(collisionBox.x_, collisionBox.y_,collisionBox.z_,
				collisionBox.getXLength(), collisionBox.getYLength(), 0);
		playerExplosionAnimation_.setAnimation(gameAssetLoader_.explosion47_);
		playerExplosionAnimation_.setTextureId(gameAssetLoader_.ATLAS_TEXTURE_ID);
		
	}
	
	/**
	 * Adds to the live list at once, so it throws while collide runs.
	 */
	@Override
	public void add3DObject(I3DObject object3d) throws Exception {
		if(inCollisionDetection_)
			throw new Exception("Cannot add objects through this method when in collision detection. Use add3DObjectNextFrame().");
		if(null==object3d)
			throw new Exception("Cannot be null");
		objects3D_.add(object3d);
	}
	
	/**
	 * Returns the live list, which collide and pruning change in place.
	 */
	@Override
	public Vector get3DObjects() throws Exception {
		return objects3D_;
	}

	
}
