/*
 * Models one bone of a hierarchical 3D model as an oriented collision box that either wraps a
 * single drawable (a leaf) or groups child bones (a joint) using the inherited children_ list.
 * Drawing recurses down the tree inside pushed GL matrices, and only children are translated by
 * their own position. Textures and animation results are pushed from a bone to each child in the
 * same way. State is saved in two formats: a float array where each file name is a length followed
 * by char codes, and a comma-separated field list. After releaseData the draw methods throw.
 */
package com.lorvanex.bones;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.OrbitCamera;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.CollisionBoxOriented;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.ExceptionsUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * Most of the position, rotation, parent and child state used here is inherited; leaf bones hold
 * object3D_, and joint bones hold only children.
 */
public class Bone3DObject extends CollisionBoxOriented implements I3DObject {
	protected I3DDrawable object3D_;
	/**
	 * Filled only when state is read back from the float array or from fields, so that the name
	 * survives without a loaded drawable.
	 */
	private String textureFileName_;
	private String drawableFileName_;
	private float lifeEnergy_;
	private float destructionPower_;
	public Vector3D defaultDirection_;
	/**
	 * -1 means no type set yet; setType refuses to store it.
	 */
	private int assetType_ = -1;
	private boolean animate_called_ = false;
	/**
	 * Reused across frames and reset to the zero vector by each calcAnim call rather than
	 * allocated per frame.
	 */
	private final IVector3D tempAnimationVariable_ = new Vector3D();
	private boolean released_ = false;
	ITexture texture_;

	/**
	 * Unit box at the origin, for bones whose size is set later, for example by unserialize.
	 */
	public Bone3DObject() throws Exception {
		// drawable with a length of one.
		super(0, 0, 0, 1, 1, 1);
	}

	public Bone3DObject(float x, float y, float z, double xLength,
			double yLength, double zLength) throws Exception {
		super(x, y, z, xLength, yLength, zLength);
	}

	/**
	 * Makes the bone's box match the drawable's bounding box in position and size, then keeps the
	 * same drawable reference as this bone's leaf.
	 */
	public Bone3DObject(I3DDrawable object3D) throws Exception {
		super((float) object3D.getBoundingBox().getX(), (float) object3D
				.getBoundingBox().getY(), (float) object3D.getBoundingBox()
				.getZ(), object3D.getBoundingBox().getXLength(), object3D
				.getBoundingBox().getYLength(), object3D.getBoundingBox()
				.getZLength());
		object3D_ = object3D;
	}

	public void draw(GL10 gl) throws Exception {
		draw(gl, false);
	}

	/**
	 * Push and pop bracket every transform so that each bone's translation, rotation and root
	 * matrix apply only to itself and its subtree. The order is translate, then rotate about
	 * (currentI_, currentJ_, currentK_), then the column-major root matrix, then draw.
	 */
	private void draw(GL10 gl, boolean translate) throws Exception {
		if (released_) {
			throw new Exception("Bone3DObject has been released");
		}
		gl.glPushMatrix();

		// The translation must be done inside the object because it must not
		// affect its siblings.
		if (translate) {
			gl.glTranslatef((float) x_, (float) y_, (float) z_);
		}

		gl.glRotatef(currentAngle_, currentI_, currentJ_, currentK_);

		if (glMatrixColMajor_ != null) {
			// This is the root bone and so the root drawable.
			if (getParent() != null) {
				throw new Exception(
						"Must only have a glMatrix for the root bone. At least for now.");
			}

			gl.glMultMatrixf(glMatrixColMajor_, 0);
		}

		if (object3D_ != null) {
			// The texture is pushed again just before drawing so that the drawable always uses
			// this bone's current texture.
			object3D_.setTextureId(texture_);
			object3D_.draw(gl);
		} else {
			// Here the object has children and no drawable.
			if (children_ == null)
				throw new Exception("Should not be here.");
			int size = children_.size();
			for (int i = 0; i < size; i++) {
				Bone3DObject child = (Bone3DObject) children_.get(i);
				// true makes each child move to its own x_, y_, z_ inside the parent's frame; the
				// public draw passes false, so the top bone is never translated here.
				child.draw(gl, true);
			}
		}

		gl.glPopMatrix();
	}

	public void drawWithBlend(GL10 gl) throws Exception {
		if (released_)
			throw new Exception("Bone3DObject has been released");
		throw new Exception("Not Implemented");

	}

	public ICollisionBox getBoundingBox() throws Exception {
		ICollisionBox ret;

		// A joint has no drawable, so its own oriented box stands as its bounds, but only if it
		// has at least one child.
		if (object3D_ == null) {
			if (children_ == null || (children_ != null && children_.size() <= 0)) {
				throw new Exception("There should be children here");
			} else {
				ret = this;
			}
		} else {
			ret = object3D_.getBoundingBox();
		}
		return ret;
	}

	public void setTextureId(ITexture texture) throws Exception {
		// An id of -1 counts as an unloaded texture and is refused, as is null.
		if (texture == null || texture.getTextureId() == -1) {
			throw new Exception("Not Implemented");
		}
		texture_ = texture;

		if (object3D_ != null) {
			// A bone must be either a leaf or a joint, never both.
			if (children_ != null && children_.size() > 0)
				throw new Exception("Cannot have children and an object3D_");
			object3D_.setTextureId(texture);
		} else if (children_ != null) {
			// now we just associate the texture to all children;
			int size = children_.size();
			for (int i = 0; i < size; i++) {
				I3DDrawable child = (I3DDrawable) children_.get(i);
				child.setTextureId(texture);
			}
		} else {
			throw new Exception("children_ cannot be null.");
		}
	}

	public I3DDrawable getDrawable() {
		return object3D_;
	}

	public void setDrawable(I3DDrawable object3D) throws Exception {
		if (object3D == null)
			throw new Exception("object3D cannot be null.");
		// Guards against a bone wrapping itself, which would make draw recurse without end.
		if (object3D == this)
			throw new Exception("Recursive assignment");
		object3D_ = object3D;
	}

	public boolean equals(ICollisionBox cmpareTo) throws Exception {
		return CollisionBox.equals(this, cmpareTo);
	}

	public ITexture getTextureId() throws Exception {
		return texture_;
	}

	public void animate(I3DWorld world3D, double millisecondsPassed,
			Object userData) throws Exception {
		// Re-entry guard: a nested animate on the same bone throws through ExceptionsUtil instead
		// of running twice.
		if (animate_called_) {
			ExceptionsUtil.methodAreadyCalledException("Bone3DObject.animate()");
		}
		animate_called_ = true;

		calcAnim(world3D, millisecondsPassed);
		applyAnimation(world3D, userData, millisecondsPassed, null, null);

		animate_called_ = false;
	}

	@Override
	public void applyAnimation(I3DWorld world3D, Object userData,
			double millisecondsPassed, CollisionEngineResult collisionResult,
			I3DObject objectCollidedWith) throws Exception {
		// A collision that is happening or is about to happen makes the bone inactive and stops
		// propagation; otherwise the same result is passed down to each child.
		if (collisionResult != null
				&& collisionResult.intersectingOrWillIntersect()) {
			setIsActive(false);
		} else if (children_ != null) {
			int size = children_.size();
			for (int i = 0; i < size; i++) {
				I3DObject child = (I3DObject) children_.get(i);
				child.applyAnimation(world3D, userData, millisecondsPassed,
						collisionResult, objectCollidedWith);
			}
		}
	}

	public void calcAnim(I3DWorld world3D, double millisecondsPassed)
			throws Exception {
		tempAnimationVariable_.setParameters(0, 0, 0);
	}

	public IVector3D getTempAnimationVariable() throws Exception {
		return tempAnimationVariable_;
	}

	/**
	 * Half the box diagonal, which is the radius of a sphere around the box. Example: lengths 2, 3
	 * and 6 give sqrt(4 + 9 + 36) = 7, so the radius is 3.5.
	 */
	public double getRadius() throws Exception {
		return Math.sqrt(Math.pow(getXLength(), 2) + Math.pow(getYLength(), 2)
				+ Math.pow(getZLength(), 2)) / 2.0;
	}

	public void setRadius(double radius) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setX(double x) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setY(double y) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setZ(double z) throws Exception {
		throw new Exception("Not Implemented");
	}

	public boolean collidedWith(I3DObject object3D, double velocity)
			throws Exception {
		throw new Exception("Must be implemented by Object3DE");
	}

	/**
	 * Moves the bone along x by the horizontal dPad drag times
	 * OrbitCamera.PIXEL_DISTANCE_TO_MOTION_CONSTANT. Dragging from 120 to 100 moves it by 20 times
	 * that constant, and dragging the other way gives a negative step.
	 */
	public void updateX(IControl joystick) throws Exception {
		float initialX = joystick.getdPadXTouchInitial();
		float currentX = joystick.getdPadXTouch();
		float xMotion = (initialX - currentX)
				* OrbitCamera.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
		setPosition((float) (getX() + xMotion), (float) getY(), (float) getZ());
	}

	/**
	 * Like updateX, this reads the horizontal dPad drag, but it applies the step to y.
	 */
	public void updateY(IControl joystick) throws Exception {
		float initialX = joystick.getdPadXTouchInitial();
		float currentX = joystick.getdPadXTouch();
		float xMotion = (initialX - currentX)
				* OrbitCamera.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
		setPosition((float) getX(), (float) (getY() + xMotion), (float) getZ());
	}

	/**
	 * Also driven by the horizontal dPad drag, with the step added to z.
	 */
	public void updateZ(IControl joystick) throws Exception {
		float initialX = joystick.getdPadXTouchInitial(); 
		float currentX = joystick.getdPadXTouch();
		float xMotion = (initialX - currentX)
				* OrbitCamera.PIXEL_DISTANCE_TO_MOTION_CONSTANT;
		setPosition((float) getX(), (float) getY(), (float) (getZ() + xMotion));
	}

	// This is an internal rotation of the drawable.
	public void rotateX(IControl joystick) throws Exception {
		float initialX = joystick.getdPadXTouchInitial();
		float currentX = joystick.getdPadXTouch();
		// The drag is scaled down 25 times more than for translation. Example: a 50-pixel drag
		// gives 2 times the constant as the angle.
		float angle = (initialX - currentX)
				* OrbitCamera.PIXEL_DISTANCE_TO_MOTION_CONSTANT / 25;
		rotate(angle, 1, 0, 0);
	}

	public void rotateY(IControl joystick) throws Exception {
		float initialX = joystick.getdPadXTouchInitial();
		float currentX = joystick.getdPadXTouch();
		float angle = (initialX - currentX)
				* OrbitCamera.PIXEL_DISTANCE_TO_MOTION_CONSTANT / 25;
		rotate(angle, 0, 1, 0);
	}

	public void rotateZ(IControl joystick) throws Exception {
		float initialX = joystick.getdPadXTouchInitial();
		float currentX = joystick.getdPadXTouch();
		float angle = (initialX - currentX)
				* OrbitCamera.PIXEL_DISTANCE_TO_MOTION_CONSTANT / 25;
		rotate(angle, 0, 0, 1);
	}

	public int appendCurrentValues(float[] currentValues, int offset)
			throws Exception {
		// put here all members that must be serialized into the current
		// values array (ie: doubles, floats, integers etc)

		Log.printDebugMsg("Beging Object3DE.appendCurrentValues()");
		// The superclass writes its values first; the check after it confirms that it wrote
		// exactly the number it reports.
		int newOffset = super.appendCurrentValues(currentValues, offset);

		if ((newOffset - offset) != (super.getCurrentArraySize())) {
			throw new Exception("Invalid: newOffset-offset="
					+ (newOffset - offset) + ", getCurrentArraySize()="
					+ getCurrentArraySize());
		}

		String textureFileName = null;
		if (texture_ != null) {
			textureFileName = TextureLoader.getInstance().getTextureFileName(
					texture_.getTextureId());
		}

		Log.printDebugMsg("textureFileName=" + textureFileName);

		// Layout: one float holding the name length, then one float per character code. A 3-letter
		// name takes 4 slots, and a missing texture takes a single 0.
		if (textureFileName != null) {
			int textureFileNameLen = textureFileName.length();
			currentValues[newOffset++] = textureFileNameLen;

			for (int k = 0; k < textureFileNameLen; k++) {
				currentValues[newOffset++] = textureFileName.charAt(k);
			}
		} else {
			currentValues[newOffset++] = 0;
		}

		// A drawable is required here: getCurrentArraySize, called in the check below, throws when
		// object3D_ is null.
		String drawableFileName = DrawableLoader.getInstance()
				.getDrawableFileName(object3D_);
		Log.printDebugMsg("drawableFileName=" + drawableFileName);
		currentValues[newOffset++] = drawableFileName.length();
		int drawableFileNameLen = drawableFileName.length();
		for (int k = 0; k < drawableFileNameLen; k++) {
			currentValues[newOffset++] = drawableFileName.charAt(k);
		}

		// The final check ties this writer to getCurrentArraySize, so any field added in one place
		// must be added in the other.
		if ((newOffset - offset) != this.getCurrentArraySize()) {
			throw new Exception("Invalid: newOffset=" + newOffset + ", offset="
					+ offset + " newOffset-offset=" + (newOffset - offset)
					+ ", getCurrentArraySize()=" + getCurrentArraySize());
		}

		Log.printDebugMsg("End Object3DE.appendCurrentValues");
		return newOffset;
	}

	/**
	 * Counts 1 + name length for the texture (just 1 when there is none) and 1 + name length for
	 * the drawable, then adds the superclass count. Example: texture "ab" and drawable "leg" give
	 * 3 + 4 = 7 slots beyond the superclass.
	 */
	public int getCurrentArraySize() throws Exception {
		int len = 0;
		if (texture_ != null) {
			String textureFileName = TextureLoader.getInstance()
					.getTextureFileName(texture_.getTextureId());

			len++; // for the first int to tell the size of the array
			len += textureFileName.length();
		} else {
			len++;
		}

		if (object3D_ == null) {
			throw new Exception("drawable is null");
		}

		String drawableFileName = DrawableLoader.getInstance()
				.getDrawableFileName(object3D_);

		len++; // for the first int to tell the size of the array
		len += drawableFileName.length();

		return super.getCurrentArraySize() + len;
	}

	/**
	 * Reads the layout written by appendCurrentValues and returns the offset just past this bone's
	 * values, so the caller can read the next record from there. It stores only the file names and
	 * does not load the assets.
	 */
	public int populateBoneFromCurrentValuesArray(float[] currentValues,
			int oldOffset) throws Exception {
		Log.printDebugMsg("Beging Object3DE.populateBoneFromCurrentValuesArray()");
		int offset = super.populateBoneFromCurrentValuesArray(currentValues,
				oldOffset);

		// load filename
		int textureFileNameLen = (int) currentValues[offset++];

		StringBuffer textureFileNameBuf;

		// A length of 0 stands for no texture and is read back as null; a drawable name, in
		// contrast, must be present.
		if (textureFileNameLen > 0) {
			textureFileNameBuf = new StringBuffer();

			for (int i = 0; i < textureFileNameLen; i++, offset++) {
				textureFileNameBuf.append((char) currentValues[offset]);
			}

			textureFileName_ = textureFileNameBuf.toString();

		} else {
			textureFileName_ = null;
		}

		Log.printDebugMsg("textureFileName_=" + textureFileName_);

		// load filename
		int drawableFileNameLen = (int) currentValues[offset++];

		if (drawableFileNameLen <= 0) {
			throw new Exception("drawableFileName_ cannot be null");
		}

		StringBuffer drawableFileNameBuf = new StringBuffer();

		for (int i = 0; i < drawableFileNameLen; i++, offset++) {
			drawableFileNameBuf.append((char) currentValues[offset]);
		}

		drawableFileName_ = drawableFileNameBuf.toString();

		Log.printDebugMsg("drawableFileName_=" + drawableFileName_);

		Log.printDebugMsg("End Object3DE.populateBoneFromCurrentValuesArray()");
		return offset;
	}

	/**
	 * Only meaningful for a bone that was read back and has no drawable yet; a leaf's name must
	 * come from DrawableLoader.
	 */
	public String getDrawableFileName() throws Exception {
		if (object3D_ != null) {
			throw new Exception("Must get name from object directly");
		}
		return drawableFileName_;
	}

	public String getTextureFileName() throws Exception {
		return textureFileName_;
	}

	/**
	 * Writes the fields in this order: class name, drawable name, texture name, asset type, x, y
	 * and z lengths, then the superclass fields. A live drawable or texture takes precedence over
	 * a stored name. Only a joint with children may leave a name field empty.
	 */
	public int serialize(StringBuffer strbuf) throws Exception {

		strbuf.append(getClass().getName());
		strbuf.append(',');

		if (object3D_ != null) {
			strbuf.append(DrawableLoader.getInstance().getDrawableFileName(
					object3D_));
		} else if (drawableFileName_ != null) {
			strbuf.append(drawableFileName_);
		} else if (children_ == null || children_ != null && children_.size() <= 0) {
			throw new Exception("Invalid");
		}

		strbuf.append(',');

		if (texture_ != null) {
			strbuf.append(TextureLoader.getInstance().getTextureFileName(
					texture_.getTextureId()));
		} else if (textureFileName_ != null) {
			strbuf.append(textureFileName_);
		} else if (children_ == null || children_ != null && children_.size() <= 0) {
			throw new Exception("Invalid");
		}

		strbuf.append(',');

		strbuf.append(assetType_);
		strbuf.append(',');

		strbuf.append(getXLength());
		strbuf.append(',');

		strbuf.append(getYLength());
		strbuf.append(',');

		strbuf.append(getZLength());
		strbuf.append(',');

		super.serialize(strbuf);

		return 0;
	}

	/**
	 * Mirrors serialize field by field and returns the index of the first field not consumed. The
	 * class name must match exactly, and empty name fields become null.
	 */
	public int unserialize(String[] fields, int offset) throws Exception {
		int nfield = offset;

		String objectTypeName = fields[nfield++];

		if (objectTypeName.compareTo(this.getClass().getName()) != 0) {
			throw new Exception("Invalid");
		}

		drawableFileName_ = fields[nfield++];
		if (drawableFileName_.length() <= 0) {
			drawableFileName_ = null;
		}

		textureFileName_ = fields[nfield++];
		if (textureFileName_.length() <= 0) {
			textureFileName_ = null;
		}

		assetType_ = Integer.parseInt(fields[nfield++]);

		// The lengths are set before the superclass reads its fields, in the same order that
		// serialize wrote them.
		double xLength = Double.parseDouble(fields[nfield++]);
		setXLength(xLength);

		double yLength = Double.parseDouble(fields[nfield++]);
		setYLength(yLength);

		double zLength = Double.parseDouble(fields[nfield++]);
		setZLength(zLength);

		// CollisionBoxOriented

		nfield = super.unserialize(fields, nfield);

		return nfield;
	}

	/**
	 * Only a leaf can be cloned, and the copy shares this bone's drawable reference. setTextureId
	 * makes a texture mandatory. Because clone cannot declare checked exceptions, any failure is
	 * rethrown wrapped in an Error.
	 */
	public Object clone() {
		try {
			if (object3D_ == null) {
				throw new Exception("Invalid");
			}

			Bone3DObject ret = new Bone3DObject(object3D_);
			ret.setType(getType());
			ret.setTextureId(texture_);

			if (children_ != null && children_.size() > 0) {
				throw new Exception("Invalid");
			}

			return ret;
		} catch (Exception ex) {
			throw new Error(ex);
		}
	}

	public int getType() throws Exception {
		return assetType_;
	}

	public void setType(int type) throws Exception {
		if (type == -1) {
			throw new Exception("Invalid");
		}
		assetType_ = type;
	}

	public boolean isReleased() throws Exception {
		return released_;
	}

	/**
	 * Hands the drawable and each child back to DrawableLoader, then marks the bone released so
	 * that any later draw call throws.
	 */
	public void releaseData() throws Exception {
		if (object3D_ != null) {
			DrawableLoader.getInstance().releaseDrawable(object3D_);
		}

		if (children_ != null) {
			int size = children_.size();
			for (int i = 0; i < size; i++) {
				I3DDrawable child = (I3DDrawable) children_.get(i);
				DrawableLoader.getInstance().releaseDrawable(child);
			}
		}

		released_ = true;
	}

	// same as drawable
	public void releaseTextures(GL10 gl) throws Exception {
		// Must run before releaseData, since a released bone throws here. It frees this bone's
		// texture through TextureLoader, which requires texture_ to be set, and then asks each
		// child to release its own.
		if (!released_) {
			TextureLoader.getInstance().releaseTexture(
					texture_.getTextureId(), gl);

			// releasing its children;
			if (children_ != null) {
				int size = children_.size();
				for (int i = 0; i < size; i++) {
					I3DDrawable child = (I3DDrawable) children_.get(i);
					child.releaseTextures(gl);
				}
			}
		} else {
			throw new Exception("Textures should have been released first");
		}
	}

	public float getLifeEnergy() throws Exception {
		return lifeEnergy_;
	}

	public float getDestructionPower() throws Exception {
		return destructionPower_;
	}

	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}

	public void loadTexture(GL10 gl, int parentWidth, int parentHeight,
			int glWidth, int glHeight) throws Exception {
		throw new Exception("Not Implemented");

	}

	public void setDrawableFileName(String drawableFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setTextureFileName(String textureFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setDestructionPower(float power) throws Exception {
		destructionPower_ = power;

	}

	public void setLifeEnergy(float power) throws Exception {
		lifeEnergy_ = power;
	}

}
