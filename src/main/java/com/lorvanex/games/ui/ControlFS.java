/*
 * Tracks one virtual directional pad driven by a single touch. The first touch-down that arrives
 * while the pad is inactive fixes its centre and start point and claims that touch id. Later moves
 * with the same id record the latest position and its offset from the start, and the matching
 * touch-up clears the offsets and frees the pad. Callers read the state through getters for the
 * offsets, scales, touch points and active flag. Only coordinate type 2 is accepted; most drawing,
 * geometry, collision, texture and serialization members throw an Exception when called, and the
 * animation and release hooks do nothing.
 */
package com.lorvanex.games.ui;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

public class ControlFS implements IControl{

	/**
	 * Latest position reported by touchMove for the owning touch; touchUp does not clear it, so it
	 * keeps the last reported value.
	 */
	private float dPadXTouch_;
	private float dPadYTouch_;
	/**
	 * Start point of the current touch, written on touch-down; touchMove subtracts it from each
	 * new position to get the offsets.
	 */
	private float dPadXTouchInitial_;
	private float dPadYTouchInitial_;	
	/**
	 * Centre of the pad, set to the same point as the initial touch when the pad is claimed.
	 */
	private float dPadXc_;
	private float dPadYc_;		
	/**
	 * True while a touch owns the pad; touchDown checks it so a second finger cannot move the
	 * centre or steal the pad.
	 */
	private boolean dPadActive_;		
	/**
	 * Id of the touch that owns the pad; it holds the int default 0 until the first touch-down and
	 * is set to -1 by touchUp.
	 */
	private int touchId_;		
	/**
	 * Fixed at 2, the only coordinate type that touchDown and touchMove accept.
	 */
	private final int coordinateType_;
	/**
	 * Set true by the first accepted touchMove and never reset anywhere in this class, including
	 * touchUp.
	 */
	private boolean dPadTouchCoordinatesModified_;
	/**
	 * Scale factors that default to 1; in this class they are only stored and returned and take no
	 * part in the offset calculation.
	 */
	private float dPadXScale_;
	private float dPadYScale_;
	/**
	 * Pixel difference between the latest move and the initial touch, reset to zero by touchUp.
	 */
	private float xDPadOffset_;
	private float yDPadOffset_;
	
		/**
		 * Sets every default up front so the pad starts inactive with a unit scale and zero
		 * offsets.
		 */
		public ControlFS() throws Exception{
			coordinateType_ = 2;
			dPadXScale_ = 1.0f;
			dPadYScale_ = 1.0f;
			xDPadOffset_ = 0.0f;
			yDPadOffset_ = 0.0f;
			dPadActive_ = false;
			dPadTouchCoordinatesModified_ = false;		
		}
	
	public void draw(GL10 gl) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void drawWithBlend(GL10 gl, int glCoordinateType) throws Exception {
		
		throw new Exception("Not implemented.");
	}

	public void drawWithBlend(GL10 gl) throws Exception {
		
		throw new Exception("Not implemented.");
	}

	public void setTextureId(ITexture texture) throws Exception {
		
		throw new Exception("Not implemented.");
	}

	/**
	 * Returns true for any position, radius or coordinate type, so every hit test reports this
	 * control as touched.
	 */
	public boolean isTouched(double x, float y, float touchRadius, int coordinateType) throws Exception {
		
		return true;
	}

	/**
	 * Claims the pad for the touch with the given id; radius and pressure are ignored.
	 */
	public void touchDown(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType)
			throws Exception {

		// The coordinate type is checked before the active flag, so a second finger with the wrong
		// type throws even though it would otherwise be ignored.
		if( coordinateType != 2 ){
			
			// Error expecting screen coorindates.
			throw new Exception("Invalid");
		}
		
		// Touch-downs that arrive while the pad is already owned are dropped without changing any
		// state.
		if(!dPadActive_){
			
			// Set center
			dPadXc_ = x;
			dPadYc_ = y;
			dPadActive_ = true;
			touchId_ = id;

			// Set initial touch point.
			dPadXTouchInitial_ = x;
			dPadYTouchInitial_ = y;
		}
		
	}

	/**
	 * Example: with an initial touch at (100, 200), a move to (130, 180) stores (130, 180) as the
	 * touch point and gives offsets of (30, -20).
	 */
	public void touchMove(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType)
			throws Exception {
		
		// The id test runs before the coordinate check, so moves from other fingers are dropped
		// silently even when their coordinate type is wrong.
		if( touchId_ != id ){
			return;
		}
		
		
		if( coordinateType != 2 ){
			
			// Error expecting screen coorindates.
			throw new Exception("Invalid");
		}
		
		// Dpad touch coordinates.
		dPadXTouch_ = x;
		dPadYTouch_ = y;
		dPadTouchCoordinatesModified_ = true;
		
		// Calculate offsets.
		float deltaXpxl = x - dPadXTouchInitial_;
		float deltaYpxl = y - dPadYTouchInitial_;	
		
		
		xDPadOffset_ = (float)(deltaXpxl);
		yDPadOffset_ = (float)(deltaYpxl);
	}

	/**
	 * Only the owning touch can release the pad; the coordinate type is not checked here.
	 */
	public void touchUp(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType)
			throws Exception {
		
		if(touchId_ != id){
			return;
		}
		dPadActive_ = false;	
		xDPadOffset_ = 0.0f;
		yDPadOffset_ = 0.0f;
		// After this reset, moves and touch-ups are matched only if their id equals -1, until the
		// next touch-down claims the pad again.
		touchId_ = -1;
	}

	/**
	 * Returns the same flag as isActive.
	 */
	public boolean isdPadActive() {
		return dPadActive_;
	}

	public boolean isdPadTouchCoordinatesModified() {
		return dPadTouchCoordinatesModified_;
	}

	/**
	 * Returns the constant 2 rather than reading coordinateType_; the two hold the same value.
	 */
	public int getCoordinateType(){
		return 2;
	}
	
	public float getdPadXScale() {
		return dPadXScale_;
	}

	public float getdPadYScale() {
		return dPadYScale_;
	}

	public float getxDPadOffset() {
		return xDPadOffset_;
	}

	public float getyDPadOffset() {
		return yDPadOffset_;
	}

	public float getdPadXTouch() {
		return dPadXTouch_;
	}

	public float getdPadYTouch() {
		return dPadYTouch_;
	}

	public float getdPadXTouchInitial() {
		return dPadXTouchInitial_;
	}

	public void setdPadXScale(float dPadXScale) {
		this.dPadXScale_ = dPadXScale;
	}

	public void setdPadYScale(float dPadYScale) {
		this.dPadYScale_ = dPadYScale;
	}

	@SuppressWarnings("unused")
	private void setxDPadOffset(float xDPadOffset) {
		this.xDPadOffset_ = xDPadOffset;
	}

	@SuppressWarnings("unused")
	private void setyDPadOffset(float yDPadOffset) {
		this.yDPadOffset_ = yDPadOffset;
	}

	public float getdPadYTouchInitial() {
		return dPadYTouchInitial_;
	}

	/**
	 * Runs calcAnim and then applyAnimation with null collision arguments; both are empty in this
	 * class, so animating changes no state.
	 */
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument) throws Exception {
		
		calcAnim(world3d, deltaTimeMilliSeconds);
		applyAnimation(world3d, argument, deltaTimeMilliSeconds, null, null);
	}

	/**
	 * Like most of the geometry and collision methods below, this throws whenever it is called, so
	 * callers must not treat this control as a collision box.
	 */
	public ICollisionBox getBoundingBox() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public double getX() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public double getY() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public double getZ() throws Exception {
		
		throw new Exception("Not implemented");
	}

	/**
	 * Reports whether a touch currently owns the pad; setIsActive throws, so this state changes
	 * only through touch events.
	 */
	public boolean isActive() throws Exception {
		
		return dPadActive_;
	}

	public void setIsActive(boolean isActive) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public boolean equals(ICollisionBox box) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void getBackFacePoints(Vector points) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void getBottomFacePoints(Vector points) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void getFrontFacePoints(Vector points) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void getLeftFacePoints(Vector points) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void getRightFacePoints(Vector points) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void getTopFacePoints(Vector points) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public double getXLength() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public double getYLength() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public double getZLength() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void setXLength(double xLength) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void setYLength(double yLength) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void setZLength(double zLength) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void getFace(int index, Vector face) throws Exception {
		
		throw new Exception("Not implemented");
	}

	public Vector3D[] getLocalVertex() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public int getNumberFaces() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public Vector3D[] getUniqueEdges() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public Vector3D[] getWorldVertex() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public ITexture getTextureId() throws Exception {
		
		throw new Exception("not implemented.");
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception {
		
		throw new Exception("Not implemented.");
	}

	public void updateVertexWorld() throws Exception {
		
		throw new Exception("Not implemented.");
	}

	/**
	 * Empty; the collision result and collision object passed in are ignored.
	 */
	public void applyAnimation(I3DWorld world3d, Object argument,
			double deltaTimeMilliseconds,
			CollisionEngineResult collisionEngineResult,
			I3DObject collisionObject) throws Exception {
		// NADA
		
	}

	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception {
		// NADA
		
	}

	public double getRadius() throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void setRadius(double radius) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void setX(double x) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public IVector3D getTempAnimationVariable() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public void setY(double y) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void setZ(double z) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public boolean collidedWith(I3DObject object3d, double time) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void rotateX(IControl iControl) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void rotateY(IControl iControl) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void rotateZ(IControl iControl) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void updateX(IControl iControl) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void updateY(IControl iControl) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void updateZ(IControl iControl) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public String getDrawableFileName() throws Exception {
		
		throw new Exception("Not Implemented");
	}	

	public String getTextureFileName() throws Exception {
		
		throw new Exception("Not Implemented");	
	}	

	public int serialize(StringBuffer data) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public int unserialize(String[] drawableFileName, int index)
			throws Exception {
		
		throw new Exception("Not Implemented");
	}

	/**
	 * Throws an Error instead of an Exception because this signature declares no checked
	 * exceptions.
	 */
	public Object clone(){
		
		throw new Error("Not implemented");
	}
	public int getType() throws Exception{
		
		throw new Exception("Not Implemented");
	}
	
	public void setType(int assetType) throws Exception{
	
		throw new Exception("Not Implemented");
	}
	
	/**
	 * Reports that the control is never released; releaseData and releaseTextures below do
	 * nothing, since the pad holds no drawable data or textures.
	 */
	public boolean isReleased() throws Exception {
		
		return false;
	}

	public void releaseData() throws Exception {
		// Nada		
	}

	public void releaseTextures(GL10 gl) throws Exception {
		// Nada		
	}

	/**
	 * The energy, destruction-power, file-name and loading methods all throw, so this control
	 * cannot be loaded or serialized as an asset.
	 */
	public float getLifeEnergy() throws Exception {
		
		throw new Exception("Not implemented");
	}

	public float getDestructionPower() throws Exception {
	
		throw new Exception("Not Implemented.");
	}
	public void loadDrawable() throws Exception {
		
		throw new Exception("Not Implemented");	
	}	

	public void loadTexture(GL10 gl, int opengGlTextureHeight,
			int firstPowerTwoTextureWidth, int firstPowerTwoTextureHeight, int maxBytes) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void setDrawableFileName(String entry) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void setTextureFileName(String entry) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void setDestructionPower(float entry) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void setLifeEnergy(float entry) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	/**
	 * These normalised position and length accessors, both getters and setters, all throw when
	 * called.
	 */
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

	public void setXLengthN(float entry) throws Exception {
		 
		throw new Exception("Not Implemented");
		
	}

	public void setXN(float entry) throws Exception {
		
		throw new Exception("Not Implemented");
	}

	public void setYLengthN(float entry) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void setYN(float entry) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void setZLengthN(float entry) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}

	public void setZN(float entry) throws Exception {
		
		throw new Exception("Not Implemented");
		
	}
}
