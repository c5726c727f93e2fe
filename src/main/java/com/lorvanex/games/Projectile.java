/*
 * Moves a shot in a straight line through the 3D world each frame, and turns it into an explosion
 * animation when a collision is reported. The world calls calcAnim to build this frame's
 * displacement from the two angles and the velocity. applyAnimation then either uses that
 * displacement, tracking the distance traveled against the range, or deactivates the shot and
 * queues the explosion. initialize resets an instance so it can be reused. serialize and
 * unserialize write and read the same eighteen comma-separated fields in the same order.
 */
package com.lorvanex.games;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.TextureAnimation;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.ICollisionSphere;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Vector3DUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * The projectile is its own collision box: position and lengths come from the superclass, and
 * getRadius derives a sphere from those lengths.
 */
public class Projectile extends CollisionBox implements I3DObject, IProjectile, ICollisionSphere {

	private float horisAngle_; 
	private float vertAngle_;
	/**
	 * Only a default; initialize always overwrites it with a positive value.
	 */
	private float velocity_ = 4200f;  // units are world units per second
	
	// range is the maximum distance the projectile will travel in the 3d world,
	// unless it hits something before that, in which case it is destroyed upon collission
	private double range_ = 2100; // units are world units   
	/**
	 * Sum of the magnitudes of the displacements applied so far; initialize resets it to zero for
	 * each new flight.
	 */
	private double distanceTraveled_ = 0;
	private boolean player_ = false;  // if true player fired it
	private float  destructionPower_  = 10; // total amount of energy that will take away from the damage caused to the objects upon explosion
	private float lifeEnergy_ = 10;  // the total amout of lifeEnergy_ by the object on collission (the same as the destructionPower but different meaning
	// the lifeEnergy_ is the object's health
	ITexture texture_;
	private I3DDrawable drawable_;
	private boolean animate_called_ = false; 
	private String drawableFileName_;
	private String textureFileName_;
	/**
	 * Horizontal components of the previous frame's displacement, compared with the current one to
	 * derive yawAngle_.
	 */
	private double xVbkup;
	private double zVbkup;
	private float yawAngle_; // only used to draw so we can compute the tilt angle while it moves downwards
	// or upwards, this is used to tilt the drawn model as it would actually in real life move in surface and not
	// float in air as we do to avoid simulating gravity.
	private double cachedAnimTimeMilli_;
	/**
	 * Set by initialize so the first frame, which has no previous displacement, uses a yaw of 0
	 * instead of values left over from an earlier flight.
	 */
	private boolean booleanFirstVelBkup_ = false;
	/**
	 * Set by calcAnim and cleared by applyAnimation, so each applyAnimation needs exactly one
	 * calcAnim before it.
	 */
	private boolean calcAnimCalled_ = false;
	/**
	 * Scratch vectors reused on every frame, so the explosion branch allocates no vectors.
	 */
	private final Vector3D cameraPositionTemp_ = new Vector3D();
	private final Vector3D distanceFromCamera_Temp_ = new Vector3D();
	private final Vector3D aircraftPosition_Temp_ = new Vector3D();
	/**
	 * Displacement for the current frame, written by calcAnim, possibly rescaled by
	 * applyAnimation, and exposed through getTempAnimationVariable.
	 */
	private final IVector3D tempAnimationVariable_ = new Vector3D();
	private boolean released_ = false;
	

	/**
	 * Leaves drawable, texture and position unset; initialize must run before the object is drawn
	 * or animated.
	 */
	public Projectile() {
	}
	
	/**
	 * 
	 * @param x      3d space x position
	 * @param y      3d space y position
	 * @param z      3d space z position
	 * @param horisAngle Horizontal angle of flight.
	 * @param vertAngle  Vertical angle of flight.
	 * @param velocity   WorldUnits/Second (same world units as (x,y,z)).
	 * @param drawable   Drawable representation.
	 * @param texture    The textureId to by applied when drawn.
	 * @throws Exception 
	 */
	public Projectile(double x, double y, double z,
			float horisAngle, float vertAngle, 
			float velocity, 
			I3DDrawable drawable,
			ITexture texture) throws Exception {
		initialize(x, y, z,
				horisAngle, vertAngle, 
				velocity, drawable, 
				texture);
	}
	
	/**
	 * Validates the inputs before changing position, angles or velocity, so a rejected call leaves
	 * the previous flight data except drawable_. The velocity must be positive, the drawable
	 * non-null, and the texture non-null with an id other than -1.
	 */
	public void initialize(double x, double y, double z,
			float horisAngle, float vertAngle, 
			float velocity, 
			I3DDrawable drawable,
			ITexture texture) throws Exception {
		if (velocity <= 0) {
			throw new Exception("Velocity cannot be <=0");
		}
		if (drawable == null) {
			throw new Exception("Drawable cannot be null");
		}
		drawable_ = drawable;
		if (texture == null || texture.getTextureId() == -1) {
			throw new Exception("Invalid");
		}
		setX(x);
		setY(y);
		setZ(z);
		// The collision box is a quarter of the model's bounding box on each axis, e.g. a model 40
		// units long gets a collision length of 10.
		setXLength(drawable_.getBoundingBox().getXLength()/4);
		setYLength(drawable_.getBoundingBox().getYLength()/4);
		setZLength(drawable_.getBoundingBox().getZLength()/4);
		this.horisAngle_ = horisAngle;
		this.vertAngle_ = vertAngle;
		this.texture_ = texture;
		velocity_ = velocity;
		distanceTraveled_ = 0;
		booleanFirstVelBkup_ = true;
		this.setIsActive(true);
	}
	
	/**
	 * Rotates about Y by the negated heading, then about X by the negated pitch, then rolls about
	 * Z by yawAngle_*30 degrees (a yaw of 0.5 gives 15 degrees). It then draws the drawable with
	 * this projectile's texture.
	 */
	public void draw(GL10 gl) throws Exception {
		
		gl.glRotatef(-horisAngle_, 0, 1, 0);
		gl.glRotatef(-vertAngle_, 1, 0, 0);
		gl.glRotatef(yawAngle_*30, 0, 0, 1);
		
		drawable_.setTextureId(texture_);
		drawable_.draw(gl);
	}
	
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implemented");
	}
	
	public ICollisionBox getBoundingBox() throws Exception {
		throw new Exception("Not implemented.");
    }

	public void setTextureId(ITexture texture) throws Exception {
		texture_ = texture;
	}
	
	public float getHorisAngle() throws Exception {
		return this.horisAngle_;
	}
	public float getVertAngle() throws Exception {
		return this.vertAngle_;	
	}
	public void setHorisAngle(float horisAngle) throws Exception {
		this.horisAngle_ = horisAngle;
	}
	public void setVertAngle(float vertAngle) throws Exception {
		this.vertAngle_ = vertAngle;	
	}
	public float getVelocity() {
		return velocity_;
	}
	public void setVelocity(float velocity) {
		velocity_ = velocity;
	}
	/**
	 * Guards against re-entry, then runs calcAnim and applyAnimation back to back with no
	 * collision result, so on this path the shot always moves.
	 */
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument) throws Exception {
		if (animate_called_) {
			ExceptionsUtil.methodAreadyCalledException("Aircraft.animate()");
		}
		animate_called_ = true;
		this.calcAnim(world3d, deltaTimeMilliSeconds);
		applyAnimation(world3d, argument, deltaTimeMilliSeconds, null, null);
		animate_called_ = false;
	}
	
	/**
	 * Throws unless calcAnim ran since the last call; the flag is cleared first so a second call
	 * without a new calcAnim fails.
	 */
	public void applyAnimation(I3DWorld world3d, Object argument, double deltaTimeMilliSeconds, CollisionEngineResult collisionResult, I3DObject collisionObject) throws Exception {
		if (!calcAnimCalled_) {
			Log.printDebugMsg("Projectile=" + this);
			throw new Exception("Invalid");
		}
		calcAnimCalled_ = false;

		// A reported hit deactivates the shot. It also queues an explosion animation for the next
		// frame, passing the distance from the active camera to the shot.
		if ((collisionResult != null && collisionResult.intersectingOrWillIntersect()) ) {
			// Collision Projectile hit something we need to blow up
			this.isActive_ = false;
			ICamera camera = world3d.getActiveCamera();
			cameraPositionTemp_.setParameters(camera.getX(), camera.getY(), camera.getZ());
			aircraftPosition_Temp_.setParameters(this.x_, this.y_, this.z_);
			Vector3D.subtract(distanceFromCamera_Temp_, aircraftPosition_Temp_, cameraPositionTemp_);
			TextureAnimation textureAnimation = TextureAnimation.createExplosionAnimation(this, 
					world3d.getGameAudioEngine(),
					// Very rough approximation, in general should compute distance from the
					// player if it is the player
					(float)distanceFromCamera_Temp_.Magnitude());
			world3d.add3DObjectNextFrame(textureAnimation);
		} else {
			
			// A shorter step than the one calcAnim used scales the displacement in place, e.g.
			// calcAnim with 20 ms and apply with 5 ms multiplies it by 0.25. A longer step throws,
			// and equal steps leave the vector as is.
			if (this.cachedAnimTimeMilli_ != deltaTimeMilliSeconds) {
				if (deltaTimeMilliSeconds > this.cachedAnimTimeMilli_) {
					throw new Exception("Invalid");
				}
				tempAnimationVariable_.multiply(deltaTimeMilliSeconds/this.cachedAnimTimeMilli_);
			}
			this.translate(tempAnimationVariable_.getX(), 
					tempAnimationVariable_.getY(),
					tempAnimationVariable_.getZ());
			// Yaw comes from the angle between the previous and the current horizontal
			// displacement; the first frame after initialize uses 0 and clears the flag.
			if (!booleanFirstVelBkup_) {
				yawAngle_ = (float)Vector3DUtil.calculateAngle(xVbkup, zVbkup, (float)tempAnimationVariable_.getX(), (float)tempAnimationVariable_.getZ());
			} else {
				booleanFirstVelBkup_ = false;
				yawAngle_ = 0;
			}
			xVbkup = tempAnimationVariable_.getX();
			zVbkup = tempAnimationVariable_.getZ();
			// The shot is deactivated once the accumulated distance passes range_, e.g. at 67.2
			// units per frame the 2100 range is exceeded on the 32nd frame (2150.4).
			distanceTraveled_ += tempAnimationVariable_.Magnitude();
			if (distanceTraveled_ > range_) {
				// beyond range, deactivate (removes
				// and deletes projectile
				isActive_ = false;
			}
		}
	}
	/**
	 * Displacement is the direction from the two angles times velocity_ times the step in seconds,
	 * e.g. 4200 units/s over 20 ms multiplies the direction by 84. The step is cached so
	 * applyAnimation can rescale.
	 */
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception {
		this.cachedAnimTimeMilli_ = deltaTimeMilliSeconds;
		// Calc position as a function of time
		Vector3DUtil.sphericalTo3DVector(horisAngle_, vertAngle_, tempAnimationVariable_);
		tempAnimationVariable_.multiply(velocity_ * deltaTimeMilliSeconds / 1000);
		calcAnimCalled_ = true;
	}
	public I3DDrawable getDrawable() {
		return drawable_;
	}
	public void setDrawable(I3DDrawable drawable) {
		drawable_ = drawable;
	}
	public ITexture getTextureId() throws Exception {
		return texture_;
	}
	/**
	 * Half the box diagonal, e.g. lengths 6, 8 and 0 give a radius of 5.
	 */
	public double getRadius() throws Exception {
		return Math.sqrt(this.getXLength()*this.getXLength() + this.getYLength()*this.getYLength() + this.getZLength()*this.getZLength())/2;
	}
	public void setRadius(double radius) throws Exception {
		throw new Exception("Not Implemented");
	}
	public IVector3D getTempAnimationVariable() throws Exception {
		return tempAnimationVariable_;
	}
	/**
	 * Always reports that the collision was handled.
	 */
	public boolean collidedWith(I3DObject object3d, double collisionTime) throws Exception {
		return true;
	}
	public String toString() {
		return "[Projectile " + super.toString() + "]";
	}
	public boolean isPlayer() {
		return player_;
	}
	public void setPlayer(boolean player_) {
		this.player_ = player_;
	}
	public void rotateX(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}
	public void rotateY(IControl control) throws Exception {
		throw new Exception("Not Implemented");

	}
	public void rotateZ(IControl control) throws Exception {
		throw new Exception("Not Implemented");

	}
	public void updateX(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}
	public void updateY(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}
	public void updateZ(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}
	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}
	
	public String getDrawableFileName() throws Exception {
		return drawableFileName_;
	}
	
	public String getTextureFileName() throws Exception {
		return textureFileName_;
	}
	/**
	 * The field order here must match unserialize exactly. The drawable is written as its class
	 * name when present and the texture as the file name TextureLoader maps to its id. The stored
	 * file names are used only when those objects are null. Returns 0 rather than a field count.
	 */
	public int serialize(StringBuffer data) throws Exception {
		data.append(this.getClass().getName());
		data.append(',');
		if (drawable_ != null) {
			data.append(drawable_.getClass().getName());
		} else if (drawableFileName_ != null) {
			data.append(drawableFileName_);
		} else {
			throw new Exception("Invalid");
		}
		data.append(',');
		if (texture_ != null) {
			data.append(TextureLoader.getInstance().getTextureFileName(texture_.getTextureId()));
		} else if (this.textureFileName_ != null) {
			data.append(textureFileName_);
		} else {
			throw new Exception("Invalid");
		}
		data.append(',');
		data.append(this.getType());
		data.append(',');
		data.append(this.getXLength());
		data.append(',');
		data.append(this.getYLength());
		data.append(',');
		data.append(this.getZLength());
		data.append(',');
		data.append(this.x_);
		data.append(',');
		data.append(this.y_);
		data.append(',');
		data.append(this.z_);
		data.append(',');
		data.append(this.horisAngle_);
		data.append(',');
		data.append(this.vertAngle_);
		data.append(',');
		data.append(this.isActive());
		data.append(',');
		data.append(this.yawAngle_);
		data.append(',');
		data.append(this.velocity_);
		data.append(',');
		data.append(this.xVbkup);
		data.append(',');
		data.append(this.zVbkup);
		data.append(',');
		data.append(this.booleanFirstVelBkup_);
		return 0;
	}
	/**
	 * Reads the fields in serialize's order starting at idx and returns the index just past the
	 * last one, so a caller can continue with the next object. Empty name fields become null, and
	 * a class name other than this class throws.
	 */
	public int unserialize(String[] vData, int idx) throws Exception {
		String classTypeStr = vData[idx++];
		if (classTypeStr.compareTo(this.getClass().getName()) != 0 ) {
			throw new Exception("Invalid");
		}
		drawableFileName_ = vData[idx++];
		if (drawableFileName_.length() <= 0) {
			drawableFileName_ = null;
		}
		textureFileName_ = vData[idx++];  
		if (textureFileName_.length() <= 0) {
			textureFileName_ = null;
		}

		// setType throws for anything but 3, so records of another type are rejected here.
		this.setType(Integer.parseInt(vData[idx++]));
		this.setXLength(Double.parseDouble(vData[idx++]));
		this.setYLength(Double.parseDouble(vData[idx++]));
		this.setZLength(Double.parseDouble(vData[idx++]));
		this.setX(Double.parseDouble(vData[idx++]));
		this.setY(Double.parseDouble(vData[idx++]));
		this.setZ(Double.parseDouble(vData[idx++]));
		this.setHorisAngle((float)Double.parseDouble(vData[idx++]));
		this.setVertAngle((float)Double.parseDouble(vData[idx++]));
		this.setIsActive(Boolean.parseBoolean(vData[idx++]));
		this.yawAngle_ = (float)Double.parseDouble(vData[idx++]);
		this.setVelocity((float)Double.parseDouble(vData[idx++]));
		this.xVbkup = Double.parseDouble(vData[idx++]);
		this.zVbkup = Double.parseDouble(vData[idx++]);
		this.booleanFirstVelBkup_ = Boolean.parseBoolean(vData[idx++]);
		return idx;
	}
	public Object clone() {
		throw new Error("Not implemented");
	}
	/**
	 * Fixed type code written by serialize and checked by setType.
	 */
	public int getType() throws Exception {
		return 3;
	}
	public void setType(int type) throws Exception {
		if (type != 3) {
			throw new Exception("Invalid");
		}
	}
	
	public boolean isReleased() throws Exception {	
		return released_;
	}
	
	/**
	 * Returns the drawable to DrawableLoader and marks the object released.
	 */
	public void releaseData() throws Exception {  
		 DrawableLoader.getInstance().releaseDrawable(drawable_);
		 released_ = true;
	}
	
	/**
	 * Allowed only before releaseData, since released_ makes it throw. Frees the texture id held
	 * by the drawable, not texture_.
	 */
	public void releaseTextures(GL10 gl) throws Exception {
		if (released_) {
			throw new Exception("Must release textures first");
		}
		TextureLoader.getInstance().releaseTexture(this.drawable_.getTextureId().getTextureId(), gl);
	}

	public float getLifeEnergy() throws Exception {
		throw new Exception("Not implemented");
	}

	public float getDestructionPower() throws Exception {
		return this.destructionPower_;
	}

	public void loadTexture(GL10 gl, int parentWidth, int parentHeight, int screenWidth, int screenHeight) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setDrawableFileName(String drawableFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setTextureFileName(String textureFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setDestructionPower(float destructionPower) throws Exception {
		throw new Exception("Not Implemented");
	}

	
	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}

	
}
