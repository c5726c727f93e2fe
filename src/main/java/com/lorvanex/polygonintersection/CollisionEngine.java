/*
 * Detects collisions between shapes that move over one normalized step, where t = 0 is the start
 * and t = 1 is the end of the given displacements. A shape pair first passes a swept
 * bounding-sphere test, then a plane pretest or expansion of a container into candidate shapes,
 * then a separating-axis test. In that test each candidate axis gets both shapes' vertex
 * projections from ProjectPolygon, calculateIntersectionTime turns those intervals and the
 * projected displacements into a time overlap, and the multi-axis collide intersects all the time
 * overlaps, starting from [0, 1]. Scratch objects live in static and instance fields and are
 * reused, and the "called" flags mark a guarded method as running so that a nested call is caught,
 * either by a direct throw or through ExceptionsUtil; the static ones are shared by all instances.
 * The box overload writes per-axis positions and flags into a double array for the fast path in
 * FastCollision.
 */
package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.ICollisionObjects;
import com.lorvanex.opengl.ITerrain;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.CollisionRectangleXZ;
import com.lorvanex.polygonintersection.fastcollision.FastCollision;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.polygonintersection.fastcollision.IPlane;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GeometryUtil;
import com.lorvanex.util.Pool;

public class CollisionEngine implements ICollisionEngine
{
	/**
	 * When true, a pair that already overlaps but has no contact axis is accepted instead of
	 * throwing: the multi-axis collide tags it with intersection type 6 and logs a debug message,
	 * and the candidate-list collide returns such a candidate at once as its result.
	 */
	public static boolean ALLOW_INTERSECTING_HACK = true;
	
	/**
	 * Scratch cross product for addNormalIfNotParalle. It is static, so every engine instance
	 * shares it, and the flag below marks a call in progress so that a nested call is reported
	 * through ExceptionsUtil.
	 */
	private static final Vector3D addNormalIfNotParalle_normal = new Vector3D();
	private static boolean addNormalIfNotParalle_called_ = false;
	
	/**
	 * Scratch vectors for bSphereTest: dp holds the second sphere's centre relative to the first,
	 * and dv holds the second sphere's displacement relative to the first. They are static and
	 * guarded by bSphereTest_called_.
	 */
	private static final Vector3D dp = new Vector3D();
	private static final Vector3D dv = new Vector3D();
	private static boolean bSphereTest_called_ = false;
	static MinMax overlap_ = new MinMax();

	/**
	 * End-of-step intervals of a and b, built in calculateIntersectionTime when an overlap lasts
	 * past t = 1. They are static and shared by all instances.
	 */
	private static final MinMax minmaxTemp1 = new MinMax();
	private static final MinMax minmaxTemp2 = new MinMax();
	
	/**
	 * State for ProjectPolygon: the vertices found at the projected minimum and maximum, the face
	 * being read, and the projection of each vertex. The projection array caps a shape at 100
	 * vertices; a shape with more throws "matrix too small".
	 */
	private static boolean ProjectPolygon_called_ = false;
	private static final Vector ProjectPolygon_minVertex_ = new Vector();
	private static final Vector ProjectPolygon_maxVertex_ = new Vector();
	private static final Vector ProjectPolygon_face_ = new Vector();
	private static final double[] ProjectPolygon_projections_ = new double[100];
	
	/**
	 * Holds the sphere centre as a Vector3D so that it can be dotted with the axis in
	 * ProjectSphere.
	 */
	private static final Vector3D ProjectSphere_temp_ = new Vector3D();
	private static boolean ProjectSphere_called_ = false;
	
	/**
	 * Projections of shape A and shape B onto the current axis in the single-axis collide. Their
	 * vertex lists are cleared there first, because ProjectPolygon only appends to them.
	 */
	private final MinMax minmaxA_ = new MinMax();
	private final MinMax minmaxB_ = new MinMax();
	
	/**
	 * Set while the shape-pair collide builds and tests collide_separatingAxes_, so a nested call
	 * on the same engine throws instead of clearing axes that are still in use.
	 */
	private boolean collide_called_ = false;
	/**
	 * Edge-pair cross products for the shape-pair collide, packed at the front with their count
	 * returned separately. Entries past that count hold leftovers from earlier pairs.
	 */
	private final Vector edgeNormals_ = new Vector();
	/**
	 * Candidates from a terrain query stay in this list after the call. Candidates from any other
	 * container go into planeTriangles_, which is handed to Pool.addAll and cleared after every
	 * call.
	 */
	private final Vector animate_triangles_;
	private final Vector planeTriangles_;
	Vector collide_separatingAxes_;
	/**
	 * Counts the shape pairs that passed the bounding-sphere and plane pretests and went on to the
	 * full separating-axis test.
	 */
	public double fullCollisionCount_;
	Vector3D[] collideSpherePlane_normal_;
	
	/**
	 * Scratch for the sphere-plane methods. The flag keeps collideSpherePlane from nesting, the
	 * axes list is refilled on each call, and the MinMax fields hold the projected (and swept)
	 * sphere and plane intervals, with the last one receiving their overlap.
	 */
	private boolean collideSpherePlane_called_;
	private Vector collideSpherePlane_separatingAxes_;
	private Vector collideSpherePlane_edgeNormals_;
	private MinMax collideSpherePlane_minmaxA_;
	private MinMax collideSpherePlane_minmaxB_;
	private MinMax collideSpherePlane_collisionInterval_;
	
	/**
	 * Receives the overlap of the two projections in the single-axis collide, and also in the
	 * first test of spherePlaneCollideCheck.
	 */
	private final MinMax collisionInterval_;
	/**
	 * Running time window of the multi-axis collide: it starts as the whole step [0, 1] and each
	 * axis's time overlap narrows it.
	 */
	private final MinMax minmax;
	/**
	 * Per-candidate result in the candidate-list collide. It is reset before each candidate and
	 * copied into the caller's result only when that candidate is chosen.
	 */
	private final CollisionEngineResult collide_resultTemp_;
	
	private final Sphere sphereATemp_;
	private final Sphere sphereBTemp_;

	private final Vector3D sphereCollide_temp_;
	

	public CollisionEngine()
	{
		// Each slot is a reusable Vector3D that calculateEdgeNormals overwrites in place. The
		// count, 5 * 3, caps the product of the two shapes' unique edge counts.
		for (int i = 0 ; i < 5*3 ; i++)
			this.edgeNormals_.add(new Vector3D());
		this.animate_triangles_ = new Vector();
		this.planeTriangles_ = new Vector();
		this.collide_separatingAxes_ = new Vector();
		this.fullCollisionCount_ = 0;
		this.collideSpherePlane_normal_ = new Vector3D[1];
		this.collideSpherePlane_called_ = false;
		this.collideSpherePlane_separatingAxes_ = new Vector();
		this.collideSpherePlane_edgeNormals_ = new Vector();
		for (int i = 0 ; i < 5*3 ; i++)
			this.collideSpherePlane_edgeNormals_.add(new Vector3D());
		this.collideSpherePlane_minmaxA_ = new MinMax();
		this.collideSpherePlane_minmaxB_ = new MinMax();
		this.collideSpherePlane_collisionInterval_ = new MinMax();
		this.collisionInterval_ = new MinMax();
		this.minmax = new MinMax();
		this.collide_resultTemp_ = new CollisionEngineResult();
		this.sphereATemp_ = new Sphere();
		this.sphereBTemp_ = new Sphere();
		this.sphereCollide_temp_ = new Vector3D();
	}

	
	/**
	 * Expands container shapeA into candidate shapes and runs the candidate-list collide with
	 * shape2 as the only mover. deltaB both selects the candidates near shape2's path and sweeps
	 * shape2 against each candidate, which is tested as static.
	 */
	public boolean collide(
			final ICollisionObjects shapeA, final Vector3D deltaA,
			final IShape shape2, final Vector3D deltaB,
			CollisionEngineResult result) throws Exception
	{
		boolean collide ;
		if (shapeA instanceof ITerrain)
		{
			// The returned count tells the candidate-list collide how many leading entries of the
			// list to read.
			int numberPolyhedrons = shapeA.getPossibleCollisionObjects(shape2, deltaB, this.animate_triangles_);
			collide = collide(shape2, deltaB, this.animate_triangles_, numberPolyhedrons, result);
		}
		else
		{
			int numberPolyhedrons = shapeA.getPossibleCollisionObjects(shape2, deltaB, this.planeTriangles_);
			collide = collide(shape2, deltaB, this.planeTriangles_, numberPolyhedrons, result);
			// Handing the candidates to Pool.addAll and clearing the list keeps planeTriangles_
			// empty between calls; terrain candidates in animate_triangles_ are not passed to
			// Pool.
			Pool.addAll(this.planeTriangles_);
			this.planeTriangles_.removeAllElements();
		}
		
		return collide;
	}
	
	
	/**
	 * Same as the previous overload with the container on the B side: polyhedronA is the only
	 * mover, and deltaA both selects candidates from polyhedronB and sweeps polyhedronA against
	 * them.
	 */
	public boolean collide(
			final IShape polyhedronA, final Vector3D deltaA,
			final ICollisionObjects polyhedronB, final Vector3D deltaB,
			CollisionEngineResult result) throws Exception
	{
		boolean collide ;
		if (polyhedronB instanceof ITerrain)
		{
			int numberPolyhedrons = polyhedronB.getPossibleCollisionObjects(polyhedronA, deltaA, animate_triangles_);
			collide = collide(polyhedronA, deltaA, animate_triangles_, numberPolyhedrons, result);
		}
		else
		{
			int numberPolyhedrons = polyhedronB.getPossibleCollisionObjects(polyhedronA, deltaA, this.planeTriangles_);
			collide = collide(polyhedronA, deltaA, planeTriangles_, numberPolyhedrons, result);
			Pool.addAll(planeTriangles_);
			planeTriangles_.removeAllElements();
		}

		return collide;
	}
	
	
	
	/**
	 * Conservative sphere-versus-plane pretest along the plane normal. The sphere projects to [c -
	 * r, c + r] and the plane to the single value of its vertices. If these meet now it returns
	 * true; otherwise each interval is stretched by its own displacement along the normal and
	 * tested again. Example with normal (0, 1, 0): a sphere at y = 5 with r = 1 gives [4, 6]
	 * against plane [0, 0], an overlap of -4. deltaA = (0, -5, 0) stretches the sphere to [-1, 6],
	 * the overlap becomes 0, and the result is true.
	 */
	public boolean spherePlaneCollideCheck(
			final ISphere sphereA,
			final Vector3D deltaA, 
			final IPlane plane, 
			final Vector3D deltaB) throws Exception
	{
			// ProjectSphere throws unless the plane normal has unit length, because a longer
			// normal would scale the interval.
			ProjectSphere(plane.getNormal(), sphereA, this.collideSpherePlane_minmaxA_);
			// The plane projects to a zero-width interval; ProjectPlaneOnItsNormal checks that its
			// first two vertices give the same value.
			ProjectPlaneOnItsNormal(plane, collideSpherePlane_minmaxB_);
			
			// This first test writes its overlap into collisionInterval_, which the single-axis
			// collide also uses.
			if (IntervalDistance(collideSpherePlane_minmaxA_, collideSpherePlane_minmaxB_, collisionInterval_) >= 0.0)
				return true;
			else
			{
				double projectedVaOntoplaneNormalA;
				double projectedVaOntoplaneNormalB;

				// A null delta counts as no movement.
				if (deltaA == null)
					projectedVaOntoplaneNormalA = 0;
				else
					projectedVaOntoplaneNormalA = plane.getNormal().DotProduct(deltaA) ;
					
				// Widening only toward the direction of motion (a positive component raises max, a
				// negative one lowers min) makes the interval cover every position the sphere
				// takes during the step.
				this.collideSpherePlane_minmaxA_.max_ += projectedVaOntoplaneNormalA > 0 ?
						projectedVaOntoplaneNormalA : 0;
				this.collideSpherePlane_minmaxA_.min_ += projectedVaOntoplaneNormalA < 0 ?
						projectedVaOntoplaneNormalA : 0;
				
				if (deltaB == null)
					projectedVaOntoplaneNormalB = 0;
				else
					projectedVaOntoplaneNormalB = plane.getNormal().DotProduct(deltaB) ;
				this.collideSpherePlane_minmaxB_.max_ += projectedVaOntoplaneNormalB > 0 ?
						projectedVaOntoplaneNormalB : 0;
				this.collideSpherePlane_minmaxB_.min_ += projectedVaOntoplaneNormalB < 0 ?
						projectedVaOntoplaneNormalB : 0;
				
				// A negative overlap of the swept intervals means that neither interval reaches
				// the other at any time during the step.
				if (IntervalDistance(collideSpherePlane_minmaxA_, collideSpherePlane_minmaxB_, collideSpherePlane_collisionInterval_) < 0.0)
				{
					return false;
				}
				else
				{
					return true;
				}
			}		
	}
	
	/**
	 * Compares heights only: the rectangle's Y against the sphere's vertical span, widened by
	 * deltaA's Y component; X and Z are not checked here. Example with a static rectangle: a
	 * sphere at y = 5 with r = 1 and deltaA.y = -3 spans [1, 6], so a rectangle at y = 2 passes
	 * and one at y = 0 returns false.
	 */
	public boolean spherePlaneXYCollide(
			final ISphere sphereA,
			final Vector3D deltaA, 
			final CollisionRectangleXZ collisionPlane,
			final Vector3D deltaB) throws Exception
	{
		// A null or zero-length deltaB means the rectangle's height is fixed, so a direct range
		// check is enough.
		if (deltaB == null || deltaB.Magnitude() == 0.0)
		{
			double deltaAy ;
			if (deltaA == null)
				deltaAy = 0;
			else
				deltaAy = deltaA.getY();
			// maxY and minY extend the sphere's span only in the direction of deltaA's Y
			// component.
			double maxY = sphereA.getY() + (deltaAy>0 ? (sphereA.getRadius()+deltaAy): sphereA.getRadius());
			double minY = sphereA.getY() + (deltaAy<=0 ? (deltaAy - sphereA.getRadius()) : (-sphereA.getRadius()));
			if (collisionPlane.getY()< minY || collisionPlane.getY() > maxY)
				return false;
		}
		else
		{
			double deltaAy ;
			if (deltaA == null)
				deltaAy = 0;
			else
				deltaAy = deltaA.getY();
			this.collideSpherePlane_minmaxA_.max_ = sphereA.getY() + 
					(deltaAy>0 ? (sphereA.getRadius()+deltaAy) : sphereA.getRadius());
			this.collideSpherePlane_minmaxA_.min_ = sphereA.getY() + 
					(deltaAy>0 ? (-sphereA.getRadius()) : deltaAy - sphereA.getRadius());
			
			// The rectangle is flat, so its swept height interval is [y, y + deltaB.y] in
			// ascending order, and it has zero width when the rectangle does not move vertically.
			this.collideSpherePlane_minmaxB_.max_ = collisionPlane.getY() + (deltaB.getY()>0 ? deltaB.getY() : 0);
			this.collideSpherePlane_minmaxB_.min_ = collisionPlane.getY() + (deltaB.getY()>0 ? 0 : deltaB.getY());

			if (IntervalDistance(collideSpherePlane_minmaxA_, collideSpherePlane_minmaxB_, collideSpherePlane_collisionInterval_) < 0.0)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Return true if collision
	 * 
	 * @param sphereA
	 * @param plane
	 * @param result
	 */
	public boolean collideSpherePlane(
			final ISphere sphereA,
			final Vector3D deltaA, 
			final IPlane plane, 
			final Vector3D deltaB,
			final CollisionEngineResult result) throws Exception
	{
		// Tests a sphere against a plane over the step, using the plane normal plus the plane's
		// own sphere separating axes in the multi-axis collide. The flag refuses a nested call,
		// because collideSpherePlane_separatingAxes_ is refilled on entry, and the finally block
		// clears the flag even when the test throws. Both arguments are cast to IShape, so both
		// must implement it.
		if (this.collideSpherePlane_called_)
			throw new Exception("collide called.");
		else
			this.collideSpherePlane_called_ = true;
		try
		{

		if (plane instanceof CollisionRectangleXZ)
		{
			this.spherePlaneXYCollide(sphereA, deltaA, (CollisionRectangleXZ)plane, deltaB);
		}

		// The axes list is shared scratch, so it is cleared before it is filled and again after
		// the test.
		this.collideSpherePlane_separatingAxes_.removeAllElements();
		this.collideSpherePlane_separatingAxes_.add(plane.getNormal());
		Vector3D[] sphereSeparatingAxes = plane.getSphereSeparatingAxes();
		for (Vector3D v : sphereSeparatingAxes)
			this.collideSpherePlane_separatingAxes_.add(v);

		boolean collide = collide((IShape)sphereA, deltaA, (IShape)plane, deltaB, collideSpherePlane_separatingAxes_, result);
		this.collideSpherePlane_separatingAxes_.removeAllElements();
		return collide;
		}
		finally
		{
			this.collideSpherePlane_called_ = false;
		}
	}


	/**
	 * Tests two shapes over the step. Both must implement ISphere for the swept bounding-sphere
	 * test, which returns false when the swept spheres never touch. The type dispatch then runs in
	 * order: a CollisionRectangleXZ on either side first gets the height test, an IPlane gets the
	 * normal-axis pretest, and a container is expanded through the matching overload (two
	 * containers throw). Pairs that pass a pretest, or that match none of these types, go on to
	 * the full separating-axis test below.
	 */
	public boolean collide(
			final IShape shapeA, 
			final Vector3D deltaA, 
			final IShape shapeB, 
			final Vector3D deltaB,
			final CollisionEngineResult result) throws Exception 
	{
		if (this.sphereCollide((ISphere)shapeA, deltaA, (ISphere)shapeB, deltaB))
		{
			IShape polyhedronA = shapeA;
			Vector3D deltaPolyhedronA = deltaA;
			IShape polyhedronB = shapeB;
			Vector3D deltaPolyhedronB = deltaB;
		
			// The rectangle checks come before the IPlane checks, so a CollisionRectangleXZ always
			// takes the height test, whatever else it implements.
			if (shapeA instanceof CollisionRectangleXZ)
			{
				if (spherePlaneXYCollide((ISphere)shapeB, deltaB, (CollisionRectangleXZ)shapeA, deltaA) == false)
					return false;
			}
			else if (shapeB instanceof CollisionRectangleXZ)
			{
				if (spherePlaneXYCollide((ISphere)shapeA, deltaA, (CollisionRectangleXZ)shapeB, deltaB) == false)
					return false; 
			}
			else if (shapeA instanceof IPlane)
			{
				if (spherePlaneCollideCheck((ISphere)shapeB, deltaB, (IPlane)shapeA, deltaA) == false)
				{
					return false;
				}
				// else it might or might not intersect
			}
			else if (shapeB instanceof IPlane)
			{
				if (spherePlaneCollideCheck((ISphere)shapeA, deltaA, (IPlane)shapeB, deltaB) == false) 
				{
					return false;
				}
				// else it might or might not intersect
			} 
			else if (shapeA instanceof ICollisionObjects &&  shapeB instanceof ICollisionObjects)
			{
				throw new Exception("Not implemented.");
			}
			else if (shapeA instanceof ICollisionObjects)
			{
				// The container overloads return directly. They call this method again for each
				// candidate, and that nested path runs before the guard below is set, so it does
				// not trip the guard.
				return collide((ICollisionObjects)shapeA, deltaA, shapeB, deltaB, result);
			}
			else if (shapeB instanceof ICollisionObjects)
			{
				return collide(shapeA, deltaA, (ICollisionObjects)shapeB, deltaB, result);
			}
					
			fullCollisionCount_++;

			this.collide_separatingAxes_.removeAllElements();

			// The guard protects collide_separatingAxes_ and edgeNormals_ while they are in use;
			// the finally block clears it on every exit.
			if (this.collide_called_)
				throw new Exception("collide called.");
			else
				this.collide_called_ = true;
			try
			{

			Vector3D[] edgesA = polyhedronA.getUniqueEdges();
			Vector3D[] edgesB = polyhedronB.getUniqueEdges();
			// calculateEdgeNormals writes one cross product per edge pair before compacting, so
			// the slots must cover the full product. For example, 3 and 5 unique edges need 15
			// slots and fit, while 4 and 4 need 16 and throw.
			if (this.edgeNormals_.size() < edgesA.length * edgesB.length)
				throw new Exception("edgeNormals_ vector too small");
			int edgesUniqueSize = this.calculateEdgeNormals(edgesA, edgesB, this.edgeNormals_);
			// Only the first edgesUniqueSize slots hold normalized, non-degenerate cross products,
			// and each one is added only if no axis already present is parallel to it.
			for (int i = 0 ; i < edgesUniqueSize ; i++)
			{
				addNormalIfNotParalle(collide_separatingAxes_, (Vector3D)edgeNormals_.get(i));
			}
			// Face normals are added after the edge axes through the same parallel filter. They
			// are not normalized here, and the multi-axis collide throws unless every axis has
			// unit length.
			addArrayToVector(polyhedronA.getUniqueFaceNormals(), collide_separatingAxes_);
			addArrayToVector(polyhedronB.getUniqueFaceNormals(), collide_separatingAxes_);
			boolean collision = this.collide(polyhedronA, deltaPolyhedronA, polyhedronB, deltaPolyhedronB, collide_separatingAxes_, result);
			this.collide_separatingAxes_.removeAllElements();
			
			return collision;
			}
			finally
			{
				this.collide_called_ = false;
			}
		}
		else
		{
			return false;
		}
	}

	
	/**
	 * Adds the normal to the axes unless it is parallel to one of them.
	 * 
	 * @param axes
	 * @param normal
	 * @throws Exception
	 */
	public static void addNormalIfNotParalle(Vector axes, Vector3D normal) throws Exception
	{
		// Two vectors count as parallel when the length of their cross product is within 0.00001
		// of zero, so a normal and its negation are treated as duplicates; flipping an axis only
		// mirrors both projected intervals, so nothing is lost. For unit vectors this means the
		// sine of the angle between them is below 0.00001. An empty axis list accepts the first
		// normal.
		if (addNormalIfNotParalle_called_)
			ExceptionsUtil.methodAreadyCalledException("already called");
		addNormalIfNotParalle_called_ = true;
	
		int axesSize = axes.size();
		boolean parallel = false;
		for (int i = 0 ; i < axesSize ; i++)
		{
			Vector3D v = (Vector3D)axes.get(i);
			Vector3D.crosProduct(v, normal, addNormalIfNotParalle_normal);
			if (ComparisonUtilities.areDoubleEqual(addNormalIfNotParalle_normal.Magnitude(), 0.0, .00001))
			{
				parallel = true;
				break;
			}
		}
		if (!parallel)
			axes.add(normal);
	
		addNormalIfNotParalle_called_ = false;
	}

	/**
	 * Appends each array entry to the axis list unless a parallel axis is already there. A null
	 * entry throws, so shapes must return fully filled normal arrays.
	 */
	private void addArrayToVector(Vector3D[] array, Vector v) throws Exception
	{
		for (int i = 0, s = array.length ; i < s ; i++)
		{
			if (array[i] == null)
				throw new Exception("cannot be null.");
			else
				addNormalIfNotParalle(v, array[i]);
		}
	}

	
	/**
	 * Tests both shapes along one axis. The projections give the current overlap (Intersect) and
	 * whether the shapes only touch (edgeIntersect_, within 0.001). The displacements are then
	 * projected onto the axis, and calculateIntersectionTime fills in the time overlap, the
	 * contact and separation positions and the contact vertices. Returns true when either
	 * Intersect or WillIntersect is set.
	 */
	public boolean collide(
			final IShape polyhedronA, final Vector3D deltaA,
			final IShape polyhedronB, final Vector3D deltaB,
			final Vector3D separatingAxis,
			PolyhedronCollisionResult result) 
		throws Exception
	{
		// ProjectPolygon appends contact vertices to minVertex_ and maxVertex_, so both lists are
		// cleared here before each axis.
		this.minmaxA_.maxVertex_.removeAllElements();
		this.minmaxA_.minVertex_.removeAllElements();
		this.minmaxA_.min_	= 0;
		this.minmaxA_.max_ = 0;
		
		this.minmaxB_.maxVertex_.removeAllElements();
		this.minmaxB_.minVertex_.removeAllElements();
		this.minmaxB_.min_ = 0;
		this.minmaxB_.max_ = 0;
		
		ProjectPolygon(separatingAxis, polyhedronA, minmaxA_);
		// A result with more than four contact points per shape is rejected, in line with
		// ProjectPolygon's limit of four vertices at each extreme.
		if (result.collisionPointsA_.size() > 4) throw new Exception("For now Invalid");
		
		ProjectPolygon(separatingAxis, polyhedronB, minmaxB_);
		if (result.collisionPointsA_.size() > 4) throw new Exception("For now Invalid");

		// A negative overlap length means the projections are apart at t = 0.
		if (IntervalDistance(minmaxA_, minmaxB_, collisionInterval_) < 0)
		{
			result.Intersect = false;
			result.edgeIntersect_ = false;
		}
		else
		{
			// Touching means that the right end of the left interval equals the left end of the
			// right one within 0.001. A = [0, 1] and B = [1, 3] overlap by 0 and give
			// edgeIntersect_ true; A = [0, 2] and B = [1, 3] overlap by 1 and give false. The last
			// branch is reached only when A collapses to a point at B's min, which counts as
			// touching.
			if (minmaxA_.min_ < minmaxB_.min_)
			{
				if (ComparisonUtilities.areDoubleEqual(minmaxA_.max_, minmaxB_.min_, .001))
					result.edgeIntersect_ = true;
				else
					result.edgeIntersect_ = false;
			}
			else if (minmaxB_.min_ < minmaxA_.max_)
			{
				if (ComparisonUtilities.areDoubleEqual(minmaxB_.max_, minmaxA_.min_, .001))
					result.edgeIntersect_ = true;
				else
					result.edgeIntersect_ = false;
			}
			else 
				result.edgeIntersect_ = true;

			result.Intersect = true;
			// These are axis positions bounding the current overlap. calculateIntersectionTime
			// replaces them in every case except when neither shape moves along the axis.
			result.collisionPosnAtTmin_ = collisionInterval_.min_;
			result.separationPosAtTmax_ = collisionInterval_.max_;
		}

		//
		// Calculate relative velocities
		//
		double velocityProjectionA = 0;
		// A null displacement projects to 0, so that shape is static along this axis.
		if (deltaA != null)
			velocityProjectionA = separatingAxis.DotProduct(deltaA);

		double velocityProjectionB = 0;
		if (deltaB != null) 
			velocityProjectionB = separatingAxis.DotProduct(deltaB);

		if (result.collisionPointsB_.size() > 4) throw new Exception("Invalid for now");
		if (result.collisionPointsA_.size() > 4) throw new Exception("Invalid for now");
		// calculateIntersectionTime requires its first interval to start no later than its second.
		// So the interval with the smaller min goes first, and the contact point lists are swapped
		// with it so that shape A's points still land in collisionPointsA_. When the mins are
		// equal, B goes first.
		if (minmaxA_.min_ < minmaxB_.min_)
		{
			calculateIntersectionTime(minmaxA_, velocityProjectionA, 
					minmaxB_, velocityProjectionB,
					result,
					result.collisionPointsA_,
					result.collisionPointsB_);
		}
		else
		{
			calculateIntersectionTime(minmaxB_, velocityProjectionB, 
					minmaxA_, velocityProjectionA,
					result,
					result.collisionPointsB_,
					result.collisionPointsA_);
		}
		if (result.collisionPointsB_.size() > 4) throw new Exception("Invalid for now");
		if (result.collisionPointsA_.size() > 4) throw new Exception("Invalid for now");
		// Stores the axis so that callers can tell which axis each per-axis result belongs to.
		result.separatingAxis_.setParameters(separatingAxis);
		
		return result.WillIntersect || result.Intersect;
	}



	/**
	 * Writes the cross product of every edge pair into result at index i * sizeB + j, row by row;
	 * result must already hold sizeA * sizeB Vector3D objects. The products are not normalized,
	 * and parallel pairs give zero vectors.
	 */
	public void calculateEdgeNormals(Vector3D[] edgesA, Vector3D[] edgesB, Vector3D[] result) throws Exception
	{
		int sizeA = edgesA.length;
		int sizeB = edgesB.length;
		for (int i = 0 ; i < sizeA ; i++)
		{
			for (int j = 0 ; j < sizeB ; j++)
			{
				Vector3D.crosProduct(edgesA[i], edgesB[j] , result[i*sizeB+j]);
			}		
		}
	}


	/**
	 * Packs the normalized cross products of all non-parallel edge pairs at the front of result
	 * and returns how many there are. A pair whose product has length within 0.0001 of zero does
	 * not advance insertionIndex, so the next product overwrites the same slot. Example: with
	 * edgesA = {x, y} and edgesB = {x}, x × x is zero and is overwritten by y × x = -z,
	 * normalized, so the call returns 1.
	 */
	public int calculateEdgeNormals(Vector3D[] edgesA, Vector3D[] edgesB, Vector result) throws Exception
	{
		int sizeA = edgesA.length;
		int sizeB = edgesB.length;
		// Every pair is written before compaction, so there must be a slot for each pair.
		if (result.size() < sizeA*sizeB)
			throw new Exception ("Incompatible");

		int insertionIndex = 0;
		for (int i = 0 ; i < sizeA ; i++)
		{
			for (int j = 0 ; j < sizeB ; j++)
			{
				Vector3D v = (Vector3D)result.get(insertionIndex);
				Vector3D.crosProduct(edgesA[i], edgesB[j] , v);
				if (ComparisonUtilities.areDoubleEqual(v.Magnitude(),0,0.0001f)) // Parallel edges: reuse this slot
				{
				}
				else
				{
					insertionIndex++;
					v.Normalize();
				}
			}		
		}
		return insertionIndex;
	}


	/**
	 * This FCCD collision engine
	 * @throws Exception 
	 */
	public boolean collide(
			final IShape shapeA, 
			final IVector3D deltaA, 
			final Vector collisionShapes, 
			int numberPolyhedron,
			CollisionEngineResult result) throws Exception
	{
		//
		// Go through all polyhedrons and find the first polyhedron that will collide with shape A
		// 
		boolean mustEmptyResult = true;
		// Walks the first numberPolyhedron candidates and tests shapeA, moving by deltaA, against
		// each candidate held static. Among the candidates that will intersect, result keeps the
		// one with the smallest collision time; for times 0.7 then 0.3, result ends up holding the
		// 0.3 candidate. result is untouched until the first such candidate, which mustEmptyResult
		// tracks.
		for (int i = 0 ; i < numberPolyhedron ; i++)
		{
			IShape shapeB = (IShape)collisionShapes.get(i);

			// The temporary result is reset for each candidate because the multi-axis collide
			// throws when its result lists are not empty.
			collide_resultTemp_.reset();

			if (collide(shapeA, (Vector3D)deltaA, shapeB, null, collide_resultTemp_))
			{
				if (collide_resultTemp_.willIntersect())
				{
					if (mustEmptyResult)
					{
						result.setParameters(collide_resultTemp_);
						mustEmptyResult = false;
					}
					else if (collide_resultTemp_.getCollisionTime() < result.getCollisionTime())
					{
						result.setParameters(collide_resultTemp_);
					}
				}
				else if (collide_resultTemp_.isIntersecting())
				{
					// A candidate that already intersects ends the walk at once: under
					// ALLOW_INTERSECTING_HACK it replaces result and the call returns true;
					// otherwise the call throws.
					if (ALLOW_INTERSECTING_HACK == false)
						throw new Exception("Invalid");
					else
					{
						result.setParameters(collide_resultTemp_);
						return true;
					}
				}
				
			} // No collision between shape A and shape B
		}
		// With no will-intersect candidate the caller's result is left as it was and false is
		// returned.
		if (mustEmptyResult)
			return false;
		else
			return result.willIntersect();
	}

	

	/**
	 * Swept bounding sphere test: returns true if the spheres already overlap or may touch
	 * while moving by their deltas.
	 * 
	 * @param obj1
	 * @param delta1
	 * @param obj2
	 * @param delta2
	 * @throws Exception 
	 */
	public final static boolean bSphereTest(
			ISphere obj1, IVector3D delta1,
			ISphere obj2, IVector3D delta2) throws Exception
	{
		// Works in the first sphere's frame: dp is the second centre minus the first, dv is the
		// second displacement minus the first, and r is the sum of the radii. The spheres touch at
		// time t when |dp + t·dv| = r, which expands to vvDot·t² + 2·pvDot·t + c = 0 with c =
		// |dp|² - r². The flag is checked before the try and set inside it, and every return path
		// and the catch clear it.
		if (bSphereTest_called_)
			ExceptionsUtil.methodAreadyCalledException("bSphereTest");

		try
		{
			bSphereTest_called_ = true;

			// A null displacement counts as zero. With one null, dv is the other displacement,
			// negated when delta2 is the null one.
			if (delta2 != null && delta1 != null)
				Vector3D.subtract(dv, delta2, delta1);
			else if (delta2 == null && delta1 == null)
				dv.setParameters(0,0,0);
			else if (delta1 == null)
				dv.setParameters(delta2);
			else if (delta2 == null)
			{
				dv.setParameters(delta1);
				dv.multiply(-1);
			}
			else
				throw new Exception("Should not be here");
		
			// Translate so that a is at origin
			dp.setParameters(obj2.getX() - obj1.getX(), obj2.getY() - obj1.getY(), obj2.getZ() - obj1.getZ());

			// compute radii
			double r = obj1.getRadius()+obj2.getRadius();

			// Is ‘a’ already colliding with ‘b’?
			double c = (dp.getX() * dp.getX() + dp.getY() * dp.getY() + dp.getZ() * dp.getZ()) - (r*r);
			if (c < 0.0)
			{
				bSphereTest_called_ = false;
				return true;
			}

			// find dot-products for quadratic equation
			double pvDot = dp.getX() * dv.getX() + dp.getY() * dv.getY() + dp.getZ() * dv.getZ();

			//  Is ‘a’ moving away from ‘b’?
			if (pvDot >= 0.0)
			{
				// Here c ≥ 0, so the spheres are not overlapping now. pvDot ≥ 0 means the squared
				// distance is not falling at t = 0, and because vvDot is never negative it can
				// only grow after that.
				bSphereTest_called_ = false;
				return false;
			}

			// make quadratic equation by finding the dot product of V
			double vvDot = dv.getX() * dv.getX() + dv.getY() * dv.getY();
			// vvDot = |dv|², which is never negative.
			vvDot +=  dv.getZ()*dv.getZ();

			// Still approaching at the end of the movement but not touching yet:
			// no collision during this movement
			if (pvDot+vvDot <= 0.0 &&
					2.0*pvDot+vvDot+c >= 0.0)
			{
				// pvDot + vvDot ≤ 0 means the distance is still falling at t = 1, so it falls over
				// the whole step. 2·pvDot + vvDot + c = |dp + dv|² - r² ≥ 0 means the spheres are
				// still apart at t = 1. Together these rule out contact. Example: first sphere at
				// the origin, second at (5, 0, 0), both with radius 1, delta2 = (-2, 0, 0): c =
				// 21, pvDot = -10, vvDot = 4, giving -6 ≤ 0 and 5 ≥ 0, so the result is false.
				bSphereTest_called_ = false;
				return false;
			}

			// solve quadratic equation
			double D = pvDot*pvDot - (vvDot * c);

			// real roots mean the spheres touch
			if (D > 0.0) // Collision
			{
				// The closest approach now lies inside the step, or the spheres overlap at t = 1,
				// so any real root lies in the step. Example: the same spheres with delta2 = (-4,
				// 0, 0): c = 21, pvDot = -20, vvDot = 16; 2·(-20) + 16 + 21 = -3 < 0 skips the
				// early exit, and D = 400 - 336 = 64 > 0 gives true. D = 0, a single grazing
				// touch, returns false.
				bSphereTest_called_ = false;
				return true;
			}
			else // No collision
			{
				bSphereTest_called_ = false;
				return false;
			}
		}
		catch (Exception e)
		{
			// The flag is also cleared when a Vector3D call throws, so later calls are not
			// refused.
			bSphereTest_called_ = false;
			throw e;
		}
	}

	

	public boolean sphereCollide(ISphere polyhedronA, 
			IVector3D deltaA, 
			ISphere polyhedronB, 
			IVector3D deltaB) throws Exception 
	{    
		//
		// The radiuses must be positive
		//
		if (polyhedronA.getRadius() <= 0) throw new Exception("Invalid");
		// Both bounding spheres need a positive radius, or the call throws before the swept test
		// in bSphereTest runs.
		if (polyhedronB.getRadius() <= 0) throw new Exception("Invalid");

		return bSphereTest(polyhedronA, deltaA, polyhedronB, deltaB);
	}



	public boolean collide(
			final IShape polyhedronA, final Vector3D deltaA,
			final IShape polyhedronB, final Vector3D deltaB, 
			final Vector separatingAxes,
			CollisionEngineResult result) 
		throws Exception
	{
		// Runs a single-axis test on each axis and takes the contact window as the intersection of
		// their time overlaps, starting from [0, 1]. It returns false as soon as one axis never
		// overlaps during the step, or an axis's time overlap misses the window so far. Example:
		// time overlaps [0.2, 1] and [0, 0.6] leave [0.2, 0.6]; a third axis with [0.7, 0.9]
		// empties the window and the call returns false.
		MinMax timeMinMax = result.timeMinMax;
		Vector collisionResult = result.collisionResult_;
		// result must come straight from reset(), because results are appended to these lists.
		if (collisionResult.size() > 0) 
			throw new Exception("Should have been emptied in reset()");
		Vector allResult = result.allResults_;
		if (allResult.size() > 0)
			throw new Exception("Should have been emptied in reset()");

		result.deltaA_ = deltaA;
		result.deltaB_ = deltaB;

		int size = separatingAxes.size();
		minmax.min_ = 0;
		minmax.max_ = 1;
		for (int i = 0 ; i < size ; i++)
		{
			// Each per-axis result comes from Pool and is reset before use; an axis that separates
			// the shapes returns its result to Pool at once.
			PolyhedronCollisionResult res = (PolyhedronCollisionResult)Pool.remove(PolyhedronCollisionResult.class, 63637);
			res.reset();

			// Axes must have unit length within 0.0001, because a longer axis would scale every
			// projected position.
			if (ComparisonUtilities.areDoubleEqual(((Vector3D)separatingAxes.get(i)).Magnitude(),1,.0001f) == false)
				throw new Exception("Should be normalized to 1");

			if (collide(polyhedronA, deltaA, polyhedronB, deltaB, (Vector3D)separatingAxes.get(i), res) == false)
			{
				res.reset();
				Pool.add(res);
				return false;
			}
			allResult.add(res);

			// IntervalDistance writes the intersection into timeMinMax; a negative length means
			// that this axis's overlap times never coincide with the window so far.
			if (IntervalDistance(res.timeOverlap_, minmax, timeMinMax) < 0) 
				return false;
			minmax.setMinMax(timeMinMax);
		}

		// Fill collision result
		//then we have a collision;
		timeMinMax.setMinMax(minmax);
		// Contact axes are those whose time overlap starts at the window's start within 0.00001
		// and that report a collision or intersection type 1; these are the axes that set the
		// moment of first contact.
		for (int i = 0 ; i < size ; i++)
		{
			PolyhedronCollisionResult res = (PolyhedronCollisionResult)allResult.get(i);
			if (ComparisonUtilities.areDoubleEqual(res.timeOverlap_.min_, timeMinMax.min_, 0.00001) && 
				(res.collision() || res.getIntersectionType() == 1))
			{
				collisionResult.add(res);
			}
		}
		if (collisionResult != null && collisionResult.size() > 0)
		{
			PolyhedronCollisionResult res = (PolyhedronCollisionResult)collisionResult.get(0);
			int lastCollisionType = res.getIntersectionType();
			// All contact axes must agree on the intersection type, or the call throws; that
			// shared type becomes result.intersectionType_.
			for (int i = 1, s = collisionResult.size() ; i < s ; i++)
			{
				res = (PolyhedronCollisionResult)collisionResult.get(i);
				if (lastCollisionType != res.getIntersectionType()) throw new Exception("Invalid");
			}

			result.intersectionType_ = lastCollisionType;
			if (collisionResult.size() <= 0) throw new Exception ("Invalid");
		}
		else {
			// No axis qualified. This includes an empty axis list, where the window stays [0, 1].
			// The pair is then accepted only under ALLOW_INTERSECTING_HACK and tagged with type 6.
			if (ALLOW_INTERSECTING_HACK)
			{
				Log.printDebugMsg("THIS IS A HACK! Most likely intersecting but no test cases written yet");
				result.intersectionType_ = 6;
			}
			else 
				throw new Exception("Invalid");
		} 

		return true;
	}


	/**
	 * Returns the length of the overlap of the two intervals; the value is negative
	 * when they do not overlap.
	 * 
	 * @param a
	 * @param b
	 * @param overlap	receives the overlapping interval
	 */
	public static double IntervalDistance(MinMax a, MinMax b, MinMax overlap) throws Exception
	{
		// Both intervals must have min ≤ max, or the call throws. The overlap runs from the later
		// start to the earlier end: a = [0, 3] and b = [2, 5] give [2, 3] and 1; a = [0, 1] and b
		// = [2, 5] give the reversed pair [2, 1] and -1, the size of the gap; a = [0, 10] and b =
		// [2, 5] give [2, 5] and 3.
		if (a.min_ > a.max_) throw new Exception("Invalid: a.min_=" + a.min_ + ", a.max_=" + a.max_);
		if (b.min_ > b.max_) throw new Exception("Invalid: b.min_=" + b.min_ + ", b.max_=" + b.max_);

		double min, max;
		// Equal mins take the second branch, which uses the smaller max as the end.
		if (a.min_ < b.min_)
		{
			if (a.max_ < b.max_)
			{
				min = b.min_;
				max = a.max_;
			}
			else
			{
				min = b.min_;
				max = b.max_;
			}
		}
		else
		{
			if (b.max_ < a.max_)
			{
				min = a.min_;
				max = b.max_;
			}
			else
			{
				min = a.min_;
				max = a.max_;
			}
		}
		// overlap is written even when the result is negative, and then it holds a reversed pair
		// that spans the gap.
		overlap.min_ = min;
		overlap.max_ = max;
		double retVal =  (max - min);

		return retVal;
	}



	/**
	 * This function return t the normalized intersection time (first time intersection occurs)
	 * 
	 * @param pointA
	 * @param deltaA
	 * @param pointB
	 * @param deltaB
	 * @return t the normalized intersection time (first time intersection occurs)
	 */
	public static double calculateIntersectionTime(
			double pointA, 
			double deltaA,
			double pointB, 
			double deltaB) 
	{
		// a1 + deltaA*t = b2 + deltaB*t;
		// a1 - b2 = (deltaB-deltaA)*t
		// (a1 - b2)/(deltaB-deltaA) = t normalized time at intersection
		// (b2 - a1)/(deltaA-deltaB)

		return (pointB - pointA)/(deltaA - deltaB);
	}

	/**
	 * 
	 * @param time (normalized)
	 * @param initialPos
	 * @param delta
	 * @throws Exception
	 */
	public static final double calculatePosition(double time, double initialPos, double delta) throws Exception
	{
		// Rejects times outside the step [0, 1]; otherwise moves linearly, so time 0.5 from 2 with
		// delta 4 gives 4.
		if (time < 0 ||
				time > 1)
			throw new Exception("Invalid.");
		return initialPos + (time*delta);
	}

	/**
	 * Returns false when the intervals do not meet during the movement.
	 * 
	 * @param a must be on the left of b.
	 * @param deltaA
	 * @param b
	 * @param deltaB
	 * @param resultIntersectionTime
	 * @param collisionPointsA
	 * @param collisionPointsB
	 * @throws Exception
	 */
	public static boolean calculateIntersectionTime(
			MinMax a, 
			double deltaA,
			MinMax b, 
			double deltaB,
			PolyhedronCollisionResult resultIntersectionTime,
			Vector collisionPointsA,
			Vector collisionPointsB) 
			throws Exception
	{
		// A displacement within 0.00001 of zero counts as none. The case where both shapes are
		// still is handled separately, so the time formulas never divide by a near-zero difference
		// there.
		boolean deltaNearZeroA = false; // treat deltaA as zero
		boolean deltaNearZeroB = false; // treat deltaB as zero
		boolean ok = false;
		double t_min;
		double t_max;

		if (ComparisonUtilities.areDoubleEqual(deltaA, 0, .00001)) 
			deltaNearZeroA = true;
		if (ComparisonUtilities.areDoubleEqual(deltaB, 0, .00001)) 
			deltaNearZeroB = true;

		//
		// Neither shape moves along this axis.
		//
		if (deltaNearZeroA && deltaNearZeroB)
		{
			// Neither shape moves along this axis, so an overlap at t = 0 lasts the whole step and
			// the end overlap equals the current one. If the shapes are apart, nothing is set and
			// they stay apart. This branch returns true either way.
			if (resultIntersectionTime.Intersect)
			{
				resultIntersectionTime.timeOverlap_.min_ = 0;
				resultIntersectionTime.timeOverlap_.max_ = 1;
				resultIntersectionTime.WillIntersect = true;
				resultIntersectionTime.WillSeparate = false;

				if (IntervalDistance(a, b, resultIntersectionTime.overlapAtTimeEnd_) < 0)
					throw new Exception("They should have overlaped");
			}

			ok = true;
		}
		else   // There is not almost zero movements in both relative velocities.
		{
			boolean separatingWhenInEdgeContact = false;
			// For touching intervals, decides whether the motion pulls them apart. With a on the
			// left, they separate when b moves right relative to a, that is, deltaB - deltaA > 0,
			// in each listed case: a still and b right, b still and a left, a left and b right,
			// both right with b faster, and both left with a faster.
			if (resultIntersectionTime.edgeIntersect_)
			{
				if ((deltaNearZeroA && deltaB > 0) ||
						(deltaNearZeroB && deltaA < 0))
				{
					separatingWhenInEdgeContact = true;
				}
				else if (deltaA < 0 && deltaB > 0)
				{
					// Positions at time = 0 tells us that they are touching
					// deltaA is toward left and deltaB toward the right
					// There is a touching edge case and they are separating.
					separatingWhenInEdgeContact = true;
				}
				else if (deltaA > 0 && 
						deltaB > 0 && 
						deltaB > deltaA)
				{
					// Positions at time = 0 tells us that they are touching
					// deltaA and deltaB are towards right.
					// deltaB is faster than deltaA
					// They are separating.
					separatingWhenInEdgeContact = true;
				}
				else if (deltaA < 0 &&
						deltaB < 0 &&
						deltaA < deltaB)
				{
					// Positions at time = 0 tells us that they are touching
					// deltaA and deltaB are towards left.
					// deltaA is faster than deltaB
					// They are separating.
					separatingWhenInEdgeContact = true;
				}
				else
				{
					separatingWhenInEdgeContact = false;
				}

				resultIntersectionTime.separatingWhenInEdgeContact =
					separatingWhenInEdgeContact;
			}

			// The caller orders the intervals; an a that starts right of b throws.
			if (a.min_ > b.min_)
				throw new Exception("Invalid. a must be on the left.");

			// taRbL is when a's right end meets b's left end, which is first contact as a closes
			// in from the left; taLbR is when a's left end meets b's right end, which is when a
			// has passed through b. Example: a = [0, 1] moving by 4 and b = [3, 5] static give
			// taRbL = (3 - 1) / 4 = 0.5 and taLbR = (5 - 0) / 4 = 1.25. Equal displacements divide
			// by zero and give an infinite or NaN time, which every range check below treats as
			// outside [0, 1].
			double taLbR_separationTime = calculateIntersectionTime(a.min_, deltaA, b.max_, deltaB);
			double taRbL_collisionTime = calculateIntersectionTime(a.max_, deltaA, b.min_, deltaB);

			// Already penetrating at t = 0: the overlap starts immediately and lasts until a's
			// left end passes b's right end (a's right end passes b's left end when a moves left
			// relative to b), or to the end of the step.
			if (resultIntersectionTime.Intersect && !resultIntersectionTime.edgeIntersect_)
			{
				// Example: a = [0, 2] static and b = [1, 4] moving by 3. a moves left relative to
				// b, so separationTime = taRbL = (1 - 2) / (0 - 3) = 1/3. Since a is static, p_max
				// is b's left end at that time, 1 + 3 · 1/3 = 2, which is where a's right end
				// sits.
				t_min = 0;
				boolean movingApart = deltaA - deltaB < 0;
				double separationTime = movingApart ? taRbL_collisionTime : taLbR_separationTime;
				t_max = separationTime;
				double p_min = a.min_;
				double p_max;
				// The separation position comes from whichever shape moves, using the end that
				// does the crossing; the case where both are still never reaches this branch.
				if (separationTime >= 0 && separationTime <= 1)
				{
					if (deltaNearZeroA == false)
						p_max =  calculatePosition(separationTime, movingApart ? a.max_ : a.min_, deltaA);
					else if (deltaNearZeroB == false)
						p_max = calculatePosition(separationTime, movingApart ? b.min_ : b.max_, deltaB);

					else throw new Exception("Invalid.");
					resultIntersectionTime.WillSeparate = true;
				}
				else
				{
					// There is no point in continuing because 
					// the end of the animation is just a straight line.
					t_max = 1.0;

					// The overlap lasts past the step, so the state at t = 1 is computed: each end
					// moves by its displacement, the ends are put in order, and the end overlap
					// becomes overlapAtTimeEnd_, whose max is used as p_max.
					double paL = calculatePosition(t_max, a.min_, deltaA);
					double paR = calculatePosition(t_max, a.max_, deltaA);
					double pbL = calculatePosition(t_max, b.min_, deltaB);
					double pbR = calculatePosition(t_max, b.max_, deltaB);
					if (paL < paR) { minmaxTemp1.min_ = paL; minmaxTemp1.max_ = paR; }
					else { minmaxTemp1.min_ = paR; minmaxTemp1.max_ = paL; }
					if (pbL < pbR) { minmaxTemp2.min_ = pbL; minmaxTemp2.max_ = pbR; }
					else { minmaxTemp2.min_ = pbR; minmaxTemp2.max_ = pbL; }

					//
					// Collision state at time t = 1
					//
					IntervalDistance(minmaxTemp1, minmaxTemp2, resultIntersectionTime.overlapAtTimeEnd_);
					p_max = resultIntersectionTime.overlapAtTimeEnd_.max_;
					resultIntersectionTime.WillSeparate = false;
				} 

				resultIntersectionTime.timeOverlap_.min_ = t_min;
				resultIntersectionTime.timeOverlap_.max_ = t_max;
				resultIntersectionTime.collisionPosnAtTmin_ = p_min;
				resultIntersectionTime.separationPosAtTmax_ = p_max;
				resultIntersectionTime.WillIntersect = true;
			}
			else if (resultIntersectionTime.Intersect &&
					resultIntersectionTime.edgeIntersect_ && 
					separatingWhenInEdgeContact)
			{
				// Touching and separating along this axis.
				t_min = 0;
				// Touching and moving apart: the contact window is the single instant t = 0, at
				// b's left end, which equals a's right end within the touch tolerance.
				t_max = 0;
				double p_min = b.min_;
				double p_max = b.min_;
				resultIntersectionTime.timeOverlap_.min_ = t_min;
				resultIntersectionTime.timeOverlap_.max_ = t_max;
				resultIntersectionTime.collisionPosnAtTmin_ = p_min;
				resultIntersectionTime.separationPosAtTmax_ = p_max;
				resultIntersectionTime.WillIntersect = true;
			}
			else if (!resultIntersectionTime.Intersect ||
					(resultIntersectionTime.Intersect &&
							resultIntersectionTime.edgeIntersect_ &&
							!separatingWhenInEdgeContact))
			{
				// Apart, or touching and approaching: contact comes at taRbL if that lies in [0,
				// 1]. Otherwise the intervals never meet during the step, which includes a moving
				// away from b, and the axis reports no intersection.
				double p_min;
				double p_max = 0;

				//
				// Collision Check
				//
				collisionPointsA.addAll(a.maxVertex_);
				// a approaches from the left, so its max-side vertices meet b's min-side vertices;
				// these become the contact points, and both lists must be non-empty.
				collisionPointsB.addAll(b.minVertex_);
				if (collisionPointsA.size() <= 0) throw new Exception("Invalid");
				if (collisionPointsB.size() <= 0) throw new Exception("Invalid");

				// Example: a = [0, 1] moving by 4 and b = [3, 5] static give t_min = 0.5 and p_min
				// = 1 + 0.5 · 4 = 3, which is b's left end. taLbR = 1.25 is past the step, so the
				// end state is used: a = [4, 5], b = [3, 5], overlapAtTimeEnd_ = [4, 5],
				// WillSeparate false, and p_max keeps its initial 0.
				if (taRbL_collisionTime >= 0 && taRbL_collisionTime <= 1)
				{
					t_min = taRbL_collisionTime;
					if (deltaNearZeroA == false)
						p_min =  calculatePosition(t_min, a.max_, deltaA);
					else if (deltaNearZeroB == false)
						p_min = calculatePosition(t_min, b.min_, deltaB);

					else throw new Exception("Invalid.");

					if (taLbR_separationTime >= 0 && taLbR_separationTime <= 1)
					{
						t_max = taLbR_separationTime;
						double separationTime = taLbR_separationTime;
						if (deltaNearZeroA == false)
							p_max =  calculatePosition(separationTime, a.min_, deltaA);
						else if (deltaNearZeroB == false)
							p_max = calculatePosition(separationTime, b.max_, deltaB);

						else throw new Exception("Invalid.");
						resultIntersectionTime.WillSeparate = true;
					}
					else
					{
						// There is no point in continuing because the animation is just a straight line
						t_max = 1.0;

						double paL = calculatePosition(1.0, a.min_, deltaA);
						double paR = calculatePosition(1.0, a.max_, deltaA);
						double pbL = calculatePosition(1.0, b.min_, deltaB);
						double pbR = calculatePosition(1.0, b.max_, deltaB);
						if (paL < paR) { minmaxTemp1.min_ = paL; minmaxTemp1.max_ = paR; }
						else { minmaxTemp1.min_ = paR; minmaxTemp1.max_ = paL; }
						if (pbL < pbR) { minmaxTemp2.min_ = pbL; minmaxTemp2.max_ = pbR; }
						else { minmaxTemp2.min_ = pbR; minmaxTemp2.max_ = pbL; }
						IntervalDistance(minmaxTemp1, minmaxTemp2, resultIntersectionTime.overlapAtTimeEnd_);
						resultIntersectionTime.WillSeparate = false;
					}
				}
				else
				{
					// This is the only place where this method returns false.
					resultIntersectionTime.WillIntersect = false;
					return false;
				}

				resultIntersectionTime.timeOverlap_.min_ = t_min;
				resultIntersectionTime.timeOverlap_.max_ = t_max;
				resultIntersectionTime.collisionPosnAtTmin_ = p_min;
				resultIntersectionTime.separationPosAtTmax_ = p_max;
				resultIntersectionTime.WillIntersect = true;
			}
			else
			{
				// The three branches above cover every combination of Intersect, edgeIntersect_
				// and separatingWhenInEdgeContact, so this throw acts only as a guard.
				throw new Exception("Invalid");
			}

			ok = true;
		} 

		return ok;
	}


	/**
	 * This function tests the overlap and returns the minimum distance between the 2 intervals if no overlap exists.
	 * if ret>0, the intervals are not overlaping.
	 * 
	 * @param a
	 * @param deltaA
	 * @param b
	 * @param deltaB
	 * @param timeA
	 * @param timeB
	 * @throws Exception
	 */
	public static double IntervalDistance(
			MinMax a, 
			double deltaA,
			MinMax b, 
			double deltaB,
			MinMax timeA, 
			MinMax timeB) 
			throws Exception
	{
		// Both intervals must have min ≤ max, or the call throws. The return value is the gap
		// between them, positive when they are apart: a = [0, 1] and b = [3, 4] give 3 - 1 = 2,
		// and overlapping intervals give zero or less. timeA and timeB are written only when the
		// gap is not positive.
		if (a.min_ > a.max_)
			throw new Exception("Invalid");
		if (b.min_ > b.max_)
			throw new Exception("Invalid");

		double d;
		if (a.min_ < b.min_)
			d = b.min_ - a.max_;
		else
			d = a.min_ - b.max_;

		double min, max;
		// When one interval contains the other, min and max are the inner interval's ends; they
		// are the values divided by the displacements below.
		if (a.min_ < b.min_)
		{
			if (a.max_ < b.max_)
			{
				min = a.min_ + a.max_ - b.min_;
				max = a.max_;
			}
			else
			{
				min = b.min_;
				max = b.max_;
			}
		}
		else
		{
			if (b.max_ < a.max_)
			{
				min = b.min_ + b.max_ - a.min_;
				max = b.max_;
			}
			else
			{
				min = a.min_;
				max = a.max_;
			}
		}

		if (d > 0) 
		{
			// If d is positive, there is no point in doing collision detection as
			// there is no overlap.
		}
		else
		{
			float EPSILON  = .00001f;

			// Each displacement farther than 0.00001 from zero turns min and max into times by
			// division. A near-zero displacement takes the other shape's times, and both near zero
			// throws.
			if (!ComparisonUtilities.areDoubleEqual(0.0, deltaA, EPSILON))
			{
				timeA.min_  = min / deltaA;
				timeA.max_   = max / deltaA;
			}

			if (!ComparisonUtilities.areDoubleEqual(0.0, deltaB, EPSILON))
			{
				timeB.min_ = min / deltaB;
				timeB.max_ = max / deltaB;
			}

			if (ComparisonUtilities.areDoubleEqual(0.0, deltaA, EPSILON) &&
					!ComparisonUtilities.areDoubleEqual(0.0, deltaB, EPSILON))
			{
				timeA.min_ = timeB.min_;
				timeA.max_ = timeB.max_;
			}
			else if (
					!ComparisonUtilities.areDoubleEqual(0.0, deltaA, EPSILON) &&
					ComparisonUtilities.areDoubleEqual(0.0, deltaB, EPSILON))
			{
				timeB.min_ = timeA.min_;
				timeB.max_ = timeA.max_;
			}
			else if (ComparisonUtilities.areDoubleEqual(0.0, deltaA, EPSILON) &&
					ComparisonUtilities.areDoubleEqual(0.0, deltaB, EPSILON))
			{
					throw new Exception("Should not be here.");
			}
			else
			{
				// When both displacements are non-zero, the divided times above are discarded and
				// both become the whole step [0, 1].
				timeA.min_  = 0;
				timeA.max_ = 1.0;
				timeB.min_ = 0;
				timeB.max_ = 1.0;
			}

		}

		return d;
	}


	public static void ProjectSphere(final Vector3D axis, ISphere sphereA, MinMax minmax) throws Exception
	{
		// Projects the sphere onto a unit axis as [centre · axis - r, centre · axis + r]; axis (1,
		// 0, 0), centre (3, 0, 0) and r = 2 give [1, 5]. A non-unit axis throws, and finally
		// clears the guard flag.
		if (ProjectSphere_called_)
			ExceptionsUtil.methodAreadyCalledException("ProjectSphere");
		ProjectSphere_called_ = true;
		try
		{

		float EPSILON = .00001f;

		if (ComparisonUtilities.areDoubleEqual(axis.Magnitude(), 1.0, EPSILON) == false)
			throw new Exception("Should be one else projection will be incorrect");

		ProjectSphere_temp_.setParameters(sphereA.getX(), sphereA.getY(), sphereA.getZ());
		double temp = axis.DotProduct(ProjectSphere_temp_);
		minmax.min_ = temp - sphereA.getRadius();
		minmax.max_ = sphereA.getRadius() + temp;
		}
		finally
		{
			ProjectSphere_called_ = false;
		}
	}



	/** The plane needs to be flat for this to work correctly
	 */
	public static void ProjectPlaneOnItsNormal(IPlane plane, MinMax minmax) throws Exception
	{
		if (plane instanceof IPlane == false)
			throw new Exception("Invalid");

		// A flat plane projects onto its own normal as a single value, so its first two world
		// vertices must project equally within 0.00001, and minmax becomes that zero-width
		// interval. The plane must implement IShape, have at least two vertices and have a unit
		// normal.
		Vector3D[] vertex = ((IShape)plane).getWorldVertex();

		float EPSILON = .00001f;
		if (ProjectPolygon_projections_.length < vertex.length)
			throw new Exception("matrix too small");

		Vector3D normal = plane.getNormal();
		double projectedVertex1 = normal.DotProduct(vertex[0]);
		double projectedVertex2 = normal.DotProduct(vertex[1]);

		if (ComparisonUtilities.areDoubleEqual(normal.Magnitude(), 1.0, EPSILON) == false)
			throw new Exception("Should be one else projection will be incorrect");

		// Since there are no thickness on the planes, they have to be projected on 
		// the plane normals. 
		// Note thought this is valid for any normal for rectangles and triangles, it is not (for example for spheres)
		if (ComparisonUtilities.areDoubleEqual(projectedVertex1, projectedVertex2, EPSILON) == false)
			throw new Exception("Should be the same because this is a plane being projected to its normal");


		minmax.min_ = projectedVertex1;
		minmax.max_ = projectedVertex1;
	}


	/** for now this takes care of TRIANGLES and RECTANGLE
	 * 
	 * @param axis
	 * @param polyhedron
	 * @param minmax
	 * @throws Exception
	 */
	public static void ProjectPolygon(Vector3D axis, IShape polyhedron, MinMax minmax) throws Exception 
	{
		// Projects every world vertex onto the axis to get minmax.min_ and max_, then records the
		// contact features at each end. These are the vertices at the minimum and at the maximum,
		// within 0.00001, replaced by a whole face of the shape when GeometryUtil.points3DEqual
		// matches a face with exactly those vertices. Results are appended to minmax.minVertex_
		// and maxVertex_, so callers must clear those lists first. The guard flag protects the
		// static buffers and is cleared in finally.
		if (ProjectPolygon_called_)
			ExceptionsUtil.methodAreadyCalledException("ProjectPolygon");
		ProjectPolygon_called_ = true;
		try
		{

		ProjectPolygon_minVertex_.removeAllElements();
		ProjectPolygon_maxVertex_.removeAllElements();

		Vector3D[] vertex = polyhedron.getWorldVertex();
		double projectedVertex;
		float EPSILON = .00001f;
		boolean minFound = false, maxFound = false;
		int sizeA = vertex.length;

		if (ProjectPolygon_projections_.length < vertex.length)
			throw new Exception("matrix too small");

		projectedVertex = axis.DotProduct(vertex[0]);

		ProjectPolygon_projections_[0] = projectedVertex;
		minmax.min_ = projectedVertex;
		minmax.max_ = projectedVertex;
		// The first vertex seeds both bounds, so each later vertex can move only one of them.
		for (int i = 1 ; i < sizeA ; i++)
		{
			projectedVertex = vertex[i].DotProduct(axis);
			ProjectPolygon_projections_[i] = projectedVertex;

			if (projectedVertex < minmax.min_)
				minmax.min_ = projectedVertex;
			else if (projectedVertex > minmax.max_)
				minmax.max_ = projectedVertex;
		}

		boolean isAPoint = false;
		// When all vertices project to one value, the shape is flat and perpendicular to the axis,
		// so every vertex lies at both the minimum and the maximum. Example: the triangle (0,0,0),
		// (1,0,0), (0,1,0) on axis (0, 0, 1) projects all three vertices to 0, and both lists get
		// all three.
		if (ComparisonUtilities.areDoubleEqual(minmax.min_, minmax.max_ 
				, 0.00001f))
		{
			isAPoint = true;

			//
			// Polygon is a point, 
			// find all the vertices equal to the min value of the point
			for (int i = 0 ; i < sizeA ; i++)
				if (ComparisonUtilities.areDoubleEqual(minmax.min_, 
						ProjectPolygon_projections_[i], EPSILON))
				{
					ProjectPolygon_minVertex_.add(vertex[i]);
					ProjectPolygon_maxVertex_.add(vertex[i]);
				}
		}
		else
		{
			//
			// Find the vertices projected on the minimum and on the maximum
			//
			for (int i = 0 ; i < sizeA ; i++)
			{
				// The else-if keeps each vertex on one side only. On axis (1, 0, 0) the same
				// triangle gives the min vertices (0,0,0) and (0,1,0), an edge, and the max vertex
				// (1,0,0), a point.
				if (ComparisonUtilities.areDoubleEqual(minmax.min_, ProjectPolygon_projections_[i], EPSILON))
					ProjectPolygon_minVertex_.add(vertex[i]);
				else if (ComparisonUtilities.areDoubleEqual(minmax.max_, ProjectPolygon_projections_[i], EPSILON))
					ProjectPolygon_maxVertex_.add(vertex[i]);
			}
		}

		//
		// Find the faces made of exactly the min and max vertices, if they exist.
		//
		int numberFaces = polyhedron.getNumberFaces();
		ProjectPolygon_face_.removeAllElements();
		// In the flat case the min and max lists are identical, so one face can fill both ends and
		// both checks run for each face; in the other case the else-if stops one face from filling
		// both.
		if (isAPoint)
		{
			for (int i = 0 ; i < numberFaces ; i++)
			{
				if (minFound && maxFound) break;

				ProjectPolygon_face_.removeAllElements();
				polyhedron.getFace(i, ProjectPolygon_face_);
				if (minFound == false &&
						ProjectPolygon_face_.size() == ProjectPolygon_minVertex_.size() &&
						GeometryUtil.points3DEqual(ProjectPolygon_minVertex_, ProjectPolygon_face_, EPSILON))
				{
					minFound = true;
					minmax.minVertex_.addAll(ProjectPolygon_face_);
				}

				if (maxFound == false &&
						ProjectPolygon_face_.size() == ProjectPolygon_maxVertex_.size() &&
						GeometryUtil.points3DEqual(ProjectPolygon_maxVertex_, ProjectPolygon_face_, EPSILON))
				{
					maxFound = true;
					minmax.maxVertex_.addAll(ProjectPolygon_face_);
				}
			}
		}
		else
		{
			for (int i = 0 ; i < numberFaces ; i++)
			{
				if (minFound && maxFound) break;

				ProjectPolygon_face_.removeAllElements();
				polyhedron.getFace(i, ProjectPolygon_face_);
				if (minFound == false &&
						ProjectPolygon_face_.size() == ProjectPolygon_minVertex_.size() &&
						GeometryUtil.points3DEqual(ProjectPolygon_minVertex_, ProjectPolygon_face_, EPSILON))
				{
					minFound = true;
					minmax.minVertex_.addAll(ProjectPolygon_face_);
				}
				else if (maxFound == false &&
						ProjectPolygon_face_.size() == ProjectPolygon_maxVertex_.size() &&
						GeometryUtil.points3DEqual(ProjectPolygon_maxVertex_, ProjectPolygon_face_, EPSILON))
				{
					maxFound = true;
					minmax.maxVertex_.addAll(ProjectPolygon_face_);
				}
			}
		}


		// Three or four extreme vertices must form a face of the shape, so not finding that face
		// throws; one or two vertices, a point or an edge, are used as found.
		if (minFound == false &&
				(ProjectPolygon_minVertex_.size() == 3 ||
						ProjectPolygon_minVertex_.size() == 4))
		{
			throw new Exception("Invalid. Minimum face not found.");
		}
		
		if (minFound == false) {
			minmax.minVertex_.addAll(ProjectPolygon_minVertex_);
		}
		
		if (maxFound == false &&
				(ProjectPolygon_maxVertex_.size() == 3 ||
						ProjectPolygon_maxVertex_.size() == 4))
		{
			throw new Exception("Invalid. Max face not found.");
		}
		if (maxFound == false) {
			minmax.maxVertex_.addAll(ProjectPolygon_maxVertex_);
		}

		// Each extreme must have between one and four vertices, which matches the four-point limit
		// checked in the single-axis collide.
		if (ProjectPolygon_minVertex_.size() <= 0) throw new Exception("Invalid");
		if (ProjectPolygon_maxVertex_.size() <= 0) throw new Exception("Invalid");
		if (ProjectPolygon_maxVertex_.size() > 4) throw new Exception("For now invalid");
		if (ProjectPolygon_minVertex_.size() > 4) throw new Exception("For now invalid");
		}
		finally
		{
			ProjectPolygon_called_ = false;
		}
	}
	
	
	@Override
	public boolean collide(ICollisionBox playerCollisionBox, Vector3D deltaA,
			ICollisionBox objA, double[] resultFastCollision) throws Exception
	{
		// Same as the next overload, but it does not collect contact points.
		return collide(playerCollisionBox, deltaA, objA, resultFastCollision, null);
	}


	@Override
	public boolean collide(ICollisionBox playerCollisionBox, Vector3D deltaA,
			ICollisionBox objA, double[] resultFastCollision,
			Vector result) throws Exception
	{
		// Sweeps the player box by deltaA against a static objA. On contact, for each world axis k
		// (x = 0, y = 1, z = 2), it fills resultFastCollision: [3k] and [3k + 1] hold an ascending
		// pair of positions from that axis's result, [3k + 2] a player centre coordinate, and [9 +
		// k] a 0/1 flag. The array therefore needs at least 12 entries. Returns false when the
		// multi-axis collide finds no contact.
		CollisionEngineResult collisionEngineResult = new CollisionEngineResult();
		MinMax timeMinMax = collisionEngineResult.timeMinMax;
		Vector collisionResult = collisionEngineResult.collisionResult_;
		Vector allResult = collisionEngineResult.allResults_;

		// Only the player's face normals are used as axes; objA's normals and edge cross products
		// are not added.
		Vector separatingAxes = new Vector();
		Vector3D[] nA = playerCollisionBox.getUniqueFaceNormals();
		for (int i = 0, s = nA.length ; i < s ; i++)
			separatingAxes.add(nA[i]);

		if (collide(playerCollisionBox, deltaA, objA, null, 
				separatingAxes,
				collisionEngineResult))
		{
			Vector3D deltaAA = new Vector3D();
			deltaAA.setParameters(deltaA);
			deltaAA.multiply(timeMinMax.min_);

			// On success allResults_ holds one result per axis, so exactly three axes are
			// required.
			if (allResult.size() != 3) throw new Exception("Invalid");

			float EPSILON =.0001f;
			PolyhedronCollisionResult res;

			// Contact points are built only when the caller passed a list and some axis sets first
			// contact. The first such axis supplies the points and the time, and null stands for
			// objA not moving.
			if (collisionResult.size() > 0 && result != null)
			{
				res = (PolyhedronCollisionResult)collisionResult.get(0);
				if (res.collision() == false)
					throw new Exception("Invalid: Why is this PolyhedronCollisionResult in the collisionResult vector if there is no collision?");
				
				FastCollision.calculateCollisionPoints(res.collisionPointsA_, 
						deltaA, 
						res.collisionPointsB_, 
						null, 
						res.getCollisionTime(), 
						result, 
						EPSILON);
			}

			for (int i = 0, s = allResult.size() ; i < s ; i++)
			{
				res = (PolyhedronCollisionResult)allResult.get(i);
				
				// The player box must be a concrete CollisionBox, which supplies its lengths and
				// centre.
				CollisionBox playerCollisionBox2 = (CollisionBox)playerCollisionBox;
				// x axis, k = 0. If the shapes do not separate within the step, the pair is the
				// end overlap, with the bound on the approach side replaced by the contact
				// position when contact comes later; otherwise the pair is the contact and
				// separation positions in ascending order.
				if (Vector3D.equal(res.separatingAxis_, new Vector3D(1,0,0), EPSILON))
				{
					//
					// Find position of player
					//
					// This will take into account the single axis movements of the player movement.
					if (res.WillSeparate == false)
					{
						resultFastCollision[0] = res.overlapAtTimeEnd_.min_;
						resultFastCollision[1] = res.overlapAtTimeEnd_.max_;

						if (res.Intersect == false && 
								res.WillIntersect == true)
						{
							if (deltaA.X > 0) // Going right
							{
								resultFastCollision[0] = res.collisionPosnAtTmin_; // weird case
							} else {
								resultFastCollision[1] = res.collisionPosnAtTmin_; // weird case
							}
						} 
					}
					else if (res.collisionPosnAtTmin_ < res.separationPosAtTmax_)
					{
						resultFastCollision[0] = res.collisionPosnAtTmin_;
						resultFastCollision[1] = res.separationPosAtTmax_;
					}
					else
					{
						resultFastCollision[0] = res.separationPosAtTmax_;
						resultFastCollision[1] = res.collisionPosnAtTmin_;
					}

					// Only the axis that fixes first contact can get 1: 0 when penetrating or
					// touching and separating, 1 when touching and approaching or not yet
					// touching. Every other axis gets 0.
					if (ComparisonUtilities.areDoubleEqual(timeMinMax.min_,
							res.timeOverlap_.min_, EPSILON))
					{
						if (res.Intersect == true && res.edgeIntersect_ == false)
							resultFastCollision[9] = 0; //newTime = 0
							else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == true)
								resultFastCollision[9] = 0; //newTime = 0
								else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == false)
									resultFastCollision[9] = 1;
								else if (res.Intersect == true) throw new Exception("Invalid");
								else
									resultFastCollision[9] = 1;
					}
					else
						resultFastCollision[9] = 0;

					// For a later contact, the centre is placed half the box length back from the
					// contact position along the motion, so contact at x = 10 with length 2 while
					// moving right gives 9. Touching and separating lets the centre take the whole
					// step; in all other cases it stays where it is.
					if (res.Intersect == false &&
							res.WillIntersect == true)
					{
						if (deltaA.X > 0) // Going right
						{
							resultFastCollision[2] = res.collisionPosnAtTmin_ - playerCollisionBox2.getXLength()/2.0f;
						} 
						else
						{
							resultFastCollision[2] = res.collisionPosnAtTmin_ + playerCollisionBox2.getXLength()/2.0f;
						}
					}
					else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == true)
						resultFastCollision[2] = playerCollisionBox2.getX() + deltaA.X;
					else
						resultFastCollision[2] = playerCollisionBox2.getX();
				} 
				else if (Vector3D.equal(res.separatingAxis_, new Vector3D(0,1,0), EPSILON))
				{
					//
					// Find position of player
					//
					// This will take into account the single axis movements of the player movement.
					if (res.WillSeparate == false)
					{
						// Same rules as the x axis, using indices 3, 4, 5 and 10 and deltaA's Y
						// component.
						resultFastCollision[3] = res.overlapAtTimeEnd_.min_;
						resultFastCollision[4] = res.overlapAtTimeEnd_.max_;

						if (res.Intersect == false && 
								res.WillIntersect == true)
						{
							if (deltaA.Y > 0) // Positive direction
							{
								resultFastCollision[3] = res.collisionPosnAtTmin_; // weird case
							} else {
								resultFastCollision[4] = res.collisionPosnAtTmin_; // weird case
							}
						} 
					}
					else if (res.collisionPosnAtTmin_ < res.separationPosAtTmax_)
					{
						resultFastCollision[3] = res.collisionPosnAtTmin_;
						resultFastCollision[4] = res.separationPosAtTmax_;
					}
					else
					{
						resultFastCollision[3] = res.separationPosAtTmax_;
						resultFastCollision[4] = res.collisionPosnAtTmin_;
					}

					if (ComparisonUtilities.areDoubleEqual(timeMinMax.min_,
							res.timeOverlap_.min_, EPSILON))
					{
						if (res.Intersect == true && res.edgeIntersect_ == false)
							resultFastCollision[10] = 0; //newTime = 0
							else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == true)
								resultFastCollision[10] = 0; //newTime = 0
								else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == false)
									resultFastCollision[10] = 1;
								else if (res.Intersect == true) throw new Exception("Invalid");
								else
									resultFastCollision[10] = 1;
					}
					else
						resultFastCollision[10] = 0;

					if (res.Intersect == false &&
							res.WillIntersect == true)
					{
						if (deltaA.Y > 0) // Positive direction
						{
							resultFastCollision[5] = res.collisionPosnAtTmin_ - playerCollisionBox2.getYLength()/2.0f;
						} 
						else
						{
							resultFastCollision[5] = res.collisionPosnAtTmin_ + playerCollisionBox2.getYLength()/2.0f;
						}
					}
					else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == true)
						resultFastCollision[5] = playerCollisionBox2.getY() + deltaA.Y;
					else
						resultFastCollision[5] = playerCollisionBox2.getY();
				} 
				else if (Vector3D.equal(res.separatingAxis_, new Vector3D(0,0,1), EPSILON))
				{
					//
					// Find position of player
					//
					// This will take into account the single axis movements of the player movement.
					if (res.WillSeparate == false)
					{
						// Same rules for z, using indices 6, 7, 8 and 11 and deltaA's Z component.
						resultFastCollision[6] = res.overlapAtTimeEnd_.min_;
						resultFastCollision[7] = res.overlapAtTimeEnd_.max_;

						if (res.Intersect == false && 
								res.WillIntersect == true)
						{
							if (deltaA.Z > 0) // Positive direction
							{
								resultFastCollision[6] = res.collisionPosnAtTmin_; // weird case
							} else {
								resultFastCollision[7] = res.collisionPosnAtTmin_; // weird case
							}
						} 
					}
					else if (res.collisionPosnAtTmin_ < res.separationPosAtTmax_)
					{
						resultFastCollision[6] = res.collisionPosnAtTmin_;
						resultFastCollision[7] = res.separationPosAtTmax_;
					}
					else
					{
						resultFastCollision[6] = res.separationPosAtTmax_;
						resultFastCollision[7] = res.collisionPosnAtTmin_;
					}

					if (ComparisonUtilities.areDoubleEqual(timeMinMax.min_,
							res.timeOverlap_.min_, EPSILON))
					{
						if (res.Intersect == true && res.edgeIntersect_ == false)
							resultFastCollision[11] = 0; //newTime = 0
							else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == true)
								resultFastCollision[11] = 0; //newTime = 0
								else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == false)
									resultFastCollision[11] = 1;
								else if (res.Intersect == true) throw new Exception("Invalid");
								else
									resultFastCollision[11] = 1;
					}
					else
						resultFastCollision[11] = 0;

					if (res.Intersect == false &&
							res.WillIntersect == true)
					{
						if (deltaA.Z > 0) // Positive direction
						{
							resultFastCollision[8] = res.collisionPosnAtTmin_ - playerCollisionBox2.getZLength()/2.0f;
						} 
						else
						{
							resultFastCollision[8] = res.collisionPosnAtTmin_ + playerCollisionBox2.getZLength()/2.0f;
						}
					}
					else if (res.Intersect == true && res.edgeIntersect_ == true && res.separatingWhenInEdgeContact == true)
						resultFastCollision[8] = playerCollisionBox2.getZ() + deltaA.Z;
					else
						resultFastCollision[8] = playerCollisionBox2.getZ();
				} 
				else
				{
					// The per-axis layout of resultFastCollision is defined only for the three
					// positive world axes, so any other axis throws.
					throw new Exception ("Axis not recognized.");
				}
			}
		}
		else
		{
			return false;
		}

		return true;
	}

	
	@Override
	public boolean collide(ICollisionBox playerCollisionBox, Vector3D deltaA,
			Vector stationaryObjects, double[] collisionTime,
			ICollisionBox[] collisionBoxes) throws Exception
	{
		// Passes this engine and all arguments on to FastCollision.collide.
		return FastCollision.collide(this, playerCollisionBox, deltaA, 
				stationaryObjects, collisionTime, collisionBoxes);
	}
	
	
	/**
	 * Reduces the normalized time by 5 percent.
	 * 
	 * @param maxNormalizedAnimationTime
	 * @throws Exception
	 */
	public static double calculateNewNormalizedTime(double maxNormalizedAnimationTime) throws Exception
	{
		// Example: 0.8 becomes 0.8 - 0.8 · 0.05 = 0.76.
		final double percentage = .05;
		return calculateNewNormalizedTime(maxNormalizedAnimationTime, percentage);
	}
	
	
	public static double calculateNewNormalizedTime(double maxNormalizedAnimationTime, double percentage) throws Exception
	{
		// percentage must lie in [0, 1]. A time within 0.0001 of zero becomes exactly 0, and a
		// negative result, such as -0.475 from a time of -0.5, throws.
		if (percentage < 0) throw new Exception("Cannot be less than zero");
		if (percentage > 1) throw new Exception("Too big");
		double newTime = 0;

		if (ComparisonUtilities.areDoubleEqual(maxNormalizedAnimationTime, 0, 0.0001f))
			newTime = 0;
		else
			newTime = (maxNormalizedAnimationTime) - maxNormalizedAnimationTime*percentage;

		if (newTime < 0) throw new Exception("Invalid");
		return newTime;
	}

}
