/*
 * Builds a group of on-screen text buttons and static labels, drawn as textures through a
 * LabelMaker and driven by one tracked touch. Callers first queue entries with addTextButton and
 * addLabel, which store positions as fractions of the screen in buttonsInfo_. loadTexture then
 * turns each entry into a ButtonLabel that holds two label textures, one in onColor and one in
 * offColor, placed at pixel positions, and draw renders the label each button reports. touchDown,
 * touchMove and touchUp share touchId_ and currentButtonHighlighted_ to follow one finger,
 * highlight the button under it and, on release, send a ButtonEvent to every listener. Most
 * collision, animation and serialization methods required by the implemented interfaces throw when
 * called.
 */
package com.lorvanex.opengl.ui;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.games.ui.INormalizedCoordinates;
import com.lorvanex.games.ui.ITouchListener;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.LabelMaker;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

public class ButtonLabelGroup implements IButtonLabelGroup, I3DObject, ITouchListener, INormalizedCoordinates, IUISensor {
	
	/**
	 * One queued entry, kept until loadTexture builds it. x_ and y_ are fractions that loadTexture
	 * multiplies by the screen size. type_ is BUTTON or LABEL, and commandId_ becomes the id
	 * reported in ButtonEvent, -1 for labels.
	 */
	class ButtonInfo {
		public int commandId_;
		public String name_;
		public int type_;
		float x_;
		float y_;

		public ButtonInfo() {
		}
	}

	/**
	 * Values for ButtonInfo.type_. loadTexture throws for any other value.
	 */
	public static final int BUTTON = 1;
	public static final int LABEL = 2;

	/**
	 * Screen size in pixels, taken by the first loadTexture that builds the group. draw uses
	 * height_ to flip y.
	 */
	protected int width_;
	protected int height_;
	/**
	 * buttonsInfo_ survives rebuilds, and buttons_ is rebuilt from it in the same order on each
	 * build. childTouched scans in that order, so where buttons overlap, the one added first wins.
	 */
	private final Vector buttonsInfo_ = new Vector();
	private  final Vector buttons_ = new Vector();
	/**
	 * The one button whose isOn_ is true, or null when none is highlighted.
	 */
	private ButtonLabel currentButtonHighlighted_;
	private LabelMaker menuLabels_;
	private boolean initialized_ = false;
	private Vector listeners_ = new Vector();
	/**
	 * Id of the finger that pressed a button, set to -1 after touchUp. It starts at 0, so
	 * touchMove and touchUp treat id 0 as the tracked finger even before any touchDown.
	 */
	private int touchId_;
	
	/**
	 * The size of the menu text as a fraction of the screen height
	 */
	public float textSizeN_ = .15f;

	/**
	 * Set by releaseData and cleared by each build in loadTexture. releaseTextures throws while it
	 * is set.
	 */
	private boolean released_ = false;
	/**
	 * Size of the texture area passed to the LabelMaker when it is created.
	 */
	private int textureWidth_;
	private int textureHeight_;

	public ButtonLabelGroup() throws Exception {
		/*
		 * Default to 512x512.
		 */
		textureWidth_ = 512;
		textureHeight_ = 512;
	}

	/**
	 * Rejects a zero or negative texture size before storing either dimension.
	 */
	public ButtonLabelGroup(int textureWidth, int textureHeight) throws Exception {
		if (textureWidth <= 0) {
			throw new Exception ("Invalid");
		}
		if (textureHeight <= 0) {
			throw new Exception ("Invalid");
		}
		textureWidth_ = textureWidth;
		textureHeight_ = textureHeight;
	}
	
	/**
	 * Listeners are called in the order added. A listener added twice is called twice per press.
	 */
	public void addListener(IButtonListener listener) {
		listeners_.add(listener);
	}

	/**
	 * Keeps at most one button highlighted: switches the old one off before switching the new one
	 * on. Touching the button that is already lit changes nothing.
	 */
	private void turnOnButton(ButtonLabel buttonLabel) {
		if (buttonLabel != currentButtonHighlighted_) {
			if (currentButtonHighlighted_ != null) {
				currentButtonHighlighted_.isOn_ = false;
			}
			currentButtonHighlighted_ = buttonLabel;
			currentButtonHighlighted_.isOn_ = true;
		}
	}
	
	/**
	 * Hit tests go through childTouched instead, which has no radius or coordinate type.
	 */
	public boolean isTouched(double x, float y, float radius, int coordinateType)
			throws Exception {
		throw new Exception("Not implemented");
	}

	/**
	 * Only a touch that lands on a button records its id. A miss leaves touchId_ and the highlight
	 * as they were.
	 */
	public void touchDown(float x, float y, float radius, float pressure,
			int id, int coordinateType) throws Exception {
		ButtonLabel child;
		child = childTouched(x , y);
		if (child != null) {
			turnOnButton(child);
			touchId_ = id;
		}
	}

	/**
	 * Linear scan that returns the first ButtonLabel whose own isTouched accepts the point, or
	 * null. x and y are passed through unchanged.
	 */
	protected ButtonLabel childTouched(float x, float y) throws Exception {
		int size = buttons_.size();
		ButtonLabel ret;
		for (int i = 0; i < size;i++) {
			ret = (ButtonLabel)buttons_.get(i);
			if (ret.isTouched(x, y)) {
				return ret;
			}
		}
		return null;
	}

	/**
	 * Sliding onto another button moves the highlight. Sliding off every button clears it, so
	 * lifting the finger there fires no event.
	 */
	public void touchMove(float x, float y, float radius, float pressure,
			int id, int coordinateType) throws Exception {
		if (touchId_ == id) {
			ButtonLabel child;
			child = childTouched(x, y);
			if (child != null) {
				turnOnButton(child);
			} else {
				turnOffButton();
			}
		}
	}

	private void turnOffButton() {
		if (currentButtonHighlighted_ != null) {
			currentButtonHighlighted_.isOn_ = false;
			currentButtonHighlighted_ = null;
		}
	}

	/**
	 * For the tracked finger, sends each listener a new ButtonEvent carrying the highlighted
	 * button's id_ and name_, then clears the highlight. Events for other ids are ignored.
	 */
	public void touchUp(float x, float y, float radius, float pressure, int id,
			int coordinateType) throws Exception {
		IButtonListener listener;
		ButtonEvent buttonEvent;
		if (touchId_ == id) {
			// Reset first so that later moves or releases of the same id are ignored until a new
			// touchDown hits a button.
			touchId_ = -1;
			if (currentButtonHighlighted_ != null) {
				int size = listeners_.size();
				for (int i = 0; i < size;i++) {
					listener = (IButtonListener)listeners_.get(i);
					buttonEvent = new ButtonEvent();
					buttonEvent.id_ = currentButtonHighlighted_.id_;
					buttonEvent.name_ = currentButtonHighlighted_.name_;
					listener.buttonPressed(this, buttonEvent);
				}
			}
			turnOffButton();
		}
	}

	/**
	 * Builds the buttons only while initialized_ is false. Later calls only compare the screen
	 * size. cameraWidth and cameraHeight are not read.
	 */
	public void loadTexture(GL10 gl, int cameraWidth, int cameraHeight, int screenWidth, int screenHeight) throws Exception {
		if (!initialized_) {
			Log.printDebugMsg("Begin ButtonnLabelGroup.setScreenSize()");
			width_ = screenWidth;
			height_ = screenHeight;
			ButtonInfo buttonInfo;
			int onId = 0;
			int offId = 0;
			int menuTextSize;
			int menuLabelHeight = -1;
			ButtonLabel button;
			int onColor;
			int offColor;
			
			if (width_ <= 0) {
				throw new Exception ("Invalid");
			}
			if (height_ <= 0) {
				throw new Exception ("Invalid");
			}
			offColor = 0xff000000;
			onColor = 0xffffffff;
			boolean landscapeMode = false;
			// After releaseTextures the existing LabelMaker is shut down and reused. On the first
			// build a new one is created in portrait mode.
			if (menuLabels_ != null) {
				menuLabels_.shutdown(gl);
			} else {
				menuLabels_ = new LabelMaker(true, textureWidth_, textureHeight_);
				menuLabels_.setLandscapeMode(landscapeMode);
			}
			menuLabels_.initialize(gl);
			menuLabels_.beginAdding(gl);
			// Label ids are issued again on each build, so old ButtonLabels and the old highlight
			// are dropped.
			buttons_.clear();
			currentButtonHighlighted_ = null;
			int size = buttonsInfo_.size();
			// Text height is a fraction of the screen height, capped at 60. Example: 0.15 * 480 =
			// 72, which is capped to 60, while 0.15 * 320 = 48 stays as it is.
			menuTextSize = (int)(textSizeN_ * screenHeight	);
			if (menuTextSize > 60) {
				menuTextSize = 60;
			}
			for (int i = 0; i < size;i++) {
				buttonInfo = (ButtonInfo)buttonsInfo_.get(i);
				
				// Each entry gets two labels with the same text: onId in onColor and offId in
				// offColor. ButtonLabel picks one of them when drawn.
				onId = menuLabels_.add(gl, buttonInfo.name_, menuTextSize, onColor);
				offId = menuLabels_.add(gl, buttonInfo.name_, menuTextSize, offColor);
				// Only the first label's height is measured, so every button gets that one height,
				// while widths differ per label.
				if (menuLabelHeight < 0) {
					menuLabelHeight = (int)menuLabels_.getHeight(onId);
				}
				
				float menuLabelWidth = menuLabels_.getWidth(onId);
				// Fractions become pixel centres. Example: x_ = 0.5 with screenWidth 800 gives xc
				// 400, and y_ = 0.25 with screenHeight 480 gives yc 120.
				button = new ButtonLabel (buttonInfo.name_, buttonInfo.x_ * screenWidth, buttonInfo.y_ * screenHeight, menuLabelWidth, menuLabelHeight, buttonInfo.commandId_);
				button.setLabelIds(menuLabels_, onId, offId);
				if (buttonInfo.type_ == ButtonLabelGroup.LABEL) {
					button.isClickable_ = false;
				} else if (buttonInfo.type_ == ButtonLabelGroup.BUTTON) {
					button.isClickable_ = true;
				} else {
					throw new Exception("Not implememented.");
				}
				
				// The centre must lie strictly inside the screen, so a fraction of 0 or 1 throws.
				// A throw here leaves initialized_ false, so the next loadTexture starts the build
				// again.
				if (button.xc_ <= 0 || button.xc_ >= width_) {
					throw new Exception("xc out of range: button.xc_=" + button.xc_ + ", width_=" + width_);
				}
				if (button.yc_ <= 0 || button.yc_ >= height_) {
					throw new Exception("yc out of range: button.yc_=" + button.yc_ + ", height_=" + height_);
				}
				buttons_.add(button);
			}
			menuLabels_.endAdding(gl);
			initialized_ = true;
			released_ = false;
			Log.printDebugMsg("End ButtonnLabelGroup.setScreenSize()");
		} else {
			// Throws only when both dimensions differ. If just one dimension changes, the call
			// passes and the old layout is kept.
			if ((width_ != screenWidth) && (height_ != screenHeight)) {
				throw new Exception("Invalid");
			}
		}
	}

	/**
	 * loadTexture must have built the group first. Each label is drawn centred on its button's xc_
	 * and yc_.
	 */
	public void draw(GL10 gl) throws Exception {
		ButtonLabel button;
		float width;
		float height;
		float xc;
		float yc;
		int labelId;
		int size;

		if (!initialized_) {
			throw new Exception("ButtonLabelGroup Not initialized");
		} else {
			if (buttons_ != null) {
				size = buttons_.size();
				if (size > 0) {
					if (menuLabels_ == null) {
						throw new Exception ("menuLabels_ cannot be null.");
					}
					menuLabels_.beginDrawing(gl);
					for (int i = 0; i < size;i++) {
						button = (ButtonLabel)buttons_.get(i);
						labelId = button.getLabelId();
						width = menuLabels_.getWidth(labelId);
						height = menuLabels_.getHeight(labelId);
						xc = button.xc_;
						// Screen y grows downwards, GL y grows upwards
						yc = height_ - button.yc_;
						// Converts the centre to a lower-left corner. Example: height_ 480, yc_
						// 120, label 200x40, xc_ 400 gives corner (300, 340).
						menuLabels_.draw(gl, xc - width/2, yc - height/2, labelId);
					}
					menuLabels_.endDrawing(gl);
				}
			}			
		}
	}

	/**
	 * Queues a clickable button with x and y as screen fractions. textAnchor and coordinateType
	 * are not used. The button appears only when the next build runs, which after the first build
	 * needs releaseTextures before loadTexture.
	 */
	public void addTextButton(String buttonName, float x, float y, int textAnchor, int coordinateType,
			int buttonId) throws Exception {
		ButtonInfo buttonInfo;
		
		buttonInfo = new ButtonInfo();
		buttonInfo.x_ = x;
		buttonInfo.y_ = y;
		buttonInfo.name_ = buttonName;
		buttonInfo.commandId_ = buttonId;
		buttonInfo.type_ = ButtonLabelGroup.BUTTON;
		buttonsInfo_.add(buttonInfo);
	}

	/**
	 * Same as addTextButton but queues a non-clickable label with command id -1.
	 */
	public void addLabel(String label, float x, float y, int textAnchor, int coordinateType)
			throws Exception {
		ButtonInfo buttonInfo;
		
		buttonInfo = new ButtonInfo();
		buttonInfo.x_ = x;
		buttonInfo.y_ = y;
		buttonInfo.name_ = label;
		buttonInfo.commandId_ = -1;
		buttonInfo.type_ = ButtonLabelGroup.LABEL;
		buttonsInfo_.add(buttonInfo);
	}

	/**
	 * Does nothing, so it can be called every frame without effect.
	 */
	public void animate(I3DWorld world3d, double tElapsed, Object o) throws Exception {
	}

	/**
	 * Each method from here to the end throws when called, except isReleased, releaseData and
	 * releaseTextures.
	 */
	public void applyAnimation(I3DWorld world3d, Object o,
			double dt, CollisionEngineResult collisionResult,
			I3DObject collisionObject) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void calcAnim(I3DWorld world3d, double dt) throws Exception {
		throw new Exception ("Not implemented");
	}

	public IVector3D getTempAnimationVariable() throws Exception {
		throw new Exception ("Not implemented");
	}

	public boolean equals(ICollisionBox o) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void getBackFacePoints(Vector facePoints) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void getBottomFacePoints(Vector facePoints) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void getFrontFacePoints(Vector facePoints) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void getLeftFacePoints(Vector facePoints) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void getRightFacePoints(Vector facePoints) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void getTopFacePoints(Vector facePoints) throws Exception {
		throw new Exception ("Not implemented");
	}

	public double getX() throws Exception {
		throw new Exception ("Not implemented");
	}

	public double getXLength() throws Exception {
		throw new Exception ("Not implemented");
	}

	public double getY() throws Exception {
		throw new Exception ("Not implemented");
	}

	public double getYLength() throws Exception {
		throw new Exception ("Not implemented");
	}

	public double getZ() throws Exception {
		throw new Exception ("Not implemented");
	}

	public double getZLength() throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setXLength(double xLength) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setYLength(double yLength) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setZLength(double zLength) throws Exception {
		throw new Exception ("Not implemented");
	}

	public boolean isActive() throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setIsActive(boolean isActive) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void getFace(int faceIndex, Vector face) throws Exception {
		throw new Exception ("Not implemented");
	}

	public Vector3D[] getLocalVertex() throws Exception {
		throw new Exception ("Not implemented");
	}

	public int getNumberFaces() throws Exception {
		throw new Exception ("Not implemented");
	}

	public Vector3D[] getUniqueEdges() throws Exception {
		throw new Exception ("Not implemented");
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception {
		throw new Exception ("Not implemented");
	}

	public Vector3D[] getWorldVertex() throws Exception {
		throw new Exception ("Not implemented");
	}

	public void updateVertexWorld() throws Exception {
		throw new Exception ("Not implemented");
	}

	public double getRadius() throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setRadius(double radius) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setX(double x) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setY(double y) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setZ(double z) throws Exception {
		throw new Exception ("Not implemented");
	}

	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception ("Not implemented");
	}

	public ICollisionBox getBoundingBox() throws Exception {
		throw new Exception ("Not implemented");
	}

	public ITexture getTextureId() throws Exception {
		throw new Exception ("Not implemented");
	}

	public void setTextureId(ITexture texture) throws Exception {
		throw new Exception ("Not implemented");
	}

	public boolean collidedWith(I3DObject world3dObject,
			double collisionTime) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void rotateX(IControl control)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void rotateY(IControl control)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void rotateZ(IControl control)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void updateX(IControl control)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void updateY(IControl control)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void updateZ(IControl control)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public String getDrawableFileName() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public String getTextureFileName() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public int serialize(StringBuffer data) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public int unserialize(String[] data, int offset) throws Exception {
		throw new Exception ("Not Implemented");
	}
	
	/**
	 * Declared without a throws clause, so it can only signal through an unchecked Error.
	 */
	public Object clone() {
		throw new Error ("Not implemented");
	}

	public int getType() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setType(int assetType) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public boolean isReleased() throws Exception {
		return released_;
	}

	/**
	 * Only sets the flag. No GL resources are freed here.
	 */
	public void releaseData() throws Exception {
		released_ = true;
	}

	/**
	 * Shuts down the LabelMaker and clears initialized_, so the next loadTexture rebuilds every
	 * button from buttonsInfo_. Throws while releaseData's flag is set.
	 */
	public void releaseTextures(GL10 gl) throws Exception {
		if (released_) {
			throw new Exception ("Must release textures first");
		}
		menuLabels_.shutdown(gl);
		initialized_ = false;
	}

	public float getLifeEnergy() throws Exception {
		throw new Exception ("Not implemented");
	}

	public float getDestructionPower() throws Exception {
		throw new Exception ("Not Implemented.");
	}

	public void loadDrawable() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setDrawableFileName(String drawableFileName)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setTextureFileName(String textureFileName)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setDestructionPower(float destructionCapacity)
			throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public float getXLengthN() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public float getXN() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public float getYLengthN() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public float getYN() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public float getZLengthN() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public float getZN() throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setXLengthN(float xLengthN) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setXN(float xn) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setYLengthN(float yLengthN) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setYN(float yn) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setZLengthN(float zLengthN) throws Exception {
		throw new Exception ("Not Implemented");
	}

	public void setZN(float zn) throws Exception {
		throw new Exception ("Not Implemented");
	}
	
}
