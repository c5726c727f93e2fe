/*
 * Plain holder for an I3DObject's position, axis lengths, their float N counterparts and its
 * texture, with no geometry, drawing or animation behind it. Getters and setters read or write
 * these fields directly, except getZLength, which like the rest of the interface methods throws an
 * Exception reading "Not Implemented"; clone throws an Error. Each setter writes only its own
 * field, so the double and float values are never kept in step. The fields are protected, so
 * subclasses can set them without going through the throwing interface.
 */
package com.lorvanex.opengl;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

public class Simple3DObject implements I3DObject {

	protected ITexture texture_; // texture id
	/**
	 * Position as doubles; the float N fields are separate storage that nothing in this class
	 * derives from these.
	 */
	protected double x_, y_, z_;
	protected float xN_, yN_, zN_;
	/**
	 * Lengths along each axis, split into double and float N fields the same way as the position.
	 */
	protected double xLength_;
	protected float xLengthN_;
	protected double yLength_;
	protected float yLengthN_;
	protected double zLength_;

	protected float zLengthN_;

	/**
	 * The animation methods keep no motion state; each throws at once and ignores its arguments.
	 */
	@Override
	public void animate(I3DWorld adviceAndParent, double deltaTimeMilliSeconds,
			Object forceU) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void applyAnimation(I3DWorld world, Object forceU,
			double deltaTimeMilliSeconds,
			CollisionEngineResult immersionRestistanceFriction, I3DObject target)
			throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void calcAnim(I3DWorld world, double deltaTime) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getDestructionPower() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public String getDrawableFileName() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getLifeEnergy() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public IVector3D getTempAnimationVariable() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public String getTextureFileName() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int getType() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void loadTexture(GL10 gl, int parentWidthPxls, int parentHeightPxls,
			int screenWidthPxls, int screenHeightPxls) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setDestructionPower(float destructionPower) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setDrawableFileName(String filename) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setTextureFileName(String filename) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setType(int type) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Both serialize and unserialize throw, so a subclass has to override the pair before
	 * instances can be written out or read back.
	 */
	@Override
	public int serialize(StringBuffer line) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int unserialize(String[] rows, int lineNumberOffset)
			throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * An overload taking ICollisionBox, not Object.equals(Object): a call whose argument's static
	 * type is ICollisionBox reaches this method and throws, while one typed as Object uses
	 * Object's identity comparison.
	 */
	@Override
	public boolean equals(ICollisionBox collisionBox) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * None of the six face-point queries adds anything to pt; each throws before touching it.
	 */
	@Override
	public void getBackFacePoints(Vector pt) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getBottomFacePoints(Vector pt) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getFrontFacePoints(Vector pt) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getLeftFacePoints(Vector pt) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getRightFacePoints(Vector pt) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getTopFacePoints(Vector pt) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Returns the stored double as is; nothing is recomputed from xN_ or the lengths.
	 */
	@Override
	public double getX() throws Exception {
		return x_;
	}

	@Override
	public double getXLength() throws Exception {
		return xLength_;
	}

	@Override
	public float getXLengthN() throws Exception {
		return xLengthN_;
	}

	@Override
	public float getXN() throws Exception {
		return xN_;
	}

	@Override
	public double getY() throws Exception {
		return y_;
	}

	@Override
	public double getYLength() throws Exception {
		return yLength_;
	}

	@Override
	public float getYLengthN() throws Exception {
		return yLengthN_;
	}

	@Override
	public float getYN() throws Exception {
		return yN_;
	}

	@Override
	public double getZ() throws Exception {
		return z_;
	}

	@Override
	public double getZLength() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZLengthN() throws Exception {
		return zLengthN_;
	}

	@Override
	public float getZN() throws Exception {
		return zN_;
	}

	/**
	 * Writes only the double; xLengthN_ keeps its previous value until setXLengthN is called.
	 */
	@Override
	public void setXLength(double xLength) throws Exception {
		this.xLength_ = xLength;
	}

	@Override
	public void setXLengthN(float xLengthN) throws Exception {
		this.xLengthN_ = xLengthN;
	}

	@Override
	public void setXN(float xn) throws Exception {
		this.xN_ = xn;
	}

	@Override
	public void setYLength(double yLength) throws Exception {
		this.yLength_ = yLength;
	}

	@Override
	public void setYLengthN(float yLengthN) throws Exception {
		this.yLengthN_ = yLengthN;
	}

	@Override
	public void setYN(float yn) throws Exception {
		this.yN_ = yn;
	}

	@Override
	public void setZLength(double zLength) throws Exception {
		this.zLength_ = zLength;
	}

	@Override
	public void setZLengthN(float zLengthN) throws Exception {
		zLengthN_ = zLengthN;
	}

	@Override
	public void setZN(float zn) throws Exception {
		zN_ = zn;
	}

	/**
	 * No activity state is stored, so both isActive and setIsActive throw.
	 */
	@Override
	public boolean isActive() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setIsActive(boolean isActive) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Both draw methods throw before making any GL call, and getBoundingBox throws rather than
	 * returning null.
	 */
	@Override
	public void draw(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public ICollisionBox getBoundingBox() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public ITexture getTextureId() throws Exception {
		return texture_;
	}

	@Override
	public boolean isReleased() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void releaseData() throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Throws even when no texture has been set, so release code has to avoid calling it on this
	 * type.
	 */
	@Override
	public void releaseTextures(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Stores the texture as given with no null or id check, unlike OGL3DObject.setTextureId;
	 * getTextureId returns it unchanged.
	 */
	@Override
	public void setTextureId(ITexture textureId) throws Exception {
		this.texture_ = textureId;
	}

	@Override
	public void getFace(int key, Vector tempFace) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * The vertex, edge, face and normal queries all throw, as does updateVertexWorld, so no
	 * world-space geometry follows x_, y_ and z_.
	 */
	@Override
	public Vector3D[] getLocalVertex() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int getNumberFaces() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getUniqueEdges() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getUniqueFaceNormals() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getWorldVertex() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateVertexWorld() throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * The radius is not stored; both its getter and setter throw.
	 */
	@Override
	public double getRadius() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setRadius(double radius) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Position setters write only the double field; xN_, yN_ and zN_ stay unchanged.
	 */
	@Override
	public void setX(double x) throws Exception {
		this.x_ = x;
	}

	@Override
	public void setY(double y) throws Exception {
		this.y_ = y;
	}

	@Override
	public void setZ(double z) throws Exception {
		this.z_ = z;
	}

	/**
	 * The rotation and touch-driven update methods ignore the control they receive and throw.
	 */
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
	public void updateX(IControl touchBar) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateY(IControl touchBar) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateZ(IControl touchBar) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Object.clone declares only CloneNotSupportedException and this override declares nothing, so
	 * a checked Exception cannot be thrown; an unchecked Error is used, which callers need not
	 * declare or catch.
	 */
	@Override
	public Object clone() {
		throw new java.lang.Error("Not Implemented");
	}
}
