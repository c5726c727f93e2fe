/*
 * Builds a box collision shape from a center and three positive side lengths, and hands out its
 * eight corners and six quad faces in world space. The lengths feed updateVertexLocal, which fills
 * local corners, and the inherited world update moves those corners to vertexWorld_. The length
 * setters only clear the up-to-date flags, so the corners are rebuilt on the next getFace call.
 * Edges and face normals both come from the inherited world axes.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;

/**
 * Oriented collision box with six quad faces and eight vertices.
 */
public class CollisionBoxOriented extends ShapeOriented implements ICollisionBox
{
	/**
	 * Starts true, so a new box counts as active until setIsActive(false) is called.
	 */
	boolean active_=true;

	/**
	 * The three side lengths are kept strictly positive by the constructor and setters, and they
	 * are the only input to the local corners.
	 */
	private double xLength_;

	private double yLength_;

	private double zLength_;

	final public static int NUM_VERTEX=8;

	/**
	 * The lengths are checked before any state is set, so a bad length throws before the pose is
	 * bound. The lengths must be stored before updateVertexLocal, which reads them. The binding
	 * pose starts with zero rotation.
	 */
	public CollisionBoxOriented(float xc,float yc,float zc,double xLength,double yLength,double zLength) throws Exception
	{

		if(xLength<=0)
		{
			throw new Exception("xLength must be >0");
		} // if

		if(yLength<=0)
		{
			throw new Exception("yLength must be >0");
		}
		if(zLength<=0)
		{
			throw new Exception("zLength must be >0");
		}
		setBindingPose(xc,yc,zc,0,0,0);
		this.xLength_=xLength;
		this.yLength_=yLength;
		this.zLength_=zLength;
		this.updateVertexLocal();
		numberFaces_=6;
		// The world corner array is allocated once here and refilled in place by later updates.
		vertexWorld_=new Vector3D[NUM_VERTEX];
		for(int i=0;i<NUM_VERTEX;i++)
		{
			vertexWorld_[i]=new Vector3D();
		} // for

	}

	/**
	 * The corner array is allocated only on the first rebuild and then reused. A rebuild happens
	 * only while the flag is false, so repeated calls cost nothing until a length changes.
	 */
	protected void updateVertexLocal() throws Exception
	{
		if(isVertexLocalUpToDate_==false)
		{

			if(vertexLocal_==null)
			{
				vertexLocal_=new Vector3D[NUM_VERTEX];
				for(int i=0;i<NUM_VERTEX;i++)
				{
					vertexLocal_[i]=new Vector3D();

				}
			}

			CollisionBox.populateBoxVertexArray(vertexLocal_,xLength_,yLength_,zLength_);
			isVertexLocalUpToDate_=true;
		}
	}

	public boolean equals(ICollisionBox box) throws Exception
	{
		throw new Exception("Not implemented.");
	}

	public double getXLength() throws Exception
	{
		return this.xLength_;
	}

	public double getYLength() throws Exception
	{
		return this.yLength_;
	}

	public double getZLength() throws Exception
	{
		return this.zLength_;
	}

	public void setXLength(double xLength) throws Exception
	{

		if(xLength<=0)
		{
			throw new Exception("xLength must be >0");
		} // if
		// Both flags are cleared because the local corners depend on the length and the world
		// corners depend on the local ones.
		isVertexLocalUpToDate_=false;
		isVertexWorldUpToDate_=false;
		xLength_=xLength;

	}

	public void setYLength(double yLength) throws Exception
	{
		if(yLength<=0)
		{
			throw new Exception("yLength must be >0");
		}
		isVertexLocalUpToDate_=false;
		isVertexWorldUpToDate_=false;
		yLength_=yLength;
	}

	public void setZLength(double zLength) throws Exception
	{
		if(zLength<=0)
		{
			throw new Exception("zLength must be >0");
		}
		isVertexLocalUpToDate_=false;
		isVertexWorldUpToDate_=false;
		zLength_=zLength;
	}

	public boolean isActive() throws Exception
	{
		return active_;
	}

	public void setIsActive(boolean isActive) throws Exception
	{
		this.active_=isActive;
	}

	/**
	 * The face helpers map to getFace indices as left 0, right 1, top 2, bottom 3, front 4 and
	 * back 5.
	 */
	public void getBackFacePoints(Vector points) throws Exception
	{
		this.getFace(5,points);
	}

	public void getBottomFacePoints(Vector points) throws Exception
	{
		this.getFace(3,points);
	}

	public void getFrontFacePoints(Vector points) throws Exception
	{

		this.getFace(4,points);
	}

	public void getLeftFacePoints(Vector points) throws Exception
	{

		this.getFace(0,points);
	}

	public void getRightFacePoints(Vector points) throws Exception
	{

		this.getFace(1,points);
	}

	public void getTopFacePoints(Vector points) throws Exception
	{
		this.getFace(2,points);
	}

	/**
	 * Local and then world corners are refreshed first, so the face always reflects the latest
	 * lengths and pose. Face k uses entries 4k to 4k+3 of the quad index table, for example the
	 * top face (2) uses entries 8 to 11, and four world corners are appended to face.
	 */
	@Override
	public void getFace(int index,Vector face) throws Exception
	{
		this.updateVertexLocal();
		this.updateVertexWorld();
		int end=index*4+4;

		for(int i=index*4;i<end;i++)
		{
			face.add(vertexWorld_[CollisionBox.QUAD_POLYGON_INDEX_ARRAY[i]]);
		}

	}

	/**
	 * A box's edge directions are its three axes, so this returns the same world axes array as
	 * getUniqueFaceNormals.
	 */
	public final Vector3D[] getUniqueEdges() throws Exception
	{
		updateWorldAxes();
		return this.xyzAxesWorld_;
	}

	public final Vector3D[] getUniqueFaceNormals() throws Exception
	{
		this.updateWorldAxes();
		return xyzAxesWorld_;
	}

	public String toString()
	{
		return "[CollisionBoxOriented xLength_="+xLength_+", yLength_="+yLength_+", zLength_="+zLength_+", \nsuper="+super.toString()+"]";
	}

	/**
	 * The result is half the space diagonal, which is the distance from the center to any corner.
	 * For lengths 2, 3 and 6 it is sqrt(4+9+36)/2 = 3.5.
	 */
	public double getRadius() throws Exception
	{
		return Math.sqrt(getXLength()*getXLength()+getYLength()*getYLength()+getZLength()*getZLength())/2d;
	}

	@Override
	public void setRadius(double rad) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	@Override
	public void setX(double x) throws Exception
	{
		throw new Exception("Not Implemented");

	}

	@Override
	public void setY(double y) throws Exception
	{
		throw new Exception("Not Implemented");

	}

	@Override
	public void setZ(double z) throws Exception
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
