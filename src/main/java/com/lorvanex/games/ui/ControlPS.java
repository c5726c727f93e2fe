/*
 * Implements an on-screen touch pad as a rectangle. setNormalizedCoordinates stores its centre and
 * size as fractions of the draw area, and loadTexture turns them into the pixel centre and lengths
 * that isTouched tests against. A touchDown inside that rectangle, while no touch is held,
 * captures the touch id and start point. touchMove events with the same id store the current point
 * and its offset from the start, and touchUp with that id clears the offset and frees the pad.
 * Callers read the offsets and touch points through the getters.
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

/**
 * Apart from touch handling, layout and the getters, most of its 3D-object and collision-box
 * members throw an Exception or do nothing.
 */
public class ControlPS implements IControl, IRectangleNormalizedCoordinates
{
	/**
	 * x center of the control
	 */
	private float dPadXc_;
	/**
	 * Pixel y of the pad centre, set directly by setdPadYc or computed from yN_ in loadTexture.
	 */
	private float dPadYc_;
	
	/**
	 * Normalized width and height as fractions of the draw area; setNormalizedCoordinates requires
	 * them to be positive but does not cap them at 1.
	 */
	private float widthN_;
	private float heightN_;
	/**
	 * Normalized centre, each value checked to lie in [0, 1]; loadTexture scales these by the draw
	 * area to get dPadXc_ and dPadYc_.
	 */
	private float xN_;
	private float yN_;
	
	/**
	 * The lengths start at zero, so isTouched is false for every point until setXLength and
	 * setYLength or loadTexture give the pad a size.
	 */
	public ControlPS() throws Exception 
	{
	}

	public void draw(GL10 gl) throws Exception 
	{
	}

	public void drawWithBlend(GL10 gl, int glCoordinateType) throws Exception 
	{
	}
	
	public void setTextureId(ITexture textureId) throws Exception 
	{
		throw new Exception("Not implemented.");
	}
	
	/**
	 * Pad extent in pixels; isTouched treats the pad as a rectangle of this height and xLength_
	 * width, centred on dPadXc_, dPadYc_.
	 */
	private double yLength_;

	private double xLength_;

	/**
	 * The inequalities are strict, so a point exactly on an edge counts as outside, and
	 * touchedRadius and coordinateType are ignored. Example: centre (100, 200) with lengths 40 by
	 * 20 accepts x in (80, 120) and y in (190, 210).
	 */
	public boolean isTouched(double x, float y, float touchedRadius, int coordinateType) throws Exception
	{		 
		return x < dPadXc_ + xLength_ / 2 && x > dPadXc_ - xLength_ / 2 && y < dPadYc_ + yLength_ / 2 && y > dPadYc_ - yLength_ / 2;
	}

	/**
	 * x coordinate of touch event. Modified in the touch event
	 */
	private float dPadXTouch_;
	/**
	 * Last y from touchMove for the held touch; it keeps its value after touchUp.
	 */
	private float dPadYTouch_;
	
	/**
	 * x where the held touch started, set in touchDown and used by touchMove as the origin of the
	 * offset.
	 */
	private float dPadXTouchInitial_;
	/**
	 * y coordinate where the touch started
	 */
	private float dPadYTouchInitial_;
	
	/**
	 * Scale factors, 1 by default, stored and returned exactly as given.
	 */
	private float dPadXScale_ = 1;
	private float dPadYScale_ = 1;
	
	/**
	 * Current drag offset in pixels from the start point; it is zero while no touch holds the pad.
	 */
	private float xDPadOffset_ = 0;
	private float yDPadOffset_ = 0;
	
	/**
	 * Matches the literal 2 that touchDown and touchMove require.
	 */
	private final int coordinateType_ = 2;
	
	/**
	 * Id of the touch that owns the pad, or -1 when the pad is free; touchMove and touchUp ignore
	 * events with any other id.
	 */
	private int touchId_ = -1;
	
	/**
	 * True from an accepted touchDown until touchUp for the same id. While it is true, further
	 * touchDown calls are ignored, so a second finger cannot take over the pad.
	 */
	protected boolean dPadActive_ = false;
	
	/**
	 * Lets callers tell whether touchMove has written dPadXTouch_ and dPadYTouch_ since
	 * construction.
	 */
	private boolean dPadTouchCoordinatesModified_ = false;

	public void touchDown(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
	{
		// The coordinate type check runs before the hit test, so a wrong type throws even for
		// touches outside the pad.
		if(coordinateType != 2)
		{
			throw new Exception("Invalid");
		}
		// Claims the pad only if it is free and the point is inside the rectangle; otherwise the
		// event is dropped with no state change.
		if(!dPadActive_ && isTouched(x, y, touchRadius, coordinateType) == true)
		{
			dPadActive_ = true;
			touchId_ = id;
			dPadXTouchInitial_ = x;
			dPadYTouchInitial_ = y;
		}			
	}

	public void touchMove(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
	{
		// Events for other ids return at once, before the coordinate type is checked, so only the
		// held touch can throw here.
		if(touchId_ == id)
		{
			if(coordinateType != 2)
			{
				throw new Exception("Invalid");
			}
			
			dPadXTouch_ = x;
			dPadYTouch_ = y;
			
			dPadTouchCoordinatesModified_ = true;
			
			// The offset is current minus start: a start of (100, 200) and a move to (130, 185)
			// give an offset of (30, -15). It is not clamped to the pad size.
			float deltaXpxl = x - dPadXTouchInitial_;
			float deltaYpxl = y - dPadYTouchInitial_;
			
			xDPadOffset_ = deltaXpxl;
			yDPadOffset_ = deltaYpxl;
		}
		
	}

	public void touchUp(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception 
	{
		// Only the holding touch releases the pad, and coordinateType is not checked. dPadXTouch_
		// and dPadYTouch_ keep the last moved position.
		if(touchId_ == id)
		{
			dPadActive_ = false;
			xDPadOffset_ = 0;
			yDPadOffset_ = 0;
			touchId_ = -1;
		}		
	}

	public boolean isdPadActive()
	{
		return dPadActive_;
	}

	public boolean isdPadTouchCoordinatesModified()
	{
		return dPadTouchCoordinatesModified_;
	}

	public int getCoordinateType() 
	{
		return coordinateType_;
	}

	public float getdPadXScale() 
	{
		return dPadXScale_;
	}

	public float getdPadYScale() 
	{
		return dPadYScale_;
	}

	public float getxDPadOffset()
	{
		return xDPadOffset_;
	}

	public float getyDPadOffset()
	{
		return yDPadOffset_;
	}

	public float getdPadXTouch()
	{
		return dPadXTouch_;
	}

	public float getdPadYTouch() 
	{
		return dPadYTouch_;
	}

	public float getdPadXTouchInitial() 
	{
		return dPadXTouchInitial_;
	}
	
	/**
	 * Direct pixel placement, rejected once normalized coordinates are set, because loadTexture
	 * would overwrite it.
	 */
	public void setdPadXc(float dPadXc) throws Exception
	{
		exceptionIfNormalizeActive();
		dPadXc_ = dPadXc;
	}

	public void setdPadYc(float dPadYc) throws Exception 
	{
		exceptionIfNormalizeActive();
		dPadYc_ = dPadYc;
	}

	public void setdPadXScale(float dPadXScale) 
	{
		dPadXScale_ = dPadXScale;
	}

	public void setdPadYScale(float dPadYScale) 
	{
		dPadYScale_ = dPadYScale;
	}

	private void setxDPadOffset(float xDPadOffset) 
	{
		xDPadOffset_ = xDPadOffset;
	}

	private void setyDPadOffset(float yDPadOffset) 
	{
		yDPadOffset_ = yDPadOffset;
	}

	public float getdPadYTouchInitial() 
	{
		return dPadYTouchInitial_;
	}

	public void drawWithBlend(GL10 gl) throws Exception 
	{
	}

	/**
	 * Runs calcAnim and then applyAnimation with no collision data; both have empty bodies in this
	 * class.
	 */
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument) throws Exception 
	{
		calcAnim(world3d, deltaTimeMilliSeconds);
		applyAnimation(world3d, argument, deltaTimeMilliSeconds, null, null);
	}

	public ICollisionBox getBoundingBox() throws Exception
	{
		throw new Exception("Not implemented");
	}

	public double getX() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public double getY() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public double getZ() throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**
	 * Reports the pad as active only while a touch holds it, the same value as isdPadActive.
	 */
	public boolean isActive() throws Exception
	{
		return dPadActive_;
	}

	public void setIsActive(boolean active) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public boolean equals(ICollisionBox object) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public void getBackFacePoints(Vector vector) throws Exception
	{
		throw new Exception("Not implemented");
	}

	public void getBottomFacePoints(Vector vector) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public void getFrontFacePoints(Vector vector) throws Exception
	{
		throw new Exception("Not implemented");
	}

	public void getLeftFacePoints(Vector vector) throws Exception
	{
		throw new Exception("Not implemented");
	}

	public void getRightFacePoints(Vector vector) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public void getTopFacePoints(Vector vector) throws Exception
	{
		throw new Exception("Not implemented");
	}

	public double getXLength() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public double getYLength() throws Exception
	{
		throw new Exception("Not implemented");
	}

	public double getZLength() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	/**
	 * Pixel width used by isTouched; like the centre setters, it throws once normalized
	 * coordinates are active.
	 */
	public void setXLength(double xLength) throws Exception
	{
		exceptionIfNormalizeActive();
		xLength_ = xLength;
	}

	public void setYLength(double yLength) throws Exception 
	{
		exceptionIfNormalizeActive();
		yLength_ = yLength;
	}

	public void setZLength(double length) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public void getFace(int offset, Vector pv) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public Vector3D[] getLocalVertex() throws Exception
	{
		throw new Exception("Not implemented");
	}

	public int getNumberFaces() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public Vector3D[] getUniqueEdges() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public Vector3D[] getWorldVertex() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	/**
	 * Width and height must be positive and the centre must lie in [0, 1]. A failing check throws
	 * before any field changes. After this succeeds, the direct pixel setters throw for the rest
	 * of the object's life, and loadTexture must run to turn these fractions into pixels.
	 */
	public void setNormalizedCoordinates(float xN, float yN, float widthN, float heightN) throws Exception
	{
		if(widthN <= 0)
		{
			throw new Exception("Invalid.");
		}
		if(heightN <= 0)
		{
			throw new Exception("Invalid.");
		}
		if(xN < 0 || xN > 1)
		{
			throw new Exception("Invalid");
		}
		if(yN < 0 || yN > 1)
		{
			throw new Exception("Invalid");
		}
		normalizedActive_ = true;
		
		xN_ = xN;
		yN_ = yN;
		widthN_ = widthN;
		heightN_ = heightN;
	}


	/**
	 * when normalized coordinates are set the direct setters must not be used otherwise exceptions are thrown
	 */
	private boolean normalizedActive_ = false;
	
	private void exceptionIfNormalizeActive() throws Exception
	{
		if(normalizedActive_ == true)
		{
			throw new Exception("Error. Coordinates are normalized.");
		}
	}

	/**
	 * Loads no texture. It converts the stored fractions into draw-area pixels and ignores gl and
	 * the owner size. The pixel fields change only here, so a new draw area size needs another
	 * call.
	 */
	public void loadTexture(GL10 gl, int ownerWidth, int ownerHeight,
			int drawAreaWidth, int drawAreaHeigh) throws Exception 
	{
		if(normalizedActive_ == false)
		{
			throw new Exception("Normalized coordinates have not been set.");
		}
	
		
		// Example: xN 0.25 and widthN 0.2 on an area 800 pixels wide give a centre x of 200 and a
		// width of 160, so touches with x in (120, 280) hit.
		dPadXc_ = xN_ * drawAreaWidth;
		dPadYc_ = yN_ * drawAreaHeigh;
		
		xLength_ = widthN_ * drawAreaWidth;
		yLength_ = heightN_ * drawAreaHeigh;
	}

	public ITexture getTextureId() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception 
	{
		throw new Exception("Not implemented.");
	}

	public void updateVertexWorld() throws Exception 
	{
		throw new Exception("Not implemented.");
	}

	public void applyAnimation(I3DWorld world3d, Object context,
			double deltaTimeMilliSeconds,
			CollisionEngineResult collisionResult, I3DObject collisionObject)
			throws Exception 
	{
	}

	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds)
			throws Exception 
	{
	}

	public double getRadius() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setRadius(double radius) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setX(double x) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public IVector3D getTempAnimationVariable() throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public void setY(double y) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setZ(double z) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public boolean collidedWith(I3DObject secondObject, double collisionExactTime) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void rotateX(IControl outputAngle) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void rotateY(IControl outputAngle) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void rotateZ(IControl outputAngle) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void updateX(IControl outputPosition) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void updateY(IControl outputPosition) throws Exception
	{
		throw new Exception("Not Implemented");		
	}

	public void updateZ(IControl outputPosition) throws Exception 
	{
		throw new Exception("Not Implemented");		
	}

	public String getDrawableFileName() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public String getTextureFileName() throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public int serialize(StringBuffer stream) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public int unserialize(String[] input, int startIndex) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	/**
	 * Throws an Error rather than an Exception, because this override declares no checked
	 * exception.
	 */
	public Object clone()
	{
		throw new Error("Not implemented");
	}

	public int getType() throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setType(int type) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	/**
	 * Always false; releaseData and releaseTextures have empty bodies, since nothing here
	 * allocates GL data.
	 */
	public boolean isReleased() throws Exception
	{
		return false;
	}

	public void releaseData() throws Exception 
	{
	}

	public void releaseTextures(GL10 gl) throws Exception
	{
	}

	public float getLifeEnergy() throws Exception
	{
		throw new Exception("Not implemented");
	}

	public float getDestructionPower() throws Exception 
	{
		throw new Exception("Not Implemented.");
	}

	public void loadDrawable() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setDrawableFileName(String assetFileName) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setTextureFileName(String assetFileName) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setDestructionPower(float power) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setLifeEnergy(float lifeEnergy) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	/**
	 * The per-axis normalized accessors throw; normalized layout goes only through
	 * setNormalizedCoordinates.
	 */
	public float getXLengthN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public float getXN() throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public float getYLengthN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public float getYN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public float getZLengthN() throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public float getZN() throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setXLengthN(float xLengthN) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setXN(float xN) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setYLengthN(float yLengthN) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setYN(float yN) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setZLengthN(float zLengthN) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setZN(float zN) throws Exception 
	{
		throw new Exception("Not Implemented");
	}
	
}
