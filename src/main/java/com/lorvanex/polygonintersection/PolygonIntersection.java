package com.lorvanex.polygonintersection;

import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;

/**
 * Polygon collision detection using the separating axis test. The main routine is  <PRE> PolygonCollision() </PRE> which takes two Polygon objects, the movement of the first polygon and a PolygonCollisionResult. <br><br>
 * 
 * The result tells whether the polygons intersect now, whether they will intersect when the movement is applied to the first polygon, and, if they will, the minimum translation vector. <br><br> 
 */
public class PolygonIntersection
{
  /**
   * Scratch state reused on every call, so one instance must not run two collisions concurrently.
   */
  private final MinMax minmaxA_ = new MinMax();
  private final MinMax minmaxB_ = new MinMax();
  private final MinMax collisionTimeInterval_ = new MinMax();
/**
 * Projects both polygons on the normals of the edges of Polygon A and Polygon B. If the projections do not overlap on an axis the polygons do not intersect there; otherwise the smallest overlap is kept as the minimum translation vector, pointing from B towards A. <PRE> Input:
 * 		polygonA, polygonB, deltaA
 * Output: result </PRE>
 */
  public void PolygonCollision(Polygon polygonA, Polygon polygonB, Vector2D deltaA, PolygonCollisionResult result) throws Exception
  {
		// Both flags start true; any axis that separates the intervals clears the matching flag.
		result.Intersect = true;
		result.WillIntersect = true;
		
		if (polygonA.Edges()==null || polygonB.Edges()==null)
		{
			throw new Exception("All edges must be built.");
		}
		
		final int edgeCountA = polygonA.Edges().size();
		final int edgeCountPlusPolyB = edgeCountA+polygonB.Edges().size();
		
		double MinPolygonDistance = Double.MAX_VALUE;
		
		// Axes 0 to edgeCountA-1 come from A's edges and the rest from B's. A triangle against a
		// square gives 7 axes.
		for (int a = 0, btemp = edgeCountPlusPolyB; a < btemp; a++)
		{
			// Setup edge iterator
			Vector2D edge;
			if (a < edgeCountA)
			{
				edge = (Vector2D) polygonA.Edges().get(a);
			}
			else
			{
				edge = (Vector2D) polygonB.Edges().get(a-edgeCountA);
			}

			// ===== 1. Find if the polygons are currently intersecting =====

			// Find the axis perpendicular to the current edge
			axis_.X = -edge.Y;
			axis_.Y = edge.X;
			// Unit axes keep projected lengths comparable, so MinPolygonDistance can be compared
			// across axes.
			axis_.Normalize();

			// Find the projection of the polygon on the current axis
			minmaxA_.min_ = 0.0d;
			minmaxA_.max_ = 0.0d;
			minmaxB_.min_ = 0.0d;
			minmaxB_.max_ = 0.0d;
			ProjectPolygon(axis_, polygonA, minmaxA_);

			ProjectPolygon(axis_, polygonB, minmaxB_);

			// Check if the polygon projections are currently intersecting
			if (IntervalDistance(minmaxA_.min_, minmaxA_.max_, minmaxB_.min_, minmaxB_.max_) > 0.0d)
				result.Intersect = false;
			// ===== 2. Now find if the polygons *will* intersect =====
			// Project the velocity on the current axis
			double axis_dot_deltaA = axis_.DotProduct(deltaA);
			// Get the projection of polygon A during the movement
			if (axis_dot_deltaA < 0.0d)
				minmaxA_.min_ += axis_dot_deltaA;
			else
				minmaxA_.max_ += axis_dot_deltaA;
			// Do the same test as above for the new projection
			double intervaldistance2 = IntervalDistance(minmaxA_.min_, minmaxA_.max_, minmaxB_.min_, minmaxB_.max_);
			// A's interval is stretched toward its motion. For example, A=[0,2], B=[5,6] and a
			// projected delta of 4 give A=[0,6] and a distance of 5-6=-1, so they will intersect.
			if (intervaldistance2 > 0.0d)
				result.WillIntersect = false;
			// Quit here if both results are false!
			if (!result.Intersect && !result.WillIntersect)
				break;
			
			// Finally check if the distance between the two polygons on this edge axis is the smallest yet
			final double intervaldistance = Math.abs(intervaldistance2);
			// The candidate uses the distance after the sweep. The strict < keeps the earliest
			// axis on ties.
			if (intervaldistance < MinPolygonDistance)
			{
				MinPolygonDistance = intervaldistance;
				translationAxis_.X = axis_.X;
				translationAxis_.Y = axis_.Y;
				// Make the translation axis point from the center of B towards the center of A
				Vector2D.subtract(d, polygonA.Center(), polygonB.Center());
				// A zero dot, as with coinciding centers, leaves the axis unflipped.
				if (d.DotProduct(translationAxis_)<0.0d)
				{
					translationAxis_.negate();
				}
			}
		}
		// When no axis separates, the vector is the smallest absolute swept distance times its
		// axis. Otherwise the result keeps its previous vector.
		if (result.WillIntersect)
			Vector2D.multiply(result.MinimumTranslationVector, translationAxis_, MinPolygonDistance);
  }
  private final Vector2D translationAxis_ = new Vector2D();
  private final Vector2D axis_ = new Vector2D();
  private final Vector2D d = new Vector2D();
  /**
	  Calculate the distance between [minA, maxA] and [minB, maxB]
	  The distance will be negative if the intervals overlap
 */
  private static double IntervalDistance(double minA, double maxA, double minB, double maxB)
  {
      // [0,2] and [3,5] give 1; [0,4] and [3,5] give -1. Equal minima take the second branch.
      return minA < minB ? minB - maxA : minA - maxB;
  }

  /*
    Projects a polygon onto an axis and returns it's projection interval
   */
  public static void ProjectPolygon(Vector2D axis, Polygon polygon, MinMax minmax)
  {
      // To project a point on an axis use the dot product
      double dotProduct = axis.DotProduct((Vector2D) polygon.Points().get(0));
      // Seeding from point 0 keeps min_ <= max_ from the start. The loop then revisits point 0
      // with no effect.
      minmax.min_ = dotProduct;
      minmax.max_ = dotProduct;
      for (int a=0, size=polygon.Points().size() ; a < size; a++)
      {
          dotProduct = ((Vector2D) polygon.Points().get(a)) .DotProduct( axis);
          if (dotProduct < minmax.min_)
          {
              minmax.min_ = dotProduct;
          }
          else
          {
              // A value below min_ is also below max_, so checking max_ only in the else branch
              // misses nothing.
              if (dotProduct > minmax.max_)
              {
                  minmax.max_ = dotProduct;
              }
          }
      }
  }

	/**
	 * Writes the overlap of intervals a and b into overlapOutput and returns true; on false,
	 * overlapOutput is left unchanged.
	 */
	private static boolean getOverlap2(MinMax a, MinMax b, MinMax overlapOutput, boolean reverse) throws Exception
	{

		if (a.min_ > a.max_)
		{
			ExceptionsUtil.throwDebugException("a.min_ must be <= a.max_");
		}
		if (b.min_ > b.max_)
		{
			ExceptionsUtil.throwDebugException("b.min_ must be <= b.max_");
		}
		boolean ret;
		
		//==========================================
		// Special Case 1:
		//==========================================
		if (b.min_ == b.max_)
		{
			// b is a single point, so the overlap is that point when it lies inside a.
			if (a.min_ != a.max_)
			{
				if (b.min_ >= a.min_ && b.min_ <= a.max_)
				{
					// Project point toward a
					double r = b.min_;
					overlapOutput.min_ = r;
					overlapOutput.max_ = r;
					ret = true;
				}
				else
				{
					ret = false;
				}
			}
			else
			{
				// both are just points in the same spot.
				if (a.min_ == b.min_)
				{
					ret = true;
					overlapOutput.min_ = a.min_;
					overlapOutput.max_ = a.min_;
				}
				else
				{
					ret = false;
				}
			}
		}
		//==========================================
		// Special Case 2:
		//==========================================
		else if (a.min_ == a.max_)
		{
			// a is a single point, so the overlap is that point when it lies inside b.
			if (b.min_ != b.max_)
			{
				// TODO: verify this is the right response. 
				if (a.min_ >= b.min_ && a.min_ <= b.max_)
				{
					// Project point toward b
					double r = a.min_;
					overlapOutput.min_ = r;
					overlapOutput.max_ = r;
					ret = true;
				}
				else
				{
					ret = false;
				}
			}
			else
			{
				// both are just points in the same spot.
				if (b.min_ == a.min_)
				{
					ret = true;
					overlapOutput.min_ = b.min_;
					overlapOutput.max_ = b.min_;
				}
				else
				{
					ret = false;
				}
			}
		}
		//===========================================
		// Normal Case: both are intervals.
		//===========================================
		else
		{
			double x1, x2;
			// b starts inside a, so the overlap is [b.min_, min(b.max_, a.max_)]. For example,
			// a=[0,4] and b=[3,6] give [3,4].
			if (b.min_ >= a.min_ && b.min_ <= a.max_)
			{
				x1 = b.min_;
				if (b.max_ <= a.max_)
				{
					x2 = b.max_;
				}
				else
				{
					x2 = a.max_;
				}
				ret = true;
			}
			else
			{
				// b ends inside a, so the overlap is [max(a.min_, b.min_), b.max_]. For example,
				// a=[2,6] and b=[0,3] give [2,3].
				if (b.max_ >= a.min_ && b.max_ <= a.max_)
				{
					x2 = b.max_;
					if (b.min_ <= a.min_)
					{
						x1 = a.min_;
					}
					else
					{
						x1 = b.min_;
					}
					ret = true;
				}
				else
				{
					// Neither end of b lies in a, so either b contains a or they are disjoint.
					// Passing false when swapping limits this to one retry. For example, a=[2,3]
					// and b=[0,5] yield [2,3].
					if (reverse)
					{
						return getOverlap2(b,a,overlapOutput,false);
					}
					else
					{
						return false;
					}
				}
			}

			if (ret)
			{
				if (!(x1 <= x2))
				{
					ExceptionsUtil.throwDebugException("x1 must be <= x2");
				}
				overlapOutput.min_ = x1;
				overlapOutput.max_ = x2;
			}
		}
		return ret;
	}

/**
 * 
 * @param pa bounding box A
 * @param deltaA velocity of A
 * @param pb bounding box B
 * @param deltaB velocity of B;
 * @param t_range_pa return value: the time range of A on the relative axis of the two intervals (Interval is one dimension of the bounding box). 
 * @param t_range_pb return value: the time range of B on the relative axis of the two intervals.
 * @return the distance between the two intervals, negative if they overlap
 */
  private static double IntervalDistance(MinMax pa, double deltaA, MinMax pb, double deltaB, MinMax t_range_pa, MinMax t_range_pb) throws Exception
  {
	  double ret;
      // Same signed distance as the four-argument IntervalDistance.
      if (pa.min_ < pb.min_ )
      {
          ret = pb.min_ - pa.max_ ;
      }
      else
      {
          ret = pa.min_ - pb.max_;
      }
      
      
      double xa ;
      double xb ;
  	// For example, pa=[0,4] and pb=[1,6] give xa=3 and xb=4. If one interval contains the other,
  	// xa and xb are the inner interval's bounds.
  	if (pa.min_ < pb.min_ )
  	{
  		if(pa.max_ < pb.max_)
  		{
  			xa = pa.min_ + pa.max_ - pb.min_;
  			xb = pa.max_;
  		}
  		else
  		{
  			xa = pb.min_;
  			xb = pb.max_;
  		}
  	}
  	else 
  	{
  		if(pb.max_ < pa.max_)
  		{
  			xa = pb.min_ + pb.max_ - pa.min_;
  			xb = pb.max_;
  		}
  		else
  		{
  			xa = pa.min_;
  			xb = pa.max_;
  		}
  	}
	
	final float epsilon = 0.00001f;
  	// Deltas within 1e-5 of zero are treated as zero, giving [0,0] instead of dividing by a
  	// near-zero value.
  	if ( ComparisonUtilities.areDoubleEqual(0.0d, deltaA, epsilon) )
  	{
  		t_range_pa.min_ = t_range_pa.max_ = 0.0d;
  	}
  	else
  	{
  		// For example, xa=3, xb=4 and deltaA=2 give [1.5,2].
  		t_range_pa.min_ = xa / deltaA;
  		t_range_pa.max_ = xb / deltaA;
  	}

  	if ( ComparisonUtilities.areDoubleEqual(0.0d, deltaB, epsilon) )
  	{
  		t_range_pb.min_ = t_range_pb.max_ = 0.0d;
  	}
  	else
  	{
  		// B's range uses the same xa and xb, scaled by deltaB.
  		t_range_pb.min_ = xa / deltaB;
  		t_range_pb.max_ = xb / deltaB;
  	}
  	
  	return ret;
  }

}
