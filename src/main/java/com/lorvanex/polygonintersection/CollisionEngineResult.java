/*
 * Holds the outcome of a collision query between two moving shapes: an intersection type code, the
 * contact time interval, each shape's movement and two lists of pooled PolyhedronCollisionResult
 * entries. reset() resets every entry in both lists and hands it to Pool, so one instance can be
 * reused across queries. The type code drives the predicates: 2, 3 and 4 count as a future
 * intersection, and 5 and 6 as a current one. getCollisionTime and getCollisionPoints then read
 * the stored interval, the deltas and the first colliding entry.
 */
package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.FastCollision;
import com.lorvanex.util.Pool;

public class CollisionEngineResult
{
	public int intersectionType_;
	public final MinMax timeMinMax = new MinMax();
	public final Vector collisionResult_ = new Vector();
	public final Vector allResults_ = new Vector();
	public Vector3D deltaA_;
	public Vector3D deltaB_;
	/**
	 * Appends to both lists rather than replacing them, so call reset() first to avoid mixing in
	 * earlier entries.
	 */
	public void setParameters(CollisionEngineResult newCollisionEngineResult) throws Exception
	{
		if (newCollisionEngineResult==null)
		{
			throw new Exception("Cannot be null.");
		}
		allResults_.addAll(newCollisionEngineResult.allResults_);
		collisionResult_.addAll(newCollisionEngineResult.collisionResult_);
		deltaA_ = newCollisionEngineResult.deltaA_;
		deltaB_ = newCollisionEngineResult.deltaB_;
		timeMinMax.setMinMax(newCollisionEngineResult.timeMinMax);
		intersectionType_ = newCollisionEngineResult.getIntersectionType();
	}
	/**
	 * Always removes index 0, because a is decremented and then incremented back, so the list
	 * drains front to back; each entry is reset before it goes to Pool.
	 */
	private void removePolyhedrons(Vector collectionToRemoveFrom) throws Exception
	{
		int size = collectionToRemoveFrom.size();
		int a = 0;
		while (size>0)
		{
			PolyhedronCollisionResult t = (PolyhedronCollisionResult)collectionToRemoveFrom.remove(a); 
			size--;
			a--;
			t.reset();
			Pool.add(t);
			a++;
		}

	}
	public void reset() throws Exception
	{
		removePolyhedrons(allResults_);
		removePolyhedrons(collisionResult_);
		deltaA_ = null;
		deltaB_ = null;
		// -1 matches none of the codes tested below, so willIntersect and isIntersecting both
		// return false after a reset.
		intersectionType_ = -1;
		timeMinMax.reset();
	}
	@Override
	public String toString()
	{
		return "[CollisionEngineResult" +
				" intersectionType_="+intersectionType_	+
				", timeMinMax="+timeMinMax +
				", deltaA="+deltaA_ +
				", deltaB="+deltaB_ +
				", collisionResults="+collisionResult_ +
				", allResults="+allResults_ +
				"]";
	}
	/**
	 * @return true if will collide or already collided at zero time.
	 */
	public boolean intersectingOrWillIntersect() throws Exception
	{
		return willIntersect() || isIntersecting();
	}
	/**
	 * @return true if will collide
	 */
	public boolean willIntersect() throws Exception
	{
		return ((intersectionType_==2) ||
				(intersectionType_==3) ||
				(intersectionType_==4));
	}
	/**
	 * @return true if will collide now
	 */
	public boolean isIntersecting() throws Exception
	{
		return ((5==intersectionType_) ||
				(6==intersectionType_));
	}
	/**
	 * Only if a collision we will have collision points. 
	 */
	public void getCollisionPoints(Vector collisionPoints)throws Exception
	{
		float epsilon = 0.00001f;
		// check for overlap and get collision points if available
		if (collisionResult_.size()>0)
		{
			PolyhedronCollisionResult polyCollResult = (PolyhedronCollisionResult)collisionResult_.get(0); // TODO: only checking the first collision, but we may actually want to check the other results too.
			if (!polyCollResult.collision())
			{
				throw new Exception("Invalid: Why is this PolyhedronCollisionResult in the collisionResult vector if there is no collision?");
			}
			
			FastCollision.calculateCollisionPoints(
					polyCollResult.collisionPointsA_,
					deltaA_,
					polyCollResult.collisionPointsB_,
					deltaB_,
					polyCollResult.getCollisionTime(),
					collisionPoints,
					epsilon
			);
		}
	}

	public double getCollisionTime() throws Exception
	{
		// timeMinMax.min_ only serves as a collision time when the type code is 2, 3 or 4.
		if (!willIntersect())
		{
			throw new Exception("Can only call this method if there will be an intersection when deltas are applied");
		}
		return timeMinMax.min_;
	}
	public int getIntersectionType()
	{
		return intersectionType_;
	}
	public String getIntersectionTypeName() throws Exception
	{
		return PolyhedronCollisionResult.getIntersectionTypeName(intersectionType_);
	}
}
