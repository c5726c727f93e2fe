/*
 * Implements I3DObject with inert behaviour and holds no fields. Most getters return 0, false or
 * null, and the setters, drawing and animation hooks ignore their arguments. The
 * normalised-coordinate accessors, life energy, destruction power, the file-name setters,
 * loadDrawable and loadTexture throw an Exception instead, and clone throws an Error. As a result,
 * a Prize sits at the origin with zero size, is never active and never reports a collision.
 */
package com.lorvanex.games;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

/* Prize - stub 3D object; most members do nothing or throw "Not Implemented".
 
 */
public class Prize implements I3DObject
{
    /**
     * The body is empty, so the elapsed milliSeconds is discarded and the object's pose never
     * changes between frames.
     */
    public void animate(I3DWorld parent3D,double milliSeconds,Object object3d) throws Exception
    {
    	
    }

	/**
	 * Ignores the collision result and the other object, so a hit leaves this object unchanged.
	 */
	public void applyAnimation(I3DWorld parent3d,Object oMatrix,double secondsToCollision,
            CollisionEngineResult ceR,I3DObject enemyGO) throws Exception
    {
    }

	public void calcAnim(I3DWorld parent3D, double deltaTimeMilliSeconds) throws Exception
	{
		
	}

	/**
	 * This throws an Error rather than CloneNotSupportedException, so callers that catch only
	 * Exception will not intercept it.
	 */
	public Object clone() 
	{
		throw new Error("Not Implemented.");
	}

	/**
	 * Returns false for every object and every time to collision.
	 */
	public boolean collidedWith(I3DObject collideO, double secondsToCollision)  throws Exception
	{
		return false;
	}

	public ITexture getTextureId() throws Exception
	{
		return null;
	}

	/**
	 * Reports not released even after releaseData, since neither method tracks any state.
	 */
	public boolean isReleased() throws Exception {
		return false;
	}

	public void releaseData() throws Exception {
		
	}

	public void releaseTextures(GL10 gl) throws Exception {
		
	}

	public void setTextureId(ITexture textureId) throws Exception {
		
	}

	/**
	 * This overloads Object.equals rather than overriding it, because the parameter type differs,
	 * and it returns false even when passed this same object.
	 */
	public boolean equals(ICollisionBox collBox) throws Exception 
	{
		return false;
	}

	/**
	 * All six face getters leave the passed Vector untouched, so the caller gets back exactly what
	 * it put in.
	 */
	public void getBackFacePoints(Vector face) throws Exception 
	{
		

	}

	public void getBottomFacePoints(Vector face) throws Exception 
	{
		
	}

	public void getFrontFacePoints(Vector face) throws Exception 
	{
		
	}

	public void getLeftFacePoints(Vector face) throws Exception 
	{
		
	}

	public void getRightFacePoints(Vector face) throws Exception 
	{
		
	}

	public void getTopFacePoints(Vector face) throws Exception 
	{
		
	}

	/**
	 * Position and extents all read 0, and the setters below discard their input, so the bounds
	 * collapse to a point at the origin.
	 */
	public double getX() throws Exception 
	{
		return 0;
	}

	public double getXLength() throws Exception 
	{
		return 0;
	}

	public double getY() throws Exception 
	{
		return 0;
	}

	public double getYLength() throws Exception 
	{
		return 0;
	}

	public double getZ() throws Exception 
	{
		return 0;
	}

	public double getZLength() throws Exception 
	{
		return 0;
	}

	/**
	 * Always false; setIsActive cannot change that.
	 */
	public boolean isActive() throws Exception {
		return false;
	}

	public void setIsActive(boolean isActive) throws Exception {
	}

	public void setXLength(double xLength) throws Exception 
	{
	}

	public void setYLength(double yLength) throws Exception {
	}

	public void setZLength(double zLength) throws Exception {
	}

	public void draw(GL10 gl) throws Exception {
	}

	public void drawWithBlend(GL10 gl) throws Exception {
	}

	public void getFace(int faceNum, Vector face) throws Exception {
	}

	/**
	 * The geometry queries return null rather than empty arrays, so callers must check for null
	 * before iterating.
	 */
	public Vector3D[] getLocalVertex() throws Exception {
		return null;
	}

	/**
	 * Zero faces, which matches getFace filling nothing.
	 */
	public int getNumberFaces() throws Exception {
		return 0;
	}

	public ICollisionBox getBoundingBox() throws Exception {	
		return null;
	}

	public Vector3D[] getUniqueEdges() throws Exception {
		return null;
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception {
		return null;
	}

	public Vector3D[] getWorldVertex() throws Exception {
		return null;
	}

	public void updateVertexWorld() throws Exception {
		
	}

	public double getRadius() throws Exception {
		return 0;
	}

	public void setRadius(double radius) throws Exception {
		
	}


	/**
	 * Throws instead of returning a default, unlike the plain getters above it.
	 */
	public float getLifeEnergy() throws Exception
	{
		throw new Exception("Not Implemented.");
	}

	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}

	public IVector3D getTempAnimationVariable() throws Exception {
		return null;
	}

	public void setX(double nextX) throws Exception {
		
	}

	public void setY(double nextY) throws Exception {
		
	}

	public void setZ(double nextZ) throws Exception {
		
	}


	/**
	 * Control input is ignored for both rotation and movement, so no IControl can move or turn a
	 * Prize.
	 */
	public void rotateX(IControl gameControl) throws Exception {
	}

	public void rotateY(IControl gameControl) throws Exception {
	}

	public void rotateZ(IControl gameControl) throws Exception {
	}

	public void updateX(IControl gameControl) throws Exception {
	}

	public void updateY(IControl gameControl) throws Exception {
	}

	public void updateZ(IControl gameControl) throws Exception {
	}




	/**
	 * loadDrawable and loadTexture both throw, and draw and drawWithBlend render nothing.
	 */
	public void loadDrawable() throws Exception
	{
		throw new Exception("Not Implemented");
	}


	/**
	 * The type is fixed at 0, because setType ignores its argument.
	 */
	public int getType() throws Exception
	{
		return 0;
	}

	public void loadTexture(GL10 gl,int w1, int h1,int w2, int h2) throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public void setType(int gameObjectType) throws Exception {
		
	}


	public String getDrawableFileName() throws Exception
	{
		return null;
	}


	public String getTextureFileName() throws Exception
	{
		return null;
	}

	public float getDestructionPower() throws Exception
	{
		throw new Exception("Not Implemented.");
	}

	public void setDrawableFileName(String szDrawableFileName) throws Exception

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


	/**
	 * Writes nothing to the buffer and returns 0; unserialize likewise returns 0 without reading
	 * ar or using offset.
	 */
	public int serialize(StringBuffer buffer) throws Exception {
		return 0;
	}


	public int unserialize(String[] ar, int offset) throws Exception {
		return 0;
	}

	/**
	 * All twelve N-suffixed accessors, six getters and six setters, throw.
	 */
	public float getXN() throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public float getXLengthN() throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public float getYN() throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public float getYLengthN() throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public float getZN() throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public float getZLengthN() throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public void setXN(float xn) throws Exception
	{
		throw new Exception("Not Implemented");	
	}


	public void setXLengthN(float xLengthN) throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public void setYN(float yn) throws Exception	
	{
		throw new Exception("Not Implemented");
	}


	public void setYLengthN(float yLengthN) throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public void setZN(float zn) throws Exception
	{
		throw new Exception("Not Implemented");
	}


	public void setZLengthN(float zLengthN) throws Exception
	{
		throw new Exception("Not Implemented");
	}	
}
