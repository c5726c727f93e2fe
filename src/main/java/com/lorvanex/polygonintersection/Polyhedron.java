package com.lorvanex.polygonintersection;

public class Polyhedron
{
	public Vector3D[] edges2_;
	public Vector3D[] faceNormals_;
	public Vector3D[] vertex_;
	/**
	 * 
	 * @return X global pos, Y global pos, Z global pos 
	 * @throws Exception
	 */
	public Vector3D Center() throws Exception
	{
		// Always throws on a plain Polyhedron; Box overrides this method.
		throw new Exception("Not implemented.");
	}
	public void updatNormals() throws Exception
	{
		// Always throws here; subclasses such as Box must override it.
		throw new Exception("Updates the normals of this polyhedron.");
	}
}
