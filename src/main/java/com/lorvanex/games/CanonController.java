/*
 * Aims a gun model by turning two of its bones: turret-p2 turns horizontally and turret-p3 tilts
 * vertically. For each bone, the target direction is converted into the bone's parent frame and
 * the vertical bone's default direction into the same frame. The angle between them in a 2D plane
 * sets the rotation, XZ for the horizontal turn and ZY for the tilt. Angles above 180 degrees
 * become negative, so 270 becomes -90.
 */
package com.lorvanex.games;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.flyingfighter.models3d.AAGun01Animated_RootBone;
import com.lorvanex.j2se.Log;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Vector3DUtil;

/**
 * Controlls the horisontal and vertical movment of a cannon.
 * The roll is set to 0
 */

public class CanonController extends Bone3DObject{
	private final Vector3D localDirection_=new Vector3D();
	private final Vector3D newDefaultDirection_=new Vector3D();	
	
	private boolean aimCannon_called_=false;
	private Bone3DObject horisontalBase_;
	private Bone3DObject verticalBase_;
	private Bone3DObject parentOfHorisontalBase_;
	private Bone3DObject parentOfVerticalBase_;
	
	/**
	 * Finds both bones by name, throws if either is missing and caches their parents for the frame
	 * conversions.
	 */
	public CanonController(AAGun01Animated_RootBone aaGun) throws Exception{
		super(aaGun);
		horisontalBase_=(Bone3DObject)aaGun.getBone("turret-p2");
		verticalBase_=(Bone3DObject)aaGun.getBone("turret-p3");
		if(horisontalBase_==null)throw new Exception("horisontal not found not found");
		if(verticalBase_==null)throw new Exception("vertical not found");		
		parentOfHorisontalBase_=(Bone3DObject)horisontalBase_.getParent();
		parentOfVerticalBase_=(Bone3DObject)verticalBase_.getParent();		
	}

	/**
	 * Needs the vertical bone's default direction to be exactly (0,0,-1). The horizontal angle is
	 * applied before the vertical frame is computed, so the tilt is measured in the parent frame
	 * after the turn. The flag throws on a nested call made while a call is still running.
	 */
	public void aimCannon(
		Vector3D directionToAim,
		float canonRotateAngularVelocityDegreesPerSecond, 
		float deltaTimeInSeconds) throws Exception
	{
		if(aimCannon_called_)ExceptionsUtil.methodAreadyCalledException("aimCannon already called");
		aimCannon_called_=true;
		if(!(verticalBase_.defaultDirection_.X==0.0
				&&verticalBase_.defaultDirection_.Z==-1.0
				&&verticalBase_.defaultDirection_.Y==0.0)
				)
		{
			throw new Exception("default direction must be (0,-1,0");
		}
		
		Log.printDebugMsg("::direction="+directionToAim);
		parentOfHorisontalBase_.worldPointToLocal(directionToAim, localDirection_);
		Log.printDebugMsg("::horisontal localDirection="+localDirection_);																		
		Log.printDebugMsg("verticalBase_.defaultDirection_="+verticalBase_.defaultDirection_);
		// The barrel's default direction is moved into the horizontal parent's frame so both
		// vectors compared are in the same frame.
		verticalBase_.localPointToAncestor(parentOfHorisontalBase_,verticalBase_.defaultDirection_, newDefaultDirection_);
		Log.printDebugMsg("newDefaultDirection_="+newDefaultDirection_);
		// calculateAngles
		double horisAngle=Vector3DUtil.calculateAngle(
			localDirection_.X,
			localDirection_.Z,
			newDefaultDirection_.X,
			newDefaultDirection_.Z);
		if(horisAngle>180)horisAngle=-(360-horisAngle);
		// The horizontal bone only rotates about Y; X and Z stay 0.
		horisontalBase_.setOrientation(0,(float)horisAngle,0);
		
		// set vertical
		parentOfVerticalBase_.worldPointToLocal(
			directionToAim,
			localDirection_);
		if(verticalBase_.defaultDirection_.X!=0){
			throw new Exception("Must be zero.");
		}
		// This time only up to the direct parent, matching the frame the target was just converted
		// into.
		verticalBase_.localPointToParent(verticalBase_.defaultDirection_,newDefaultDirection_);
		// calculateAngles
		double verticalAngle=Vector3DUtil.calculateAngle(
			localDirection_.Z,
			localDirection_.Y,			
			newDefaultDirection_.Z,
			newDefaultDirection_.Y);
		if(verticalAngle>180)verticalAngle=-(360-verticalAngle);
		// The tilt is applied as a rotation about X only.
		verticalBase_.setOrientation((float)verticalAngle,0,0);							
		aimCannon_called_=false;
	}
}
