/*
 * Steers a computer-controlled aircraft each frame and fires at the player. If exactly one player
 * is within a distance band, the aircraft turns toward that player at a capped rate and fires when
 * its heading lines up; otherwise it flies in circles. startActivity binds the aircraft. calcAnim
 * then runs the per-frame logic, calling flyTowardsPlayer or flyInCircles, and flyTowardsPlayer
 * calls fire. Reused temporary vectors and sphericalAngles_ are passed between these methods
 * instead of allocating new ones, and a cooldown counter reduced by each frame's animation time
 * limits how often shots are fired.
 */
package com.lorvanex.flyingfighter.aircraftcontrols;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.flyingfighter.models3d.BombGeneric1a;
import com.lorvanex.games.Aircraft;
import com.lorvanex.games.Projectile;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Pool;
import com.lorvanex.util.Vector3DUtil;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Must be started with an Aircraft as its related object before calcAnim runs, because the
 * per-frame code reads aircraft_ directly.
 */
public class AircraftCruiseControl extends CallableActivity {

	/* ------------------------------------------------------------ */
	/* Attributes, public
	/* ------------------------------------------------------------ */
	
	public static final double FIRE_TIME_DELTA_MILLI = 3*1000;

	/* ------------------------------------------------------------ */
	/* Attributes, private
	/* ------------------------------------------------------------ */
	
	private Aircraft aircraft_;

	/* Temp variables to avoid GC */
	private final Vector3D calcAnim_playerDirection_temp_ = new Vector3D();
	/**
	 * calcAnim fills playerDirection with the vector from this aircraft to the player, and fire
	 * normalizes that same vector in place; flyTowardsPlayer writes the aircraft's current heading
	 * into thisDirection.
	 */
	private final Vector3D calcAnim_playerPos_temp_ = new Vector3D();
	private final Vector3D calcAnim_thisPos_temp_ = new Vector3D();
	private final Vector3D calcAnim_thisDirection_temp_ = new Vector3D();
	
	/* Sanity check only */
	private boolean calcAnim_called_ = false;

	/**
	 * Shared by flyTowardsPlayer and fire, which both overwrite it; Y is read as the vertical
	 * angle and Z as the horizontal angle.
	 */
	private Vector3D sphericalAngles_ = new Vector3D();
	
	private boolean attacking_ = false;
	
	private Random random_ = new java.util.Random();
	
	/**
	 * Compared in fire against the unnormalized aircraft-to-player vector, so shots are only fired
	 * at distances under 2100, even though pursuit continues out to 5600.
	 */
	private double MAX_FIRING_RANGE = 2100;
	
	/** Time left to next allowed fire shot */
	private double timeLeftToNextFireShot_ = 0;

	/* ------------------------------------------------------------ */
	/* Implementation, public
	/* ------------------------------------------------------------ */

	@Override
	public void exitActivity(GL10 gl) throws Exception {
		super.exitActivity(gl);
		// Drops the aircraft reference, so startActivity must run again before calcAnim is next
		// used.
		this.aircraft_ = null;
	}

	@Override
	public void startActivity(GL10 gl,
		int viewPortWidth,
		int viewPortHeight,
		Object relatedObject,
		IActivity parentActivity,
		IGameAudioPlayer gameAudioEngine) throws Exception {
		super.startActivity(gl, viewPortWidth, viewPortHeight, relatedObject, parentActivity, gameAudioEngine);
		// Any other related object, including null, is rejected with an exception.
		if(relatedObject instanceof Aircraft) {
			this.aircraft_ = (Aircraft) relatedObject;
		} else {
			throw new Exception("Invalid");
		}
	}

	@Override
	public void applyAnimation(I3DWorld world3d,
		double animationTime,
		CollisionEngineResult collisionEngineResult,
		I3DObject objectColistedWith) throws Exception {
		super.applyAnimation(world3d, animationTime, collisionEngineResult, objectColistedWith);
	}
	
	/**
	 * Debug harness that logs calculateAngle for three fixed vector pairs using their X and Y
	 * components, whereas flyTowardsPlayer passes X and Z.
	 */
	public static void main(String[] args) {
		try {
			Log.printDebugMsg("Hello from main");
			Vector3D calcAnim_playerPos_temp_ = new Vector3D();
			Vector3D calcAnim_thisPos_temp_ = new Vector3D();
			Vector3D calcAnim_playerDirection_temp_ = new Vector3D();
			Vector3D calcAnim_thisDirection_temp_ = new Vector3D();
			
			calcAnim_playerDirection_temp_.setParameters(695.2716574985012, -8921.905589332448, 22747.64346880564);
			calcAnim_thisDirection_temp_.setParameters(-0.0010791126642650762, 6.123233995736766e-17, -0.9999994177577594);
			
			double horisAngle = Vector3DUtil.calculateAngle(calcAnim_playerDirection_temp_.X, calcAnim_playerDirection_temp_.Y,
				calcAnim_thisDirection_temp_.X, calcAnim_thisDirection_temp_.Y);
			Log.printDebugMsg("horisAngle="+horisAngle);
			
			calcAnim_playerDirection_temp_.setParameters(695.1816200908942, -8921.905589332448, 22766.643254744515);
			calcAnim_thisDirection_temp_.setParameters(0.004738811107456226, 6.123233995736766e-17, -0.9999887717716074);
			
			horisAngle = Vector3DUtil.calculateAngle(calcAnim_playerDirection_temp_.X, calcAnim_playerDirection_temp_.Y,
				calcAnim_thisDirection_temp_.X, calcAnim_thisDirection_temp_.Y);
			Log.printDebugMsg("horisAngle="+horisAngle);
			
			calcAnim_playerDirection_temp_.setParameters(695.1816200908942, -8921.905589332448, 22.643254744515);
			calcAnim_thisDirection_temp_.setParameters(-0.004738811107456226, 6.123233995736766e-17, -0.9999887717716074);
			
			horisAngle = Vector3DUtil.calculateAngle(calcAnim_playerDirection_temp_.X, calcAnim_playerDirection_temp_.Y,
				calcAnim_thisDirection_temp_.X, calcAnim_thisDirection_temp_.Y);
			Log.printDebugMsg("horisAngle="+horisAngle);
		} catch(Exception e) {
			Log.printCaughtExceptionMsg(e);
		}
	}
	
	/* ------------------------------------------------------------ */
	/* Implementation
	/* ------------------------------------------------------------ */
	
	@Override
	public void calcAnim(I3DWorld world3d, Object relatedObject, double animationTime) throws Exception {
		
		// Sanity check
		if(calcAnim_called_) {
			// Guards against calcAnim being entered again before the current call finishes; the
			// flag is set just below and cleared at the end.
			ExceptionsUtil.methodAreadyCalledException("calcAnim()");
		}
		
		calcAnim_called_ = true;
		
		// Update time left to next fire shot
		timeLeftToNextFireShot_ -= animationTime;

		super.calcAnim(world3d, relatedObject, animationTime);
		
		Vector players = world3d.getPlayers();
		
		// NB: There should only be one player if player targeting is implemented
		//     here in our case
		if(players.size() > 1) {
			// Targeting assumes a single player, so a world with several players is rejected.
			throw new Exception("Invalid");
		} else if(players.size() == 1) {

			I3DObject player = (I3DObject)players.get(0);
			
			calcAnim_playerPos_temp_.setParameters(player.getX(), player.getY(), player.getZ());
			calcAnim_thisPos_temp_.setParameters(aircraft_.getX(), aircraft_.getY(), aircraft_.getZ());

			// The difference, player position minus aircraft position, points from this aircraft
			// to the player, and its magnitude is the distance between them.
			Vector3D.subtract(calcAnim_playerDirection_temp_, calcAnim_playerPos_temp_, calcAnim_thisPos_temp_);
			
			// TODO: Move to config:
			float distance = 5600;
			float minimumDistance = 560;

			double playerDistance = calcAnim_playerDirection_temp_.Magnitude();

			// Both bounds are exclusive: at 3000 the aircraft pursues, while at 400 (too close) or
			// 6000 (too far) it circles.
			if(playerDistance < distance && playerDistance > minimumDistance) {
				flyTowardsPlayer(animationTime, calcAnim_playerDirection_temp_, calcAnim_thisPos_temp_, world3d);
			} else {
				flyInCircles();
			}
		} else if(players.size() < 1) {
			flyInCircles();
		}
		
		// Sanity check
		calcAnim_called_ = false;
	}
	
	public void fire(I3DWorld world3d, Vector3D firingPosition, Vector3D firingDirection) throws Exception {
		
		if(timeLeftToNextFireShot_ <= 0 && firingDirection.Magnitude() < MAX_FIRING_RANGE) {
			
			// The cooldown is 3000 plus 6000 times a random value in [0,1), so it falls between
			// 3000 and just under 9000; for example, 0.5 gives 6000.
			timeLeftToNextFireShot_ = FIRE_TIME_DELTA_MILLI + (FIRE_TIME_DELTA_MILLI*2*random_.nextFloat());
			
			I3DDrawable bulletD = DrawableLoader.getInstance().loadDrawable(BombGeneric1a.class);
			
			// Normalize firing direction
			firingDirection.Normalize();
						
			// Distance in front of the firing position where the bullet starts
			double offset = 28;
			
			// Declare variables
			double x = firingPosition.getX()+(firingDirection.getX()*offset);
			// The shot starts 28 units ahead of the firing position along the now unit-length
			// direction, so it does not begin inside the aircraft.
			double y = firingPosition.getY()+(firingDirection.getY()*offset);
			double z = firingPosition.getZ()+(firingDirection.getZ()*offset);
			
			// Get angles
			Vector3DUtil.vector3DToSpherical(firingDirection,sphericalAngles_);
			
			// Convert to float
			float horisontalAngle = (float)sphericalAngles_.Z;
			// The spherical conversion gives the projectile's yaw in Z and its pitch in Y.
			float verticalAngle = (float)sphericalAngles_.Y;
			
			// Get texture
			ITexture textureId = TextureLoader.getInstance().getTexture("planemaptestcolored2.png");
			
			if(textureId == null) {
				// A missing texture aborts the shot with an exception instead of creating a
				// projectile without one.
				throw new Exception("Invalid");
			}
			
			// Declare bullet object
			Projectile bullet = (Projectile) Pool.remove(Projectile.class, 8386);

			// Get velocity -- TODO: Move initial velocity into config
			float velocity = 280;
			
			// Initialize bullet
			bullet.initialize(x, y, z, horisontalAngle, verticalAngle, velocity, bulletD, textureId);
			
			// Mark as not fired by the player
			bullet.setPlayer(false);

			// Add to 3D world
			world3d.add3DObjectNextFrame(bullet);
		}
	}
	
	private void flyInCircles() throws Exception {
		final float deltaHorisontal = 0.3F;
		// Levels the pitch and adds 0.3 to the yaw on every call, regardless of animationTime, so
		// the turn rate follows the frame rate.
		aircraft_.setVertAngle(0);
		aircraft_.incrementAngles(deltaHorisontal, 0);
	}
	
	private void flyTowardsPlayer(double animationTime, Vector3D playerDirection, Vector3D firingPosition, I3DWorld world3D) throws Exception {
		
		// Converts the aircraft's current yaw and pitch into a direction vector so it can be
		// compared with the direction to the player.
		Vector3DUtil.sphericalTo3DVector(aircraft_.getHorisAngle(), aircraft_.getVertAngle(), calcAnim_thisDirection_temp_);
		
		// Rotation speed in degrees per second
		final float angularVelocity = 10F;
		double horisAngle = 0;
		float horisRotationDeg = 0;
		float vertRotationDeg = 0;

		// Calculate horizontal angle
		horisAngle = Vector3DUtil.calculateAngle(playerDirection.X, playerDirection.Z, calcAnim_thisDirection_temp_.X, calcAnim_thisDirection_temp_.Z);
		
		double rotationSign;
		
		// Angles under 180 in magnitude are turned in their own direction, and larger ones in the
		// opposite direction; for example, an angle of 200 gives a sign of -1.
		if(Math.abs(horisAngle) < 180.0) {
			rotationSign = Math.signum(horisAngle);
		} else {
			rotationSign = -Math.signum(horisAngle);
		}

		// Step size is 10 per second times animationTime in milliseconds; a 16 ms frame gives
		// 0.16. When the step would overshoot, the remaining angle is used as it is.
		float newAngle = (float)animationTime*angularVelocity/1000F;
		if(newAngle < Math.abs(horisAngle)) {
			// The cast turns the signum result into -1, 0 or 1.
			horisRotationDeg = newAngle*(int)rotationSign;
		} else {
			horisRotationDeg = (float)horisAngle;
		}
		
		Vector3DUtil.vector3DToSpherical(playerDirection, this.sphericalAngles_);
		
		// The pitch still needed: the target elevation from the spherical conversion minus the
		// aircraft's current pitch. It must be read before fire overwrites sphericalAngles_.
		double vertAngle = (float)this.sphericalAngles_.Y - aircraft_.getVertAngle();
		newAngle = (float)animationTime*angularVelocity/1000F;
		int rotationSign1 = 1;
		
		if(vertAngle < 0) {
			rotationSign1 = -1;
		}
		
		if(newAngle < Math.abs(vertAngle)) {
			vertRotationDeg = newAngle*rotationSign1;
		} else {
			vertRotationDeg = (float)vertAngle;
		}
				
		// Shots are only attempted when the heading is within 5 of the direction to the player;
		// fire then also checks the cooldown and the range.
		if(Vector3DUtil.calculateAngle(playerDirection, calcAnim_thisDirection_temp_) < 5) {
			fire(world3D, firingPosition, playerDirection);
		}
			
		// Increment angles
		aircraft_.incrementAngles(horisRotationDeg, vertRotationDeg);

	}

}
