/*
 * Keeps a free camera as a double position and two float angles, changes them from touch drags or
 * by aiming at a point, and applies them to the fixed-function GL matrix. updateAngles, updateZoom
 * and updatePosition turn the offset between an IControl's initial and current dPad touch into
 * turns, moves along the view direction, or sideways and vertical moves. swivelCameraTo turns the
 * camera toward a point, while orbitCameraTo places it at a radius from a point along the current
 * view direction; both share one guard flag and one scratch vector. loadCameraTransformation
 * applies the result to the current GL matrix before objects are drawn. serialize and unserialize
 * store the two angles and the position as comma-separated text.
 */
package com.lorvanex.opengl;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBoxPosition;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Vector3DUtil;
import com.lorvanex.worldbuilder.WorldBuilder;

import javax.microedition.khronos.opengles.GL10;

public class Camera implements ICamera
{
 	/**
 	 * Scale from touch-pixel offsets to world motion, one third of WorldBuilder.INCH. It is static
 	 * and not final, so changing it alters the drag response of every Camera at once.
 	 */
 	static 	public float PIXEL_DISTANCE_TO_MOTION_CONSTANT=WorldBuilder.INCH/3.0f;
	
    /**
     * Yaw, passed to glRotatef about the Y axis and so read as degrees; no range is kept, so
     * repeated drags can push it past 360 or below 0.
     */
    public float cameraHorisontalAngle_=0;
    /**
     * Pitch, passed to glRotatef about the X axis; like the yaw it is never clamped or wrapped.
     */
    public float cameraVerticalAngle_=0;
    
    /**
     * World position kept in double; it is narrowed to float only where it is handed to GL.
     */
    public double cameraPositionX=0;
    public double cameraPositionY=0;
    public double cameraPositionZ=0;
    
    /**
     * Guard set while orbitCameraTo or swivelCameraTo runs, so a nested call into either is
     * reported through ExceptionsUtil. It is cleared when the method finishes normally and, in
     * orbitCameraTo, before the radius error is thrown.
     */
    private boolean pointCameraTo_called_=false;
	/**
	 * Scratch vector shared by orbitCameraTo and swivelCameraTo and overwritten on each call, so
	 * its contents mean something only inside one call.
	 */
	private final Vector3D pointCameraTo_Vector3DTemp=new Vector3D();
	
	/**
	 * Scratch vectors for updateZoom and updatePosition, refilled on every call instead of
	 * allocated.
	 */
	private Vector3D updateZoom_moveDirection=new Vector3D();
	private Vector3D updatePosition_vertex=new Vector3D();
	private Vector3D updatePosition_moveDirection=new Vector3D();
	
	@Override
	public void loadCameraTransformation(GL10 gl, float defaultPosX, float defaultPosY, float defaultPosZ) throws Exception
	{
		// GL multiplies each call onto the current matrix, so vertices are first translated, then
		// turned by yaw, then by pitch. The translation is object position minus camera position:
		// an object at (10,0,0) seen from a camera at (4,0,0) is shifted 6 along X before
		// rotation.
		rotate(gl, cameraHorisontalAngle_,cameraVerticalAngle_);

		gl.glTranslatef((float)( defaultPosX- this.cameraPositionX), (float)(defaultPosY-this.cameraPositionY), (float)(defaultPosZ-this.cameraPositionZ));
	}

	@Override
	public void loadCameraTransformation(GL10 gl, ICollisionBoxPosition cb) throws Exception
	{
		// Same transform as the overload above, with the object position read from the collision
		// box.
		rotate(gl, cameraHorisontalAngle_,cameraVerticalAngle_);
		
		gl.glTranslatef((float)(cb.getX()- this.cameraPositionX), (float)(cb.getY()-this.cameraPositionY), (float)(cb.getZ()-this.cameraPositionZ));
	}
	
	private void rotate(GL10 gl, final float horisontalAngle, final float verticalAngle)
	{
		// Issuing pitch before yaw means the yaw acts on world coordinates and the pitch
		// afterwards in the turned frame; swapping the two calls gives a different view whenever
		// both angles are non-zero.
		gl.glRotatef(verticalAngle, 1, 0, 0);
		gl.glRotatef(horisontalAngle, 0, 1, 0);
	}
	
	@Override
	public float getHorisontalAngle() throws Exception 
	{
		
		return this.cameraHorisontalAngle_;
	}
	
	@Override
	public float getVerticalAngle() throws Exception  
	{
		
		return this.cameraVerticalAngle_;
	}
	
	@Override
	public double getX() throws Exception 
	{
		
		return this.cameraPositionX;
	}

	@Override
	public double getY() throws Exception 
	{
		
		return this.cameraPositionY;
	}

	@Override
	public double getZ() throws Exception 
	{
		
		return this.cameraPositionZ;
	}

	@Override
	public void orbitCameraTo(final double radius, final double position_x, final double position_y, final double position_z) throws Exception 
	{
		// The guard is set before the radius check, so that check has to reset it before throwing
		// or every later aim call would be reported as overlapping.
		if(pointCameraTo_called_==true)
		{
			ExceptionsUtil.methodAreadyCalledException("pointCameraTo() already called");
		}

		pointCameraTo_called_=true;
		
		//update the camera position
	 	if(radius<=0)
	 	{
	 		// A radius of zero or less is rejected with the position left unchanged.
	 		pointCameraTo_called_=false;
	 		throw new Exception("radius must be >0");
	 	}
	 	
	 	// The direction built from the current angles, scaled by radius, is subtracted from the
	 	// target, so the camera is placed behind the target along its view direction while the
	 	// angles stay as they are.
	 	Vector3DUtil.sphericalTo3DVector(this.cameraHorisontalAngle_, this.cameraVerticalAngle_,this.pointCameraTo_Vector3DTemp);
	 	
	 	//scale the direction to the radius
	 	this.pointCameraTo_Vector3DTemp.multiply(radius);
	 	// Worked case: target X 10 and scaled direction X 3 give cameraPositionX 7. The offset is
	 	// narrowed to float first, so it keeps only float precision.
	 	this.cameraPositionX=position_x-(float)this.pointCameraTo_Vector3DTemp.X;
	 	this.cameraPositionY=position_y-(float)this.pointCameraTo_Vector3DTemp.Y;
	 	this.cameraPositionZ=position_z-(float)this.pointCameraTo_Vector3DTemp.Z;
		
		pointCameraTo_called_=false;
		
	}

	@Override
	public void pointCameraTo(final double position_x, final double position_y, final double position_z) throws Exception 
	{
		// Both pointCameraTo overloads delegate to swivelCameraTo, so they change the angles and
		// never the position.
		swivelCameraTo(position_x, position_y, position_z);
	}
	
	@Override
	public void swivelCameraTo(final ICollisionBoxPosition subject) throws Exception 
	{
		// The subject's coordinates are read once here and passed on by value.
		swivelCameraTo(subject.getX(), subject.getY(), subject.getZ());
	}
	
	@Override
	public void pointCameraTo(final ICollisionBoxPosition playerPosition) throws Exception 
	{
		swivelCameraTo(playerPosition);
	}

	@Override
	public void swivelCameraTo(final double position_x, final double position_y, final double position_z) throws Exception
	{
		if(pointCameraTo_called_==true)
		{
			// Same guard as in orbitCameraTo; a swivel cannot start while either aim method is
			// still running.
			ExceptionsUtil.methodAreadyCalledException("pointCameraTo() already called");
		}

		pointCameraTo_called_=true;
		
		//update the camera rotation
		double x=position_x-this.cameraPositionX;
		// Vector from the camera to the target; only its direction is used for the angles.
		double y=position_y-this.cameraPositionY;
		double z=position_z-this.cameraPositionZ;
		
		//check if the camera if technically pointed at itself
		float precisionInMeters=1;
		// Near the camera's own position the direction is ill-defined. So when the sum of absolute
		// offsets compares equal to zero at precision 1, the angles are left as they were.
		if( ComparisonUtilities.areDoubleEqual(0, Math.abs(x)+Math.abs(y)+Math.abs(z),precisionInMeters)
		 ==true)
		{
			//at the point of self collision => do no major computations and just return
		}
		else
		{
		 	
		 	// The spherical result goes into the scratch vector; its Z slot becomes the yaw and
		 	// its Y slot the pitch.
		 	Vector3DUtil.vector3DToSpherical(x,y,z, this.pointCameraTo_Vector3DTemp); //draw a imaginary line from the point to position 
		 	cameraHorisontalAngle_=(float)this.pointCameraTo_Vector3DTemp.Z;
		 	cameraVerticalAngle_=(float)this.pointCameraTo_Vector3DTemp.Y;
		}
		
		pointCameraTo_called_=false;
		
	}
	
	@Override
	public void orbitCameraTo(final double radius, final ICollisionBoxPosition subject) throws Exception 
	{
		// Reads the subject's position once and passes it to the coordinate overload, which holds
		// the guard and the radius check.
		orbitCameraTo(radius,subject.getX(), subject.getY(), subject.getZ());
	}
	
	@Override
	public void setHorisontalAngle(float horisontalAngle) throws Exception
	{
		// Stored as given, with no wrapping; rotate applies it on the next
		// loadCameraTransformation.
		this.cameraHorisontalAngle_=horisontalAngle;
	}

	@Override
	public void setVerticalAngle(float verticalAngle) throws Exception 
	{
		this.cameraVerticalAngle_=verticalAngle;
	}
	
	public void updateAngles(IControl controlSystem) throws Exception
	{
			//this is the angle modifier
			float X_ACCERLERATION_FACTOR=25;
			float Y_ACCERLERATION_FACTOR=25;
			
 			// The offset is measured from the initial touch, not the previous call, so calling
 			// this every frame while the touch is held keeps adding the same turn each frame.
 			float initial_x=controlSystem.getdPadXTouchInitial();
 			float initial_y=controlSystem.getdPadYTouchInitial();
 			float current_x=controlSystem.getdPadXTouch();
 			float current_y=controlSystem.getdPadYTouch();
	        // Initial minus current, then negated when added. E.g. initial_x 100 and current_x 160
	        // give delta_x = -60k, and the yaw grows by 60k/25 = 2.4k, where k is
	        // PIXEL_DISTANCE_TO_MOTION_CONSTANT.
	        float delta_x=initial_x-current_x;
	        delta_x*=this.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
	        float delta_y=initial_y-current_y;
	        delta_y*=this.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
	        
	        this.cameraHorisontalAngle_+=-delta_x/X_ACCERLERATION_FACTOR;
            this.cameraVerticalAngle_+=-delta_y/Y_ACCERLERATION_FACTOR;
            
	}
	
	public void updateZoom(IControl controlSystem) throws Exception
	{
			float initial_x=controlSystem.getdPadXTouchInitial();
			float initial_y=controlSystem.getdPadYTouchInitial();
			float current_x=controlSystem.getdPadXTouch();
			float current_y=controlSystem.getdPadYTouch();

	        // Only the vertical drag is used. Like updateAngles, the offset is counted from the
	        // initial touch, so each call while the touch is held repeats the move.
	        float delta_y=initial_y-current_y;
	        delta_y*=this.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
            
	        //move along the view direction
	        Vector3DUtil.sphericalTo3DVector(this.cameraHorisontalAngle_, this.cameraVerticalAngle_, updateZoom_moveDirection);
	        // The view direction is scaled by delta_y, so the sign of the drag picks forward or
	        // backward along it.
	        updateZoom_moveDirection.multiply(delta_y);
	        this.cameraPositionX+=updateZoom_moveDirection.X;
	        this.cameraPositionY+=updateZoom_moveDirection.Y;
	        this.cameraPositionZ+=updateZoom_moveDirection.Z;
            
	}
	
	public void updatePosition(IControl controlSystem) throws Exception
	{
			float initial_x=controlSystem.getdPadXTouchInitial();
			float initial_y=controlSystem.getdPadYTouchInitial();
			float current_x=controlSystem.getdPadXTouch();
			float current_y=controlSystem.getdPadYTouch();
	        float delta_x=initial_x-current_x;
	        delta_x*=this.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
	        float delta_y=initial_y-current_y;
	        delta_y*=this.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
	        
			//translate using the camera angles
			updatePosition_vertex.setParameters(1.0, 0.0, 0.0);
			// Both basis axes are reset on every call because rotateVertex and multiply change
			// them in place. X gives the sideways direction and Y the vertical one.
			updatePosition_moveDirection.setParameters(0.0, 1.0, 0.0);

			// The negated angles turn the camera-space axes into world space. The sideways move is
			// scaled by -delta_x and the vertical one by +delta_y.
			Vector3DUtil.rotateVertex(updatePosition_vertex, -this.cameraHorisontalAngle_, -this.cameraVerticalAngle_);
			updatePosition_vertex.multiply(-delta_x);
			
			Vector3DUtil.rotateVertex(updatePosition_moveDirection, -this.cameraHorisontalAngle_, -this.cameraVerticalAngle_);
			updatePosition_moveDirection.multiply(delta_y);
			
			// The two moves are summed so that the position is updated in one step.
			updatePosition_vertex.add(updatePosition_moveDirection);
			
			this.cameraPositionX+=updatePosition_vertex.X;
			this.cameraPositionY+=updatePosition_vertex.Y;
			this.cameraPositionZ+=updatePosition_vertex.Z;
            
	}
	
	//copies the position and angles of another camera
	public void setParameters(ICamera iCamera) throws Exception
	{
		// Reads through the ICamera getters, so any camera implementation can be the source. No GL
		// state changes until the next loadCameraTransformation.
		this.cameraPositionX=iCamera.getX();
		this.cameraPositionY=iCamera.getY();
		this.cameraPositionZ=iCamera.getZ();
		this.cameraHorisontalAngle_=iCamera.getHorisontalAngle();
		this.cameraVerticalAngle_=iCamera.getVerticalAngle();
	}
	@Override
	public boolean isActive() throws Exception {
		throw new Exception("Not implemented");
	}

	@Override
	public void setIsActive(boolean isActive) throws Exception 
	{
		throw new Exception("Not implemented");		
	}

	@Override
	public void rotateX(IControl control) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void rotateY(IControl control) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void rotateZ(IControl control) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateX(IControl control) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateY(IControl control) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateZ(IControl control) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public boolean equals(ICollisionBox other) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

    @Override
    public void getBackFacePoints(Vector points) throws Exception 
    {
    	throw new Exception("Not Implemented");
		
	}

	@Override
	public void getBottomFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");		
	}

	@Override
	public void getFrontFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");		
	}

	@Override
	public void getLeftFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");		
	}

	@Override
	public void getRightFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");		
	}

	@Override
	public void getTopFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");		
	}

	@Override
	public double getXLength() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getYLength() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getZLength() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXLength(double xLength) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYLength(double yLength) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZLength(double zLength) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getFace(int index, Vector face) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getLocalVertex() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int getNumberFaces() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getUniqueEdges() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getUniqueFaceNormals() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getWorldVertex() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateVertexWorld() throws Exception {
		throw new Exception("Not Implemented");
		
	}

	@Override
	public void draw(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public ICollisionBox getBoundingBox() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public ITexture getTextureId() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public boolean isReleased() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void loadTexture(GL10 gl, int parentWidth, int parentHeight, int screenWidth, int screenHeight) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void releaseData() throws Exception {
		
	}

	@Override
	public void releaseTextures(GL10 gl) throws Exception
	{
	}

	@Override
	public void setTextureId(ITexture texture) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void animate(I3DWorld victim, double deltaTimeMilliSeconds, Object argObject)
			throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void applyAnimation(final I3DWorld world3D, Object argObject,
			final double elapsedTime_milliSeconds,
			final CollisionEngineResult collisionDetails, final I3DObject animated) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void calcAnim(final I3DWorld world3D,
			final double moveConstant) throws Exception 
	{
		
		throw new Exception("Not Implemented");
	}

	public boolean collidedWith(final I3DObject monster3d, 
			final double elapsedTime_milliSeconds) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

 	@Override
	public String getDrawableFileName() throws Exception {
		return null;
	}

	@Override
	public IVector3D getTempAnimationVariable() throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public String getTextureFileName() throws Exception {
		return null;
	}

	@Override
	public int getType() throws Exception {
		return 5;
	}

	@Override
	public void setType(int assetType) throws Exception 
	{
		throw new Exception("Not Implemented");
		
	}

	/**
	 * Writes "className,horizontal,vertical,x,y,z" with no trailing comma, e.g.
	 * "com.lorvanex.opengl.Camera,90.0,-10.0,1.0,2.0,3.0". Angles print as float and
	 * position as double. The field order must match unserialize. Always returns 0.
	 */
	@Override
	public int serialize(StringBuffer buffer) throws Exception 
	{
		buffer.append(this.getClass().getName());
		buffer.append(',');
		
		buffer.append(this.getHorisontalAngle());
		buffer.append(',');
		
		buffer.append(this.getVerticalAngle());
		buffer.append(',');
		
		buffer.append(this.getX());
		buffer.append(',');
		
		buffer.append(this.getY());
		buffer.append(',');
		
		buffer.append(this.getZ());
		
		return 0;
	}

	@Override
	public int unserialize(String[] csv, int index) throws Exception 
	{
		//skip the class name, the constructor is called elsewhere
		index++;
		// Parsed as double and narrowed to float. Malformed text raises NumberFormatException, and
		// a record with too few fields raises ArrayIndexOutOfBoundsException.
		this.setHorisontalAngle((float) Double.parseDouble(csv[index]));
		index++;
		this.setVerticalAngle((float) Double.parseDouble(csv[index]));
		index++;
		// The setters write the same fields that serialize reads, so a serialize and unserialize
		// round trip restores both angles and the position.
		this.setX(Double.parseDouble(csv[index]));
		index++;
		this.setY(Double.parseDouble(csv[index]));
		index++;		
		this.setZ(Double.parseDouble(csv[index]));
		index++;	
		// Returns the index just past the Z field so the caller can go on to the next record;
		// starting at index 0 on a six-field record returns 6.
		return index;
	}

	@Override
	public double getRadius() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setRadius(double radius) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setX(double x) throws Exception 
	{
		// The position is written directly; GL sees it only at the next loadCameraTransformation.
		this.cameraPositionX=x;
	}

	@Override
	public void setY(double y) throws Exception 
	{
		this.cameraPositionY=y;
	}

	@Override
	public void setZ(double z) throws Exception 
	{
		this.cameraPositionZ=z;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new Error("Not Implemented");
	}

	@Override
	public float getLifeEnergy() throws Exception {
		throw new Exception("Not implemented");
	}

	@Override
	public float getDestructionPower() throws Exception {
		throw new Exception("Not Implemented.");
	}

	@Override
	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setDrawableFileName(String drawableFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setTextureFileName(String textureFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setDestructionPower(float destructionPower) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getXLengthN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getXN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getYLengthN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getYN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZLengthN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXLengthN(float xLengthN) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXN(float xN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYLengthN(float yLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYN(float yN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZLengthN(float zLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZN(float zN) throws Exception {
		throw new Exception("Not Implemented");
	}

}
