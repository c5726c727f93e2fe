/*
 * Plays a frame-by-frame texture animation, such as an explosion, at a point in the 3D world as an
 * I3DObject. createExplosionAnimation takes a pooled instance, places it at a collision box,
 * attaches the Explosion frames and the atlas texture, and plays a hit sound. Each animate call
 * counts ticks in applyAnimation and advances frame_; after the last frame it wraps to 0 and marks
 * itself inactive. draw and drawWithBlend render the frame at frame_ several times under different
 * rotations. releaseTextures still needs the frames, so it has to run before releaseData, which
 * drops them and makes any later draw throw.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.OGL3DObjectAnimation;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.Pool;

import javax.microedition.khronos.opengles.GL10;

/**
 * Use basically for displaying explosions in a fly-ship alike game.
 */
public class TextureAnimation implements I3DObject{

	/**
	 * Holds the frames; the drawable at index frame_ of its array is what draw renders and what
	 * applyAnimation steps through. It is null after releaseData.
	 */
	OGL3DObjectAnimation animation_;
	public double x_;
	public double y_;
	public double z_;
	public double xLength_;
	public double yLength_;
	/**
	 * Index into animation_.getArray(), kept in 0..length-1 by applyAnimation, which wraps it to 0
	 * after the last frame.
	 */
	private int frame_ = 0;
	/**
	 * Set by createExplosionAnimation and cleared by applyAnimation once the last frame has
	 * played.
	 */
	private boolean isActive_;
	/**
	 * Number of applyAnimation calls each frame is held for; 1 advances a frame on every call
	 * after the first.
	 */
	public int frameRepetitions_ = 1;
	/**
	 * Tick counter for frameRepetitions_. Nothing in this class resets it to 0, so a reused
	 * instance keeps its count from the previous run.
	 */
	private int countFrameRepetition_ = 0;

	private String textureFileName_;
	private String drawableFileName_;
	ITexture texture_;

	/**
	 * Scratch vector returned by getTempAnimationVariable; calcAnim zeroes it each tick, so this
	 * object reports no motion.
	 */
	private final IVector3D tempAnimationVariable_ = new Vector3D();
	private boolean released_ = false;

	/**
	 * Rejects null so that later draw and applyAnimation calls can index animation_.getArray()
	 * without a null check.
	 */
	public void setAnimation(OGL3DObjectAnimation animation) throws Exception {
		if(animation == null ) {
			throw new Exception("animation array cannot be null.");
		}
		animation_ = animation;
	}


	// ==================== 3D ====================

	public void drawWithBlend(GL10 gl) throws Exception {
		if(released_ == true) throw new Exception("Has been released");
		gl.glPushMatrix();
		animation_.getArray()[frame_].drawWithBlend(gl);

		gl.glRotatef(90.0f, 0, 1, 0 );
		animation_.getArray()[frame_].drawWithBlend(gl);
		gl.glPopMatrix();
	}

	/**
	 * Stores the position and the x and y sizes as given, with no checks.
	 */
	public void setParameters(double x, double y, double z, double xLength, double yLength) throws Exception {
		x_= x;
		y_= y;
		z_= z;
		xLength_ = xLength;
		yLength_ = yLength;
	}


	// ==================== I3DOBJECT METHODS ====================
	
	public int getFrame() {
		return frame_;
	}
	
	public void setFrame(int frame) {
		frame_ = frame;
	}

	public double getX() throws Exception {
		return x_;
	}

	public double getY() throws Exception {
		return y_;
	}

	public double getZ() throws Exception {
		return z_;
	}

	public boolean isActive() throws Exception{
		return isActive_;
	}

	public void setIsActive(boolean isActive) {
		isActive_ = isActive;
	}

	/**
	 * One tick: calcAnim resets the scratch vector, then applyAnimation advances the frame with no
	 * collision data.
	 */
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument)throws Exception {
		calcAnim(world3d, deltaTimeMilliSeconds);
		applyAnimation(world3d, argument, deltaTimeMilliSeconds, null, null);
	}
	/**
	 * Advances frame_ once every frameRepetitions_ calls. Example with frameRepetitions_ = 1 and a
	 * 3-frame array, starting from a count of 0: call 1 makes the count 1, so nothing changes.
	 * Call 2 makes it 2 > 1, so the count resets to 1 and frame_ becomes 1. Call 3 sets frame_ to
	 * 2. Call 4 makes frame_ 3, which is >= 3, so it wraps to 0 and the animation goes inactive.
	 */
	public void applyAnimation(I3DWorld world3d, Object argument, double deltaTimeMilliSeconds, CollisionEngineResult collisionResult, I3DObject collisionObject) throws Exception {

		countFrameRepetition_++;
		// Resetting to 1 rather than 0 means that, after the first frame, a new frame starts every
		// frameRepetitions_ calls.
		if(countFrameRepetition_ > frameRepetitions_) {
			countFrameRepetition_ = 1;
			int size = animation_.getArray().length;
			if(frame_ < size ) frame_++;
			// A separate check from the increment above, so an out-of-range frame_ set through
			// setFrame is also brought back to 0 here.
			if(frame_ >= size) {
				frame_ = 0;
				isActive_ = false;
			}
		}
	}

	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds)throws Exception {
		tempAnimationVariable_.setParameters(0,0,0);
	}

	public boolean collidedWith(I3DObject object3d, double collisionTime)throws Exception {
		throw new Exception("Not Implemented");
	}

	public IVector3D getTempAnimationVariable()throws Exception {
		return tempAnimationVariable_;
	}

	public boolean equals(ICollisionBox box) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void getBackFacePoints(Vector vector) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void getBottomFacePoints(Vector vector) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void getFrontFacePoints(Vector vector) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void getLeftFacePoints(Vector vector) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void getRightFacePoints(Vector vector) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void getTopFacePoints(Vector vector) throws Exception{
		throw new Exception("Not Implemented");
	}
	public double getXLength() throws Exception{
		throw new Exception("Not Implemented");
	}
	public double getYLength() throws Exception{
		throw new Exception("Not Implemented");
	}
	public double getZLength() throws Exception{
		throw new Exception("Not Implemented");
	}
	public void setXLength(double value) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void setYLength(double value) throws Exception{
		throw new Exception("Not Implemented");
	}
	public void setZLength(double value) throws Exception{
		throw new Exception("Not Implemented");
	}

	public void getFace(int index, Vector vector) throws Exception{
		throw new Exception("Not Implemented");
	}
	public Vector3D[] getLocalVertex() throws Exception{
		throw new Exception("Not Implemented");
	}
	public int getNumberFaces() throws Exception{
		throw new Exception("Not Implemented");
	}
	public Vector3D[] getUniqueEdges() throws Exception{
		throw new Exception("Not Implemented");
	}
	public Vector3D[] getUniqueFaceNormals()  throws Exception{
		throw new Exception("Not Implemented");
	}
	public Vector3D[] getWorldVertex() throws Exception{
		throw new Exception("Not Implemented");
	}
	public void updateVertexWorld() throws Exception{
		throw new Exception("Not Implemented");
	}
	public  double getRadius() throws Exception {
		throw new Exception("Not Implemented");
	}
	public  void setRadius(double radius) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setX(double value) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setY(double value) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setZ(double value) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Gives the current frame this object's texture, then draws it three times: unrotated, rotated
	 * 90 degrees about Y, and rotated 90 degrees about X. It throws once releaseData has run.
	 */
	public void draw(GL10 gl) throws Exception{
		if(released_ == true) throw new Exception("Has been released");
		
		
		
		animation_.getArray()[frame_].setTextureId(texture_);
		animation_.getArray()[frame_].drawWithBlend(gl);

		// Each rotation is wrapped in its own push and pop, so the Y rotation does not carry into
		// the X pass or back to the caller.
		gl.glPushMatrix();
		gl.glRotatef(90.0f, 0, 1, 0 );
		animation_.getArray()[frame_].drawWithBlend(gl);
		gl.glPopMatrix();
		

		gl.glPushMatrix();
		gl.glRotatef(90.0f, 1, 0, 0 );
		animation_.getArray()[frame_].drawWithBlend(gl);
		gl.glPopMatrix();

	}
	public ICollisionBox getBoundingBox()throws Exception {
		throw new Exception("Not Implemented");
	}

	public ITexture getTextureId() throws Exception{
		return texture_;
	}
	public void setTextureId(ITexture textureId) throws Exception{
		texture_ = textureId;
	}
	public void rotateX(IControl ic) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void rotateY(IControl ic) throws Exception{
		throw new Exception("Not Implemented");
	}

	public void rotateZ(IControl ic) throws Exception{
		throw new Exception("Not Implemented");
	}

	public void updateX(IControl ic) throws Exception{
		throw new Exception("Not Implemented");
	}

	public void updateY(IControl ic) throws Exception{
		throw new Exception("Not Implemented");
	}

	public void updateZ(IControl ic) throws Exception{
		throw new Exception("Not Implemented");
	}

	public String getDrawableFileName()throws Exception{
		return this.drawableFileName_;
	}
	public String getTextureFileName()throws Exception{
		return textureFileName_;
	}

	public int serialize(StringBuffer stringBuffer) throws Exception {
		return 0;
	}

	public int unserialize(String[] stringArray, int offsetIndex) throws Exception {
		throw new Exception("Not implemented.");
	}

	public Object clone() {
		throw new Error("Not implemented");
	}

	@Override
	public int getType() throws Exception{
		return 2;
	}

	@Override
	public void setType(int assetType) throws Exception{
		throw new Exception("Does nothing");
	}

	public boolean isReleased()throws Exception {
		return released_;
	}

	/**
	 * After this call, draw and drawWithBlend throw, and releaseTextures can no longer reach the
	 * frames, so textures must be released first.
	 */
	public void releaseData()throws Exception {
		animation_ = null;
		released_ = true;
	}

	/**
	 * Releases the GL textures of every frame in the array. It throws if releaseData has already
	 * run.
	 */
	public void releaseTextures(GL10 gl)throws Exception {
		if(released_ == true) throw new Exception("Must release textures first");
		int size = animation_.getArray().length;
		for(int i=0;i<size;i++) {
			animation_.getArray()[i].releaseTextures(gl);
		}
	}


	@Override
	public float getLifeEnergy() throws Exception {
		throw new Exception("Not implemented");
	}

	/**
	 * Builds a ready-to-draw explosion: it takes an instance from Pool under this class and key,
	 * activates it, and copies the box's position and its x and y lengths. It then loads the
	 * Explosion drawable through the DrawableLoader singleton as the frame source, attaches the
	 * atlas texture looked up by TextureAtlas.NAME, and plays the hit sound for the given
	 * distance. frame_ is not set here; it relies on the previous run having wrapped it back to 0.
	 */
	public static TextureAnimation createExplosionAnimation(ICollisionBox collisionBox, IGameAudioPlayer audioEngine, float distance) throws Exception {
		TextureAnimation animation = (TextureAnimation) Pool.remove(TextureAnimation.class, 73738);
		animation.setIsActive(true);
		animation.setParameters(collisionBox.getX(),collisionBox.getY(),collisionBox.getZ(), collisionBox.getXLength(), collisionBox.getYLength());

		Explosion explosion = (Explosion) DrawableLoader.getInstance().loadDrawable(Explosion.class);
		animation.setAnimation(explosion);
		animation.setTextureId(TextureLoader.getInstance().getTexture(TextureAtlas.NAME));
		audioEngine.playHitSound(distance);
 
		return animation;
	}

	public float getDestructionPower() throws Exception {
		throw new Exception("Not Implemented.");
	}

	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}

	public void loadTexture(GL10 gl, int currentFileIndex, int totalSize, int screenWidth, int screenHeight) throws Exception {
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

	public void setLifeEnergy(float energy) throws Exception {
		throw new Exception("Not Implemented");
	}

	public float getXLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	public float getXN() throws Exception {
		throw new Exception("Not Implemented");
	}

	public float getYLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	public float getYN() throws Exception {
		throw new Exception("Not Implemented");
	}

	public float getZLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	public float getZN() throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setXLengthN(float xLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setXN(float xN) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setYLengthN(float yLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setYN(float yN) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setZLengthN(float zLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setZN(float zN) throws Exception {
		throw new Exception("Not Implemented");
	}


}
