package com.lorvanex.opengl;

import android.graphics.Paint;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.games.ui.IRectangleNormalizedCoordinates;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.ui.IButtonLabelGroup;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

/**
 * A screen-space text label placed by normalized coordinates and drawn through the shared
 * AsciiSprite. Only drawing, activation and positioning work; most of the 3D object and collision
 * methods throw.
 */
public class TextLabel implements I3DObject, IRectangleNormalizedCoordinates, 
	IButtonLabelGroup
{
	/**Shared ASCII Sprite manager used to draw the text of this object.*/
	private AsciiSprite asciiSprite_;
	
	/**String represented by this object.*/
	private String value_;
	
	/**Is true if this object is active.*/
	private boolean active_;
	
	/**Normalized x position.*/
	private float xN_;

	/**Normalized y position.*/
	private float yN_;
	
	/**Normalized height of the text.*/
	private float heightN_;
	
	/**x position of the left bottom most part of the text in the String value_.*/
	private double x_;

	/**y position of the left bottom most part of the text in the String value_.*/
	private double y_;

	/**z position of the left bottom most part of the text in the String value_.*/
	private double z_;

	/**Size of the text that will be displayed (in Pixels).*/
	private float textSize_;
	
	/**Is set to true once loadTexture() has computed the screen position and text 
	 * size, false otherwise.*/
	private boolean screenSizeSet_;
	
	public TextLabel() 
	{
		active_ = true;
		screenSizeSet_ = false;
		// The sprite is one shared instance, so its text and paint are set by whichever label used
		// it last.
		asciiSprite_ = AsciiSprite.getInstance();
	}
	
	public void setValue(String value) 
	{
		value_ = value;
	}
	
	/**Specifications in I3DDrawable class. Draws the TextLabel.*/	
	public void draw(GL10 gl) throws Exception
	{
		// The value is set just before drawing because the shared sprite may hold another label's
		// text since this label last drew.
		asciiSprite_.setValue(value_);
		// x_ and y_ stay 0 until loadTexture runs, so a label drawn before that appears at the
		// pixel origin.
		asciiSprite_.draw(gl, (float)x_, (float)y_);
	}

	/**Not used in TextLabel class.*/
	public void drawWithBlend(GL10 gl) throws Exception
	{
		throw new Exception("Not implemented.");
	}

	/**Invalid for objects of this class.*/
	public ICollisionBox getBoundingBox() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	/**Invalid for objects of this class.*/
	public void setTextureId(ITexture texture) throws Exception
	{
		throw new Exception("Invalid.");
	}

	/**Does nothing for objects of this class.*/
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds,
		Object argument) throws Exception
	{
	}

	/**Gets the X position of this object.*/
	public double getX() throws Exception
	{
		return x_;
	}

	/**Gets the Y position of this object.*/
	public double getY() throws Exception
	{
		return y_;
	}

	/**Gets the Z position of this object.*/
	public double getZ() throws Exception
	{
		return z_;
	}

	/**Returns true if the object is active. The caller of this method must know how 
	 * to handle an object that is not active.*/
	public boolean isActive() throws Exception
	{
		return active_;
	}

	/**Specifies whether this object is active or not.*/
	public void setIsActive(boolean isActive) throws Exception
	{
		active_ = isActive;
	}
	
	/**Sets the normalized coordinates of the object.
	 * xN: normalized x position.
	 * yN: normalized y position.
	 * xLengthN: ignored.
	 * yLengthN: normalized height of the text.*/
	public void setNormalizedCoordinates(float xN, float yN, 
		float xLengthN, float yLengthN) throws Exception
	{
		xN_ = xN;
		yN_ = yN;
		heightN_ = yLengthN;
		// Pixel position and size are recomputed only by loadTexture, so it must run again for new
		// coordinates to take effect.
		screenSizeSet_ = false;
	}

	/**Computes the screen position and text size, and initializes the AsciiSprite.*/
	public void loadTexture(GL10 gl, int parentCellWidth, int parentCellHeight, 
		int screenWidth, int screenHeight) throws Exception
	{
		// Example: xN 0.5 on an 800-pixel-wide screen gives x_ 400.
		x_ = xN_ * screenWidth;
		// The value is flipped next, so yN is measured from the top. Example: yN 0.25 on a
		// 480-pixel-high screen gives 120, then 480 - 120 = 360.
		y_ = yN_ * screenHeight;
		
		/*Note: We must subtract from the height because text is drawn from bottom up in 
		 * OpenGL ES.*/
		y_ = screenHeight - y_;
		
		// Text size scales with the screen height only. Example: heightN 0.05 at 480 pixels gives
		// 24. Values above AsciiSprite.MAX_FONT_SIZE are clamped and logged.
		textSize_ = (float)(heightN_ * screenHeight);
		if(textSize_ > AsciiSprite.MAX_FONT_SIZE)
		{
			Log.printDebugMsg("textSize_ =" + textSize_ + " is too big. Resizing");
			textSize_ = AsciiSprite.MAX_FONT_SIZE;
		}
		
		screenSizeSet_ = true;
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// ARGB value for fully opaque black.
		int color = 0xFF000000;
		paint.setColor(color);
		// The size is cut to a whole number of pixels, so 24.9 becomes 24.
		paint.setTextSize((int)textSize_);

		// Every label initializes the same shared sprite with its own paint.
		asciiSprite_.initialize(gl, paint);
	}

	/**Invalid for objects of this class.*/
	public boolean equals(ICollisionBox other) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void getBackFacePoints(Vector pointsUsedToCreatFace) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void getBottomFacePoints(Vector pointsUsedToCreatFace) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void getFrontFacePoints(Vector pointsUsedToCreatFace) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void getLeftFacePoints(Vector pointsUsedToCreatFace) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void getRightFacePoints(Vector pointsUsedToCreatFace) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void getTopFacePoints(Vector pointsUsedToCreatFace) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public double getXLength() throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public double getYLength() throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public double getZLength() throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void setXLength(double xLength) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void setYLength(double yLength) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void setZLength(double zLength) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public void getFace(int faceNumber, Vector pointsUsedToCreatFace) throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public Vector3D[] getLocalVertex() throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public int getNumberFaces() throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public Vector3D[] getUniqueEdges() throws Exception
	{
		throw new Exception("Not implemented");
	}

	/**Invalid for objects of this class.*/
	public Vector3D[] getWorldVertex() throws Exception
	{
		throw new Exception("Not implemented");
	}

	public ITexture getTextureId() throws Exception
	{
		throw new Exception("not implemented.");
	}
	public Vector3D[] getUniqueFaceNormals() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	public void updateVertexWorld() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	public void applyAnimation(I3DWorld world3d, Object argument, 
		double deltaTimeMilliSeconds, CollisionEngineResult collisionResult, 
		I3DObject collisionObject) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) 
		throws Exception
	{
		throw new Exception("Not Implemented");		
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
	public void setY(double y) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void setZ(double z) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public IVector3D getTempAnimationVariable() throws Exception
	{
		throw new Exception("Not implmented.");
	}
	public boolean collidedWith(I3DObject object3d, double collisionTime) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void rotateX(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void rotateY(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void rotateZ(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void updateX(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void updateY(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void updateZ(IControl control) throws Exception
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
	public int serialize(StringBuffer data) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public int unserialize(String[] data, int nextDataPositionToRead) throws Exception
	{
		throw new Exception("Not Implemented");
	}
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
	public boolean isReleased() throws Exception
	{
		throw new Exception("Not Implemented");
	}
	/**
	 * Nothing is released here, and the shared AsciiSprite is left untouched.
	 */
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
	public void setDrawableFileName(String drawableFileName) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void setTextureFileName(String textureFileName) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void setDestructionPower(float destructionPower) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	public void setLifeEnergy(float lifeEnergy) throws Exception
	{
		throw new Exception("Not Implemented");
	}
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
