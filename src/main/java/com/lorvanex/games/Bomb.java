/*
 * Models a dropped bomb that is also its own collision box, a quarter the size of its drawable's
 * bounding box. Each frame, calcAnim computes a movement step into the shared
 * tempAnimationVariable_ and applyAnimation then applies it, or, if a collision is reported,
 * deactivates the bomb and queues an explosion animation. The bomb also deactivates once the
 * summed step lengths exceed range_. serialize and unserialize write and read the same fourteen
 * comma-separated fields in the same order.
 */
package com.lorvanex.games;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.TextureAnimation;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Vector3DUtil;

import javax.microedition.khronos.opengles.GL10;

public class Bomb extends CollisionBox implements I3DObject,IProjectile
{	
	/**
	 * Speed in world units per second; calcAnim multiplies it by the frame time in seconds.
	 */
	private float velocity_=4200f;
	/**
	 * Limit on distanceTraveled_; once the total exceeds it, applyAnimation deactivates the bomb.
	 */
	private double range_=14000.0;
	private double distanceTraveled_=0;	
	private boolean player_=false;
	ITexture texture_;
	private float horisAngle_;	
	private boolean animate_called_=false;
	/**
	 * Frame time passed to the last calcAnim; applyAnimation compares its own time against it to
	 * rescale the step.
	 */
	private double cachedAnimTimeMilli_;
	/**
	 * Only stored, written by serialize and read back by unserialize as the last field.
	 */
	private boolean booleanFirstVelBkup_=false;
	private String textureFileName_;
	private String drawableFileName_;	
	private double xVbkup,zVbkup;
	private I3DDrawable drawable_;
	/**
	 * Validates the arguments, then resets position, size, angle, texture, speed and travelled
	 * distance so one instance can be set up again for a new drop. The texture must be non-null
	 * and have an id other than -1.
	 */
	public void initialize(
		double x, 
		double y, 
		double z, 
		float horisAngle,
		float velocity,
		I3DDrawable drawable,
		ITexture textureId) throws Exception	
	{
		if(velocity<=0f) throw new Exception("velocity cannot be <=0");
		if(drawable==null)throw new Exception("Drawable cannot be null");		
		drawable_=drawable;									
		if(textureId==null||textureId.getTextureId()==-1) throw new Exception("Invalid");
		                                   		
		setX(x);
		setY(y);	
		setZ(z);	
		
		// The collision box is a quarter of the drawable's extent on each axis, so it is smaller
		// than the visible model.
		setXLength(drawable_.getBoundingBox().getXLength()/4.0);
		setYLength(drawable_.getBoundingBox().getYLength()/4.0);		
		setZLength(drawable_.getBoundingBox().getZLength()/4.0);
		horisAngle_=horisAngle;		
		texture_=textureId;
		velocity_=velocity;
		// Resetting the distance lets a reinitialized bomb use its full range again.
		distanceTraveled_=0;
		setIsActive(true);		
	}

	public Bomb(
		double x, 
		double y, 
		double z, 
		float horisAngle,
		float velocity,		
		I3DDrawable drawable,
		ITexture texture) throws Exception{	
			initialize(x, y, z, horisAngle, velocity, drawable, texture);
	}
	
	public Bomb(){			
	}				
	
	/**
	 * Sets this bomb's texture on the drawable right before drawing, so the drawable renders with
	 * it.
	 */
	public void draw(GL10 gl) throws Exception
	{		
		drawable_.setTextureId(texture_);
		drawable_.draw(gl);		
	}

	/// I3DObject implementation
	public void drawWithBlend(GL10 gl) throws Exception
	{
		throw new Exception("Not implemented");	
	}
	public ICollisionBox getBoundingBox() throws Exception{
		throw new Exception("Not implemented.");
	}
	public void setTextureId(ITexture textureId) throws Exception {
		texture_=textureId;
	}
	public void setHorisAngle(float horisAngle) throws Exception{
		horisAngle_=horisAngle;
	}
	public void setVelocity(float velocity){
		velocity_=velocity;
	}
	/**
	 * Runs one frame without collision data: calcAnim fills the step, and applyAnimation with a
	 * null collision result moves the bomb. The flag throws on a nested call made while a call is
	 * still running.
	 */
	public void animate(I3DWorld world3d,double deltaTimeMilliSeconds,Object argument) throws Exception
	{		
		if(animate_called_)ExceptionsUtil.methodAreadyCalledException("Aircraft.animate()");
				
		animate_called_=true;		
		calcAnim(world3d,deltaTimeMilliSeconds);
		applyAnimation(world3d,argument,deltaTimeMilliSeconds,null,null);		
		animate_called_=false;
	}
	private boolean calcAnimCalled_=false;
	// tempAnimationVariable_ changed in 2 functions
	private final IVector3D tempAnimationVariable_=new Vector3D();
	/**
	 * On a collision it ends the bomb with an explosion; otherwise it needs a prior calcAnim and
	 * moves by the precomputed step. The step flag is cleared only in the non-collision branch.
	 */
	public void applyAnimation(
		I3DWorld world3d,
		Object argument,
		double deltaTimeMilliSeconds, 
		CollisionEngineResult collidesWith,
		I3DObject collisionObject) 
	throws Exception
	{			
		if(collidesWith!=null&&collidesWith.intersectingOrWillIntersect()) 		
		{
			isActive_=false;		
		
			// The camera-to-bomb distance is passed to the explosion animation; the preallocated
			// vectors are reused so no new vectors are made per collision.
			ICamera camera=world3d.getActiveCamera();
			cameraPositionTemp_.setParameters(camera.getX(), camera.getY(),camera.getZ());						
			aircraftPosition_Temp_.setParameters(x_,y_,z_);
			Vector3D.subtract(distanceFromCamera_Temp_,aircraftPosition_Temp_,cameraPositionTemp_);			
			TextureAnimation anim=TextureAnimation.createExplosionAnimation(
					this,
					world3d.getGameAudioEngine(),
					(float)distanceFromCamera_Temp_.Magnitude());
			// The explosion is added to the world for the next frame, not the current one.
			world3d.add3DObjectNextFrame(anim);
		}else{
			// A step must have been computed by calcAnim, and each step can be applied once.
			if(!calcAnimCalled_)throw new Exception("Invalid");				
			
			calcAnimCalled_=false;			
			if(cachedAnimTimeMilli_!=deltaTimeMilliSeconds){
				// The time may only shrink. A step computed for 40 ms and applied for 10 ms is
				// multiplied by 10/40 = 0.25.
				if(deltaTimeMilliSeconds>cachedAnimTimeMilli_)throw new Exception("Invalid");
				tempAnimationVariable_.multiply(deltaTimeMilliSeconds/cachedAnimTimeMilli_);
			}
			translate(tempAnimationVariable_.getX(), tempAnimationVariable_.getY(), tempAnimationVariable_.getZ());		
			 		
			// The full 3D step length is counted, including the downward part, so falling also
			// uses up range.
			distanceTraveled_+=tempAnimationVariable_.Magnitude();			
			if(distanceTraveled_>range_)
			{
				isActive_=false;				
			}
		}				
	}
	
	/**
	 * Builds the step from the horizontal angle with a vertical angle of 0, scaled by speed times
	 * seconds, then replaces Y with a fixed fall of 350 units per second. For 4200 units/s over 50
	 * ms the scale factor is 4200*50/1000 = 210 and Y becomes -350*0.05 = -17.5.
	 */
	public void calcAnim(I3DWorld world3d,double deltaTimeMilliSeconds) throws Exception{
		
		cachedAnimTimeMilli_=deltaTimeMilliSeconds;

		// Calculate x/y/z******************************************************************									
		float horisAngl=horisAngle_;
		float vertAngle_=0f;
		Vector3DUtil.sphericalTo3DVector(horisAngl, vertAngle_, tempAnimationVariable_);			
		tempAnimationVariable_.multiply(velocity_*deltaTimeMilliSeconds/1000);																
					
		float yVel=-350f;		
		yVel*=(deltaTimeMilliSeconds/1000);		
		tempAnimationVariable_.setParameters(
				tempAnimationVariable_.getX(), 
				yVel, 
				tempAnimationVariable_.getZ());		
		
		// Marks the step as ready for applyAnimation.
		calcAnimCalled_=true;
	}				
	
	public I3DDrawable getDrawable() {
		return drawable_;
	}

	public void setDrawable(I3DDrawable aircraftModel) {
		this.drawable_ = aircraftModel;
	}

	@Override
	public ITexture getTextureId() throws Exception {
		return texture_;
	}
	@Override
	public double getRadius() throws Exception {
		// Half the box diagonal. Lengths 2, 3 and 6 give sqrt(4+9+36) = 7, so the radius is 3.5.
		return Math.sqrt(getXLength()*getXLength()+getYLength()*getYLength()+getZLength()*getZLength())/2.0;		
	}

	@Override
	public void setRadius(double radius) throws Exception {
		throw new Exception(
			"Not Implemented");	
	}
	private final Vector3D cameraPositionTemp_=new Vector3D();
	private final Vector3D distanceFromCamera_Temp_=new Vector3D();
	private final Vector3D aircraftPosition_Temp_=new Vector3D();
	@Override
	public IVector3D getTempAnimationVariable() throws Exception {
		return tempAnimationVariable_;
	}
	/**
	 * Returns true for any object and time.
	 */
	public boolean collidedWith(I3DObject par0, double collisionTime) throws Exception {
		return true;
	}	
	
	public String toString(){
		return "[Projectile "
				+ super.toString()
				+ "]";
	}
	@Override
	public boolean isPlayer() {
		return player_;
	}
	public void setPlayer(boolean player) {
		player_ = player;
	}		
	@Override
	public void rotateX(IControl control) throws Exception {
		throw new Exception("Not Implemented");	
	}
	@Override
	public void rotateY(IControl control) throws Exception {
		throw new Exception("Not Implemented");	
	}
	@Override
	public void rotateZ(IControl control) throws Exception {
		throw new Exception("Not Implemented");	
	}
	@Override
	public void updateX(IControl velocityControl) throws Exception {
		throw new Exception("Not Implemented");	
	}
	@Override
	public void updateY(IControl velocityControl) throws Exception {
		throw new Exception("Not Implemented");	
	}
	@Override
	public void updateZ(IControl velocityControl) throws Exception {
		throw new Exception("Not Implemented");	
	}
	
	public String getDrawableFileName() throws Exception
	{
		return drawableFileName_;
	}

	public String getTextureFileName()throws Exception
	{
		return textureFileName_;
	}
	
	/**
	 * Appends fields in the order unserialize reads them. For the drawable, its class name takes
	 * precedence over the stored file name; the texture is written as the file name TextureLoader
	 * maps to its id. Both throw if neither source is set. Returns 0, not a count.
	 */
	public int serialize(StringBuffer sb) throws Exception
	{
		sb.append(getClass().getName());
		sb.append(',');
		if(drawable_!=null){
			sb.append(drawable_.getClass().getName());
		}else if(drawableFileName_!=null){
			sb.append(drawableFileName_);
		}else throw new Exception("Invalid");
		sb.append(',');

		if(texture_!=null){
			sb.append(TextureLoader.getInstance().getTextureFileName(
							texture_.getTextureId()));
		}else if(textureFileName_!=null){
			sb.append(textureFileName_);
		}else throw new Exception("Invalid");
		sb.append(',');		
		sb.append(getType());
		sb.append(',');
		sb.append(getXLength());
		sb.append(',');
		sb.append(getYLength());
		sb.append(',');
		sb.append(getZLength());
		sb.append(',');
		sb.append(x_);
		sb.append(',');
		sb.append(y_);
		sb.append(',');
		sb.append(z_);
		sb.append(',');
		sb.append(horisAngle_);
		sb.append(',');
		sb.append(isActive());
		sb.append(',');
		sb.append(velocity_);
		sb.append(',');
		sb.append(booleanFirstVelBkup_);				
		return 0;
	}
	
	/**
	 * Reads fourteen entries starting at index: class name, drawable and texture names, type,
	 * three lengths, position, angle, active flag, speed and the stored boolean. Empty names
	 * become null. It returns the index just after the last entry read, so a caller can continue
	 * with the next record.
	 */
	public int unserialize(String[] arr,int index)throws Exception
	{	
		String temps=arr[index];
		++index;
			
		// The record must begin with this class's exact name.
		if(temps.compareTo(getClass().getName())!=0)throw new Exception("Invalid");
		
		drawableFileName_=arr[index];
		++index;
		if(drawableFileName_.length()<=0)drawableFileName_=null;
		textureFileName_=arr[index];
		++index;
		if(textureFileName_.length()<=0)textureFileName_=null;
		
		setType(Integer.parseInt(arr[index]));
		++index;
		setXLength(Double.parseDouble(arr[index]));
		++index;
		setYLength(Double.parseDouble(arr[index]));
		++index;
		setZLength(Double.parseDouble(arr[index]));
		++index;
		setX(Double.parseDouble(arr[index]));
		++index;		
		setY(Double.parseDouble(arr[index]));
		++index;
		setZ(Double.parseDouble(arr[index]));
		++index;
		setHorisAngle((float)Double.parseDouble(arr[index]));
		++index;
		setIsActive(Boolean.parseBoolean(arr[index]));
		++index;
		setVelocity((float)Double.parseDouble(arr[index]));
		++index;
		booleanFirstVelBkup_=Boolean.parseBoolean(arr[index]);			
		++index;
		
		return index;
	}
	
	public Object clone()
	{
		throw new Error("Not implemented");
	}
	public int getType() throws Exception {
		return 3;
	}
	/**
	 * Only 3, the value getType returns, is accepted, so unserialize rejects records of any other
	 * type.
	 */
	public void setType(int type) throws Exception {
		if(type!=3) throw new Exception("Invalid");
	}
	private boolean released_=false;
	@Override
	public boolean isReleased() throws Exception {		
		return released_;
	}
	/**
	 * Hands the drawable back to DrawableLoader and marks the bomb as released.
	 */
	@Override
	public void releaseData() throws Exception {
		DrawableLoader.getInstance().releaseDrawable(drawable_);
		released_=true;
	}
	/**
	 * Works only before releaseData, since afterwards released_ is true and this throws; it reads
	 * the texture id from drawable_.
	 */
	@Override
	public void releaseTextures(GL10 gl) throws Exception {
		if(released_)throw new Exception("Must release textures first");
		TextureLoader.getInstance().releaseTexture(drawable_.getTextureId().getTextureId(),gl);
	}
	
	@Override
	public float getLifeEnergy() throws Exception {
		throw new Exception(
			"Not implemented");		
	}
	@Override
	public float getDestructionPower() throws Exception {
		throw new Exception("Not Implemented.");
	}
	@Override
	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}
	public void loadTexture(GL10 gl,int maxWidth,int maxHeight,int glWidth,int glHeight)throws Exception{
		throw new Exception("Not Implemented");
	}
	@Override
	public void setDrawableFileName(String fileName) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setTextureFileName(String fileName) throws Exception {
		throw new Exception("Not Implemented");
	}
	public void setDestructionPower(float power)throws Exception {
		throw new Exception("Not Implemented");		
	}
	@Override
	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}
}
