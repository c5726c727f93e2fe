package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.CollisionEngine;
import com.lorvanex.polygonintersection.ICollisionEngine;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GeometryUtil;
import com.lorvanex.util.Vector3DUtil;
import com.lorvanex.util.VectorUtil;

/**
 * Fast collision detection routines.
 */
public class FastCollision implements ICollisionEngine {
	
	/**
	 * Size of the array containing the result of fast collision detection.
	 */
	public final static int FAST_RESULT_ARRAY_SIZE          = 12;
	
	/**
	 * Layout of a fastResult array. Slots 0-2, 3-5 and 6-8 hold, for x, y and z, the low and high
	 * end of the overlap and the resulting centre position of the player box. Slots 9-11 hold 1.0
	 * where that axis blocked the move and 0.0 otherwise.
	 */
	public final static int X_MIN_POS                       = 0;
		
	public final static int X_MAX_POS                       = 1;
	
	public final static int X_COLLISION_POS                 = 2;
	
	public final static int Y_MIN_POS                       = 3;
	
	public final static int Y_MAX_POS                       = 4;
	
	public final static int Y_COLLISION_POS                 = 5;
	
	public final static int Z_MIN_POS                       = 6;
	
	public final static int Z_MAX_POS                       = 7;
	
	public final static int Z_COLLISION_POS                 = 8;
	
	public final static int X_DID_COLLIDE_POS               = 9;
	
	public final static int Y_DID_COLLIDE_POS               = 10;
	
	public final static int Z_DID_COLLIDE_POS               = 11;
	
	/**
	 * Used to keep from making nested method calls.
	 */
	private static boolean collideMethodCall_ = false;
		
	/**
	 * These scratch arrays are shared by every call and every instance, and their contents last
	 * only until the next call. Within collide(), xoverlap_ and yoverlap_ must survive from one
	 * axis step to the next, since the y and z steps read them.
	 */
	private static final double[] projections     = new double[4];
	
	private static final double[] xoverlap_       = new double[4];

	/**
	 * Receives the overlap of the unmoved boxes. Only slots 0 and 1 are read, to tell a touching
	 * edge from a real overlap.
	 */
	private static final double[] overlapNotNeeded = new double[4];
	
	private static final double[] yoverlap_       = new double[4];
	
	private static final double[] zoverlap_       = new double[4];
	
	/**
	 * Used internally for figureOutAngle()
	 */
	private static final Vector3D figureOutAngle_v_ = new Vector3D();
	
	/**
	 * Given a player boxes position, size, deplacement and another boxes position and size
	 * it will return that projection along a common line.
	 * 
	 * @param box1x Position of player along one axis like the x axis.
	 * @param length1 Length of the player box.
	 * @param delta1 Distance the player is moving.
	 * @param box2x Position of box2 along the same axis as the player is moving. Can be negative.
	 * @param length2 Length of box2.
	 * @param result Contains the resulting projection
	 * @throws Exception
	 */
	public static void getProjectionOfBoxes(double box1x, double length1, double delta1, double box2x, double length2, double[] result) throws Exception {
		
		if(result.length != 4) throw new Exception("result array size must equal 4");
		if(length1 == 0.0) throw new Exception("length1 cannot be zero.");
		if(length2 == 0.0) throw new Exception("length2 cannot be zero.");
				
		double double1xa;
		double double1xb;
		// The swept range covers the box at both its start and end position. Example: box1x=10,
		// length1=4, delta1=3 gives 8 to 15, and delta1=-3 gives 5 to 12.
		if(delta1 >= 0.0) {
			// Player box is moving in the positive direction.
			double1xa = box1x-length1/2.0;
			double1xb = box1x+length1/2.0 + delta1;
		}
		else {
			// Player box is moving in the negative direction.
			double1xa = box1x-length1/2.0 + delta1;
			double1xb = box1x+length1/2.0;
		}
		
		double double2xa = box2x-length2/2.0;
		double double2xb = box2x+length2/2.0;
		
		// Slots 0-1 get the swept range of box1 and slots 2-3 the range of box2, each low then
		// high.
		result[0] = double1xa;
		result[1] = double1xb;
		result[2] = double2xa;
		result[3] = double2xb;
		
		// Ensure length of projection is at least the orginal length of the box
		if(double1xb - double1xa < length1-0.001) {
			ExceptionsUtil.throwDebugException("Difference box1xb-box1xa=" + (double1xb-double1xa) +" should be greater than length1=" + length1 +", box1xa=" + double1xa + ", box1xb=" + double1xb);
		}
	}
	
	/**
	 * Given a square that is moving, along the x axis from x1a to x1b, and the x axis range
	 * along which a fixed square lies, x2a to x2b, this method will tell us whether this square
	 * will connect at all with the moving square and if so, what the intersection will be.
	 * <p>
	 * The range x1a to x1b spans the edges of the moving square, so the center of the
	 * square lies half its width inside either end. The adjusted center positions are
	 * written to the output array next to the raw overlap.
	 * 
	 * @param x1a
	 * @param x1b
	 * @param x2a
	 * @param x2b
	 * @param xoverlapOutput Contains new low and high x positions, for the moving square under consideration.
	 * @param flip Whether to retry once with the two ranges swapped when no overlap is found.
	 * @param hasBeenFlipped This flag is true if this method has been called with the x1a,x1b and x2a,x2b parmeters has been
	 * swapped, x2a with x1a and x2b with x1b.
	 * @param xLength1 The length of the moving square.
	 * @return Whether the squares collided during it's move.
	 * @throws Exception
	 */
	public static boolean getOverlap2(double x1a, double x1b, double x2a, double x2b, double[] xoverlapOutput, boolean flip, boolean hasBeenFlipped, double xLength1) throws Exception {
		if(xoverlapOutput.length != 4) throw new Exception("overlap array must be size 4");
		
		// Ensure this movement has not been adjusted from the original width of the square.
		if(!hasBeenFlipped && x1b-x1a < xLength1-0.01) {
			ExceptionsUtil.throwDebugException("x1b-x1a cannot be smaller than the actual width of the moving square." +
					", x1a=" + x1a + ", x1b=" + x1b + ", x1b-x1a=" + (x1b-x1a) + ", xLength1=" + xLength1);
		}
		else if(hasBeenFlipped && x2b-x2a < xLength1-0.01) {
			ExceptionsUtil.throwDebugException("x2b-x2a cannot be smaller than the actual width of the moving square." +
					", x2a=" + x2a + ", x2b=" + x2b + ", x2b-x2a=" + (x2b-x2a) + ", xLength1=" + xLength1);
		}
		
		double half1XLength = xLength1/2.0;
		
		double x1aCenter = 0.0;
		double x1bCenter = 0.0;
		
		// Center of square when moving in the positive direction.
		if(!hasBeenFlipped) {
			x1aCenter = x1a + xLength1/2.0;
			
			// Center of square when moving in the negative direction.
			x1bCenter = x1b - xLength1/2.0;
		}
		else {
			// After a swap the moving range arrives as x2a and x2b, so its end centres come from
			// those.
			x1aCenter = x2a + xLength1/2.0;
			x1bCenter = x2b -xLength1/2.0;
		}
		
		double x1 = 0.0;
		double x2 = 0.0;
		
		if(x1a > x1b) ExceptionsUtil.throwDebugException("x1a must be <= x1b");
		if(x2a > x2b) ExceptionsUtil.throwDebugException("x2a must be <= x2b");
		if(x2a == x2b) ExceptionsUtil.throwDebugException("x2a cannot be == to x2b");
		if(x1a == x1b) ExceptionsUtil.throwDebugException("x1a cannot be == to x2b");
		
		// Find x1 and x2 in the first range.
		if(x2a >= x1a && x2a <= x1b) {
			x1 = x2a;
			if(x2b <= x1b) {
				x2 = x2b;
			}
			else {
				x2 = x1b;
			}
		}
		else if(x2b >= x1a && x2b <= x1b) {
			x2 = x2b;
			if(x2a <= x1a) {
				x1 = x1a;
			}
			else {
				x1 = x2a;
			}
		}
		else {
			// Another attempt will be made to find the range of interest.
			if(flip) {
				// Neither end of the fixed range lies in the moving range. Either the moving range
				// lies wholly inside it or there is no overlap, and swapping catches the first
				// case. flip is passed as false, so there is at most one retry.
				return getOverlap2(x2a, x2b, x1a, x1b, xoverlapOutput, false, true, xLength1);
			}
			else {
				// No x portion of the moving players projection lies within the x projection of box2.
				return false;
			}
		}
		
		// Modify the x1 and x2 values by the width of the player box.
		double xAdjusted1 = 0.0;
		double xAdjusted2 = 0.0;
		
		if(!hasBeenFlipped) {
			// Example: moving range 8 to 15, xLength1 = 4, fixed range 12 to 20 gives overlap 12
			// to 15. Since 12 <= 8+4, xAdjusted1 = 10, and since 15 >= 15-4, xAdjusted2 = 13, so
			// the output is {12, 15, 10, 13}. An overlap end within one box length of its range
			// end is clamped to the centre at that end. Otherwise the centre lies half a length
			// outside it.
			if(x1 <= x1a+xLength1) {
				// x1 is the center
				xAdjusted1 = x1aCenter;
			}
			else {
				xAdjusted1 = x1 - half1XLength;
			}
			
			if(x2 >= x1b - xLength1) {
				// x2 is the center.
				xAdjusted2 = x1bCenter;
			}
			else {
				xAdjusted2 = x2 + half1XLength;
			}
		}
		else {
			if(x1 <= x2a+xLength1) {
				// x1 is the center
				xAdjusted1 = x1aCenter;
			}
			else {
				xAdjusted1 = x1 - half1XLength;
			}
			
			if(x2 >= x2b - xLength1) {
				// x2 is the center.
				xAdjusted2 = x1bCenter;
			}
			else {
				xAdjusted2 = x2 + half1XLength;
			}
		}
		
		if(!(x1 <= x2)) ExceptionsUtil.throwDebugException("x1 must be <= x2");
		
		xoverlapOutput[0] = x1;
		xoverlapOutput[1] = x2;
		
		xoverlapOutput[2] = xAdjusted1;
		xoverlapOutput[3] = xAdjusted2;
			
		return true;
	}
	
	
	/**
	 * Determines the overlap in the y axis of two boxes
	 * relative to the intersection in the x axis.
	 * None zero deltas are calculated like
	 * this:
	 * <p>
	 * y = m * x + b
	 * <p>
	 * where
	 * <p>
	 * m = deltay/deltax
	 * <p>
	 * b = box1y - (m * box1x)
	 * <p>
	 * 
	 * @param box1x
	 * @param xLength1
	 * @param box1y
	 * @param yLength1
	 * @param delta1x
	 * @param delta1y
	 * @param box2x
	 * @param xLength2
	 * @param box2y
	 * @param yLength2
	 * @param xoverlap
	 * @param yoverlapOut
	 * @return Whether the boxes overlap in the y axis.
	 * @throws Exception
	 */
	public static boolean overlapInYAxis(double box1x, double xLength1, double box1y, double yLength1,
											double delta1x, double delta1y, 
											double box2x, double xLength2, double box2y, double yLength2,
											double[] xoverlap, double[] yoverlapOut) throws Exception {
		// xoverlap must hold the output of a successful getOverlap2 call, because slots 2 and 3
		// are read. collide() also uses this method for z, passing y values as the x arguments and
		// z values as the y arguments.
		double y1 = 0.0;
		double y2 = 0.0;
		// With almost no movement on the leading axis (within 0.001) no slope can be formed, so
		// the whole swept y range is used.
		if(ComparisonUtilities.areDoubleEqual(delta1x, 0.0, 0.001)) {
			y1 = box1y + delta1y;
			y2 = box1y;
			if(y1 > y2) {
				double temp = y1;
				y1 = y2;
				y2 = temp;
			}
			
			y1 = y1 - yLength1/2.0;
			y2 = y2 + yLength1/2.0;
		}
		else {
			// Determine the y positions at xoverlap[2] and xoverlap[3]
			double m1 = delta1y/delta1x;
			double b1 = m1 * box1x;
			// This is y = m1 * (x - box1x) + box1y, the movement line evaluated at the centre
			// positions in xoverlap[2] and [3]. Example: box1 at x=10, y=0 with delta (3, 6) gives
			// m1 = 2, so centres 10 and 13 give y 0 and 6. These are sorted, since the slope can
			// be negative, and widened by half of yLength1.
			y1 = m1 * xoverlap[2] - b1 + box1y;
			y2 = m1 * xoverlap[3] - b1 + box1y;
			if(y1 > y2) {
				double temp = y1;
				y1 = y2;
				y2 = temp;
			}
			
			y1 = y1 - yLength1/2.0;
			y2 = y2 + yLength1/2.0;
		}
		
		// yoverlapOut gets the y overlap in slots 0-1 and the adjusted centres in slots 2-3, which
		// the z step reads in turn.
		boolean result = getOverlap2(y1, y2, box2y-yLength2/2.0, box2y+yLength2/2.0, yoverlapOut, true, false, yLength1);
		
		return result;
	}
	
	
	/**
	 * Runs engine.collide against each active box other than playerBox. For each axis it keeps the
	 * blocking position nearest the player's current coordinate, and puts the box that produced it
	 * in collisionBoxesResult[0], [1], [2] for x, y, z, which therefore needs at least three
	 * slots. Returns false when nothing was hit. fastResult is then not reset and may hold values
	 * from the last per-box call.
	 */
	public static boolean collide(ICollisionEngine engine, ICollisionBox playerBox, Vector3D playerDelta, Vector stationaryBoxes, double[] fastResult, ICollisionBox[] collisionBoxesResult) throws Exception {
		int size = stationaryBoxes.size();
				
		boolean first = true;
		boolean result = true;
		
		double deltax = 0.0;
		double deltay = 0.0;
		double deltaz = 0.0;
		
		double newPlayerBoxXcPos = 0.0;
		double newPlayerBoxYcPos = 0.0;
		double newPlayerBoxZcPos = 0.0;
		ICollisionBox xCollisionBox = null;
		ICollisionBox yCollisionBox = null;
		ICollisionBox zCollisionBox = null;
		boolean xCollision = false;
		boolean yCollision = false;
		boolean zCollision = false;
		
		for(int k=0; k<size; k++) {
			ICollisionBox stationaryBox = (ICollisionBox)stationaryBoxes.get(k);
			if(stationaryBox.isActive()) {		
				if(playerBox != stationaryBox) {
					boolean resultFromInnerBox = false;
					// engine.collide overwrites fastResult with the result for this box alone.
					if(engine.collide(playerBox, playerDelta, stationaryBox, fastResult)) {
						if(stationaryBox instanceof CollisionBoxes) {
							// Handle the case where we hit multiple boxes, will check these inner boxes also.
							CollisionBoxes collisionBoxes = (CollisionBoxes)stationaryBox;
							
							// A compound box counts only if one of its inner boxes is hit, and it
							// is dropped when none is. The recursion applies the same active and
							// self checks to the inner boxes.
							if(collide(engine, playerBox, playerDelta, collisionBoxes.collisionBoxes_, fastResult, collisionBoxesResult)) {
								// The inner boxes overwrote fastResult and collisionBoxesResult; use their values.
								resultFromInnerBox = true;
							}
							else {
								continue;
							}
						}
					
						
						// The first hit copies all three positions, so an axis that never blocks
						// keeps the position from this first box.
						if(first) {
							first = false;
							
							// At this point we know we have collision with this stationary box.
							// Use the fastResult array to find the first collision position
							// based on the smallest delta.
							
							newPlayerBoxXcPos = fastResult[X_COLLISION_POS];
							newPlayerBoxYcPos = fastResult[Y_COLLISION_POS];
							newPlayerBoxZcPos = fastResult[Z_COLLISION_POS];
							
							if(fastResult[X_DID_COLLIDE_POS] == 1.0) {
								xCollision = true;
								deltax = Math.abs(playerBox.getX() - newPlayerBoxXcPos);
								if(resultFromInnerBox) {
									xCollisionBox = collisionBoxesResult[0];
								}
								else {
									xCollisionBox = stationaryBox;
								}
							}
							if(fastResult[Y_DID_COLLIDE_POS] == 1.0) {
								yCollision = true;
								deltay = Math.abs(playerBox.getY() - newPlayerBoxYcPos);
								
								if(resultFromInnerBox) {
									yCollisionBox = collisionBoxesResult[1];
								}
								else {
									yCollisionBox = stationaryBox;
								}
							}
							if(fastResult[Z_DID_COLLIDE_POS] == 1.0) {
								zCollision = true;
								deltaz = Math.abs(playerBox.getZ() - newPlayerBoxZcPos);
								
								if(resultFromInnerBox) {
									zCollisionBox = collisionBoxesResult[2];
								}
								else {
									zCollisionBox = stationaryBox;
								}
							}
						}
						else {
							if(fastResult[X_DID_COLLIDE_POS] == 1.0) {
								if(xCollision) {
									double deltatemp = Math.abs(playerBox.getX() - fastResult[X_COLLISION_POS]);
									// The comparison is strict, so on a tie the earlier box is
									// kept.
									if(deltatemp < deltax) {
										deltax = deltatemp;
										newPlayerBoxXcPos = fastResult[X_COLLISION_POS];
										if(resultFromInnerBox) {
											xCollisionBox = collisionBoxesResult[0];
										}
										else {
											xCollisionBox = stationaryBox;
										}
									}
								}
								else {
									newPlayerBoxXcPos = fastResult[X_COLLISION_POS];
									
									deltax = Math.abs(playerBox.getX() - newPlayerBoxXcPos);
									xCollision = true;
									if(resultFromInnerBox) {
										xCollisionBox = collisionBoxesResult[0];
									}
									else {
										xCollisionBox = stationaryBox;
									}
								}
							}
							if(fastResult[Y_DID_COLLIDE_POS] == 1.0) {
								if(yCollision) {
									double deltatemp = Math.abs(playerBox.getY() - fastResult[Y_COLLISION_POS]);
									if(deltatemp < deltay) {
										deltay = deltatemp;
										newPlayerBoxYcPos = fastResult[Y_COLLISION_POS];
										if(resultFromInnerBox) {
											yCollisionBox = collisionBoxesResult[1];
										}
										else {
											yCollisionBox = stationaryBox;
										}
									}
								}
								else {
									newPlayerBoxYcPos = fastResult[Y_COLLISION_POS];
									deltay = Math.abs(playerBox.getY() - newPlayerBoxYcPos);
									if(resultFromInnerBox) {
										yCollisionBox = collisionBoxesResult[1];
									}
									else {
										yCollisionBox = stationaryBox;
									}
									
									yCollision = true;
								}
							}
							if(fastResult[Z_DID_COLLIDE_POS] == 1.0) {
								if(zCollision) {
									double deltatemp = Math.abs(playerBox.getZ() - fastResult[Z_COLLISION_POS]);
									if(deltatemp < deltaz) {
										deltaz = deltatemp;
										newPlayerBoxZcPos = fastResult[Z_COLLISION_POS];
										if(resultFromInnerBox) {
											zCollisionBox = collisionBoxesResult[2];
										}
										else {
											zCollisionBox = stationaryBox;
										}
									}
								}
								else {
									newPlayerBoxZcPos = fastResult[Z_COLLISION_POS];
									deltaz = Math.abs(playerBox.getZ() - newPlayerBoxZcPos);
									zCollision = true;
									if(resultFromInnerBox) {
										zCollisionBox = collisionBoxesResult[2];
									}
									else {
										zCollisionBox = stationaryBox;
									}
								}
							}
						}
					}	
				}
			}
		}
		
		if(!first) {
			// Copy results back into fastResult arrays.
			fastResult[X_MIN_POS]          = 0.0;
			fastResult[X_MAX_POS]          = 0.0;
			fastResult[X_COLLISION_POS]    = newPlayerBoxXcPos;
			
			fastResult[Y_MIN_POS]          = 0.0;
			fastResult[Y_MAX_POS]          = 0.0;
			fastResult[Y_COLLISION_POS]    = newPlayerBoxYcPos;
			
			fastResult[Z_MIN_POS]          = 0.0;
			fastResult[Z_MAX_POS]          = 0.0;
			fastResult[Z_COLLISION_POS]    = newPlayerBoxZcPos;
			
			fastResult[X_DID_COLLIDE_POS]  = (xCollision) ? 1 : 0;
			fastResult[Y_DID_COLLIDE_POS]  = (yCollision) ? 1 : 0;
			fastResult[Z_DID_COLLIDE_POS]  = (zCollision) ? 1 : 0;
			
			collisionBoxesResult[0] = xCollisionBox;
			collisionBoxesResult[1] = yCollisionBox;
			collisionBoxesResult[2] = zCollisionBox;
		}
		else {
			result = false;
		}
		
		return result;
	}
	
	@Override
	public boolean collide(ICollisionBox playerBox, Vector3D playerDelta, Vector stationaryBoxes, double[] fastResult, ICollisionBox[] collisionBoxesResult) throws Exception {
		// Passing this as the engine sends the inner boxes of compound boxes through the same
		// engine.
		return FastCollision.collide(this, playerBox, playerDelta, stationaryBoxes, fastResult, collisionBoxesResult);
	}

	@Override
	public boolean collide(ICollisionBox playerBox, Vector3D playerDelta, ICollisionBox box2, double[] fastResult) throws Exception {
		// With no collisionPoints vector, no contact points are computed.
		return collide(playerBox, playerDelta, box2, fastResult, null);
	}
	
	/**
	 * Checks whether the moving player box collides with box2 and fills fastResult with
	 * the overlap ranges, the resulting positions and the axes on which the collision happened.
	 * If collisionPoints is not null, the contact points are added to it.
	 */
	@Override
	public boolean collide(ICollisionBox playerBox, Vector3D playerDelta, ICollisionBox box2, double[] fastResult, Vector collisionPoints) throws Exception {
		if(collideMethodCall_) throw new Exception("Cannot make nested calls to collide()");
		
		if(playerBox == null) throw new Exception("box1 cannot be null.");
		if(box2 == null) throw new Exception("box2 cannot be null.");
		if(playerBox == box2) throw new Exception("box1 cannot be the same instance as box2");
		if(fastResult.length != FAST_RESULT_ARRAY_SIZE) throw new Exception("2: result array must be of size " + FAST_RESULT_ARRAY_SIZE + ". current size=" + fastResult.length);
		
		// Approach:
		// We find x collision: If there is not a collision, we move the player box as far
		// as we can, based on the size of it's delta. If there is a collision, we move
		// as far as we can up to the point of the collision.
		// Then the y overlap is found along the movement path within the x overlap,
		// and the z overlap along the movement path within the y overlap.
		
		getProjectionOfBoxes(playerBox.getX(), playerBox.getXLength(), playerDelta.X, box2.getX(), box2.getXLength(), projections);

		// This tolerance is used through all dimensions.
		double tolerance = 0.0001f;
		
		boolean result = false;
		
		// Calc the x values of the intersection and place it in the fastResult[] array at the indexes 0-1.
		if(getOverlap2(projections[0], projections[1], projections[2], projections[3], xoverlap_, true, false, playerBox.getXLength())) {	
			double xpa = xoverlap_[0];
			double xpb = xoverlap_[1];
			
			fastResult[X_MIN_POS] = xpa;
			fastResult[X_MAX_POS] = xpb;
			
			// The actual length of the intersection is from xpa to xpb
			double overlapDelta = xpb - xpa;
			
			boolean collisionBefore = getOverlap2(playerBox.getX()-playerBox.getXLength()/2.0, playerBox.getX()+playerBox.getXLength()/2.0, box2.getX()-box2.getXLength()/2.0, box2.getX()+box2.getXLength()/2.0, overlapNotNeeded, true, false, playerBox.getXLength());
			// This reduces to: the boxes already overlapped before moving, and either that overlap
			// is wider than the tolerance or the player is not moving toward box2 on this axis. So
			// only boxes that start apart, or that touch at an edge while the player pushes into
			// box2, reach the blocked branch below.
			if(collisionBefore && (!collisionBefore || !ComparisonUtilities.areDoubleEqual(overlapNotNeeded[0], overlapNotNeeded[1], tolerance) || !movingToBox(playerBox.getX(), playerDelta.X, box2.getX()))) {
				// They started out overlapping and are not pushing into box2 from a touching edge,
				// so the move along this axis is not blocked.
				fastResult[X_COLLISION_POS] = playerBox.getX()+playerDelta.X;
				fastResult[X_DID_COLLIDE_POS] = 0.0;
			}
			else {
				// Normal case. Fix box1 position so it doesn't penetrate into box2.
				if(overlapDelta < 0.0) throw new Exception("overlap cannot be negative.");
				
				if(playerDelta.X > 0.0) {
					// Puts the leading edge at the start of the overlap. Example: player x=10,
					// length 4, delta 3 and box2 x=16, length 4 give overlap 14 to 15, so the
					// player stops at 12 with its right edge at 14.
					fastResult[X_COLLISION_POS] = xoverlap_[0]-playerBox.getXLength()/2.0;
				}
				else if(playerDelta.X < 0.0) {
					fastResult[X_COLLISION_POS] = xoverlap_[1]+playerBox.getXLength()/2.0;
				}
				else {
					// With no movement on this axis the player stays put, but the axis is still
					// marked as blocked.
					fastResult[X_COLLISION_POS] = playerBox.getX();
				}
				
				fastResult[X_DID_COLLIDE_POS] = 1.0;
			}
			
			// ---------------- Y Axis ----------------
			boolean yoverlap = overlapInYAxis(playerBox.getX(), playerBox.getXLength(), playerBox.getY(), playerBox.getYLength(),
					playerDelta.X, playerDelta.Y, 
					box2.getX(), box2.getXLength(), box2.getY(), box2.getYLength(),
					xoverlap_, yoverlap_);
			
			// The y range was taken only along the part of the path inside the x overlap, using
			// the adjusted centres in xoverlap_.
			if(yoverlap) {
				fastResult[Y_MIN_POS] = yoverlap_[0];
				fastResult[Y_MAX_POS] = yoverlap_[1];
				
				double ypa = yoverlap_[0];
				double ypb = yoverlap_[1];
				
				overlapDelta = ypb - ypa;
				
				collisionBefore = getOverlap2(playerBox.getY()-playerBox.getYLength()/2.0, playerBox.getY()+playerBox.getYLength()/2.0, box2.getY()-box2.getYLength()/2.0, box2.getY()+box2.getYLength()/2.0, overlapNotNeeded, true, false, playerBox.getYLength());
				if(collisionBefore && (!collisionBefore || !ComparisonUtilities.areDoubleEqual(overlapNotNeeded[0], overlapNotNeeded[1], tolerance) || !movingToBox(playerBox.getY(), playerDelta.Y, box2.getY()))) {
					// They started out overlapping and are not pushing into box2 from a touching edge,
					// so the move along this axis is not blocked.
					fastResult[Y_COLLISION_POS] = playerBox.getY()+playerDelta.Y;
					fastResult[Y_DID_COLLIDE_POS] = 0.0;
				}
				else {
					// Normal case. Fix box1 position so it doesn't penetrate into box2.
					if(overlapDelta < 0.0) throw new Exception("overlap cannot be negative.");
					
					if(playerDelta.Y > 0.0) {
						fastResult[Y_COLLISION_POS] = yoverlap_[0]-playerBox.getYLength()/2.0;
					}
					else if(playerDelta.Y < 0.0) {
						fastResult[Y_COLLISION_POS] = yoverlap_[1]+playerBox.getYLength()/2.0;
					}
					else {
						fastResult[Y_COLLISION_POS] = playerBox.getY();
					}
					
					fastResult[Y_DID_COLLIDE_POS] = 1.0;
				}
			}
			else {
				// Returning here leaves the x slots of fastResult already written.
				collideMethodCall_ = false;
				return false;
			}
			
			// ---------------- Z Axis ----------------
			
			boolean zoverlap = overlapInYAxis(playerBox.getY(), playerBox.getYLength(), playerBox.getZ(), playerBox.getZLength(),
					playerDelta.Y, playerDelta.Z, 
					box2.getY(), box2.getYLength(), box2.getZ(), box2.getZLength(),
					yoverlap_, zoverlap_);
			
			// z was found with y as the leading axis. The z range is limited to the part of the
			// path inside the y overlap, and with no y movement it is the full swept z range.
			if(zoverlap) {
				fastResult[Z_MIN_POS] = zoverlap_[0];
				fastResult[Z_MAX_POS] = zoverlap_[1];
				
				double zpa = zoverlap_[0];
				double zpb = zoverlap_[1];
				
				overlapDelta = zpb - zpa;
				
				collisionBefore = getOverlap2(playerBox.getZ()-playerBox.getZLength()/2.0, playerBox.getZ()+playerBox.getZLength()/2.0, box2.getZ()-box2.getZLength()/2.0, box2.getZ()+box2.getZLength()/2.0, overlapNotNeeded, true, false, playerBox.getZLength());
				if(collisionBefore && (!collisionBefore || !ComparisonUtilities.areDoubleEqual(overlapNotNeeded[0], overlapNotNeeded[1], tolerance) || !movingToBox(playerBox.getZ(), playerDelta.Z, box2.getZ()))) {
					// They started out overlapping and are not pushing into box2 from a touching edge,
					// so the move along this axis is not blocked.
					fastResult[Z_COLLISION_POS] = playerBox.getZ()+playerDelta.Z;
					fastResult[Z_DID_COLLIDE_POS] = 0.0;
				}
				else {
					// Normal case. Fix box1 position so it doesn't penetrate into box2.
					if(playerDelta.Z > 0.0) {
						fastResult[Z_COLLISION_POS] = zoverlap_[0]-playerBox.getZLength()/2.0;
					}
					else if(playerDelta.Z < 0.0) {
						fastResult[Z_COLLISION_POS] = zoverlap_[1]+playerBox.getZLength()/2.0;
					}
					else {
						fastResult[Z_COLLISION_POS] = playerBox.getZ();
					}
					
					fastResult[Z_DID_COLLIDE_POS] = 1.0;
				}
			}
			
			else {
				collideMethodCall_ = false;
				return false;
			}
			
			// Determine the earliest collision time and record which dimension it happened on first.
			
			// Determine the collision time along the x dimension.
			
			double tx;
			
			if(playerDelta.X > 0.0) {
				// Each time is taken between the player's face that leads for the sign of the
				// delta and the facing side of box2. A zero delta takes the negative branch.
				tx = CollisionEngine.calculateIntersectionTime(playerBox.getX()+playerBox.getXLength()/2.0, playerDelta.X, box2.getX()-box2.getXLength()/2.0, 0.0);
			}
			else {
				tx = CollisionEngine.calculateIntersectionTime(playerBox.getX()-playerBox.getXLength()/2.0, playerDelta.X, box2.getX()+box2.getXLength()/2.0, 0.0);
			}
			
			// ANd the time along the Y axis
			
			double ty;
			
			if(playerDelta.Y > 0.0) {
				ty = CollisionEngine.calculateIntersectionTime(playerBox.getY()+playerBox.getYLength()/2.0, playerDelta.Y, box2.getY()-box2.getYLength()/2.0, 0.0);
			}
			else {
				ty = CollisionEngine.calculateIntersectionTime(playerBox.getY()-playerBox.getYLength()/2.0, playerDelta.Y, box2.getY()+box2.getYLength()/2.0, 0.0);
			}
			
			// Find the Z collision time
			
			double tz;
			if(playerDelta.Z > 0.0) {
				tz = CollisionEngine.calculateIntersectionTime(playerBox.getZ()+playerBox.getZLength()/2.0, playerDelta.Z, box2.getZ()-box2.getZLength()/2.0, 0.0);
			}
			else {
				tz = CollisionEngine.calculateIntersectionTime(playerBox.getZ()-playerBox.getZLength()/2.0, playerDelta.Z, box2.getZ()+box2.getZLength()/2.0, 0.0);
			}
			
			// Examine the results. Find the max.
			
			double collisionTime = 0.0;
			
			// Find the collision time
			if(fastResult[X_DID_COLLIDE_POS] == 1.0) {
				// Swept boxes meet when the last axis closes its gap, so the contact time is the
				// largest entry time among the blocked axes. Starting from 0.0 means any negative
				// time counts as 0.
				if(tx > collisionTime) {
					collisionTime = tx;
				}
			}
			if(fastResult[Y_DID_COLLIDE_POS] == 1.0) {
				if(ty > collisionTime) {
					collisionTime = ty;
				}
			}
			if(fastResult[Z_DID_COLLIDE_POS] == 1.0) {
				if(tz > collisionTime) {
					collisionTime = tz;
				}
			}
			
			// Now that we have the collisionTime, we can find out on which dimension the collison happened.
			
			if(collisionTime < 0.0 || collisionTime > 1.0) {
				throw new Exception("Invalid.");
			}
			
			boolean collision = false;
			
			if(fastResult[X_DID_COLLIDE_POS] == 1.0) {
				// Only axes whose time matches the contact time within tolerance keep their flag.
				// Several can stay set when they close at the same moment, as at an edge or
				// corner.
				if(!ComparisonUtilities.areDoubleEqual(tx, collisionTime, tolerance)) {
					// No collision on this axis.
					fastResult[X_DID_COLLIDE_POS] = 0.0;
				}
				else {
					collision = true;
				}
			}
			
			if(fastResult[Y_DID_COLLIDE_POS] == 1.0) {
				if(!ComparisonUtilities.areDoubleEqual(ty, collisionTime, tolerance)) {
					// No collision on this axis.
					fastResult[Y_DID_COLLIDE_POS] = 0.0;
				}
				else {
					collision = true;
				}
			}
			
			if(fastResult[Z_DID_COLLIDE_POS] == 1.0) {
				if(!ComparisonUtilities.areDoubleEqual(tz, collisionTime, tolerance)) {
					// No collision on this axis.
					fastResult[Z_DID_COLLIDE_POS] = 0.0;
				}
				else {
					collision = true;
				}
			}
			
			// Contact points use the first flagged axis in x, y, z order, even when several are
			// flagged.
			if(collisionPoints != null && collision) {
				// Calculate a more specific collision point.
				Vector pA;
				Vector pB;
				Vector3D faceNormal;
				
				if(fastResult[X_DID_COLLIDE_POS] == 1.0) {
					// x collision.
					pA = new Vector();
					pB = new Vector();
					faceNormal = CollisionBox.X_UNIT_VECTOR;
					// Faces are picked by comparing centres: the player's face toward box2 and
					// box2's face toward the player.
					if(playerBox.getX() < box2.getX()) {
						// Player box is to the left of box2.
						playerBox.getRightFacePoints(pA);
						
						box2.getLeftFacePoints(pB);
					}
					else {
						// Player box is to the right
						playerBox.getLeftFacePoints(pA);
						
						box2.getRightFacePoints(pB);
					}
				}
				else if(fastResult[Y_DID_COLLIDE_POS] == 1.0) {
					// y collision
					pA = new Vector();
					pB = new Vector();
					faceNormal = CollisionBox.Y_UNIT_VECTOR;
					if(playerBox.getY() < box2.getY()) {
						// Player box is below box2.
						playerBox.getTopFacePoints(pA);
						
						box2.getBottomFacePoints(pB);
					}
					else {
						// Player box is above box2
						playerBox.getBottomFacePoints(pA);
						
						box2.getTopFacePoints(pB);
					}
				}
				else if(fastResult[Z_DID_COLLIDE_POS] == 1.0) {
					// z collision
					pA = new Vector();
					pB = new Vector();
					faceNormal = CollisionBox.Z_UNIT_VECTOR;
					if(playerBox.getZ() < box2.getZ()) {
						// Player box is to the back of box2.
						playerBox.getFrontFacePoints(pA);
						
						box2.getBackFacePoints(pB);
					}
					else {
						// Player box is to the front of box2.
						playerBox.getBackFacePoints(pA);
						
						box2.getFrontFacePoints(pB);
					}
				}
				else {
					throw new Exception("Invalid");
				}
				
				calculateCollisionPoints2(pA, playerDelta, pB, faceNormal, collisionTime, collisionPoints, tolerance);
			}
			
			// true means the swept box overlaps box2 on all three axes. It can be true with no
			// axis flagged, so callers read the DID_COLLIDE slots to know whether the move was
			// blocked.
			result = true;
		}
		else {
			result = false;
		}
		
		collideMethodCall_ = false;
		
		return result;
	}
	
	/**
	 * Moves face A to its position at the collision time and adds the contact points
	 * with the parallel face B to collisionPoints.
	 */
	private static void calculateCollisionPoints2(Vector faceA, Vector3D deltaA, 
										 			Vector faceB, Vector3D faceNormal,
										 			double collisionTime, Vector collisionPoints,
										 			double tolerance) throws Exception {
		
		// These are copies, because the face routines translate and rotate their vertices in
		// place.
		Vector pA = replicate(faceA);
		Vector pB = replicate(faceB);
		
		// Move the face A to the collision point.
		
		Vector3D collisionDelta = new Vector3D(deltaA.X*collisionTime, deltaA.Y*collisionTime, deltaA.Z*collisionTime);
		
		// Only face A moves, and face B is used as it stands.
		translate(pA, collisionDelta);
		
		calculateCollisionPointsFaceFace(pA, faceNormal, pB, collisionPoints, tolerance);
	}
		
	/**
	 * Calculates the collision points of a face and a line after moving both
	 * to their positions at the collision time.
	 * @param faceA
	 * @param deltaA Can be null in which case faceA is not moved.
	 * @param line
	 * @param deltaB Can be null in which case the line is not moved.
	 * @param collisionTime
	 * @param collisionPoints
	 * @param tolerance
	 */
	public static void calculateCollisionPointsFaceLine(Vector faceA, Vector3D deltaA, Vector line, Vector3D deltaB, 
											double collisionTime, Vector collisionPoints, 
											double tolerance) throws Exception {
		// Invalid parameters
		if(faceA.size() < 3) {
			throw new Exception("Must be a face");
		}
		
		if(line.size() != 2) {
			throw new Exception("Must be a line");
		}
		
		if(faceA.size() > 4)  {
			throw new Exception("For now invalid.");
		}
		
		Vector pA = replicate(faceA);
		Vector pB = replicate(line);
		
		// Find face normal
		
		Vector3D vA1 = (Vector3D)faceA.get(0);
		Vector3D vA2 = (Vector3D)faceA.get(1);
		Vector3D vA3 = (Vector3D)faceA.get(2);
		
		Vector3D v1 = new Vector3D();
		Vector3D v2 = new Vector3D();
		
		Vector3D faceNormal = new Vector3D();
		
		// The normal is (v1 - v2) x (v2 - v3) of the first three vertices, so those must not be
		// collinear.
		Vector3D.subtract(v1, vA1, vA2);
		Vector3D.subtract(v2, vA2, vA3);
		
		Vector3D.crosProduct(v1, v2, faceNormal);
		
		// Move both objects to the point of collision.
		
		if(deltaA != null) {	
			Vector3D collisionDelta = new Vector3D(deltaA.X*collisionTime, deltaA.Y*collisionTime, deltaA.Z*collisionTime);
			translate(pA, collisionDelta);
		}
		
		if(deltaB != null) {		
			Vector3D collisionDelta = new Vector3D(deltaB.X*collisionTime, deltaB.Y*collisionTime, deltaB.Z*collisionTime);
			translate(pB, collisionDelta);
		}
		
		// Normalized for the same unit-vector comparison with Z_UNIT_VECTOR.
		faceNormal.Normalize();

		calculateCollisionPointsFaceLine(pA, faceNormal, pB, collisionPoints, tolerance);
	}	
	
	/**
	 * Calculates the collision points of two lines after moving both
	 * to their positions at the collision time.
	 * @param lineA
	 * @param deltaA Can be null in which case lineA is not moved.
	 * @param line
	 * @param deltaB Can be null in which case the line is not moved.
	 * @param collisionTime
	 * @param collisionPoints
	 * @param tolerance
	 */
	public static void calculateCollisionPointsLineLine(Vector lineA, Vector3D deltaA, Vector line, Vector3D deltaB, 
											double collisionTime, Vector collisionPoints, 
											double tolerance) throws Exception {
		// Invalid parameters
		if(lineA.size() != 2) {
			throw new Exception("Must be a line");
		}
		
		if(line.size() != 2) {
			throw new Exception("Must be a line");
		}
		
		Vector pA = replicate(lineA);
		Vector pB = replicate(line);
		
		// Find line normal
		
		Vector3D vA1 = (Vector3D)lineA.get(0);
		Vector3D vA2 = (Vector3D)lineA.get(1);
		
		Vector3D vA3 = (Vector3D)line.get(0);
		Vector3D vA4 = (Vector3D)line.get(1);
		
		Vector3D v1 = new Vector3D();
		Vector3D v2 = new Vector3D();
		
		Vector3D faceNormal = new Vector3D();
		
		// The normal is the cross product of the two line directions, so it is normal to a plane
		// parallel to both lines.
		Vector3D.subtract(v1, vA1, vA2);
		Vector3D.subtract(v2, vA3, vA4);
		
		Vector3D.crosProduct(v1, v2, faceNormal);
		
		// Move both lines to the point of collision.
		
		if(deltaA != null) {	
			Vector3D collisionDelta = new Vector3D(deltaA.X*collisionTime, deltaA.Y*collisionTime, deltaA.Z*collisionTime);
			translate(pA, collisionDelta);
		}
		
		if(deltaB != null) {		
			Vector3D collisionDelta = new Vector3D(deltaB.X*collisionTime, deltaB.Y*collisionTime, deltaB.Z*collisionTime);
			translate(pB, collisionDelta);
		}
		
		faceNormal.Normalize();
		
		calculateCollisionPointsLineLine(pA, faceNormal, pB, collisionPoints, tolerance);
	}	
	
	/**
	 * Calculates the collision points of two objects, each given as a point (one vertex),
	 * a line (two vertices) or a face (three or four vertices).
	 * @param faceA Start of the movement of the first object.
	 * @param deltaA The delta of the first object.
	 * @param faceB The position of the second object, usually very near it's start position of movement.
	 * @param deltaB Delta of the second object.
	 * @param collisionTime The time of the collision 0 to 1.
	 * @param collisionPoints Output containing collision points.
	 * @param tolerance 
	 * @throws Exception
	 */
	public static void calculateCollisionPoints(Vector faceA, Vector3D deltaA, Vector faceB, Vector3D deltaB, 
											double collisionTime, Vector collisionPoints, 
											double tolerance) throws Exception {
		
		// Order matters here: a single point in faceA wins even when faceB is also a point. The
		// point case reads the delta of that object, so the delta must not be null.
		if(faceA.size() == 1) {
			// A single point: its position at the collision time is the collision point.
			Vector3D v = new Vector3D();
			// Position at the collision time: start + delta * collisionTime.
			v.setParameters(deltaA);
			
			v.multiply(collisionTime);
			v.add((Vector3D)faceA.get(0));
			
			collisionPoints.add(v);
		}
		else if(faceB.size() == 1) {
			// A single point: its position at the collision time is the collision point.
			Vector3D v = new Vector3D();
			v.setParameters(deltaB);
			
			v.multiply(collisionTime);
			v.add((Vector3D)faceB.get(0));
			
			collisionPoints.add(v);
		}
		else if(faceA.size() == 2 && faceB.size() == 2) {
			// both are lines.
			calculateCollisionPointsLineLine(faceA, deltaA, faceB, deltaB, collisionTime, collisionPoints, tolerance);
		}
		else if(faceA.size() >= 3 && faceB.size() >= 3) {
			// Normal face - face
			calculateCollisionPointsFaceFace(faceA, deltaA, faceB, deltaB, collisionTime, collisionPoints, tolerance);
		}
		else if(faceA.size() == 2 && faceB.size() >= 3) {
			// Line - Face
			calculateCollisionPointsFaceLine(faceB, deltaB, faceA, deltaA, collisionTime, collisionPoints, tolerance);
		}
		else if(faceA.size() >= 3 && faceB.size() == 2) {
			calculateCollisionPointsFaceLine(faceA, deltaA, faceB, deltaB, collisionTime, collisionPoints, tolerance);
		}
		else {
			throw new Exception("Should not be here");
		}
	}
	
	/**
	 * Calculates the collision points of two parallel faces after moving both
	 * to their positions at the collision time.
	 * 
	 * @param faceA
	 * @param deltaA Can be null in which case faceA is not moved.
	 * @param faceB
	 * @param deltaB Can be null in which case faceB is not moved.
	 * @param collisionTime
	 * @param collisionPoints
	 * @param tolerance
	 * @throws Exception
	 */
	public static void calculateCollisionPointsFaceFace(Vector faceA, Vector3D deltaA, Vector faceB, Vector3D deltaB,
											double collisionTime, Vector collisionPoints,
											double tolerance) throws Exception {
		// Invalid parameters
		if(faceA.size() < 3) {
			throw new Exception("Must be a face");
		}
		
		if(faceB.size() < 3) {
			throw new Exception("Must be a face");
		}
		
		if(faceA.size() > 4)  {
			throw new Exception("For now invalid.");
		}
		
		if(faceB.size() > 4)  {
			throw new Exception("For now invalid.");
		}
		
		// Defensive copies. We don't want to modify the caller's faces.
		
		Vector pA = replicate(faceA);
		Vector pB = replicate(faceB);
		
		// Find face normal
		
		Vector3D faceNormalA = new Vector3D();
		
		Vector3D vA1 = (Vector3D)faceA.get(0);
		Vector3D vA2 = (Vector3D)faceA.get(1);
		Vector3D vA3 = (Vector3D)faceA.get(2);
		
		Vector3D v1 = new Vector3D();
		Vector3D v2 = new Vector3D();
		
		Vector3D.subtract(v1, vA1, vA2);
		Vector3D.subtract(v2, vA2, vA3);
		
		Vector3D.crosProduct(v1, v2, faceNormalA);
		
		// Check to ensure that both faces are parallel with each other.
		
		Vector3D faceNormalB = new Vector3D();
		
		Vector3D vB1 = (Vector3D)faceB.get(0);
		Vector3D vB2 = (Vector3D)faceB.get(1);
		Vector3D vB3 = (Vector3D)faceB.get(2);
		
		Vector3D v3 = new Vector3D();
		Vector3D v4 = new Vector3D();
		
		Vector3D.subtract(v3, vB1, vB2);
		Vector3D.subtract(v4, vB2, vB3);
		
		Vector3D.crosProduct(v3, v4, faceNormalB);
		
		Vector3D test = new Vector3D();
		
		Vector3D.crosProduct(faceNormalA, faceNormalB, test);
		
		// The normals are not normalized here, so the cross product's magnitude grows with the
		// size of both faces. With 0.00001 as an absolute limit, larger faces allow a smaller
		// angle between them.
		if(!ComparisonUtilities.areDoubleEqual(test.Magnitude(), 0, 0.00001)) {
			throw new Exception("Both Faces must be parallel to each other");
		}
		
		// Move both faces to the point of collision.
		
		if(deltaA != null) {	
			Vector3D collisionDelta = new Vector3D(deltaA.X*collisionTime, deltaA.Y*collisionTime, deltaA.Z*collisionTime);
			translate(pA, collisionDelta);
		}
		
		if(deltaB != null) {		
			Vector3D collisionDelta = new Vector3D(deltaB.X*collisionTime, deltaB.Y*collisionTime, deltaB.Z*collisionTime);
			translate(pB, collisionDelta);
		}
		
		// Normalized so that the equals test against Z_UNIT_VECTOR and the angle to it work on
		// unit vectors.
		faceNormalA.Normalize();
		
		calculateCollisionPointsFaceFace(pA, faceNormalA, pB, collisionPoints, tolerance);
	}
	
	/**
	 * Returns whether two axis aligned rectangles overlap.
	 * @param x1c
	 * @param y1c
	 * @param xLength1
	 * @param yLength1
	 * @param x2c
	 * @param y2c
	 * @param xLength2
	 * @param yLength2
	 * @return
	 */
	public static boolean squareCollision(double x1c, double y1c, double xLength1, double yLength1, double x2c, double y2c, double xLength2, double yLength2) throws Exception {
		// The comparison is strict, so rectangles sharing only an edge do not collide. Example:
		// centres 0 and 4 with lengths 4 each give 4 < 4, which is false, while getOverlap2 counts
		// the same touch as an overlap.
		return Math.abs(x1c - x2c) < xLength1/2.0 + xLength2/2.0 && Math.abs(y1c - y2c) < yLength1/2.0 + yLength2/2.0;
	}
	
	/**
	 * Determine a face - line intersection.
	 * <p>
	 * Appraoch:<p>
	 * 1. We translate both objects so the first vertex of the face is the origin and rotate
	 * them onto the xy plane. We rotate using the axis generated from the cross product
	 * of the Z unit vector and the face's normal, by the angle between the two.<p>
	 * 
	 * 2. We then convert the 3-dimensional face and line into 2-D ones.<br>
	 * 
	 * 3. We determine the intersection points<br>
	 * 
	 * 4. We reverse the rotation and translation to move the points back into the plane
	 * which the 3-D face originatlly started out in.
	 * @param pA
	 * @param faceNormal
	 * @param line
	 * @param collisionPoints Any intersection points are added directly to this vector.
	 * @param tolerance
	 */
	public static void calculateCollisionPointsFaceLine(Vector pA, Vector3D faceNormal, Vector line, Vector collisionPoints, double tolerance) throws Exception {
		// Works on pA and line in place, translating and rotating both, so callers pass copies.
		if(pA.size() < 3) {
			throw new Exception("Invalid"); 
		}
		
		if(line.size() != 2) {
			throw new Exception("Invalid");
		}
		
		if(pA.size() > 4)  {
			throw new Exception("For now invalid.");
		}
		
		Vector3D axisOfRotation = new Vector3D();
		Vector3D.crosProduct(CollisionBox.Z_UNIT_VECTOR, faceNormal, axisOfRotation);
	
		float angle = (float) Vector3DUtil.calculateAngle(CollisionBox.Z_UNIT_VECTOR, faceNormal);
		Vector3D temp = (Vector3D)pA.get(0);
		Vector3D t = new Vector3D(-temp.X, -temp.Y, -temp.Z);
		
		// Vertex 0 of the face goes to the origin, so a rotation about an axis through the origin
		// brings the face's plane onto z = 0.
		translate(pA, t);
	
		// Rotate onto the xy plane.
		
		boolean angleCalculated = false;
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {	
			angleCalculated = true;
			
			angle = figureOutAngle(getNoneZeroZVertex(pA), axisOfRotation, angle);
			
			Vector3DUtil.rotateVertices(pA, angle, axisOfRotation);
		}
		
		// The same translation keeps the line's position relative to the face.
		translate(line, t);
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {	
			if(!angleCalculated) {
				angle = figureOutAngle(getNoneZeroZVertex(line), axisOfRotation, angle);
			}
			
			Vector3DUtil.rotateVertices(line, angle, axisOfRotation);
		}
		
		// Now all z values should be zero.
		
		for(int i=0; i<pA.size(); i++) {
			Vector3D v = (Vector3D)pA.get(i);
			if(!ComparisonUtilities.areDoubleEqual(v.Z, 0.0, tolerance)) {
				throw new Exception("Should be zero. pa[" + i + "]=" + v);
			}
		}
		
		// The line must lie in the face's plane at this point, not merely near it.
		for(int i=0; i<line.size(); i++) {
			Vector3D v = (Vector3D)line.get(i);
			if(!ComparisonUtilities.areDoubleEqual(v.Z, 0.0, tolerance)) {
				throw new Exception("Should be zero");
			}
		}
		
		// Convert to 2D
		
		Vector polygonA2D = convertTo2D(pA);
		Vector line2D = convertTo2D(line);
		
		// Ensure that the polygon is wound counter-clockwise.
		if(!GeometryUtil.isConvexCounterClockWise(polygonA2D)) {
			VectorUtil.reverse(polygonA2D);
		}
		
		Vector collisionPoints2D = new Vector();
		
		// Get our points!!!
		int numberIterations = GeometryUtil.findIntersectionPointsFaceLine(polygonA2D, line2D, collisionPoints2D);
		// A count of zero or less is treated as failure, so a face and line that do not meet throw
		// here.
		if(numberIterations <= 0) {
			throw new Exception("Invalid");
		}
		
		Vector newPoints = new Vector();
		convertTo3D(collisionPoints2D, newPoints);
		
		// Undo the rotate and the original translate moves.
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {		
			// rotateVertices and translate run only over the points found in this call.
			Vector3DUtil.rotateVertices(newPoints, -angle, axisOfRotation);
		}
		
		t.negate();
		translate(newPoints, t);
		collisionPoints.addAll(newPoints);
	}
	
	/**
	 * Finds the correct angle of rotation to bring a vertex onto the xy plane.
	 * From calculations two possible angles can result. Check each angle and
	 * return the one that works.
	 * @param vertex The vertex we are trying to find the angle for.
	 * @param axisRotation The axis to rotate about.
	 * @param angle The calculated angle of rotation.
	 * @return Either the angle or the negative angle which rotates to bring the vertex onto the xy plane.
	 * @throws Exception
	 */
	public static float figureOutAngle(Vector3D vertex, Vector3D axisRotation, float angle) throws Exception {	
		// Works on the shared scratch vector, so vertex itself is left unchanged.
		figureOutAngle_v_.setParameters(vertex);
		
		Vector3DUtil.rotateVertex(figureOutAngle_v_, angle, axisRotation);
		
		// Only the given angle is tested. When it fails, the negated angle is returned unchecked,
		// and the callers' z == 0 checks catch a bad result.
		if(!ComparisonUtilities.areDoubleEqual(figureOutAngle_v_.Z, 0, 0.00001f)) {
			angle = -angle;
		}
		
		return angle;
	}
	
	/**
	 * Basically the same as <code>calculateCollisionPointsFaceLine()</code>
	 * @param lineA
	 * @param faceNormal
	 * @param line
	 * @param collisionPoints
	 * @param tolerance
	 * @throws Exception
	 */
	public static void calculateCollisionPointsLineLine(Vector lineA, Vector3D faceNormal, Vector line, Vector collisionPoints, double tolerance) throws Exception {
		// Check parameters
		if(lineA.size() != 2) {
			throw new Exception("Invalid");
		}
		
		if(line.size() != 2) {
			throw new Exception("Invalid");
		}
		
		Vector3D axisOfRotation = new Vector3D();
		Vector3D.crosProduct(CollisionBox.Z_UNIT_VECTOR, faceNormal, axisOfRotation);
	
		float angle = (float) Vector3DUtil.calculateAngle(CollisionBox.Z_UNIT_VECTOR, faceNormal);
		
		Vector3D temp = (Vector3D)lineA.get(0);
		Vector3D t = new Vector3D(-temp.X, -temp.Y, -temp.Z);
		
		translate(lineA, t);
		translate(line, t);
		
		// Rotate onto the xy plane.
		
		boolean angleCalculated = false;
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {
			Vector3D vertex = getNoneZeroZVertex(lineA);	
			// When lineA already lies in the xy plane it is left as is, and the angle is worked
			// out from line instead.
			if(vertex != null) {
				angleCalculated = true;
				angle = figureOutAngle(getNoneZeroZVertex(lineA), axisOfRotation, angle);
				
				Vector3DUtil.rotateVertices(lineA, angle, axisOfRotation);
			}
		}
		
		for(int i=0; i<lineA.size(); i++) {
			Vector3D v = (Vector3D)lineA.get(i);
			if(!ComparisonUtilities.areDoubleEqual(v.Z, 0.0, tolerance)) {
				throw new Exception("Should be zero. pa[" + i + "]=" + v);
			}
		}
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {
			if(!angleCalculated) {
				angle = figureOutAngle(getNoneZeroZVertex(line), axisOfRotation, angle);
			}
			
			Vector3DUtil.rotateVertices(line, angle, axisOfRotation);
		}
		
		for(int i=0; i<line.size(); i++) {
			Vector3D v = (Vector3D)line.get(i);
			if(!ComparisonUtilities.areDoubleEqual(v.Z, 0.0, tolerance)) {
				throw new Exception("Should be zero");
			}
		}

		// Convert to 2D
		
		Vector polygonA2D = convertTo2D(lineA);
		Vector line2D = convertTo2D(line);
		
		Vector collisionPoints2D = new Vector();
		
		// Get our points!!!
		
		int numberIterations = GeometryUtil.findIntersectionPointsLineLine(polygonA2D, line2D, collisionPoints2D);
		
		if(numberIterations <= 0) {
			throw new Exception("Invalid");
		}
		
		Vector newPoints = new Vector();
		convertTo3D(collisionPoints2D, newPoints);
		
		// Undo the rotate and the original translate moves.
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {		
			Vector3DUtil.rotateVertices(newPoints, -angle, axisOfRotation);
		}
		
		t.negate();
		translate(newPoints, t);
		collisionPoints.addAll(newPoints);
	}
	
	/**
	 * Returns the first vertex whose |z| exceeds 0.00001, or null when all lie in the xy plane.
	 */
	private static Vector3D getNoneZeroZVertex(Vector v) throws Exception {
		int size = v.size();
		for(int i=0; i<size; i++) {
			Vector3D vertex = (Vector3D)v.get(i);
			if(!ComparisonUtilities.areDoubleEqual(vertex.Z, 0.0, 0.00001f)) {
				return vertex;
			}
		}
		
		return null;
	}
	
	/**
	 * Calculates the intersection points of two parallel faces by rotating them
	 * onto the xy plane, intersecting them in 2-D and rotating the result back.
	 * @param pA
	 * @param faceNormal
	 * @param pB
	 * @param collisionPoints
	 * @param tolerance
	 */
	public static void calculateCollisionPointsFaceFace(Vector pA, Vector3D faceNormal, Vector pB, Vector collisionPoints, double tolerance) throws Exception {
		// Check parameters
		if(pA.size() < 3) {
			throw new Exception("Invalid");
		}
		
		if(pB.size() < 3) {
			throw new Exception("Invalid");
		}
		
		if(pA.size() > 4)  {
			throw new Exception("For now invalid.");
		}
		
		if(pB.size() > 4)  {
			throw new Exception("For now invalid");
		}
		
		Vector3D axisOfRotation = new Vector3D();
		Vector3D.crosProduct(CollisionBox.Z_UNIT_VECTOR, faceNormal, axisOfRotation);
		axisOfRotation.Normalize();
		
		float angle = (float) Vector3DUtil.calculateAngle(CollisionBox.Z_UNIT_VECTOR, faceNormal);		
		Vector3D temp = (Vector3D)pA.get(0);
		Vector3D t = new Vector3D(-temp.X, -temp.Y, -temp.Z);
		
		translate(pA, t);
		
		// Rotate onto the xy plane.
		
		boolean angleCalculated = false;
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {	
			angleCalculated = true;
			
			angle = figureOutAngle(getNoneZeroZVertex(pA), axisOfRotation, angle);
			
			Vector3DUtil.rotateVertices(pA, angle, axisOfRotation);
		}
		
		translate(pB, t);
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {	
			if(!angleCalculated) {
				angle = figureOutAngle(getNoneZeroZVertex(pB), axisOfRotation, angle);
			}
			
			Vector3DUtil.rotateVertices(pB, angle, axisOfRotation);
		}
		
		// Now all z values should be zero.
		
		for(int i=0; i<pA.size(); i++) {
			Vector3D v = (Vector3D)pA.get(i);
			if(!ComparisonUtilities.areDoubleEqual(v.Z, 0.0, tolerance)) {
				throw new Exception("Should be zero. pa[" + i + "]=" + v);
			}
		}
		
		// pB is checked as well, so the faces must be coplanar at the collision time, not just
		// parallel, or this throws.
		for(int i=0; i<pB.size(); i++) {
			Vector3D v = (Vector3D)pB.get(i);
			if(!ComparisonUtilities.areDoubleEqual(v.Z, 0.0, tolerance)) {
				throw new Exception("Should be zero");
			}
		}
		
		// Convert to 2D
		
		Vector polygonA2D = convertTo2D(pA);
		Vector polygonB2D = convertTo2D(pB);
		
		// Ensure that the polygons are wound counter-clockwise.
		if(!GeometryUtil.isConvexCounterClockWise(polygonA2D)) {
			VectorUtil.reverse(polygonA2D);
		}
		
		if(!GeometryUtil.isConvexCounterClockWise(polygonB2D)) {
			VectorUtil.reverse(polygonB2D);
		}
		
		Vector collisionPoints2D = new Vector();
		
		// Get our points!!!
		
		int numberIterations = GeometryUtil.findIntersectionPoints(polygonA2D, polygonB2D, collisionPoints2D);
		
		if(numberIterations <= 0) {
			throw new Exception("Invalid");
		}
		
		Vector newPoints = new Vector();
		convertTo3D(collisionPoints2D, newPoints);
		
		// Undo the rotate and the original translate moves.
		
		if(!CollisionBox.Z_UNIT_VECTOR.equals(faceNormal, tolerance)) {		
			// As in the face-line case, this transforms only the points found in this call.
			Vector3DUtil.rotateVertices(newPoints, -angle, axisOfRotation);
		}
		
		t.negate();
		translate(newPoints, t);
		collisionPoints.addAll(newPoints);
	}
	
	/**
	 * Adds each 2-D point to points3D as a 3-D point with z set to zero.
	 * @param points2D
	 * @param points3D
	 */
	public static void convertTo3D(Vector points2D, Vector points3D) throws Exception {
		// Appends, so points3D keeps its earlier entries.
		int size = points2D.size();
		for(int i=0; i<size; i++) {
			Vector2D v2D = (Vector2D) points2D.get(i);
			points3D.add(new Vector3D(v2D.X, v2D.Y, 0.0));
		}
	}
	
	/**
	 * Adds the translation to every vertex in v.
	 * @param v
	 * @param translate
	 * @throws Exception
	 */
	public static void translate(Vector v, Vector3D translate) throws Exception {
		// Changes the Vector3D objects themselves, so every holder of those objects sees the move.
		int size = v.size();
		for(int i=0; i<size; i++) {
			Vector3D v3D = (Vector3D) v.get(i);
			v3D.add(translate);
		}
	}
	
	/**
	 * Converts 3-D points lying on the xy plane to 2-D points.
	 * @param v3D
	 * @return
	 */
	public static Vector convertTo2D(Vector v3D) throws Exception {
		int size = v3D.size();
		Vector vector = new Vector();
		
		for(int i=0; i<size; i++) {
			Vector3D v = (Vector3D) v3D.get(i);
			Vector2D v2D = new Vector2D(v.X, v.Y);
			
			// This 0.00001 limit is fixed and may be tighter than the tolerance the caller checked
			// with, so a vertex that passed there can still fail here.
			if(!ComparisonUtilities.areDoubleEqual(v.Z, 0.0, 0.00001f)) {
				throw new Exception("Should be zero");
			}
			
			vector.add(v2D);
		}
		
		return vector;
	}
	
	/**
	 * Copies each vertex, so translating the copy leaves the source untouched.
	 */
	public static Vector replicate(Vector collisionPoints) throws Exception {
		int size = collisionPoints.size();
		Vector v = new Vector();
		
		for(int i=0; i<size; i++) {
			Vector3D a = (Vector3D) collisionPoints.get(i);
			Vector3D b = new Vector3D(a.X, a.Y, a.Z);
			
			v.add(b);
		}
		
		return v;
	}
	
	/**
	 * Returns whether the player is moving towards the box along one axis.
	 * @param playerXc
	 * @param playerDeltaX
	 * @param boxXc
	 * @return
	 */
	public static boolean movingToBox(double playerXc, double playerDeltaX, double boxXc) {
		// False when the centres are equal or the delta is zero.
		return (boxXc - playerXc > 0 && playerDeltaX > 0) ? true : (boxXc - playerXc < 0 && playerDeltaX < 0);
	}
	
	
}
