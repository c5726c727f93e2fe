package com.lorvanex.games;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.bones.Bone;
import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.flyingfighter.models3d.BombGeneric1a;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.IPlayer;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBoxPosition;
import com.lorvanex.util.Pool;
import com.lorvanex.util.Vector3DUtil;

import java.util.Random;

/**
 * Bone that turns about its local x axis towards the single player. It fires a Projectile when
 * aligned and in range. The barrel's resting direction is -y.
 */
public abstract class VertCannonController extends Bone3DObject {
	public static final double FIRE_TIME_DELTA_MILLI = 3000;
	public static final double MAX_FIRING_RANGE = 2100;
	private final Random random_ = new Random(); 
	private final float angularVelocity_ = 15f;
	private final Vector3D playerPosWorld_ = new Vector3D();
	private final Vector3D playerPosParentCoordinates_ = new Vector3D();
	private final Vector3D pointTo_Temp_ = new Vector3D();
	private final Vector3D basePos_Temp_ = new Vector3D();
	private Vector3D defaultDirectionParentCoord_ = new Vector3D();
	int count = 0;
	double timeLeftToNextFireShot_ = 0;
	public final Vector3D sphericalAngles_ = new Vector3D();
	private final Vector3D cameraPositionTemp_ = new Vector3D();
	private final Vector3D distanceFromCamera_Temp_ = new Vector3D();
	private final Vector3D basePosWorld_ = new Vector3D();
	private final Vector3D playerDirectionWorld_ = new Vector3D();
	
	
	public VertCannonController(float xc, 
			float yc, 
			float zc, 
			double xLength, 
			double yLength, 
			double zLength) throws Exception {
		super(xc, yc, zc, xLength, yLength, zLength);
		this.defaultDirection_ = new Vector3D(0,-1,0);
	}
	
	public VertCannonController(I3DDrawable bject3d) throws Exception {
		super(bject3d);
		this.defaultDirection_ = new Vector3D(0,-1,0);
	}
	
	public void searchAnimation() throws Exception {
		float angle = 0.5f;
		this.rotate(angle,0,0,1);
	}
	
	/**
	 * The fire cooldown counts down every frame, even with no player. More than one player throws.
	 * Children are animated after aiming.
	 */
	public void applyAnimation(I3DWorld world3d, Object argument, double deltaTimeMilliSeconds, CollisionEngineResult collisionResult, I3DObject collisionObject) throws Exception {
		Vector players = world3d.getPlayers();
		if (timeLeftToNextFireShot_ > 0) {
			timeLeftToNextFireShot_ -= deltaTimeMilliSeconds;
		}
		if (players != null && players.size() > 0) {
			// Only a single player is supported
			if (players.size() != 1) {
				throw new Exception("Invalid");
			}
			for (int i = 0; i < players.size(); i++) {
				IPlayer player = (IPlayer)players.get(i);
				if (player != null) {
					aimBase(world3d, player, this.angularVelocity_, deltaTimeMilliSeconds);
				}
			}
		}
		if (children_ != null && children_.size() > 0) {
			// Loop through so subclasses can move children as well
			int size = children_.size();
			for (int i = 0; i < size; i++) {
				I3DObject bone = (I3DObject)children_.get(i);
				bone.applyAnimation(world3d, argument, deltaTimeMilliSeconds, collisionResult, collisionObject);
			}
		}
	}
	
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception {
		// Generic bones do not move (i.e. rotate or translate, therefore vector is zero.
		// Note this is only done if the bone is attached to a parent object
		// Binding object will walk the tree to apply rotation/translation as needed
		this.getTempAnimationVariable().setParameters(0, 0, 0);
	}
	
	/**
	 * 
	 * @param world3d
	 * @param canonPositionWorld Cannon position in world coordinates
	 * @param playerDirectionWorld Vector from the cannon to the player in world coordinates
	 * @param playerDirectionLocal Vector from the cannon to the player in parent coordinates
	 * @param cannonDirectionLocal Cannon direction in parent coordinates
	 * @throws Exception
	 */
	public void checkIfFire(I3DWorld world3d, Vector3D canonPositionWorld, Vector3D playerDirectionWorld, Vector3D playerDirectionLocal,  Vector3D cannonDirectionLocal)
	throws Exception {
		// Fires only when the cooldown has elapsed, the barrel is within 3 degrees of the player,
		// and the player is closer than MAX_FIRING_RANGE.
		if (timeLeftToNextFireShot_ <= 0) {
			double angle = Vector3DUtil.calculateAngle(playerDirectionLocal, cannonDirectionLocal);

			// Fire if the cannon is in the direction of the aircraft/player and
			// that if the distance to the player to the cannon is less than the firing range of the cannon
			if (Math.abs(angle) < 3 && playerDirectionWorld.Magnitude() < MAX_FIRING_RANGE) {
				// The next shot comes 3 to 9 seconds later. For example, nextFloat 0.5 gives 3000
				// + 3000 = 6000 ms.
				timeLeftToNextFireShot_ = FIRE_TIME_DELTA_MILLI + FIRE_TIME_DELTA_MILLI*random_.nextFloat()*2;
				I3DDrawable bulletD = (DrawableLoader.getInstance()).loadDrawable(BombGeneric1a.class);
				// Separate projectile 28 units (world units) in front of base.
				playerDirectionWorld.Normalize();
				double separation  = 28;
				double x = canonPositionWorld.getX() + playerDirectionWorld.getX()*separation;
				double y = canonPositionWorld.getY() + playerDirectionWorld.getY()*separation;
				double z = canonPositionWorld.getZ() + playerDirectionWorld.getZ()*separation;
				// As read here, Z of the result holds the horizontal angle and Y the vertical one.
				Vector3DUtil.vector3DToSpherical(playerDirectionWorld, sphericalAngles_);
				float horisAngle = (float)sphericalAngles_.Z;
				float vertAngle = (float)sphericalAngles_.Y;

				ITexture texture = TextureLoader.getInstance().getTexture("planemaptestcolored2.png");
				if (texture == null) {
					throw new Exception("Invalid");
				}
				Projectile bullet = (Projectile)Pool.remove(Projectile.class, 8386);
				// Cannon shots fly at a fixed 280 units/s.
				bullet.initialize(x, y, z, horisAngle, vertAngle, 280f, bulletD, texture);
				bullet.setPlayer(false);
				ICamera camera = world3d.getActiveCamera();
				this.cameraPositionTemp_.setParameters(camera.getX(), camera.getY(), camera.getZ());
				Vector3D.subtract(distanceFromCamera_Temp_, canonPositionWorld, cameraPositionTemp_);
				world3d.add3DObjectNextFrame(bullet);
				// Pass distance to object, so volume is proportional to distance
				world3d.getGameAudioEngine().fireMissile(
						(float)distanceFromCamera_Temp_.Magnitude());
			}
		}
	}
	
	/**
	 * This version uses the vector from player to cannon as seen by cannon only, which is correct.
	 * Here world is actually the parent of base_ not necesarily the world associated to
	 * the world3d.
	 * @param world3d
	 * @param player
	 * @param angularVelocity
	 * @param deltaTimeMilliSeconds
	 * @throws Exception
	 */
	public void aimBase(I3DWorld world3d, ICollisionBoxPosition player, float angularVelocity, double deltaTimeMilliSeconds) throws Exception {
		// Angular velocity is degrees per second
		if (angularVelocity <= 0) {
			throw new Exception("Must be >0");
		}
		Bone parent  = this.getParent();
		playerPosWorld_.setParameters(player.getX(), player.getY(), player.getZ()); 
		// Aim origin is 42 units along z from the bone position, in parent coordinates. It is
		// converted to world coordinates for the range check and the spawn point.
		basePos_Temp_.setParameters(getX(), getY(), getZ() + 42);
		basePosWorld_.setParameters(basePos_Temp_);
		// With no parent, parent and world coordinates are taken to be the same.
		if (parent == null) {
			playerPosParentCoordinates_.setParameters(playerPosWorld_);
			Log.printDebugMsg("Why is parent null");
		} else {
			parent.worldPointToLocal(playerPosWorld_, playerPosParentCoordinates_);
			parent.localPointToWorld(basePos_Temp_, basePosWorld_);
		}

		// notice we will apply a rotation relative to the parent, therefore
		// the angles computed (rotation diff angle) are still valid in parent coordinates
		localVectorToParent(defaultDirection_, defaultDirectionParentCoord_);
		
		Vector3D.subtract(pointTo_Temp_, playerPosParentCoordinates_, basePos_Temp_);
		Vector3D.subtract(playerDirectionWorld_, playerPosWorld_, basePosWorld_);
		
		// Checked before this frame's rotation, so the shot leaves along the line to the player
		// rather than the barrel.
		checkIfFire(world3d, basePosWorld_, playerDirectionWorld_, pointTo_Temp_, defaultDirectionParentCoord_);

		// Measured in the y-z plane only, because the cannon turns only about x.
		double horisAngle = Vector3DUtil.calculateAngle(pointTo_Temp_.Y, pointTo_Temp_.Z,
				defaultDirectionParentCoord_.Y, defaultDirectionParentCoord_.Z);
		double horisSign;
		// At 180 degrees or more the sign is reversed.
		if (Math.abs(horisAngle) < 180) {
			horisSign = Math.signum(horisAngle);
		} else {
			horisSign = -Math.signum(horisAngle);  // way off
		}
		float degrees;
		// Turn is capped at angularVelocity * dt. For example, 15 deg/s over 100 ms is 1.5
		// degrees. A smaller remaining angle is used as is, so the barrel does not overshoot.
		degrees = (float)deltaTimeMilliSeconds*angularVelocity/1000f;
		if (degrees < Math.abs(horisAngle)) {
			degrees = degrees*(int)horisSign;
		} else {
			degrees = (float)horisAngle;
		}
		this.rotate(degrees,1,0,0);
	}
	
}
