/*
 * Represents a triangle attached to a bone: its local vertices are fixed at construction and
 * placed at the bone's pose. World vertices are produced on demand by ShapeOriented. Each edge or
 * normal getter first refreshes the world vertices and then rebuilds edges and normals from them.
 * A static helper computes an axis-aligned box around any vertex array.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.GridDrawable;
import com.lorvanex.polygonintersection.Sphere;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.Arrays;

public class TriangleOriented
	extends ShapeOriented
	implements IPlane
{
	private double radius_;
	private final Vector3D[] normals_;
	private final Vector3D[] uniqueEdges_;

	public TriangleOriented(float xc, float yc, float zc, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3)
			throws Exception
	{
		radius_ = -1;
		normals_ = new Vector3D[]{ new Vector3D() };
		uniqueEdges_ = new Vector3D[]{
				new Vector3D(),
				new Vector3D(),
				new Vector3D()
		};

		// Local vertices never change after construction.
		int numVertex = 3;
		vertexLocal_ = new Vector3D[numVertex];
		vertexLocal_[0] = new Vector3D(x1, y1, z1);
		vertexLocal_[1] = new Vector3D(x2, y2, z2);
		vertexLocal_[2] = new Vector3D(x3, y3, z3);
		Sphere sphere = new Sphere();
		CollisionBox.getBoundingSphere(vertexLocal_, sphere);
		// Offset from the centre of the local vertices' bounding sphere to the requested centre;
		// only the radius of the resulting sphere is kept.
		Vector3D translation = new Vector3D(
				xc - sphere.getX(),
				yc - sphere.getY(),
				zc - sphere.getZ()
		);
		Sphere boundingSphere = new Sphere();

		GridDrawable.calculateBoundingSphere(
				sphere,
				translation,
				boundingSphere
		);
		radius_ = boundingSphere.getRadius();
		// This must be true before any world update, because ShapeOriented.updateVertexWorld
		// throws otherwise.
		isVertexLocalUpToDate_ = true;
		numberFaces_ = 1;

		// World slots match the local count one for one, because updateVertexWorld writes them
		// index by index.
		vertexWorld_ = new Vector3D[numVertex];
		for (int i = 0; i < numVertex; i++) {
			vertexWorld_[i] = new Vector3D();
		}

		setBindingPose(xc, yc, zc, 0, 0, 0);
	}

	/**
	 * Computes per-axis min and max; each length is max minus min, and each centre is min plus
	 * half the length. For example, (0,0,0) and (2,4,-2) give lengths 2, 4, 2 and centre (1, 2,
	 * -1). An empty array fails on vertex[0].
	 */
	public static void getBoundingBox(CollisionBox boundingBox, Vector3D[] vertex) throws Exception
	{
		double x;
		double y;
		double z;
		double xMin_ = x = vertex[0].X;
		double yMin_ = y = vertex[0].Y;
		double zMin_ = z = vertex[0].Z;
		double xMax_ = x;
		double yMax_ = y;
		double zMax_ = z;
		for (
				int i = 1, size = vertex.length;
				i < size;
				++i
				) {
			x = vertex[i].X;
			y = vertex[i].Y;
			z = vertex[i].Z;
			// else-if is enough because min and max both start at the first vertex, so a value
			// below min cannot also exceed max.
			if (x < xMin_) {
				xMin_ = x;
			}
			else
			if (x > xMax_) {
				xMax_ = x;
			}
			if (y < yMin_) {
				yMin_ = y;
			}
			else
			if (y > yMax_) {
				yMax_ = y;
			}
			if (z < zMin_) {
				zMin_ = z;
			}
			else
			if (z > zMax_) {
				zMax_ = z;
			}
		}

		boundingBox.setXLength((float) (xMax_ - xMin_));
		boundingBox.setYLength((float) (yMax_ - yMin_));
		boundingBox.setZLength((float) (zMax_ - zMin_));
		boundingBox.x_ = (float) (boundingBox.getXLength() / 2.0 + xMin_);
		boundingBox.y_ = (float) (boundingBox.getYLength() / 2.0 + yMin_);
		boundingBox.z_ = (float) (boundingBox.getZLength() / 2.0 + zMin_);
	}

	/**
	 * This reads vertexWorld_ without refreshing it, so the caller must have triggered a world
	 * update since the last pose change.
	 */
	public void getFace(int index, Vector result) throws Exception
	{
		for (int i = 0, size = vertexWorld_.length; i < size; ++i) {
			result.add(vertexWorld_[i]);
		}
	}

	public Vector3D[] getUniqueEdges() throws Exception
	{
		updateVertexLocal();
		super.updateVertexWorld();
		// Edges come from world vertices, so they follow the bone's current pose.
		updateEdges();
		return uniqueEdges_;
	}

	public void updateEdges() throws Exception
	{
		Vector3D.subtract(uniqueEdges_[0], vertexWorld_[0], vertexWorld_[1]);
		Vector3D.subtract(uniqueEdges_[1], vertexWorld_[1], vertexWorld_[2]);
		Vector3D.subtract(uniqueEdges_[2], vertexWorld_[2], vertexWorld_[0]);
	}

	/**
	 * Not normalized here, so the vector's length is twice the triangle's area.
	 */
	public void updateNormals() throws Exception
	{
		Vector3D.crosProduct(
				uniqueEdges_[0],
				uniqueEdges_[1],
				normals_[0]
		);
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception
	{
		updateVertexLocal();
		super.updateVertexWorld();
		updateEdges();
		updateNormals();
		return normals_;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[TriangleOriented ");
		sb.append(super.toString());
		sb.append('\n');
			sb.append(", vertexWorld_="); Arrays.arrayToString(sb, vertexWorld_);
			sb.append('\n');
			sb.append(", vertexLocal_="); Arrays.arrayToString(sb, vertexLocal_);
		sb.append(']');
		return sb.toString();
	}

	/**
	 * Local vertices are fixed at construction, so only the flag needs setting.
	 */
	protected void updateVertexLocal() throws Exception
	{
		// It is ok: vertexLocal does not need to be updated
		isVertexLocalUpToDate_ = true;
	}

	public double getRadius() throws Exception { return radius_; }

	/**
	 * Unlike Triangle, these setters throw without storing anything.
	 */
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

	public Vector3D getNormal() throws Exception
	{
		if(normals_.length != 1) { throw new Exception("Not Implemented"); }
		// Goes through getUniqueFaceNormals, so world vertices, edges and the normal are
		// recomputed on each call.
		return getUniqueFaceNormals()[0];
	}

	public Vector3D[] getSphereSeparatingAxes() throws Exception { throw new Exception("Not Implemented"); }
}
