package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Vector;

/**
 * Result of a polyhedron collision test. getIntersectionType combines the flags Intersect,
 * edgeIntersect_, separatingWhenInEdgeContact, WillIntersect and WillSeparate into one of the type
 * codes below.
 */
public class PolyhedronCollisionResult {

	public boolean separatingWhenInEdgeContact = false; // When both polygons are in edge contact, this tells you if the polygons are separating or not.
	/// <summary>
	/// True, if the two convex shapes will separate. False, if they
	/// will intersect. Valid only if they are colliding (intersection, edge intersection).
	/// </summary>
	public boolean WillSeparate;
	
	/// <summary>
	/// The collision points on Convex Shape A.
	/// </summary>
	public final Vector collisionPointsA_ = new Vector();

	/// <summary>
	/// The collision points on Convex Shape B.
	/// </summary>
	public final Vector collisionPointsB_ = new Vector();
	
	/// <summary>
	/// True when they intersect. (Or edge intersect).
	/// </summary>
	public boolean WillIntersect= false;
	
	/// <summary>
	/// True when they intersect (discrete). Is false if they are in Edge contact.
	/// </summary>
	public boolean Intersect= false;
	
	/// <summary>
	/// True when they only touch (Polygon edge contact).
	/// </summary>
	public boolean edgeIntersect_= false;
	
	/// <summary>
	/// The axis which is separating the polyhedrons.
	/// </summary>
	public final Vector3D separatingAxis_= new Vector3D();
	
	/// <summary>
	/// The time interval when polyhedron A, is intersecting polyhedron B on the separating axis.
	/// If they intersect for example on the second 10 to 30, timeOverlap_ would be [10,30]
	/// </summary>
	public final MinMax timeOverlap_= new MinMax();

	/// <summary>
	/// The position of A at the first contact between A and B.
	/// </summary>
	public double collisionPosnAtTmin_;

	/// <summary>
	/// The position of A at the last contact between A and B.
	/// </summary>
	public double separationPosAtTmax_;

	/// <summary>
	/// The overlap on the separating axis - after the collision resolution.
	/// </summary>
	public final MinMax overlapAtTimeEnd_= new MinMax();
	
	/**
	 * Clears the result in place so one instance can be reused; the vectors and MinMax fields are
	 * final, so they are emptied rather than replaced. Afterwards no flag is set, and
	 * getIntersectionType throws until a test sets Intersect or WillIntersect.
	 */
	public void reset() throws Exception
	{
		collisionPointsA_.removeAllElements();
		collisionPointsB_.removeAllElements();
		WillIntersect= false;
		Intersect= false;
		edgeIntersect_= false;
		separatingWhenInEdgeContact= false;
		WillSeparate= false;
		timeOverlap_.reset();
		collisionPosnAtTmin_= 0;
		separationPosAtTmax_= 0;
		overlapAtTimeEnd_.reset();
	}

	/// <summary>
	/// Is there a collision between the two convex shapes? True if they intersect or edge intersect.
	/// </summary>
	public boolean  collision() throws Exception
	{
	    // valid only when they intersect. or when they touch (edge contact).
	    int type= getIntersectionType();
	    // Only codes 2, 3 and 4 count as a collision. An existing intersection (5, 6) and edge
	    // contact that is separating (1) both return false.
	    return type == SURFACE_INTERSECTION_APPROACHING
	               || type == WILL_INTERSECT_AND_SEPARATE || type == WILL_INTERSECT_WONT_SEPARATE;
	}
	
	
	 /// <summary>
    /// The function was called while they were not intersecting.
    /// </summary>
    public static final int NOT_INTERSECTING= 0;

    /// <summary>
    /// The polygons are in edge contact.
    /// </summary>
    /// <remarks>
    /// The faces on the separating axis dont touch each other.
    /// </remarks>
    public static final int SURFACE_INTERSECTION_SEPARATING= 1;

    /// <summary>
    /// The polygons are in edge contact.
    /// </summary>
    /// <remarks>
    /// The faces on the separating axis are in still in contact.
    /// </remarks>
    public static final int SURFACE_INTERSECTION_APPROACHING= 2;

    /// <summary>
    /// They will intersect, and at some point in time they will be outside again.
    /// </summary>
    public static final int WILL_INTERSECT_AND_SEPARATE= 3;

    /// <summary>
    /// They intersect, which mean some point in time they would be completly inside.
    /// </summary>
    public static final int WILL_INTERSECT_WONT_SEPARATE= 4;

    /// <summary>
    /// They already intersect, and some point in time they will be completly outside.
    /// </summary>
    public static final int INTERSECTING_WILL_SEPARATE= 5;

    /// <summary>
    /// They already intersect, and some point in time they will still be intersecting.
    /// </summary>
    public static final int INTERSECTING_WONT_SEPARATE= 6;
	
	
	/// <summary>
    /// Gets a human readable comment of the type of intersection which occurs.
    /// </summary>
    public static String getIntersectionTypeName(int type) throws Exception
    {
        // NOT_INTERSECTING is labelled "NO_INTERSECTION", not its constant name; any code outside
        // 0 to 6 throws.
        String retVal="";
        if (type == NOT_INTERSECTING)
            retVal="NO_INTERSECTION";
        else if (type == SURFACE_INTERSECTION_SEPARATING)
            retVal="SURFACE_INTERSECTION_SEPARATING";
        else if (type == SURFACE_INTERSECTION_APPROACHING) /* This is a collision */
            retVal="SURFACE_INTERSECTION_APPROACHING";
        else if (type == WILL_INTERSECT_AND_SEPARATE) /* This is a collision */
            retVal="WILL_INTERSECT_AND_SEPARATE";
        else if (type == WILL_INTERSECT_WONT_SEPARATE )/* This is a collision */
            retVal="WILL_INTERSECT_WONT_SEPARATE";
        else if (type == INTERSECTING_WILL_SEPARATE)
            retVal="INTERSECTING_WILL_SEPARATE";
        else if (type == INTERSECTING_WONT_SEPARATE)
            retVal="INTERSECTING_WONT_SEPARATE";
        else
            throw new Exception("Should not be here");
        return retVal;
    }  
	
	 /// <summary>
    /// Get's the intersection type. Use collision() to get true or false.
    /// </summary>
    public int getIntersectionType() throws Exception
    {
        // Checks run in this order: a non-edge Intersect wins, edge contact comes next, and
        // WillIntersect is read only when Intersect is false. WillSeparate has no effect on the
        // two edge-contact codes. NOT_INTERSECTING is never returned; with no flag set this
        // throws.
        int retVal =-1;
        if (Intersect==true && edgeIntersect_ == false)
            if(WillSeparate)
                retVal=INTERSECTING_WILL_SEPARATE;
            else
                retVal=INTERSECTING_WONT_SEPARATE;

        else if (Intersect && edgeIntersect_ && separatingWhenInEdgeContact)
            retVal=SURFACE_INTERSECTION_SEPARATING;

        else if (Intersect && edgeIntersect_ && separatingWhenInEdgeContact == false)
            retVal=SURFACE_INTERSECTION_APPROACHING;

        else if (Intersect == false && WillIntersect)
            if(WillSeparate)
                retVal=WILL_INTERSECT_AND_SEPARATE;
            else
                retVal=WILL_INTERSECT_WONT_SEPARATE;

        else
            throw new Exception("Invalid");
         
        return retVal;
    }
    
    /// <summary>
    /// Gets the time for the first collision.
    /// </summary>
    public double getCollisionTime() throws Exception
    {
        // collision() throws rather than returning false when no flag is set, so this can fail
        // with either message.
        if (collision() == false)
            throw new Exception("Cannot call this method when there is no collision.");
        // The start of the overlap interval, e.g. 10 for an overlap of [10,30].
        return timeOverlap_.min_;
    }


    @Override
    public String toString()
    {
        try {
			// toString cannot declare checked exceptions, so a failure from the type lookup is
			// rethrown as Error; printing a freshly reset result therefore throws.
			return "[PolyhedronCollisionResult"
			       +" intersectionType="+getIntersectionTypeName(getIntersectionType())
			       +" WillIntersect="+WillIntersect+", Intersect="+Intersect+", edgeIntersect_="+edgeIntersect_+"," 
			       +"\n\tseparatingAxis_="+separatingAxis_.toString()+ ", timeOverlap_"+timeOverlap_.toString()+"," 
			       +"\n\tcollisionPosnAtTmin_="+collisionPosnAtTmin_+ ", separationPosAtTmax_="+separationPosAtTmax_+"," 
			       +"\n\tcollisionPointsA_="+collisionPointsA_
			       +",\n\tcollisionPointsB_="+collisionPointsB_
			       +"\n\t]";
		} catch (Exception e) {
			throw new Error(e);
		}
    }

	
}
