/*
 * Flags for intersecting now and after A's movement, plus the minimum translation vector, which is
 * written only when WillIntersect holds.
 */
package com.lorvanex.polygonintersection;

/**
 * Result of PolygonIntersection.PolygonCollision.
 */

public class PolygonCollisionResult
{
	public boolean WillIntersect;
	public boolean Intersect;
	public final Vector2D MinimumTranslationVector = new Vector2D();
	
	@Override
	public String toString()
	{
		return "WillIntersect="+WillIntersect+
		", Intersect="+Intersect+
		", MinimumTranslationVector="+MinimumTranslationVector.toString();
	}
}
