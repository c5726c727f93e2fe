/*
 * Builds a flat polygon collision shape from caller-supplied local vertices placed about a center,
 * and relies on the inherited pose to produce world vertices. Edges are formed between consecutive
 * world vertices, wrapping from the last back to the first, and the face normal is the cross
 * product of the first two edges. getUniqueEdges and getUniqueFaceNormals refresh world vertices
 * and edges before returning, while getFace and getNormal read the values as they stand. The
 * radius is computed once in the constructor. Two static helpers measure the largest vertex spread
 * and fit a box around a vertex set.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.GridDrawable;
import com.lorvanex.polygonintersection.Sphere;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.Arrays;

public class PlaneOriented extends ShapeOriented implements IPlane
{
	/** Used only in calculateBiggestDistance but I am doing this to save time by not havning to re create the array each time it is called. */
	private static final Vector3D calculateBiggestDistance_temp_=new Vector3D();

	/**
	 * Set once by the constructor and never recomputed, since the local vertices are fixed.
	 */
	private double radius_=-1;

	private final Vector3D normals_[] =new Vector3D[]{new Vector3D()};
	
	/**
	 * Holds one edge per vertex, so a polygon with n vertices has n edges including the closing
	 * one.
	 */
	private Vector3D uniqueEdges_[];

	public PlaneOriented(float xc,float yc,float zc,Vector3D vertexLocal[]) throws Exception
	{

		// The caller's array is kept rather than copied, and its vertices are locked below. The
		// local-up-to-date flag is set because the local vertices arrive already complete.
		vertexLocal_=vertexLocal;
		numberFaces_=1;
		int numVertex=vertexLocal.length;
		vertexWorld_=new Vector3D[numVertex];
		isVertexLocalUpToDate_=true;
		for(int i=0;i<numVertex;i++)
		{
			vertexLocal_[i].lock();
		}
		uniqueEdges_=new Vector3D[numVertex];
		for(int i=0;i<numVertex;i++)
		{
			vertexWorld_[i]=new Vector3D();
			uniqueEdges_[i]=new Vector3D();
		}

		// Bounding sphere of the local vertices
		Sphere boundingSphere=new Sphere();
		CollisionBox.getBoundingSphere(vertexLocal,boundingSphere);

		// Move the bounding sphere to the plane's center to get the radius
		Vector3D translation=new Vector3D(xc-boundingSphere.getX(),yc-boundingSphere.getY(),zc-boundingSphere.getZ());
		Sphere newBoundingSphere=new Sphere();
		GridDrawable.calculateBoundingSphere(boundingSphere,translation,newBoundingSphere);

		radius_=newBoundingSphere.getRadius();

		// Runs after the radius is computed and uses zero rotation.
		setBindingPose(xc,yc,zc,0,0,0);

	}

	/** Return the biggest distance between any two vertices or between the origin and any vertex. Throws if there are no vertices or the distance is not positive.
	 */
	public static final double calculateBiggestDistance(Vector3D origin,Vector3D vertex[]) throws Exception
	{
		// Every pair is compared, then the origin against each vertex. For origin (0,0,0) and
		// vertices (1,0,0) and (-1,0,0), the pair gives 2 and the origin gives 1, so the result is
		// 2. A single vertex lying on the origin gives 0 and throws.
		int size=vertex.length;
		if(size<1)
		{
			throw new Exception("Invalid");
		}
		double distance=0;
		for(int i=0;i<size;i++)
		{
			for(int j=i+1;j<size;j++)
			{
				// One scratch vector is shared by every call and overwritten for each pair.
				Vector3D.subtract(calculateBiggestDistance_temp_,vertex[i],vertex[j]);
				double mag=calculateBiggestDistance_temp_.Magnitude();
				if(mag>distance)
				{
					distance=mag;

				}
			}
		}
		for(int i=0;i<size;i++)
		{
			Vector3D.subtract(calculateBiggestDistance_temp_,origin,vertex[i]);
			double mag=calculateBiggestDistance_temp_.Magnitude();
			if(mag>distance)
			{
				distance=mag;

			}
		}
		if(distance<=0)
		{
			throw new Exception("Invalid");
		}
		return (distance);
	}

	/**
	 * Tracks the per-axis minimum and maximum starting from vertex 0, so an empty array fails on
	 * the first read. For vertices (0,0,0) and (2,4,-1), the lengths are 2, 4 and 1 and the center
	 * is (1, 2, -0.5).
	 */
	public static void getBoundingBox(CollisionBox boundingBox,Vector3D vertex[]) throws Exception
	{
		int size=vertex.length;
		double x=vertex[0].X;
		double y=vertex[0].Y;
		double z=vertex[0].Z;

		double min_x=x,max_x=x,min_y=y,max_y=y,min_z=z,max_z=z;
		for(int i=1;i<size;i++)
		{
			x=vertex[i].X;
			y=vertex[i].Y;
			z=vertex[i].Z;
			if(x<min_x)
			{
				min_x=x;
			}
			else if(x>max_x)
			{
				max_x=x;
			}

			if(y<min_y)
			{
				min_y=y;
			}
			else if(y>max_y)
			{
				max_y=y;
			}

			if(z<min_z)
			{
				min_z=z;
			}
			else if(z>max_z)
			{
				max_z=z;
			}
		}
		// Lengths are set first because the center lines below read them back through the getters.
		boundingBox.setXLength((float)(max_x-min_x));
		boundingBox.setYLength((float)(max_y-min_y));
		boundingBox.setZLength((float)(max_z-min_z));
		boundingBox.x_=(float)(boundingBox.getXLength()/2d+min_x);
		boundingBox.y_=(float)(boundingBox.getYLength()/2d+min_y);
		boundingBox.z_=(float)(boundingBox.getZLength()/2d+min_z);

	}// End getBoundingBox


	/**
	 * Appends the world vertices as they stand, in stored order, without refreshing them first.
	 */
	@Override
	public void getFace(int index,Vector face) throws Exception
	{
		int size=vertexWorld_.length;
		for(int i=0;i<size;i++)
		{
			face.add(vertexWorld_[i]);
		}
	}

	@Override
	public Vector3D[] getUniqueEdges() throws Exception
	{
		this.updateVertexLocal();
		super.updateVertexWorld();
		updateEdges();

		return uniqueEdges_;

	}
	
	

	/**
	 * Edge i is built from vertex i and vertex i+1, and the last edge closes the loop back to
	 * vertex 0. With four vertices this gives the edges 0-1, 1-2, 2-3 and 3-0. Throws if the
	 * vertex and edge counts differ.
	 */
	public void updateEdges() throws Exception
	{
		int numberVertex=vertexWorld_.length;
		if(numberVertex!= uniqueEdges_.length)
		{
			throw new Exception("Invalid");
		}
		for(int i=0;i<numberVertex;i++)
		{
			if(i!=numberVertex-1)
			{
				Vector3D.subtract(uniqueEdges_[i],vertexWorld_[i],vertexWorld_[i+1]);
			}
			else
			{
				Vector3D.subtract(uniqueEdges_[i],vertexWorld_[i],vertexWorld_[0]);// Need it back down to beginning
			}
		}
	}

	public void updateNormals() throws Exception
	{
		// Needs the edges to be current, which is why getUniqueFaceNormals calls updateEdges
		// first. The normal is left at its raw length and not scaled to unit length.
		Vector3D.crosProduct(uniqueEdges_[0],uniqueEdges_[1],normals_[0]);
	}

	/**
	 * The refresh runs in the order local vertices, world vertices, edges, normal, because each
	 * step reads the previous one.
	 */
	@Override
	public Vector3D[] getUniqueFaceNormals() throws Exception
	{
		this.updateVertexLocal();
		super.updateVertexWorld();
		updateEdges();
		updateNormals();

		return normals_;
	}

	public String toString()
	{
		StringBuffer buf=new StringBuffer();
		buf.append("[PlaneOriented ");

		buf.append(super.toString());
		buf.append('\n');
		buf.append('\n');
		buf.append(", vertexWorld_=");
		Arrays.arrayToString(buf,vertexWorld_);
		buf.append('\n');
		buf.append('\n');
		buf.append(", vertexLocal_=");
		Arrays.arrayToString(buf,vertexLocal_);
		buf.append(']');
		return buf.toString();
	}

	/**
	 * Local vertices are fixed at construction, so there is nothing to rebuild and the method only
	 * marks them current.
	 */
	@Override
	protected void updateVertexLocal() throws Exception
	{
		isVertexLocalUpToDate_=true;
		
	}

	public double getRadius() throws Exception
	{
		return radius_;
	}

	public void setRadius(double rad) throws Exception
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

	/**
	 * Returns the normal as last computed by getUniqueFaceNormals, without recomputing it.
	 */
	@Override
	public Vector3D getNormal() throws Exception
	{
		if(normals_.length!=1)
		{
			throw new Exception("Not Implemented");
		}
		return normals_[0];
	}

	@Override
	public Vector3D[] getSphereSeparatingAxes() throws Exception
	{
		throw new Exception("Not Implemented");
	}
}
