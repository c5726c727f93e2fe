package com.lorvanex.util;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.polygonintersection.Vector3D;

public class GeometryUtil
{
   public static final double SMALL_NUM = 0.00000001;
   public static final float TOLERANCE = (float) 0.000001;

    public static final int DISJOINT = 0, INTERSECT = 1, OVERLAP = 2;

// Shared result points of intersect2D_Segments
public static final Vector2D i0 = new Vector2D();
public static final Vector2D i1 = new Vector2D();
    private static final Vector2D u = new Vector2D();
    private static final Vector2D v = new Vector2D();
    private static final Vector2D w = new Vector2D();
    private static final Vector2D w2= new Vector2D();


   /**
    * Appends the vertices of polygonA that lie inside polygonB, skipping any already within
    * tolerance of a listed point. Passing the same Vector for both polygons throws.
    */
   public static final void findPointsInsideOfPolygonB(Vector polygonA, Vector polygonB, Vector pointsInsideB, float tolerance) throws Exception
   {
      if (polygonA == polygonB) throw new Exception("Invalid");

      for (int i=0, size=polygonA.size(); i < size; i++)
      {
         Vector2D p = (Vector2D) polygonA.get(i);
         boolean check = isPointInsidePolygon(polygonB, p);
         if (check)
         {
            if (!point2Dexists(pointsInsideB, p, tolerance)) pointsInsideB.add(p);
         }
      }
   }

    /**
     * True when every vertex of polygonA passes isPointInsidePolygon against polygonB.
     */
    public boolean isAInsideB(Vector polygonA, Vector polygonB) throws Exception
    {
        for (int i = 0, size = polygonA.size(); i < size; i++)
        {
            Vector2D p = (Vector2D) polygonA.get(i);
            if (isPointInsidePolygon(polygonB, p) == false) return false;
        }
        return true;
    }

    /**
     * A point counts as inside when it is left of or on every edge, so boundary points are inside
     * and the test holds only for a convex counter-clockwise ring. An empty polygon returns true.
     */
    public static boolean isPointInsidePolygon(Vector polygon, Vector2D point) throws Exception
    {
        for (int i = 0, size = polygon.size(); i < size; i++)
        {
            Vector2D pointA = (Vector2D) polygon.get(i);
            Vector2D pointB = null;
            if (i == (size - 1)) pointB = (Vector2D) polygon.get(0);
            else pointB = (Vector2D) polygon.get(i + 1);
            double v = linePointPosition2D(pointA, pointB, point);
            if (v < 0) return false;
        }
        return true;
    }

    /**
     * Gathers the vertices of the overlap of two convex counter-clockwise polygons into points:
     * edge crossings first, then vertices of each polygon lying inside the other. Returns how many
     * points this call added; entries already in points also take part in the duplicate check.
     */
    public static int findIntersectionPoints(Vector polygonA, Vector polygonB, Vector points) throws Exception
    {
        // isConvexCounterClockWise returns false for a convex clockwise ring, so clockwise input
        // is rejected here as well.
        if (!isConvexCounterClockWise(polygonA))
        {
            throw new Exception("polygonA must be convex");
        }

        if (!isConvexCounterClockWise(polygonB))
        {
            throw new Exception("polygonB must be convex");
        }

        Log.printDebugMsg("polygonA=" + polygonA);
        Log.printDebugMsg("polygonB=" + polygonB);
        int begSize = points.size();
        Vector2D p0 = null, p1 = null;
        Vector2D p2 = null, p3 = null;

        final float tolerance = 1e-5F;

        for (int i = 0, sizeA = polygonA.size(); i < sizeA; i++)
        {
            p0 = (Vector2D) polygonA.get(i);
            if (i == sizeA - 1)
            {
                p1 = (Vector2D) polygonA.get(0);
            }
            else
            {
                p1 = (Vector2D) polygonA.get(i + 1);
            }

            for (int j = 0, sizeB = polygonB.size(); j < sizeB; j++)
            {
                p2 = (Vector2D) polygonB.get(j);
                if (j == sizeB - 1)
                {
                    p3 = (Vector2D) polygonB.get(0);
                }
                else
                {
                    p3 = (Vector2D) polygonB.get(j + 1);
                }

                Log.printDebugMsg("Line A: p0=" + p0 + ", p1=" + p1);
                Log.printDebugMsg("Line B: p0=" + p2 + ", p1=" + p3);

                int r = intersect2D_Segments(p0, p1, p2, p3, i0, i1);

                if (r == INTERSECT)
                {
                    // add the intersect point only if it doesn't exist
                    Vector2D v = new Vector2D(i0.X, i0.Y);
                    boolean exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                }
                else if (r == OVERLAP)
                {
                    Vector2D v = new Vector2D(i0.X, i0.Y);
                    boolean exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                    v = new Vector2D(i1.X, i1.Y);
                    exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                }
            }
        }

        // Both directions are needed: a polygon fully inside the other has no edge crossings, and
        // its vertices come only from these calls.
        findPointsInsideOfPolygonB(polygonA, polygonB, points, tolerance);
        findPointsInsideOfPolygonB(polygonB, polygonA, points, tolerance);

        Log.printDebugMsg("intersection points=" + points);

        int size = points.size();

        return (size - begSize);
    }

    public static int findIntersectionPointsFaceLine(Vector polygonA, Vector line, Vector points) throws Exception
    {
        if (!isConvexCounterClockWise(polygonA))
        {
            throw new Exception("polygonA must be convex");
        }

        if (polygonA.size() < 3)
        {
            throw new Exception("Must be a polygone");
        }

        if (polygonA.size() > 4)
        {
            throw new Exception("Invalid for now");
        }

        if (line.size() != 2)
        {
            throw new Exception("Must be a line");
        }

        int begSize = points.size();
        Vector2D p0 = null, p1 = null;
        Vector2D p2 = null, p3 = null;

        final float tolerance = 1e-5F;

        for (int i = 0, sizeA = polygonA.size(); i < sizeA; i++)
        {
            p0 = (Vector2D) polygonA.get(i);
            if (i == sizeA - 1)
            {
                p1 = (Vector2D) polygonA.get(0);
            }
            else
            {
                p1 = (Vector2D) polygonA.get(i + 1);
            }

            // The two-point line is walked as a closed ring, so its single segment is tested
            // twice, once in each direction; the tolerance check keeps the repeated hits out of
            // points.
            for (int j = 0, sizeB = line.size(); j < sizeB; j++)
            {
                p2 = (Vector2D) line.get(j);
                if (j == sizeB - 1)
                {
                    p3 = (Vector2D) line.get(0);
                }
                else
                {
                    p3 = (Vector2D) line.get(j + 1);
                }

                Log.printDebugMsg("Line A: p0=" + p0 + ", p1=" + p1);
                Log.printDebugMsg("Line B: p0=" + p2 + ", p1=" + p3);

                int r = intersect2D_Segments(p0, p1, p2, p3, i0, i1);

                if (r == INTERSECT)
                {
                    // add the intersect point only if it doesn't exist
                    Vector2D v = new Vector2D(i0.X, i0.Y);
                    boolean exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                }
                else if (r == OVERLAP)
                {
                    Vector2D v = new Vector2D(i0.X, i0.Y);
                    boolean exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                    v = new Vector2D(i1.X, i1.Y);
                    exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                }
            }
        }

        // Only the line's endpoints are tested against the polygon; polygon vertices are not
        // tested against the line.
        findPointsInsideOfPolygonB(line, polygonA, points, tolerance);

        Log.printDebugMsg("intersection points=" + points);

        int size = points.size();

        return (size - begSize);
    }

    public static int findIntersectionPointsLineLine(Vector lineA, Vector line, Vector points) throws Exception
    {
        if (lineA.size() != 2)
        {
            throw new Exception("Must be a polygone");
        }

        if (line.size() != 2)
        {
            throw new Exception("Must be a line");
        }

        int begSize = points.size();

        Vector2D p0 = null, p1 = null;
        Vector2D p2 = null, p3 = null;

        final float tolerance = 1e-5F;

        for (int i = 0, sizeA = lineA.size(); i < sizeA; i++)
        {
            p0 = (Vector2D) lineA.get(i);
            if (i == sizeA - 1)
            {
                p1 = (Vector2D) lineA.get(0);
            }
            else
            {
                p1 = (Vector2D) lineA.get(i + 1);
            }

            for (int j = 0, sizeB = line.size(); j < sizeB; j++)
            {
                p2 = (Vector2D) line.get(j);
                if (j == sizeB - 1)
                {
                    p3 = (Vector2D) line.get(0);
                }
                else
                {
                    p3 = (Vector2D) line.get(j + 1);
                }

                Log.printDebugMsg("Line A: p0=" + p0 + ", p1=" + p1);
                Log.printDebugMsg("Line B: p0=" + p2 + ", p1=" + p3);

                int r = intersect2D_Segments(p0, p1, p2, p3, i0, i1);

                if (r == INTERSECT)
                {
                    // add the intersect point only if it doesn't exist
                    Vector2D v = new Vector2D(i0.X, i0.Y);
                    boolean exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                }
                else if (r == OVERLAP)
                {
                    Vector2D v = new Vector2D(i0.X, i0.Y);
                    boolean exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                    v = new Vector2D(i1.X, i1.Y);
                    exists = point2Dexists(points, v, tolerance);
                    if (!exists)
                    {
                        Log.printDebugMsg("adding p=" + v + "");
                        points.add(v);
                    }
                }
            }
        }

        Log.printDebugMsg("intersection points=" + points);

        int size = points.size();

        return (size - begSize);
    }

    /**
     * Matching relies on Vector2D.equals with the tolerance, so nearby points count as the same.
     */
    public static boolean point2Dexists(Vector points2D, Vector2D point, float tolerance) throws Exception
    {
        for (int i = 0, size = points2D.size(); i < size; i++)
        {
            Vector2D p = (Vector2D) points2D.get(i);
            if (p.equals(point, tolerance)) return true;
        }
        return false;
    }

    public static boolean point3DExists(Vector points3D, Vector3D point, float tolerance) throws Exception
    {
        for (int i = 0, size = points3D.size(); i < size; i++)
        {
            Vector3D p = (Vector3D) points3D.get(i);
            if (p.equals(point, tolerance)) return true;
        }
        return false;
    }

    public static boolean point2DExists(Vector points2D, Vector2D point, float tolerance) throws Exception
    {
        for (int i = 0, size = points2D.size(); i < size; i++)
        {
            Vector2D p = (Vector2D) points2D.get(i);
            if (p.equals(point, tolerance)) return true;
        }
        return false;
    }
    /**
     * True when the sizes match and every point of A is within tolerance of some point of B. Order
     * is ignored, and repeated points in A are not counted against B.
     */
    public static boolean points3DEqual(Vector points3DA, Vector points3DB, float tolerance) throws Exception
    {
        if (points3DA.size() == points3DB.size())
        {
            for (int i = 0, size = points3DA.size(); i < size; i++)
            {
                Vector3D p3D = (Vector3D) points3DA.get(i);
                boolean exists = point3DExists(points3DB, p3D, tolerance);
                if (!exists)
                {
                    return false;
                }
            }

        }
        else
        {
            return false;
        }

        return true;
    }

    public static boolean points2DEqual(Vector points2DA, Vector points2DB, float tolerance) throws Exception
    {
        if (points2DA.size() == points2DB.size())
        {
            for (int i = 0, size = points2DA.size(); i < size; i++)
            {
                Vector2D p2D = (Vector2D) points2DA.get(i);
                boolean exists = point2DExists(points2DB, p2D, tolerance);
                if (!exists)
                {
                    return false;
                }
            }

        }
        else
        {
            return false;
        }

        return true;
    }
    
    /**
     * The value is the cross product of p1p2 and p1p; for p1=(0,0), p2=(1,0) and p=(0,1) it is 1*1
     * - 0*0 = 1, so the point is left.
     */
    public static double linePointPosition2D(double x1, double y1, double x2, double y2, double px, double py)  throws Exception
    {
        /*
        Given points p1=(x1,y1), p2=(x2,y2) on the line and the point (px,py)
        in question, the result D is:
        D>0 if the point is left of the line,
        D<0 if the point is right of the line,
        D=0 if the point is on the line.
        **/
        return (x2-x1)*(py-y1) - (px-x1)*(y2-y1);

        
    }

    public static double linePointPosition2D(Vector2D point1, Vector2D point2, Vector2D point3)  throws Exception
    {
        return linePointPosition2D(point1.X, point1.Y, point2.X, point2.Y, point3.X, point3.Y);
    }

    /**
     * For u=(1,0) and v=(0,1) the result is 1; it is zero when u and v are parallel.
     */
    public static double perp(Vector2D u, Vector2D v)
    {
        return u.X * v.Y - u.Y * v.X; // perp product (2D)
    }

    /**
     * Finds where segment S1 (s1P0 to s1P1) meets S2 (s2P0 to s2P1) and returns DISJOINT,
     * INTERSECT or OVERLAP. I0 is written by the skew path and the collinear paths below; I1 only
     * on OVERLAP, so callers read I1 only for that result.
     */
    public static int intersect2D_Segments(Vector2D s1P0, Vector2D s1P1, Vector2D s2P0, Vector2D s2P1, Vector2D I0,
            Vector2D I1) throws Exception
    {
        Vector2D.subtract(u, s1P1, s1P0);
        Vector2D.subtract(v, s2P1, s2P0);
        Vector2D.subtract(w, s1P0, s2P0);

        // D is near zero when the directions are parallel or either segment has zero length.
        double D = perp(u, v);

        // test if they are parallel (includes either being a point)
        if (Math.abs(D) < SMALL_NUM)
        { // S1 and S2 are parallel
            // Parallel segments share a line only when w is also parallel to both; otherwise they
            // cannot meet.
            if (!ComparisonUtilities.areDoubleEqual(perp(u, w), 0, TOLERANCE)
                    || !ComparisonUtilities.areDoubleEqual(perp(v, w), 0, TOLERANCE))
            {
                return DISJOINT;
            }
            // they are collinear or degenerate
            // check if they are degenerate points
            double du = u.DotProduct(u);
            double dv = v.DotProduct(v);
            if (ComparisonUtilities.areDoubleEqual(du, 0, TOLERANCE) && ComparisonUtilities.areDoubleEqual(dv, 0, TOLERANCE))
            { // both segments are points
                if (!s1P0.equals(s2P0, (double) TOLERANCE)) // they are distinct points
                    return DISJOINT;
                I0.X = s1P0.X;
                I0.Y = s1P0.Y; // I0 = S1.P0
                return INTERSECT; // they are the same point
            }
            if (ComparisonUtilities.areDoubleEqual(du, 0, TOLERANCE))
            { // S1 is a single point

                if (!inSegment(s1P0, s2P0, s2P1)) // but is not in S2
                    return DISJOINT;

                I0.X = s1P0.X;
                I0.Y = s1P0.Y; // I0 = S1.P0
                return INTERSECT;
            }
            if (ComparisonUtilities.areDoubleEqual(dv, 0, TOLERANCE))
            { // S2 a single point

                if (!inSegment(s2P0, s1P0, s1P1)) // but is not in S1
                    return DISJOINT;

                I0.X = s2P0.X;
                I0.Y = s2P0.Y; // I0 = S2.P0
                return INTERSECT;
            }
            // they are collinear segments - get overlap (or not)
            double t0, t1; // endpoints of S1 in eqn for S2
            Vector2D.subtract(w2, s1P1, s2P0);

            // Dividing by the x component unless it is near zero keeps a vertical S2 from dividing
            // by zero; v is not near zero here because the degenerate cases returned above.
            if (!ComparisonUtilities.areDoubleEqual(v.X, 0, TOLERANCE))
            {
                t0 = w.X / v.X;
                t1 = w2.X / v.X;
            }
            else
            {
                t0 = w.Y / v.Y;
                t1 = w2.Y / v.Y;
            }

            if (t0 > t1)
            { // must have t0 smaller than t1
                double t = t0;
                t0 = t1;
                t1 = t; // swap if not
            }

            if (t0 > 1 || t1 < 0)
            {

                return DISJOINT; // NO overlap

            }

            t0 = t0 < 0 ? 0 : t0; // clip to min 0
            t1 = t1 > 1 ? 1 : t1; // clip to max 1

            if (ComparisonUtilities.areDoubleEqual(t0, t1, TOLERANCE))
            { // intersect is a point
                Vector2D.multiply(I0, v, t0);
                Vector2D.add(I0, s2P0, I0); // I0 = S2.P0 + t0 * v;
                return INTERSECT;
            }

            // they overlap in a valid subsegment
            Vector2D.multiply(I0, v, t0);
            Vector2D.add(I0, s2P0, I0); // I0 = S2.P0 + t0 * v;
            Vector2D.multiply(I1, v, t1);
            Vector2D.add(I1, s2P0, I1); // I1 = S2.P0 + t1 * v;
            return OVERLAP;
        }

        // the segments are skew and may intersect in a point
        // get the intersect parameter for S1

        double sI = perp(v, w) / D;
        // The bounds are inclusive, so segments that only touch at an endpoint still count as
        // INTERSECT.
        if (sI < 0 || sI > 1) // no intersect with S1
        {
            return DISJOINT;
        }


        // get the intersect parameter for S2
        double tI = perp(u, w) / D;
        if (tI < 0 || tI > 1) // no intersect with S2
        {
            return DISJOINT;
        }


        Vector2D.multiply(I0, u, sI);
        Vector2D.add(I0, s1P0, I0); // S1.P0 + (sI * u);
        return INTERSECT;
    }

    /**
     * Only one coordinate range is checked, so P must already be collinear with the segment. Ends
     * are inclusive, and a zero-length segment takes the vertical branch.
     */
    public static boolean inSegment(Vector2D P, Vector2D sP0, Vector2D sP1) throws Exception
    {
        // has a nonzero segment
        if (sP0.X != sP1.X)
        { // S’ not vertical, so test x-coord

            if (sP0.X <= P.X && P.X <= sP1.X)
            {
                return true; // P.x is in S’
            }
            if (sP0.X >= P.X && P.X >= sP1.X)
            {
                return true; // P.x is in S’
            }
        }
        else
        { // S’ is vertical, so test y-coord
            if (sP0.Y <= P.Y && P.Y <= sP1.Y)
            {
                return true; // P.y is in S’
            }
            if (sP0.Y >= P.Y && P.Y >= sP1.Y)
            {
                return true; // P.y is in S’
            }
        }

        return false; // P is outside S’
    }

    /**
     * Every triple of consecutive vertices, wrapping around, must turn the same way; collinear
     * triples give zero and are skipped. Mixed turns throw "Not convex polygon", a ring with no
     * turn at all throws "Invalid", and a convex clockwise ring returns false.
     */
    public static boolean isConvexCounterClockWise(Vector polygon) throws Exception
    {
        boolean directionDecided = false;
        boolean counter_clockwise = false;

        for (int i = 0, size = polygon.size(); i < size; i++)
        {
            Vector2D p0 = (Vector2D) polygon.get(i);
            Vector2D p1 = null;
            Vector2D p2 = null;
            if (i == size - 2)
            {
                p1 = (Vector2D) polygon.get(i + 1);
                p2 = (Vector2D) polygon.get(0);
            }
            else if (i == size - 1)
            {
                p1 = (Vector2D) polygon.get(0);
                p2 = (Vector2D) polygon.get(1);
            }
            else
            {
                p1 = (Vector2D) polygon.get(i + 1);
                p2 = (Vector2D) polygon.get((i + 2));
            }

            double r = linePointPosition2D(p0, p1, p2);

            if (!directionDecided)
            {
                if (r > 0)
                {
                    directionDecided = true;
                    counter_clockwise = true;
                }
                else if (r < 0)
                {
                    directionDecided = true;
                    counter_clockwise = false;
                }
            }
            else
            {
                if (directionDecided)
                {
                    if (r > 0 && counter_clockwise == false)
                    {
                        throw new Exception("Not convex polygon");
                    }

                    if (r < 0 && counter_clockwise == true)
                    {
                        throw new Exception("Not convex polygon");
                    }

                }
            }
        }

        if (!directionDecided)
        {
            throw new Exception("Invalid");
        }

        return counter_clockwise;
    }
    // chainHull_2D(): Andrew's monotone chain 2D convex hull algorithm
    //     Input:  P[] = an array of 2D points
    //                    presorted by increasing x- and y-coords
    //     Output: H[] = an array of the convex hull vertices, one longer than P[]
    //     Return: the number of points in H[]
    //===================================================================

    public static int chainHull_2D_unsorted(Vector2D[] P, Vector2D[] H) throws Exception
    {
        // The caller's array is reordered in place before the hull is built.
        sortByXandY_incrOrder(P);
        return chainHull_2D(P, H);
    }

    /**
     * Sorts in place, changing the caller's array. The first pass orders by x; the second sorts
     * runs of equal x by y and stops at the first different x, so it depends on the first pass.
     */
    public static void sortByXandY_incrOrder(Vector2D[] P) throws Exception
    {
        for (int i = 0, size = P.length; i < size; i++)
        {
            Vector2D p = P[i];
            for (int j = i + 1; j < size; j++)
            {
                if (P[j].X < p.X)
                {
                    p = P[j];
                    P[j] = P[i];
                    P[i] = p;
                }
            }
        }

        for (int i = 0, size = P.length; i < size; i++)
        {
            Vector2D p = P[i];
            for (int j = i + 1; j < size; j++)
            {
                if (P[j].X == p.X)
                {
                    if (P[j].Y < p.Y)
                    {
                        p = P[j];
                        P[j] = P[i];
                        P[i] = p;
                    }
                }
                else
                {
                    break;
                }
            }
        }
    }

    /**
     * P must already be sorted by x, then y, and H must have P.length + 1 entries. Returns the hull
     * size in H, counter-clockwise from the lowest-left point, with that point repeated last. For
     * (0,0),(0,1),(0.5,0.5),(1,0),(1,1) it returns 5: (0,0),(1,0),(1,1),(0,1),(0,0). An empty P
     * throws on P[0].
     */
    public static int chainHull_2D(Vector2D[] P, Vector2D[] H) throws Exception
    {
        final int n = P.length;

        if (n + 1 != H.length)
        {
            throw new Exception("Invalid");
        }

        int bot = 0, top = -1;  // indices for bottom and top of the hull stack

        int i;                  // array scan index
        // Get the indices of points with min x-coord and min|max y-coord

        int minmin = 0, minmax, maxmin, maxmax = n - 1;
        double xmin = P[0].X;

        for (i = 1; i < n; i++)
        {
            if (P[i].X != xmin)
            {
                break;
            }
        }

        minmax = i - 1;
        // When every x is equal the hull is the vertical segment from lowest to highest y, closed
        // back to the start: three entries, or two when all points coincide.
        if (minmax == n - 1)
        {       // degenerate case: all x-coords == xmin 

            H[++top] = P[minmin];
            if (P[minmax].Y != P[minmin].Y) // a nontrivial segment 
                H[++top] = P[minmax];

            H[++top] = P[minmin];           // add polygon endpoint 
            return top + 1;
        }


        // Get the indices of points with max x-coord and min|max y-coord 

        double xmax = P[n - 1].X;

        for (i = n - 2; i >= 0; i--)
        {
            if (P[i].X != xmax)
            {
                break;
            }
        }

        maxmin = i + 1;


        // Compute the lower hull on the stack H

        H[++top] = P[minmin];      // push minmin point onto stack
        i = minmax;

        while (++i <= maxmin)
        {
            // the lower line joins P[minmin] with P[maxmin]

            if (linePointPosition2D(P[minmin], P[maxmin], P[i]) >= 0 && i < maxmin)
            {
                continue;
            }


            // ignore P[i] above or on the lower line

            while (top > 0)
            {
                // there are at least 2 points on the stack
                // test if the last point makes a counter-clockwise turn

                if (linePointPosition2D(H[top - 1], H[top], P[i]) > 0)
                {
                    break;              // P[i] is a new hull vertex

                }

                top--;      // pop top point off the stack

            }
            H[++top] = P[i];        // push P[i] onto the stack
        }


        // Next, compute the upper hull on the stack H above the bottom hull

        if (maxmin != maxmax)      // if distinct xmax points
            H[++top] = P[maxmax];      // push maxmax point onto the stack



        // bot marks where the upper hull starts, so its popping never removes lower-hull points.
        bot = top;                  // the bottom point of the upper hull stack

        i = maxmin;

        while (--i >= minmax)
        {
            // the upper line joins P[maxmax] with P[minmax] 

            if (linePointPosition2D(P[maxmax], P[minmax], P[i]) >= 0 && i > minmax)
            {
                continue;                   // ignore P[i] below or on the upper line

            }

            while (top > bot)
            {
                // at least 2 points on the upper stack
                if (linePointPosition2D(H[top - 1], H[top], P[i]) > 0)
                {
                   break;        // P[i] is a new hull vertex
                }
                  
                top--;       // pop top point off stack
            }
            H[++top] = P[i];     // push P[i] onto stack

        }

        // When minmax equals minmin, the upper loop already pushed that point as the closing
        // entry.
        if (minmax != minmin)
        {
            H[++top] = P[minmin];      // push joining endpoint onto stack

        }

        return top + 1;

    }
}
