package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Vector;

/**
 * Because this extends ISphere, every shape also exposes a position and a radius.
 */
public interface IShape extends ISphere
{
/**
 * @return the updated world coordinates for this or null if not yet implemented or 
 * the first time the function is called. This should be quick so it can be called often and also
 * used in the getFace function.
 */
	public Vector3D[] getWorldVertex() throws Exception;
/**
 *  This updates the world coordinates based on the translation and orientation of this object
 */
	void updateVertexWorld() throws Exception;
	Vector3D[] getLocalVertex() throws Exception;
	/**
	 * Writes the face into the caller's newGetFace instead of returning a new collection.
	 */
	void getFace(int faceIndex, Vector newGetFace) throws Exception;
	Vector3D[] getUniqueEdges() throws Exception;
	Vector3D[] getUniqueFaceNormals() throws Exception;
	int getNumberFaces() throws Exception;
}
