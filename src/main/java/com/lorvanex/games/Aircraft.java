/*
 * A player aircraft that is also its own collision box and sphere, moved by two spherical angles
 * and a speed. Movement is computed in two steps that must run in order: calcAnim turns the
 * angles, the velocity and any running booster into a displacement vector for the frame.
 * applyAnimation then rescales that vector to the time actually applied, runs down the booster,
 * takes collision damage, may spawn an explosion, moves the box and derives a yaw from the change
 * of direction. animate runs both steps with no collision. serialize and unserialize write and
 * read the same twenty comma-separated fields in a fixed order.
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
import com.lorvanex.opengl.IPlayer;
import com.lorvanex.opengl.ITerrain;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.ICollisionSphere;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Vector3DUtil;
import com.lorvanex.worldbuilder.WorldBuilder;

import javax.microedition.khronos.opengles.GL10;

public class Aircraft extends CollisionBox implements IPlayer, ICollisionSphere
{
	/**
	 * Remaining booster time in milliseconds; the booster counts as on while this is above zero.
	 */
	private double boosterTimerMilli_ = 0;
	/**
	 * The booster lasts 30000 ms (30 s) and adds 280 units per second to velocity_, since calcAnim
	 * scales speed by deltaTimeMilli / 1000.
	 */
	private static final double BOOSTER_TIME_LIMIT_MILLI = 30000, BOOSTER_ADDITIONAL_SPEED = 70 * 4;
	/**
	 * Scales d-pad pixel offsets before they are divided by 25 into angle increments.
	 */
	private float PIXEL_DISTANCE_TO_MOTION_CONSTANT = WorldBuilder.INCH;
	
	/**
	 * Starts at 70 and drops by the destruction power of each object hit in applyAnimation; at
	 * zero or below an explosion is spawned.
	 */
	public float lifeEnergy_ = 70;
	public float score_ = 0;
	
	/**
	 * Angles are in degrees, as draw passes them to glRotatef; velocity_ is in units per second;
	 * yawAngle_ is derived from frame-to-frame direction change and multiplied by 30 when drawn.
	 */
	private float horisAngle_, vertAngle_, velocity_, yawAngle_;
	ITexture texture_;
	/**
	 * Guards animate against being re-entered while it is running.
	 */
	private boolean animate_called_ = false;
	private String drawableFileName_, textureFileName_;
	private I3DDrawable drawable_;
	
	/**
	 * Set when terrain is hit while life is still above zero; cleared only through setCrashed.
	 */
	private boolean terrainCrashed_;
	
	public boolean isBoosterOn() throws Exception 
	{
		return boosterTimerMilli_ > 0;
	}
	
	public void boosterOff() throws Exception
	{
		boosterTimerMilli_ = 0;
	}
	
	public void boosterOn() throws Exception
	{
		// A running booster is not restarted: with 10000 ms left, boosterOn leaves 10000 rather
		// than resetting to 30000.
		if( ! (boosterTimerMilli_ > 0) )
			boosterTimerMilli_ = BOOSTER_TIME_LIMIT_MILLI;
	}
	
	public void incrementAngles( IControl dPad ) throws Exception
	{
		//Taking inputs from control and converting them into angle increments
		float initialx = dPad.getdPadXTouchInitial();
		float initialy = dPad.getdPadYTouchInitial();
		
		//Current
		float x = dPad.getdPadXTouch();
		float y = dPad.getdPadYTouch();
		
		// Offsets are measured from where the touch began, not from the last frame, so holding a
		// drag keeps turning. Example: initial x 100, current 150 gives deltax = -50 *
		// PIXEL_DISTANCE_TO_MOTION_CONSTANT and a horizontal increment of +2 * that constant.
		float deltax = (initialx - x) * PIXEL_DISTANCE_TO_MOTION_CONSTANT;
		float deltay = (initialy - y) * PIXEL_DISTANCE_TO_MOTION_CONSTANT;
		
		// Horizontal is negated so dragging right raises horisAngle_; dragging down (larger y)
		// gives a negative deltay and lowers vertAngle_.
		incrementAngles( -deltax/25.f, deltay/25.f );
		
	}
	
	public void incrementAngles( float deltaHorisontal, float deltaVertical )
	{
		horisAngle_ += deltaHorisontal;
		vertAngle_ += deltaVertical;
		
		// Pitch is clamped to ±88.5 degrees so it never reaches straight up or down; e.g. 88 + 2
		// becomes 88.5. The horizontal angle is never wrapped and can grow without bound.
		float maxAngle = 88.5f;
		
		if (vertAngle_ > maxAngle)
			vertAngle_ = maxAngle;
		else if (vertAngle_ < -maxAngle)
			vertAngle_ = -maxAngle;
	}
	
	public void draw( GL10 gl ) throws Exception
	{		
		//Rotate world to look according to user
		gl.glRotatef(-horisAngle_, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(-vertAngle_, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(yawAngle_ * 30, 0.0f, 0.0f, 1.0f);
		
		// The texture is pushed to the drawable just before each draw, so setTextureId takes
		// effect on the next frame.
		drawable_.setTextureId( texture_ );
		drawable_.draw( gl );
	}
	
	public void drawWithBlend(GL10 gl) throws Exception
	{
		throw new Exception( "Not implemented" );
	}
	
	public ICollisionBox getBoundingBox() throws Exception
	{
		// Aircraft extends CollisionBox, so it serves as its own bounding box.
		return this;
	}
	
	public void setTextureId(ITexture textureId) throws Exception
	{
		texture_ = textureId;
	}
	
	public float getHorisAngle() throws Exception
	{
		return horisAngle_;
	}
	
	public float getVertAngle() throws Exception
	{
		return vertAngle_;
	}
	
	public void setHorisAngle( float horisAngle ) throws Exception
	{
		horisAngle_ = horisAngle;
	}

	public void setVertAngle( float vertAngle ) throws Exception
	{
		vertAngle_ = vertAngle;
	}
	
	public float getVelocity() {
		return velocity_;
	}

	public void setVelocity(float velocity) {
		velocity_ = velocity;
	}
	
	public void animate( I3DWorld camera, double deltaTimeMilli, Object arg ) throws Exception 
	{
		// Re-entry is reported through ExceptionsUtil; the flag is cleared again only after both
		// animation steps return.
		if( animate_called_ )
			ExceptionsUtil.methodAreadyCalledException( "Aircraft.animate()" );
		
		animate_called_ = true;
		
		calcAnim( camera, deltaTimeMilli );
		
		// No collision object is passed, so this path only moves the aircraft and never deals
		// damage or spawns an explosion.
		applyAnimation( camera, arg, deltaTimeMilli, null, null );
		animate_called_ = false;
	}
	
	public boolean isCrashed() throws Exception
	{
		return terrainCrashed_;
	}
	
	public void setCrashed( boolean flag ) throws Exception
	{
		terrainCrashed_ = flag;
	}
	
	/**
	 * Last frame's x and z displacement, kept so the next applyAnimation can derive yaw from the
	 * change in direction.
	 */
	private double xVbkup, zVbkup;
	/**
	 * When true, the next applyAnimation sets yaw to 0 and clears the flag; it starts false and
	 * only unserialize can set it.
	 */
	private boolean booleanFirstVelBkup_ = false;
	
	/**
	 * The time step that calcAnim scaled tempAnimationVariable_ by; applyAnimation compares
	 * against it.
	 */
	private double cachedAnimTimeMilli_;
	
	/**
	 * Temporary variables to store current camera position. Serves dual purpose - storing camera's position,
	 * and also to store object's distance from camera 
	 */
	private final Vector3D cameraPositionTemp_ = new Vector3D(), distanceFromCamera_Temp_ = new Vector3D(), aircraftPosition_Temp_ = new Vector3D();
	
	public void applyAnimation( I3DWorld camera, Object arg, double deltaTimeMilli, CollisionEngineResult collCallback, I3DObject collObj ) throws Exception 
	{
		// calcAnim must have run at least once before this; calcAnimCalled_ is never reset, so
		// later calls are not checked per frame.
		if( ! calcAnimCalled_ )
			throw new Exception(  "Invalid" );
		
		calcAnimCalled_ = true;
		
		// A shorter applied time shrinks the displacement proportionally, e.g. calcAnim with 20 ms
		// and applyAnimation with 5 ms multiplies the vector by 0.25; a longer time throws.
		if( cachedAnimTimeMilli_ != deltaTimeMilli )
		{
			if( deltaTimeMilli > cachedAnimTimeMilli_ )
				throw new Exception( "Invalid");
			
			//Taking care of possible deltaTimeMilli's variations
			tempAnimationVariable_.multiply(deltaTimeMilli / cachedAnimTimeMilli_);
		}
		
		// The booster runs down here, where the time is applied once a frame; calcAnim runs for
		// every pair tested.
		if( boosterTimerMilli_ > 0 )
			boosterTimerMilli_ -= deltaTimeMilli;
		
		if( collObj != null )
		{
			// Example: life 70 hit four times by objects of power 20 goes 50, 30, 10, -10, and
			// only the fourth hit spawns an explosion. Any terrain hit spawns one straight away.
			lifeEnergy_ -= collObj.getDestructionPower();
			
			//Notify only terrain hits
			if( collObj instanceof ITerrain && lifeEnergy_ > 0 )
				terrainCrashed_ = true;
			
			//If life is over or again terrain hits, create animation
			if( lifeEnergy_ <= 0 || collObj instanceof ITerrain )
			{
				//Create a new object with explosion with TextureAnimationObj
				TextureAnimation textureAnimation;
				
				// The distance from the active camera to the aircraft is passed to the explosion
				// animation as a float.
				ICamera cameraObj = camera.getActiveCamera();
				cameraPositionTemp_.setParameters(cameraObj.getX(), cameraObj.getY(), cameraObj.getZ());
				aircraftPosition_Temp_.setParameters(x_, y_, z_);
				Vector3D.subtract(distanceFromCamera_Temp_, aircraftPosition_Temp_, cameraPositionTemp_);
				 
				textureAnimation = TextureAnimation.createExplosionAnimation( this, camera.getGameAudioEngine(), (float)distanceFromCamera_Temp_.Magnitude() );
									
				// The explosion joins the world on the next frame rather than the one being
				// processed.
				camera.add3DObjectNextFrame(textureAnimation);
				
				//Deactivate every aircraft except one of type 4, which stays active
				if( getType() != 4 )
					setIsActive( false );
			}
		}
		
		// The move is applied even in a frame where a collision was handled.
		translate(tempAnimationVariable_.getX(), tempAnimationVariable_.getY(), tempAnimationVariable_.getZ());
		
		if (!booleanFirstVelBkup_) {
			// Yaw comes from Vector3DUtil.calculateAngle applied to last frame's x/z displacement
			// and this frame's.
			yawAngle_ = (float) Vector3DUtil.calculateAngle(xVbkup, zVbkup,
					(float)tempAnimationVariable_.getX(), (float)tempAnimationVariable_.getZ());
		} else {
			booleanFirstVelBkup_ = false;
			yawAngle_ = 0;
		}
		
		// Stored after use so the next frame compares against this frame's direction.
		xVbkup = tempAnimationVariable_.getX();
		zVbkup = tempAnimationVariable_.getZ();
	}

	public void calcAnim( I3DWorld camera, double deltaTimeMilli ) throws Exception 
	{
		// Recorded so applyAnimation can rescale if it is given a shorter time step.
		cachedAnimTimeMilli_ = deltaTimeMilli;
		
		//Can be improved in the future to first convert to 3D vectors
		Vector3DUtil.sphericalTo3DVector( horisAngle_, vertAngle_, tempAnimationVariable_ );
		
		if( boosterTimerMilli_ > 0 )
			tempAnimationVariable_.multiply( (velocity_ + BOOSTER_ADDITIONAL_SPEED) * deltaTimeMilli / 1000 );
		else
		{
			tempAnimationVariable_.multiply( velocity_ * deltaTimeMilli / 1000 );
		}
		
		calcAnimCalled_ = true;
	}
	
	/**
	 * Once set by the first calcAnim it stays true, so applyAnimation only rejects calls made
	 * before any calcAnim.
	 */
	private boolean calcAnimCalled_ = false;
	
	public void togleBoster() throws Exception
	{
		// Turning the booster on this way always starts a full 30000 ms, since it is only reached
		// when the timer is not running.
		if( isBoosterOn() )
			boosterOff();
		else boosterOn();
	}
	
	/*
	 * Getters and setters
	 */
	
	/**
	 * @return the drawable_
	 */
	public I3DDrawable getDrawable()
	{
		return drawable_;
	}
	
	public void setDrawable( I3DDrawable drawable )
	{
		drawable_ = drawable;
	}

	public ITexture getTextureId() throws Exception
	{
		return texture_;
	}

	/**
	 * This method will only work if aircraft is a rectangle
	 */
	public double getRadius() throws Exception 
	{
		// This is half the box's space diagonal, the radius of a sphere that encloses the box; for
		// lengths 2, 3, 6 it gives sqrt(49) / 2 = 3.5.
		return Math.sqrt( getXLength() * getXLength() + getYLength() * getYLength() + getZLength() * getZLength() ) / 2;
	}
	
	public void setRadius( double radius ) throws Exception
	{
		throw new Exception( "Not Implemented" );		
	}
	
	public IVector3D getTempAnimationVariable() throws Exception 
	{
		// Returns the shared vector itself, so its contents change on the next calcAnim.
		return tempAnimationVariable_;
	}
	
	public boolean collidedWith(I3DObject obj, double velocityDotProduct) throws Exception
	{
		// Always reports no collision handling here.
		return false;
	}
	
	//Temporary variable for all calculations - to be kept global to reduce load on GC
	private final IVector3D tempAnimationVariable_ = new Vector3D();
	
	public String toString()
	{
		return "[Aircraft " + super.toString() + "]";
	}
	
	public void rotateX( IControl dPad ) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void rotateY( IControl dPad ) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void rotateZ( IControl dPad ) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void updateX( IControl dPad ) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void updateY( IControl dPad ) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void updateZ( IControl dPad ) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public String getDrawableFileName() throws Exception
	{
		// Both file names are filled only by unserialize; serialize falls back on them when no
		// drawable or texture is loaded.
		return drawableFileName_;
	}	
	
	public String getTextureFileName() throws Exception
	{
		return textureFileName_;
	}
	
	/*
	 * Serilization
	 */
	public int serialize(StringBuffer text) throws Exception
	{
		// Writes twenty comma-separated fields in the order unserialize reads them: class name,
		// drawable, texture, then seventeen state values. It throws if neither a drawable nor a
		// drawable file name is set (likewise for the texture) and always returns 0.
		text.append( getClass().getName() );
		text.append( ',' );
		
		//Drawable file name
		if( drawable_ != null )
		{
			//TODO: Match with asset names
			text.append( drawable_.getClass().getName() );
		}
		else if( drawableFileName_ != null )
			text.append( drawableFileName_ );
		else throw new Exception( "Invalid" );
		
		text.append( ',' );
		
		//Texture
		if( texture_ != null )
		{
			// A loaded texture is written as the file name that TextureLoader maps its id to.
			text.append( TextureLoader.getInstance().getTextureFileName( texture_.getTextureId() ) );
		}
		else if( textureFileName_ != null )
			text.append( textureFileName_ );
		else throw new Exception( "Invalid" );
		
		text.append( ',' );
		
		//Serialize variables below
		text.append(getType());
		text.append(',');
		text.append(getXLength());
		text.append(',');
		text.append(getYLength());
		text.append(',');
		text.append(getZLength());
		text.append(',');
		text.append(x_);
		text.append(',');
		text.append(y_);
		text.append(',');
		text.append(z_);
		text.append(',');
		text.append(horisAngle_);
		text.append(',');
		text.append(vertAngle_);
		text.append(',');
		text.append(isActive());
		text.append(',');
		text.append(yawAngle_);
		text.append(',');
		text.append(velocity_);
		text.append(',');
		text.append(xVbkup);
		text.append(',');
		text.append(zVbkup);
		text.append(',');
		text.append(booleanFirstVelBkup_);
		text.append(',');
		text.append(score_);
		text.append(',');
		text.append(lifeEnergy_);
		
		return 0;
	}
	
	/**
	 * Reads the twenty fields written by serialize, starting at start, and returns the index just
	 * past the last one; with start 0 it returns 20. The first field must equal this class's name
	 * or it throws.
	 */
	public int unserialize(String[] values, int start) throws Exception
	{
		int idx = start;
		
		String className = values[ idx++ ];
		if( className.compareTo( this.getClass().getName() ) != 0 )
			throw new Exception( "Invalid" );
		
		drawableFileName_ = values[ idx++ ];
		// An empty field becomes null, so a later serialize with no drawable loaded throws.
		if( drawableFileName_.length() <= 0 )
			drawableFileName_ = null;
		
		textureFileName_ = values[ idx++ ];
		if( textureFileName_.length() <= 0 )
			textureFileName_ = null;
		
		// setType throws unless the value matches this class's fixed type, so a record can only be
		// read back into the same class.
		setType(Integer.parseInt(values[idx++]));
		setXLength(Double.parseDouble(values[idx++]));
		setYLength(Double.parseDouble(values[idx++]));
		setZLength(Double.parseDouble(values[idx++]));
		setX(Double.parseDouble(values[idx++]));
		setY(Double.parseDouble(values[idx++]));
		setZ(Double.parseDouble(values[idx++]));
		setHorisAngle((float)Double.parseDouble(values[idx++]));
		setVertAngle((float)Double.parseDouble(values[idx++]));
		setIsActive(Boolean.parseBoolean(values[idx++]));
		yawAngle_ = (float)Double.parseDouble(values[idx++]);
		setVelocity((float)Double.parseDouble(values[idx++]));
		xVbkup = Double.parseDouble(values[idx++]);
		zVbkup = Double.parseDouble(values[idx++]);
		booleanFirstVelBkup_ = Boolean.parseBoolean(values[idx++]);
		// Score and life are truncated to whole numbers, e.g. 12.7 is read back as 12.
		score_ = (int)Double.parseDouble(values[idx++]);
		lifeEnergy_ = (int)Double.parseDouble(values[idx++]);
		
		return idx;
	}
	
	public Object clone()
	{
		throw new Error( "Not implemented" );
	}
	
	/*
	 * Getters and setters for member variables
	 */

	public int getType() throws Exception 
	{
		// Fixed type for a plain Aircraft; setType accepts only this value.
		return 4;
	}
	
	public void setType( int type ) throws Exception
	{
		if( type != 4 )
			throw new Exception( "Invalid" );
	}

	/**
	 * Set by releaseData and never cleared.
	 */
	private boolean released_ = false;
	
	public boolean isReleased() throws Exception
	{
		return released_;
	}
	
	public void releaseData() throws Exception
	{
		// The drawable goes back to DrawableLoader; the texture is released separately by
		// releaseTextures.
		DrawableLoader.getInstance().releaseDrawable( drawable_ );
		released_ = true;
	}
	
	public void releaseTextures( GL10 gl ) throws Exception
	{
		// releaseTextures must therefore be called before releaseData.
		if( released_ )
			throw new Exception( "Must release textures first" );
		TextureLoader.getInstance().releaseTexture( texture_.getTextureId(), gl );
	}
	
	public float getLifeEnergy() throws Exception 
	{
		return lifeEnergy_;
	}
	
	public float getScore() throws Exception
	{
		return score_;
	}
	
	public float getDestructionPower() throws Exception {
		// Damage this aircraft deals to whatever it collides with, read by the other object's
		// applyAnimation; e.g. one hit takes an automaton's life of 20 down to 0.
		return 20;
	}

	public void loadDrawable() throws Exception 
	{
		throw new Exception( "Not Implemented" );
	}

	public void loadTexture(GL10 gl, int default_texture_width, int default_texture_height, int img_width, int img_height) throws Exception 
	{
		throw new Exception( "Not Implemented" );	
	}

	public void setDrawableFileName(String fileName) throws Exception 
	{
		throw new Exception( "Not Implemented" );
	}

	public void setTextureFileName(String fileName) throws Exception 
	{
		throw new Exception( "Not Implemented" );	
	}

	public void setDestructionPower(float power) throws Exception 
	{
		throw new Exception( "Not Implemented" );
	}

	public void setLifeEnergy(float energy) throws Exception 
	{
		lifeEnergy_ = energy;
	}
}
