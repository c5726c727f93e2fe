/*
 * Combines three TextureAnimation instances into one I3DObject that plays a staggered triple
 * explosion. setParameters places the three in a triangle around a point and rewinds them, and
 * setActive(true) starts only the first. Each applyAnimation call advances the parts that are
 * active, counts one frame, and switches the second and third on once the frame counter passes
 * their thresholds. isActive stays true until both delayed starts have happened and all three
 * parts have finished. Position, drawing and release calls delegate to the parts; the geometry,
 * collision, transform, file and serialization members of I3DObject throw.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.OGL3DObjectAnimation;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.worldbuilder.WorldBuilder;

import javax.microedition.khronos.opengles.GL10;

public class PlayerExplosionAnimation implements I3DObject{
    public static final double EXPLOSION_OFFSET = 3.5D;
    /** produce the shock wave effect by combining 3 explosions started one after another
     */
    public final TextureAnimation explosion1_ = new TextureAnimation();
    public final TextureAnimation explosion2_ = new TextureAnimation();
    public final TextureAnimation explosion3_ = new TextureAnimation();
     
    /* frames at which the second and third explosions are turned on */
    public int[] turnOnExplosion;
    /* frame count from animation */
    public int frame_ = 0;

    /**
     * activated1_ and activated2_ record that the second and third explosions have been started,
     * or suppressed by setActive(false), so each delayed start happens at most once per
     * setParameters.
     */
    private boolean activated1_ = false;
    private boolean activated2_ = false;
    
    public PlayerExplosionAnimation(){
    	turnOnExplosion = new int[3];
    	// The second explosion starts once frame_ reaches 7, but the third only once frame_
    	// exceeds 15 (at 16), because applyAnimation compares with >= and > respectively.
    	turnOnExplosion[1] = 7;
    	turnOnExplosion[2] = 15;
    }

	/**
	 * All three parts receive the same animation reference.
	 */
	public void setAnimation(OGL3DObjectAnimation animation)
			throws Exception {
    	explosion1_.setAnimation(animation);
    	explosion2_.setAnimation(animation);
    	explosion3_.setAnimation(animation);		
	}


	/**
	 * Rewinds all three parts to frame 0, sets the frame counter to the caller's value and clears
	 * both delayed-start flags, which re-arms the whole sequence. For example, passing frame 7 or
	 * more makes the second explosion start on the very next applyAnimation call.
	 */
	public void setParameters(double x, double y, double z, double xLength, double yLength, int frame) throws Exception
	{
        this.frame_ = frame;
        explosion1_.setFrame(0);
        explosion2_.setFrame(0);
        explosion3_.setFrame(0);
        
        // The three quads form a triangle offset by 1.75 around (x, y), and each later one sits
        // one and two INCH further in z, so the blended quads lie at distinct depths.
        explosion1_.setParameters(x        , y + 1.75, z, xLength, yLength);//top
        explosion2_.setParameters(x - 1.75, y - 1.75, z + WorldBuilder.INCH, xLength, yLength);//bottom left
        explosion3_.setParameters(x + 1.75, y - 1.75, z + (WorldBuilder.INCH * 2), xLength, yLength);//bottom right

		activated1_ = false;
		activated2_ = false;
	}

	/**
	 * True while any part is running or either delayed start is still pending; right after
	 * setParameters, even before setActive(true), this is already true because both flags are
	 * false.
	 */
	@Override
	public boolean isActive() throws Exception {
		return explosion1_.isActive() ||
		explosion2_.isActive() ||
		explosion3_.isActive() ||
		(!activated1_) || (!activated2_);
	}

	/**
	 * Always throws; activation goes through setActive, which this interface method does not
	 * reach.
	 */
	@Override
	public void setIsActive(boolean isActive) throws Exception {
		throw new Exception("Not implemented.");
	}
	
	/**
	 * activating starts only the first explosion, the others are turned on later by frame count.
	 * Deactivating stops all of them and prevents the delayed ones from starting.
	 * @throws Exception 
	 */
	public void setActive(boolean value) throws Exception{
		if (value){
			// setActive(true) does not clear activated1_ and activated2_, so after
			// setActive(false) the delayed explosions start again only if setParameters runs
			// first.
			explosion1_.setIsActive(true);
			explosion2_.setIsActive(false);
			explosion3_.setIsActive(false);
		}else{
			explosion1_.setIsActive(false);
			explosion2_.setIsActive(false);
			explosion3_.setIsActive(false);
			
			// Setting both flags is what lets isActive return false; without it the pending starts
			// would keep the composite reported as active after all parts stop.
			activated1_ = true;
			activated2_ = true;
		}
	}
	
	@Override
	public double getX() throws Exception{
		if (explosion1_.isActive()){
			return explosion1_.x_;
		}else if (explosion2_.isActive()){
			return explosion2_.x_;
		}else if (explosion3_.isActive()){
			return explosion3_.x_;
		}else{
			return explosion1_.x_;
		}
	}
	
	@Override
	public double getY() throws Exception 
	{
		if (explosion1_.isActive()){
			return explosion1_.y_;
		}else if (explosion2_.isActive()){
			return explosion2_.y_;
		}else if (explosion3_.isActive()){
			return explosion3_.y_;
		}else{
			return explosion1_.y_;
		}
	}
	
	@Override
	public double getZ() throws Exception{
		return explosion1_.z_;
	}
	
	@Override
	public void drawWithBlend(GL10 gl) throws Exception
	{
        if (explosion1_.isActive()){
            explosion1_.drawWithBlend(gl);
        }
        if (explosion2_.isActive()){
            explosion2_.drawWithBlend(gl);
        }
        if (explosion3_.isActive()){
            explosion3_.drawWithBlend(gl);
        }
	}
	
	@Override
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object animation)throws Exception{
		// Always throws; per-frame work for this object goes through applyAnimation.
		throw new Exception("Not Implemented");
	}
	
	/* @see com.lorvanex.opengl.I3DObject#applyAnimation
	 */
	@Override
	public void applyAnimation(I3DWorld world3d, Object animation, double deltaTimeMilliSeconds, 
			CollisionEngineResult collisionEngineResult, I3DObject object) throws Exception{
		// Each active part is advanced with a null collision result. A delayed part is only
		// switched on in the call that starts it and gets its first animation step one call later.
		// Traced from frame_ 0: the call that sees frame_ 7 starts the second explosion, and the
		// call that sees frame_ 16 starts the third.
		if (explosion1_.isActive()){
			explosion1_.applyAnimation(world3d, animation, deltaTimeMilliSeconds, null, object);
		}
		if (explosion2_.isActive()){
			explosion2_.applyAnimation(world3d, animation, deltaTimeMilliSeconds, null, object);
		}else if (frame_ >= turnOnExplosion[1] && (!activated1_)){
			activated1_ = true;
			explosion2_.setIsActive(true);
		}
		if (explosion3_.isActive()){
            explosion3_.applyAnimation(world3d, animation, deltaTimeMilliSeconds, null, object);
     	}else if (frame_ > turnOnExplosion[2] && (!activated2_)){
			explosion3_.setIsActive(true);
			activated2_ = true;
		}
		// Counts calls, not elapsed time, so the gaps between explosions depend on how often
		// applyAnimation is called and not on deltaTimeMilliSeconds.
		frame_++;
	}
	
	/**
	 * calcAnim resets this to zero, and getTempAnimationVariable hands out this same instance.
	 */
	private final IVector3D tempAnimationVariable_ = new Vector3D();
	
	@Override
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception {
		tempAnimationVariable_.setParameters(0, 0, 0);
	}
	
	public boolean collidedWith(I3DObject object3d, double collisionTimeFraction)  throws Exception{
		throw new Exception("Not Implemented");
	}
	
	@Override
	public IVector3D getTempAnimationVariable() throws Exception {
		return tempAnimationVariable_;
	}
	/**
	 * From here on, each I3DObject member except getType, isReleased, releaseData and
	 * releaseTextures throws, so any caller asking for faces, bounds, lengths, files or a
	 * serialized form gets an exception.
	 */
	@Override
	public void getFace(int faceNumber, Vector target) throws Exception{
		throw new Exception("Not Implemented");
	}
	
	@Override
	public Vector3D[] getLocalVertex() throws Exception{
		throw new Exception("Not Implemented");
	}
	
	
	@Override
	public int getNumberFaces() throws Exception{
		throw new Exception("Not Implemented");
	}
	@Override
	public Vector3D[] getUniqueEdges() throws Exception{
		throw new Exception("Not Implemented");
	}
	
	@Override
	public Vector3D[] getUniqueFaceNormals() throws Exception{
		throw new Exception("Not Implemented");
	}
	
	@Override
	public Vector3D[] getWorldVertex() throws Exception{
		throw new Exception("Not Implemented");
	}
	
	@Override
	public void updateVertexWorld()	throws Exception{
		throw new Exception("Not Implemented");
	}
	@Override
	public double getRadius()	throws Exception{
		throw new Exception("Not Implemented");
	}
	@Override
	public void setRadius(double radius_)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setX(double x_)	throws Exception{
		throw new Exception("Not Implemented");
	}
	@Override
	public void setY(double y_)	throws Exception{
		throw new Exception("Not Implemented");
	}
	@Override
	public void setZ(double z_)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void draw(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public ICollisionBox getBoundingBox()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public ITexture getTextureId() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setTextureId(ITexture textureId_) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public boolean equals(ICollisionBox box)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void getBackFacePoints(Vector vectorIn)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void getBottomFacePoints(Vector vectorIn)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void getFrontFacePoints(Vector vectorIn)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void getLeftFacePoints(Vector vectorIn)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void getRightFacePoints(Vector vectorIn)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void getTopFacePoints(Vector vectorIn)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public double getXLength()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public double getYLength() throws Exception  {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getZLength() throws Exception  {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXLength(double xLength_) throws Exception  {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYLength(double yLength_)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZLength(double zLength_) throws Exception  {
		throw new Exception("Not Implemented");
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
	public void updateX(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateY(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateZ(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public String getDrawableFileName() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public String getTextureFileName()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public int serialize(StringBuffer data) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int unserialize(String[] data, int offset) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Object clone() {
		// Throws Error rather than Exception because this override declares no checked exceptions.
		throw new Error("Not implemented");
	}

	@Override
	public int getType()	throws Exception{
		// Fixed type code; setType refuses any change to it.
		return 2;
	}
	
    @Override
    public void setType(int type) throws Exception {
		throw new Exception("Does nothing");
    }
    
	/**
	 * Set by releaseData and never cleared again, so releasing is one-way for this object.
	 */
	private boolean released_ = false;
	
	@Override
	public boolean isReleased() throws Exception{
		return released_;
	}
	
	@Override
	public void releaseData() throws Exception {
		// Releases the data of all three parts, then sets released_, after which releaseTextures
		// throws.
		explosion1_.releaseData();
		explosion2_.releaseData();
		explosion3_.releaseData();
		released_ = true;
	}
		
	@Override
	public void releaseTextures(GL10 gl) throws Exception{
		// Must run before releaseData: once released_ is true this throws, so the required order
		// is releaseTextures first, then releaseData.
		if (released_){
			throw new Exception("Textures must be released first");
		}
		explosion1_.releaseTextures(gl);
		explosion2_.releaseTextures(gl);
		explosion3_.releaseTextures(gl);
	}
	
	@Override
	public float getLifeEnergy()	throws Exception{
		throw new Exception("Not implemented");
	}	
	@Override
	public float getDestructionPower() throws Exception {
		throw new Exception("Not Implemented.");
	}
	
	@Override
	public void loadDrawable()	throws Exception{
		throw new Exception("Not Implemented");
	}	

	@Override
	public void loadTexture(GL10 gl, int w, int h, int x, int y)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setDrawableFileName(String drawableFileName)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setTextureFileName(String textureFileName)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setDestructionPower(float destructionPower) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setLifeEnergy(float lifeEnergy)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getXLengthN()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getXN()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getYLengthN()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getYN()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZLengthN()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZN()	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXLengthN(float xLength)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXN(float x)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYLengthN(float yLength)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYN(float y)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZLengthN(float zLength)	throws Exception{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZN(float z)	throws Exception{
		throw new Exception("Not Implemented");
	}
}
