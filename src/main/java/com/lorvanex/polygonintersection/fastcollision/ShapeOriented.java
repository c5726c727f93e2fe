/*
 * Abstract base for collision shapes attached to a bone. Subclasses supply local vertices and set
 * isVertexLocalUpToDate_. World vertices are then computed lazily from them through the bone's
 * local-to-ancestor transform. bindMatrixesOutdated clears the world-vertex and world-axes flags,
 * so the next access recomputes them. vertexWorld_ must be allocated with at least as many slots
 * as vertexLocal_.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.bones.Bone;
import com.lorvanex.polygonintersection.IShape;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.Vector3DUtil;

public abstract class ShapeOriented
	extends Bone
	implements IShape
{
	/**
	 * Unit x, y, z axes that updateWorldAxes copies and rotates into xyzAxesWorld_.
	 */
	private static final Vector3D[] XYZ_AXES_LOCAL = {
		new Vector3D(1, 0, 0),
		new Vector3D(0, 1, 0),
		new Vector3D(0, 0, 1)
	};

	protected Vector3D[] vertexLocal_;
	protected Vector3D[] vertexWorld_;
	protected final Vector3D[] xyzAxesWorld_;
	private boolean isXYZWorldAxesUpToDate_;
	protected boolean isVertexWorldUpToDate_;
	protected boolean isVertexLocalUpToDate_;
	protected int numberFaces_;

	public ShapeOriented()
	{
		xyzAxesWorld_ = new Vector3D[]{ new Vector3D(),new Vector3D(),new Vector3D() };
		isXYZWorldAxesUpToDate_ = false;
		isVertexWorldUpToDate_ = false;
		isVertexLocalUpToDate_ = false;
		// -1 until a subclass sets the real face count.
		numberFaces_ = -1;
	}

	public final Vector3D[] getWorldVertex() throws Exception
	{
		// Local vertices come first because updateVertexWorld throws when they are marked stale.
		updateVertexLocal();
		updateVertexWorld();
		return vertexWorld_;
	}

	public final Vector3D[] getLocalVertex() throws Exception
	{
		updateVertexLocal();
		return vertexLocal_;
	}

	public final void updateVertexWorld() throws Exception
	{
		if(!isVertexWorldUpToDate_) {
			// Both branches throw on stale local vertices, so even cached world vertices are
			// rejected in that state.
			if(!isVertexLocalUpToDate_) { throw new Exception("Should be updated"); }
			for (int i = 0, size = vertexLocal_.length; i < size; ++i) {
				localPointToAncestor(null, vertexLocal_[i], vertexWorld_[i]);
			}
			isVertexWorldUpToDate_ = true;
		}
		else {
			if(!isVertexLocalUpToDate_) { throw new Exception("Should be updated"); }
		}
	}

	protected abstract void updateVertexLocal() throws Exception;

	/**
	 * Runs when the bone matrices change; local vertices are unaffected, so only the world-derived
	 * caches are invalidated.
	 */
	protected final void bindMatrixesOutdated() throws Exception
	{
		super.bindMatrixesOutdated();
		isXYZWorldAxesUpToDate_ = false;
		isVertexWorldUpToDate_ = false;
	}

	protected final void updateWorldAxes() throws Exception
	{
		// Only root bones are accepted, since the rotation below uses this bone's own angle and
		// axis alone.
		if(!(getParent() == null)) { throw new Exception("Current Hack will not work for nexted bones"); }
		if(!isXYZWorldAxesUpToDate_) {
			for (int i = 0, size = XYZ_AXES_LOCAL.length; i < size; ++i) {
				xyzAxesWorld_[i].setParameters(XYZ_AXES_LOCAL[i]);
				Vector3DUtil.rotateVertex(
						xyzAxesWorld_[i],
						currentAngle_, currentI_, currentJ_, currentK_
				);
			}
			isXYZWorldAxesUpToDate_ = true;
		}
	}

	public int getNumberFaces() throws Exception { return numberFaces_; }
}
