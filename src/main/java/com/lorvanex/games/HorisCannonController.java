/*
 * Abstract bone that turns a turret base about its z axis towards the world's single player, by at
 * most a fixed angular speed per frame, then passes the animation on to its child bones. The
 * player's position and the base's default direction are converted into the parent's frame, and
 * the angle between them in the XY plane sets how far the base turns this frame.
 */
package com.lorvanex.games;

import com.lorvanex.bones.Bone;
import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.IPlayer;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBoxPosition;
import com.lorvanex.util.Vector3DUtil;

public abstract class HorisCannonController extends Bone3DObject {

	/**
	 * Degrees per second; aimBase divides by 1000 because frame times are in milliseconds.
	 */
	private final float angularVelocity_ = 15f;
	/**
	 * The vectors below are reused on every frame so that no new ones are allocated.
	 */
	private final Vector3D playerPosWorld_   = new Vector3D();
	private final Vector3D playerPosParentCoordinates_ = new Vector3D();

	private final Vector3D pointTo_Temp_  = new Vector3D();
	private final Vector3D basePos_Temp_  = new Vector3D();

	private Vector3D defaultDirectionParentCoord_ = new Vector3D();
	private Vector3D defaultDirectionWorldCoord_  = new Vector3D();
	int count = 0;

	
	public HorisCannonController(
			float x,
			float y,
			float z,
			double xLength,
			double yLength,
			double zLength) throws Exception {
		super(x, y, z, xLength, yLength, zLength);
		// The base's resting forward direction in its own coordinates is -Y.
		defaultDirection_ = new Vector3D(0, -1, 0);
	}
	
	public HorisCannonController(I3DDrawable bject3d) throws Exception {
		super(bject3d);
		defaultDirection_ = new Vector3D(0, -1, 0);
	}
	
	public void searchAnimation() throws Exception {
		float angle = 0.5f;
		// A fixed 0.5 per call, so the sweep speed depends on the frame rate.
		rotate(angle, 0, 0, 1);
	}
	
	public void applyAnimation(I3DWorld world3d,
							   Object argumet,
			                   double deltaTimeMilliSeconds,
			    			   CollisionEngineResult collisionResultForTurret,
			    			   I3DObject collisionObject)
	throws Exception {
		Vector players = world3d.getPlayers();
		if (players != null && players.size() > 0) {
			// With no players the base does not turn, but the children are still animated. More
			// than one player throws.
			if (players.size() != 1) {
				throw new Exception("Invalid: players.size()=" + players.size());
			}
			IPlayer player = (IPlayer)players.get(0);
			if (player != null) {
				aimBase(player, angularVelocity_, deltaTimeMilliSeconds);
			}
		}
		if (children_ != null && children_.size() > 0) {
			int size = children_.size();
			I3DObject bone;
			for (int i=0; i<size; i++) {
				bone = (I3DObject)children_.get(i);
				bone.applyAnimation(world3d, argumet, deltaTimeMilliSeconds, collisionResultForTurret, collisionObject);
			}
		}
	}
	
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception {
		getTempAnimationVariable().setParameters(0, 0, 0);
	}

	public void aimBase(ICollisionBoxPosition player, float angularVelocity, double deltaTimeMilliSeconds) 
	throws Exception {
		if (angularVelocity <= 0.0f) {
			throw new Exception("Must be >0");
		}
		Bone parent = getParent();
		//Now convert the player position to local parent coordinates 
		playerPosWorld_.setParameters(player.getX(), player.getY(), player.getZ());
        basePos_Temp_.setParameters(getX(), getY(), getZ());
		if (parent == null) {
			playerPosParentCoordinates_.setParameters(playerPosWorld_);
			Log.printDebugMsg("Why is parent null");
		} else {
			// Puts the player in the parent's frame so it can be compared with the base position
			// and default direction.
			parent.worldPointToLocal(playerPosWorld_, playerPosParentCoordinates_);
		}
		
		//Get default direction in parent coordinates
		localVectorToParent(defaultDirection_, defaultDirectionParentCoord_);

		//Angle from base to player
		Vector3D.subtract(pointTo_Temp_, playerPosParentCoordinates_, basePos_Temp_);
		// Only the X and Y components are used, so height differences do not affect the aim.
		double horisAngle = Vector3DUtil.calculateAngle(
				pointTo_Temp_.X, pointTo_Temp_.Y,
				defaultDirectionParentCoord_.X, defaultDirectionParentCoord_.Y);

		double rotationSign;
		if (Math.abs(horisAngle) < 180) {
			rotationSign = Math.signum(horisAngle);
		} else {
			rotationSign = -Math.signum(horisAngle);
		}
		// For example, a 33 ms frame at 15 degrees per second gives 0.495 degrees.
		float newAngle = (float)deltaTimeMilliSeconds * angularVelocity / 1000f;
		float rotationDeg;
		//Cannot exceed required rotation
		if (newAngle < Math.abs(horisAngle)) {
			rotationDeg = newAngle * (int)rotationSign;
		} else {
			rotationDeg = (float)horisAngle;
		}
		rotate(rotationDeg, 0, 0, 1);
	}
}
