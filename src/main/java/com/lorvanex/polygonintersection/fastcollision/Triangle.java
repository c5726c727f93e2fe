/*
 * Represents a fixed triangle given directly in world coordinates, for use as a collision plane.
 * setVertex stores the corners and passes this triangle itself as the bounding-sphere target. It
 * then derives the edges, the unit normal and one sphere-separating axis per edge, in that order,
 * because each step reads the previous one. Local and world vertices are the same array, and
 * unlike PlaneXZ the setters accept values without throwing.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.IShape;
import com.lorvanex.polygonintersection.Vector3D;

public class Triangle
	implements IShape, IPlane
{
	private double x_, y_, z_;
	private final Vector3D[] vertex_;
	private Vector3D[] uniqueEdges_;
	private Vector3D[] normals_;
	/**
	 * One axis per edge, each perpendicular to both the normal and that edge.
	 */
	private Vector3D[] sphereSeparatingAxes_;
	private double radius_;

	public Triangle()
	{
		radius_ = -1;
		vertex_ = new Vector3D[]{
				new Vector3D(),
				new Vector3D(),
				new Vector3D()
		};
		uniqueEdges_ = new Vector3D[]{
				new Vector3D(),
				new Vector3D(),
				new Vector3D()
		};
		normals_ = new Vector3D[]{ new Vector3D() };
		sphereSeparatingAxes_ = new Vector3D[]{
				new Vector3D(),
				new Vector3D(),
				new Vector3D()
		};
	}

	public Triangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3)
			throws Exception
	{
		this();
		setVertex(x1, y1, z1, x2, y2, z2, x3, y3, z3);
	}

	public String toString()
	{
		try { return "[Triangle"
				+ " vertex_[0]=" + vertex_[0]
				+ ", vertex_[1]=" + vertex_[1]
				+ ", vertex_[2]=" + vertex_[2]
				+ "]";
		} catch (Exception exc) { throw new Error(exc); }
	}

	/**
	 * vertex is a flat x,y,z array, and A, B, C are offsets of each corner's x; for example, A=0,
	 * B=3, C=6 reads vertex[0..8], so each offset plus 2 must be in range.
	 */
	public void setVertex(float[] vertex, int A, int B, int C)
			throws Exception
	{
		setVertex(
				vertex[A], vertex[A + 1], vertex[A + 2],
				vertex[B], vertex[B + 1], vertex[B + 2],
				vertex[C], vertex[C + 1], vertex[C + 2]
		);
	}

	public void setVertex(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3)
			throws Exception
	{
		vertex_[0].setParameters(x1, y1, z1);
		vertex_[1].setParameters(x2, y2, z2);
		vertex_[2].setParameters(x3, y3, z3);
		// The triangle itself receives the bounding sphere, so its non-throwing setters can hold
		// the centre and radius.
		CollisionBox.getBoundingSphere(vertex_, this);
		updateEdges();
		updateNormals();
		// This order matters: the axes need the normal, and the normal needs the edges.
		updateSphereSeparatingAxes();
	}

	public void getFace(int index, Vector result) throws Exception
	{
		for (int i = 0, size = vertex_.length; i < size; ++i) {
			result.add(vertex_[i]);
		}
	}

	public Vector3D[] getLocalVertex() throws Exception { return vertex_; }
	public int getNumberFaces() throws Exception { return 1; }
	public Vector3D[] getUniqueEdges() throws Exception { return uniqueEdges_; }
	private void updateEdges() throws Exception
	{
		// Three differences close the loop, with the last edge going from vertex 2 back to vertex
		// 0.
		Vector3D.subtract(uniqueEdges_[0], vertex_[0], vertex_[1]);
		Vector3D.subtract(uniqueEdges_[1], vertex_[1], vertex_[2]);
		Vector3D.subtract(uniqueEdges_[2], vertex_[2], vertex_[0]);
	}
	private void updateSphereSeparatingAxes() throws Exception
	{
		// Both arrays are created with three entries by the constructor, so this check passes
		// unless the arrays are replaced.
		if(uniqueEdges_.length != sphereSeparatingAxes_.length) { throw new Exception("Not Implemented"); }
		for (int i = 0, size = uniqueEdges_.length; i < size; ++i) {
			Vector3D.crosProduct(
					normals_[0],
					uniqueEdges_[i],
					sphereSeparatingAxes_[i]
			);
		}
	}

	public void updateNormals() throws Exception
	{
		Vector3D.crosProduct(
				uniqueEdges_[0],
				uniqueEdges_[1],
				normals_[0]
		);
		normals_[0].Normalize();
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception { return normals_; }
	public Vector3D[] getWorldVertex() throws Exception { return vertex_; }
	public void updateVertexWorld() throws Exception {}

	public double getRadius() throws Exception { return radius_; }
	public double getX() throws Exception { return x_; }
	public double getY() throws Exception { return y_; }
	public double getZ() throws Exception { return z_; }

	public void setRadius(double radius) throws Exception { radius_ = radius; }
	public void setX(double x) throws Exception { x_ = x; }
	public void setY(double y) throws Exception { y_ = y; }
	public void setZ(double z) throws Exception { z_ = z; }

	/**
	 * Returns the stored normal as computed by the last setVertex, without recomputing it.
	 */
	public Vector3D getNormal() throws Exception
	{
		if(normals_.length != 1) { throw new Exception("Not Implemented"); }
		return normals_[0];
	}

	public Vector3D[] getSphereSeparatingAxes() throws Exception { return sphereSeparatingAxes_; }
}
