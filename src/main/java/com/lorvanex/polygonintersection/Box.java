package com.lorvanex.polygonintersection;

/**
 *  B		x=0   x=1    y=0
 *          y=0   y=1    z=0     
 * 		C ____________________
 * 	 /    /				/	 
 *      /					/	
 *    /		   / A      /
 * D   _____________________ 0,0
 */
public class Box extends Polyhedron
{
	Vector3D center_;
	public double xLength_;
	public double yLength_;
	public double zLength_;
	/**
	 * @param xc global X position of center point
	 * @param yc global Y position of center point
	 * @param zc global Z position of center point
	 * @param xLength
	 * @param yLength
	 * @param zLength
	 * @throws Exception
	 */
	public Box(double xc, double yc, double zc, double xLength, double yLength, double zLength) throws Exception
	{
		center_ = new Vector3D(xc,yc,zc);
		xLength_ = xLength;
		yLength_ = yLength;
		zLength_ = zLength;
		vertex_ = new Vector3D[8];
		int a=0;
		// Vertices 0-3 form the y-min face in the order (-x,-z), (+x,-z), (+x,+z), (-x,+z).
		// Vertices 4-7 repeat that order at y-max, so vertex i+4 lies directly above vertex i.
		vertex_[a++] = new Vector3D(xc-xLength/2,yc-yLength/2,zc-zLength/2);
		vertex_[a++] = new Vector3D(xc+xLength/2,yc-yLength/2,zc-zLength/2);
		vertex_[a++] = new Vector3D(xc+xLength/2,yc-yLength/2,zc+zLength/2);
		vertex_[a++] = new Vector3D(xc-xLength/2,yc-yLength/2,zc+zLength/2);
		vertex_[a++] = new Vector3D(xc-xLength/2,yc+yLength/2,zc-zLength/2);
		vertex_[a++] = new Vector3D(xc+xLength/2,yc+yLength/2,zc-zLength/2);
		vertex_[a++] = new Vector3D(xc+xLength/2,yc+yLength/2,zc+zLength/2);
		vertex_[a++] = new Vector3D(xc-xLength/2,yc+yLength/2,zc+zLength/2);
		
		// These arrays must exist before updatNormals, because it writes into them rather than
		// replacing them.
		edges2_ = new Vector3D[] {new Vector3D(), new Vector3D(), new Vector3D()};
		faceNormals_ = new Vector3D[] {new Vector3D(), new Vector3D(), new Vector3D()};
		updatNormals();
	}
	/**
	 * 
	 * @return X global pos, Y global pos, Z global pos 
	 * @throws Exception
	 */
	@Override
	public Vector3D Center() throws Exception
	{
		return center_;
	}
	@Override
	public void updatNormals() throws Exception
	{
		int a=0;
		
		// With the vertex order above: edge 0 runs along x (0 to 1), edge 1 along y (0 to 4), edge
		// 2 along z (1 to 2).
		Vector3D.FromAToB(vertex_[0], vertex_[1], edges2_[a++]);
		Vector3D.FromAToB(vertex_[0], vertex_[4], edges2_[a++]);
		Vector3D.FromAToB(vertex_[1], vertex_[2], edges2_[a++]);
		
		Vector3D v[] = edges2_;
		a=0;
		// The cross products y×z, z×x and x×y give normals along x, y and z respectively.
		Vector3D.crosProduct(v[1], v[2], faceNormals_[a++]);
		Vector3D.crosProduct(v[2], v[0], faceNormals_[a++]);
		Vector3D.crosProduct(v[0], v[1], faceNormals_[a++]);
		faceNormals_[0].Normalize();
		faceNormals_[1].Normalize();
		faceNormals_[2].Normalize();
	}
}
