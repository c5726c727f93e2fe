/*
 * Builds a rectangle that lies flat in the plane y = yc, with corners held directly in world
 * coordinates. setVertex fills the four corners and then derives, in a fixed order, the bounding
 * radius, two edge vectors, the unit normal and the two sphere separating axes. Each later step
 * reads the results of the one before it. Edge, normal and axis getters return the internal arrays
 * without recomputing them.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.IShape;
import com.lorvanex.polygonintersection.Sphere;
import com.lorvanex.polygonintersection.Vector3D;

/** Rectangle on the XZ plane.
 */
public class CollisionRectangleXZ implements IShape,IPlane
{

	/**
	 * Center as passed to setVertex.
	 */
	private double x_,y_,z_;

	private final Vector3D vertex_[]=new Vector3D[]
	{
			new Vector3D(),new Vector3D(),new Vector3D(),new Vector3D()
	};

	private Vector3D uniqueEdges_[]=new Vector3D[]
	{
			new Vector3D(),new Vector3D()
		};

	private Vector3D normals_[]=new Vector3D[]
	{new Vector3D()};

	private Vector3D sphereSeparatingAxes_[]=new Vector3D[]
	{
			new Vector3D(),new Vector3D()
	};

	/**
	 * -1 until setVertex computes the bounding sphere, so the no-argument constructor leaves the
	 * radius at -1.
	 */
	private double radius_=-1;

	public CollisionRectangleXZ()
	{

	}

	public CollisionRectangleXZ(float xc,float yc,float zc,float xLength,float zLength) throws Exception
	{
		this.setVertex(xc,yc,zc,xLength,zLength);
	}

	public String toString()
	{
		try
		{
			return "[PlaneXZ vertex_[0]="+vertex_[0]+", vertex_[1]="+vertex_[1]+", vertex_[2]="+vertex_[2]+", vertex_[3]="+vertex_[3]+"]";
		}
		catch(Exception e)
		{
			throw new Error(e);
		}

	}

	/**
	 * For center (0,0,0), xLength 2 and zLength 4 the corners are (-1,0,-2), (-1,0,2), (1,0,2) and
	 * (1,0,-2), going around the rectangle. Edges must be computed before the normal, and the
	 * normal before the separating axes.
	 */
	public void setVertex(float xc,float yc,float zc,float xLength,float zLength) throws Exception//used in constructors
	{
		x_=xc;
		y_=yc;
		z_=zc;
		vertex_[0].setParameters(xc-xLength/2f,yc,zc-zLength/2f);
		vertex_[1].setParameters(xc-xLength/2f,yc,zLength/2f+zc);
		vertex_[2].setParameters(xLength/2f+xc,yc,zLength/2f+zc);
		vertex_[3].setParameters(xLength/2f+xc,yc,zc-zLength/2f);
		Sphere sphere=new Sphere();
		CollisionBox.getBoundingSphere(vertex_,sphere);
		radius_=sphere.getRadius();
		updateEdges();
		updateNormals();
		updateSphereSeparatingAxes();
	}

	/**
	 * The index is ignored because the rectangle has one face; all four corners are appended in
	 * stored order.
	 */
	public void getFace(int index,Vector face) throws Exception
	{
		int size=vertex_.length;
		for(int i=0;i<size;i++)
		{
			face.add(vertex_[i]);
		}
	}

	/**
	 * Returns the same array as getWorldVertex, since local and world corners are the same here.
	 */
	public Vector3D[] getLocalVertex() throws Exception
	{
		return vertex_;
	}

	public int getNumberFaces() throws Exception
	{

		return 1;
	}

	public Vector3D[] getUniqueEdges() throws Exception
	{
		return uniqueEdges_;
	}

	private void updateEdges() throws Exception
	{
		// Edge 0 runs along z between corners 0 and 1, and edge 1 runs along x between corners 1
		// and 2.
		Vector3D.subtract(uniqueEdges_[0],vertex_[0],vertex_[1]);
		Vector3D.subtract(uniqueEdges_[1],vertex_[1],vertex_[2]);
	}

	/**
	 * Each axis is the cross product of the normal with one edge, so it lies in the rectangle's
	 * plane at right angles to that edge.
	 */
	private void updateSphereSeparatingAxes() throws Exception
	{
		int size=uniqueEdges_.length;
		if(uniqueEdges_.length!=sphereSeparatingAxes_.length)
		{
			throw new Exception("Not Implemented");
		}
		Vector3D normal=normals_[0];
		for(int i=0;i<size;i++)
		{
			Vector3D.crosProduct(normal,uniqueEdges_[i],sphereSeparatingAxes_[i]);

		}
	}

	public void updateNormals() throws Exception
	{
		// Both edges lie in the y plane, so their cross product points along the y axis, and it is
		// scaled to unit length.
		Vector3D.crosProduct(uniqueEdges_[0],uniqueEdges_[1],normals_[0]);
		normals_[0].Normalize();
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception
	{
		return normals_;
	}

	public Vector3D[] getWorldVertex() throws Exception
	{
		return this.vertex_;
	}

	/**
	 * Nothing to do here, because setVertex already writes world coordinates.
	 */
	public void updateVertexWorld() throws Exception
	{
		// Vertices are already kept in world coordinates.
	}

	public double getRadius() throws Exception
	{
		return (radius_);
	}

	public double getX() throws Exception
	{
		return x_;
	}

	public double getY() throws Exception
	{
		return y_;
	}

	public double getZ() throws Exception
	{
		return z_;
	}

	public void setRadius(double rad) throws Exception
	{
		this.radius_=rad;
		throw new Exception("Not implemented");
	}

	public void setX(double x) throws Exception
	{
		this.x_=x;
		throw new Exception("Not implemented");
	}

	public void setY(double y) throws Exception
	{
		this.y_=y;
		throw new Exception("Not implemented");
	}

	public void setZ(double z) throws Exception
	{
		this.z_=z;
		throw new Exception("Not implemented");
	}

	public Vector3D getNormal() throws Exception
	{

		if(normals_.length!=1)
		{
			throw new Exception("Not Implemented");
		}
		return normals_[0];
	}

	public Vector3D[] getSphereSeparatingAxes() throws Exception
	{
		return this.sphereSeparatingAxes_;
	}
}
