/*
 * Models a flat rectangle lying parallel to the XZ plane at height yc, centred on (xc, zc).
 * setVertex computes the four corners, then the bounding-sphere radius, then the edges and finally
 * the normal, which is the cross product of the first two edges. The same vertex array is returned
 * as both local and world vertices, so updateVertexWorld has nothing to do. The radius and centre
 * setters store the value and then throw.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.IShape;
import com.lorvanex.polygonintersection.Sphere;
import com.lorvanex.polygonintersection.Vector3D;

public class PlaneXZ implements IShape {

	/**
	 * Centre passed to setVertex; these keep their default zero until setVertex runs.
	 */
	private double x_, y_, z_;
	private final Vector3D[] vertex_;
	private Vector3D[] uniqueEdges_;
	private Vector3D[] normals_;
	/**
	 * -1 marks that no bounding sphere has been computed yet.
	 */
	private double radius_;

	public PlaneXZ()
	{
		radius_ = -1;
		vertex_ = new Vector3D[]{
				new Vector3D(),
				new Vector3D(),
				new Vector3D(),
				new Vector3D()
		};
		uniqueEdges_ = new Vector3D[]{
				new Vector3D(),
				new Vector3D(),
				new Vector3D(),
				new Vector3D()
		};
		normals_ = new Vector3D[]{ new Vector3D() };
	}

	public PlaneXZ(float xc, float yc, float zc, float xLength, float zLength)
			throws Exception
	{
		this();
		setVertex(xc, yc, zc, xLength, zLength);
	}

	public String toString()
	{
		try { return "[PlaneXZ"
				+ " vertex_[0]=" + vertex_[0]
				+ ", vertex_[1]=" + vertex_[1]
				+ ", vertex_[2]=" + vertex_[2]
				+ ", vertex_[3]=" + vertex_[3]
				+ "]";
		} catch (Exception exc) { throw new Error(exc); }
	}

	public void setVertex(float xc, float yc, float zc, float xLength, float zLength)
			throws Exception
	{
		x_ = xc;
		y_ = yc;
		z_ = zc;

		// Corners go round the rectangle in order; for example, centre (0, y, 0) with xLength 2
		// and zLength 4 gives (-1,y,-2), (-1,y,2), (1,y,2), (1,y,-2).
		vertex_[0].setParameters(xc - xLength/2, yc, zc - zLength/2);
		vertex_[1].setParameters(xc - xLength/2, yc, zLength/2 + zc);
		vertex_[2].setParameters(xLength/2 + xc, yc, zLength/2 + zc);
		vertex_[3].setParameters(xLength/2 + xc, yc, zc  - zLength/2);
		// The sphere is a temporary output; only its radius is kept, while the centre comes from
		// x_, y_, z_.
		Sphere sphere = new Sphere();
		CollisionBox.getBoundingSphere(vertex_, sphere);
		radius_ = sphere.getRadius();
		// Edges must be refreshed before normals, because the normal is built from uniqueEdges_[0]
		// and [1].
		updateEdges();
		updateNormals();
	}

	/**
	 * The index is ignored because the rectangle has only one face, whose four corners are
	 * appended in order.
	 */
	public void getFace(int index, Vector result) throws Exception
	{
		for (int i = 0, size = vertex_.length; i < size; ++i) {
			result.add(vertex_[i]);
		}
	}

	public Vector3D[] getLocalVertex() throws Exception { return vertex_; }
	public int getNumberFaces() throws Exception { return 1; }
	public Vector3D[] getUniqueEdges() throws Exception { return uniqueEdges_; }
	/**
	 * Edge i is the difference between vertex i and the next vertex, and the fourth edge wraps
	 * back to vertex 0.
	 */
	private void updateEdges() throws Exception
	{
		Vector3D.subtract(uniqueEdges_[0], vertex_[0], vertex_[1]);
		Vector3D.subtract(uniqueEdges_[1], vertex_[1], vertex_[2]);
		Vector3D.subtract(uniqueEdges_[2], vertex_[2], vertex_[3]);
		Vector3D.subtract(uniqueEdges_[3], vertex_[3], vertex_[0]);
	}

	public void updateNormals() throws Exception
	{
		// With the sample corners, edges 0 and 1 run along z and x, so their cross product lies on
		// the y axis; normalizing then makes it unit length.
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

	/**
	 * These setters assign the field before throwing, so the stored value changes even though the
	 * caller gets an exception.
	 */
	public void setRadius(double radius) throws Exception
	{
		radius_ = radius;
		throw new Exception("Not implemented");
	}

	public void setX(double x) throws Exception
	{
		x_ = x;
		throw new Exception("Not implemented");
	}

	public void setY(double y) throws Exception
	{
		y_ = y;
		throw new Exception("Not implemented");
	}

	public void setZ(double z) throws Exception
	{
		z_ = z;
		throw new Exception("Not implemented");
	}
}
