/*
 * Chase camera that keeps a radius vector aligned with the player's heading and turns its own view
 * angles gradually towards the player. Call initializeCameraRadius or unserialize before
 * calculateCameraAnglesAndPosition. Each update first turns the stored radius vector towards the
 * player's direction at a limited rate and places the camera that far behind the player. It then
 * turns the look direction towards the player and stores it as the inherited horizontal and
 * vertical angles. serialize and unserialize handle the class name, the radius vector and then the
 * superclass state, in that order.
 */
package com.lorvanex.opengl;

import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Vector3DUtil;

public class AircraftCamera extends OrbitCamera {
	private final Vector3D calculateCameraPositionVector = new Vector3D();
	/**
	 * Set while calculateCameraAnglesAndPosition runs so that a nested call is reported, and
	 * cleared at the end of a normal pass.
	 */
	private boolean calculateCameraAnglesAndPosition_called_ = false;
	private final Vector3D calculateCameraPositionVector3 = new Vector3D();
	/**
	 * Camera-to-player direction that persists between frames; it is created lazily, then
	 * normalized and rescaled to the orbit radius on each update.
	 */
	private Vector3D cameraRadiusVector_;
	private final Vector3D calculateCameraPositionVector2 = new Vector3D();
	
	public AircraftCamera() {
		super();
	}
	
	public AircraftCamera(float cameraOrbitRadius) {
		super(cameraOrbitRadius);
	}
	
    public void initializeCameraRadius(float playerHorisontalAngle_,
    		float playerVerticalAngle_) throws Exception {
    	if (cameraRadiusVector_ == null) {
    		cameraRadiusVector_ = new Vector3D();
    	}
		Vector3DUtil.sphericalTo3DVector(playerHorisontalAngle_, playerVerticalAngle_,
				cameraRadiusVector_);
    }
    
	public void calculateCameraAnglesAndPosition(double deltaTimeMilli, IPlayer playerBox_)
			throws Exception {
		if (calculateCameraAnglesAndPosition_called_) {
			ExceptionsUtil.methodAreadyCalledException("calculateCameraAnglesAndPosition() already called.");
		}
		calculateCameraAnglesAndPosition_called_ = true;
		if (cameraOrbitRadius_ <= 0) {
			throw new Exception ("Invalid");
		}
		if (cameraRadiusVector_ == null) {
			throw new Exception ("Invalid");
		}
		float playerHorisontalAngle_ = playerBox_.getHorisAngle();
		float playerVerticalAngle_ = playerBox_.getVertAngle();
		float maxRadiusAngleDifference = 30.0f;  // degrees
		float maxCameraAngleDifference = 20f; // degrees

		float angularVelocityRadius = 50f; // degrees per second
		float angularVelocityCamera = 70f; // degrees per second
		// At 16 ms per frame the radius vector may turn 16 * 50 / 1000 = 0.8 degrees and the view
		// 16 * 70 / 1000 = 1.12 degrees.
		float deltaAngleRadius = (float)deltaTimeMilli * angularVelocityRadius / 1000f; // degrees
		float deltaAngleCamera = (float)deltaTimeMilli * angularVelocityCamera / 1000f; // degrees
		/*
		 * Given the current camera angle vector and the player angle vector,
		 * rotate the camera vector towards the player.
		 */
		Vector3DUtil.sphericalTo3DVector(cameraHorisontalAngle_,
				cameraVerticalAngle_, calculateCameraPositionVector);
		// The player's heading as a vector, the target the radius vector is turned towards.
		Vector3DUtil.sphericalTo3DVector(playerHorisontalAngle_,
				playerVerticalAngle_, calculateCameraPositionVector3);

   	    /* Normalize for rotation */
   	    cameraRadiusVector_.Normalize();
   	    calculateCameraPositionVector3.Normalize();
		// The rotation is skipped when both unit vectors already agree within a tolerance of
		// 0.0001.
		if (!cameraRadiusVector_.equals(calculateCameraPositionVector3, 0.0001f)) {
			Vector3DUtil.rotateATowardsB(/*A*/ cameraRadiusVector_, 
					/*B*/ calculateCameraPositionVector3, deltaAngleRadius,
					maxRadiusAngleDifference);
		}
   	    // Scaling after the rotation gives the vector a length of cameraOrbitRadius_, and
   	    // subtracting it puts the camera behind the player; for example, radius 10 and heading
   	    // (1,0,0) place the camera at the player's X minus 10.
   	    cameraRadiusVector_.multiply(cameraOrbitRadius_);
   	    cameraPositionX = playerBox_.getX() - (float) cameraRadiusVector_.X;
   	    cameraPositionY = playerBox_.getY() - (float) cameraRadiusVector_.Y;
   	    cameraPositionZ = playerBox_.getZ() - (float) cameraRadiusVector_.Z;
   	    
   	    // The wanted look direction runs from the new camera position to the player, which is the
   	    // scaled radius vector.
   	    calculateCameraPositionVector2.setParameters(playerBox_.getX() - cameraPositionX,
   	    		playerBox_.getY() - cameraPositionY, playerBox_.getZ() - cameraPositionZ);
   	    calculateCameraPositionVector.Normalize();
   	    calculateCameraPositionVector2.Normalize();
		if (!calculateCameraPositionVector.equals(calculateCameraPositionVector2, 0.0001f)) {
			Vector3DUtil.rotateATowardsB(/*A*/ calculateCameraPositionVector, 
					/*B*/ calculateCameraPositionVector2, deltaAngleCamera,
					maxCameraAngleDifference);
		}
		
		// calculateCameraPositionVector2 is reused as the output, and the lines below read Z as
		// the horizontal angle and Y as the vertical angle.
		Vector3DUtil.vector3DToSpherical(calculateCameraPositionVector,
				calculateCameraPositionVector2);
		
		cameraHorisontalAngle_ = (float) calculateCameraPositionVector2.Z;
		cameraVerticalAngle_ = (float) calculateCameraPositionVector2.Y;
		
    	calculateCameraAnglesAndPosition_called_ = false;
	}
	
	
    /**
     * Writes comma-separated fields, so cameraRadiusVector_ must already exist; the return value
     * is always 0.
     */
    public int serialize(StringBuffer data) throws Exception {
        data.append(getClass().getName()); data.append(','); 
        cameraRadiusVector_.serialize(data); data.append(',');
        super.serialize(data);
        return 0;
    }
    
    public int unserialize(String[] data, int offset) throws Exception {
        int cnt = offset;
        // The class name is skipped without being checked, and the returned index points past
        // every field read.
        String className = data[cnt]; ++cnt;
        if (cameraRadiusVector_ == null) {
        	cameraRadiusVector_ = new Vector3D();
        }
        cnt = cameraRadiusVector_.unserialize(data, cnt);
        cnt = super.unserialize(data, cnt);
        return cnt;
    }
    
	public int getType() throws Exception {
		return AssetType.AIRCRAFT_CAMERA;
	}

	/**
	 * Accepts only AIRCRAFT_CAMERA and throws for any other code.
	 */
	public void setType(int type) throws Exception {
		if (type != AssetType.AIRCRAFT_CAMERA) {
			throw new Exception("Invalid");
		}
	}
}
