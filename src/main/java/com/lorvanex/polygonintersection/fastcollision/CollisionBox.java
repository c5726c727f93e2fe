/*
 * Models an axis-aligned box, given by a center (x_, y_, z_) and three full edge lengths, and
 * exposes it as a six-faced polygon for collision tests; static helpers also build bounding boxes
 * and spheres around point sets. The eight corners are kept twice: once in local coordinates
 * centered on the origin and rebuilt from the lengths, and once in world coordinates, which are
 * the local corners shifted by the center. Two flags mark each set stale. Length setters clear
 * both flags, while position setters and translate clear only the world flag. getFace,
 * getWorldVertex and getLocalVertex rebuild lazily, local before world. The getBoundingBox
 * overloads take per-axis minima and maxima and write lengths and center back as float-rounded
 * values.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.ISphere;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Pool;
import com.lorvanex.worldbuilder.WorldBuilder;

/**
 * Implements two views of the same shape: the polygon view (faces, radius, edges, normals) and the
 * box view (center and lengths).
 */
public class CollisionBox implements IPolygon, ICollisionBox {
    /**
     * Face indices for getFace. Face f reads entries 4f to 4f+3 of QUAD_POLYGON_INDEX_ARRAY.
     */
    public static final int BACK = 5;
    public static final int BOTTOM = 3;
    public static final int FRONT = 4;
    public static final int LEFT = 0;
    /**
     * Size of both corner arrays, and the length populateBoxVertexArray demands.
     */
    public static final int NUM_VERTEX = 8;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final Vector3D X_UNIT_VECTOR = new Vector3D(1.0, 0.0, 0.0);
    public static final Vector3D Y_UNIT_VECTOR = new Vector3D(0.0, 1.0, 0.0);
    public static final Vector3D Z_UNIT_VECTOR = new Vector3D(0.0, 0.0, 1.0);
    /**
     * The box never rotates, so its edge directions and its face normals are both the three unit
     * axes. getUniqueEdges and getUniqueFaceNormals therefore return this one shared array, and
     * callers must not change it.
     */
    private static final Vector3D[] XYZ_AXES_LOCAL = new Vector3D[] {
            X_UNIT_VECTOR, Y_UNIT_VECTOR, Z_UNIT_VECTOR};
    
    // Vertex indices of each face, four per face, in the order LEFT, RIGHT, TOP, BOTTOM, FRONT, BACK
    public static final int[] QUAD_POLYGON_INDEX_ARRAY = { 0, 4, 5, 1,
            2, 6, 7, 3,
            3, 0, 1, 2, 
            4, 7, 6, 5, 
            1, 5, 6, 2,
            3, 7, 4, 0 };
    /**
     * Scratch box reused by every getBoundingSphere call. getBoundingSphere_called_ stays true
     * while it is in use, so a nested call is reported instead of overwriting it.
     */
    private static final CollisionBox getBoundingSphere_temp_;
    private static boolean getBoundingSphere_called_;
    
    /**
     * Corners relative to the center, filled by populateBoxVertexArray. The array is allocated on
     * first update and then reused, so returned arrays and face entries keep pointing at the same
     * objects.
     */
    private Vector3D [] vertexLocal_;
    /**
     * Corners in world space, each being the local corner plus (x_, y_, z_). They are valid only
     * while isVertexWorldUpToDate_ is true.
     */
    private Vector3D [] vertexWorld_;
    
    
    private float xLengthN_;
    
    private float xN_;
    private float yLengthN_;
    private float yN_;
    private float zLengthN_;
    
    private float zN_;
    protected boolean isActive_ = true;
    
    /**
     * World corners depend on local ones, so every change that clears the local flag also clears
     * this one.
     */
    private boolean isVertexWorldUpToDate_ = false;
    private boolean isVertexLocalUpToDate_ = false;

    private float[] tempVector = new float[4];

    private float[] tempResultVector = new float[4];

    private float[] worldMatrix_ = new float[16];

    /**
     * Box center. Setters and translate mark the world corners stale, but writing these fields
     * directly, as getBoundingBox does, leaves the flags as they were.
     */
    public double x_;
    public double y_;
    public double z_;
    /**
     * Full edge lengths along each axis, not half-extents; corners sit at plus or minus half of
     * each.
     */
    protected double xLength_;
    protected double yLength_;
    protected double zLength_;

    static {
        getBoundingSphere_temp_ = new CollisionBox();
        getBoundingSphere_called_ = false;
    }
    
    /**
     * Leaves all lengths at zero. Any vertex request throws from populateBoxVertexArray until
     * positive lengths are set through the setters.
     */
    public CollisionBox () {
        
    }
    
    public CollisionBox ( double x, double y, double z, 
            double xLength, double yLength, double zLength) {
        try {
            x_ = x;
            y_ = y;
            z_ = z;
            // Error is not an Exception, so these pass straight through the catch below. Only
            // checked failures from updateVertexLocal get wrapped.
            if ( xLength <= 0 ) throw new Error ( "xLength cannot be zero");
            if ( yLength <= 0 ) throw new Error ( "yLength cannot be zero");
            if ( zLength <= 0 ) throw new Error ( "zLength cannot be zero");
            
            xLength_ = xLength;
            yLength_ = yLength;
            zLength_ = zLength;
            
            isVertexLocalUpToDate_ = false;
            isVertexWorldUpToDate_ = false;
            
            // Builds the local corners eagerly; the world corners wait for the first request.
            updateVertexLocal();
            
        }
        catch ( Exception e) {
            throw new Error ( e );
        }
    }


    /**
       @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getFace(int, com.lorvanex.j2se.Vector)
    */
    public void getFace ( int index, Vector face ) 
    throws Exception {
        // Local must be rebuilt before world, since updateVertexWorld throws on a stale local set.
        updateVertexLocal();
        updateVertexWorld();
        // Face 2 (TOP), for example, reads entries 8 to 11, which are corners 3, 0, 1, 2, all with
        // y = +yLength/2. An index outside 0 to 5 runs past the table.
        int initialPosition = (index * 4);
        int endPosition = (initialPosition + 4);
        for ( int i = initialPosition ; i< endPosition; i++ ) {
            // Appends without clearing the target. It adds the box's own corner objects, so they
            // change whenever the box is later updated.
            face.add ( (vertexWorld_[QUAD_POLYGON_INDEX_ARRAY[i]]));
        }
    }
    
    public void updateVertexWorld () throws Exception {
    	if(!isVertexWorldUpToDate_) {
    		// World vertices are built from local ones but never rebuild them. Callers such as
    		// getFace and getWorldVertex rebuild the local set first.
    		if(!isVertexLocalUpToDate_) {
    			throw new Exception("Should be updated");
    		}
    		if(vertexWorld_ == null) {
    			vertexWorld_ = new Vector3D[NUM_VERTEX];
    			for ( int i = 0; i< NUM_VERTEX; i++ ) {
    				vertexWorld_[i] = new Vector3D();
    			}
    			
    		}

    		// The world corners are only a translation: the box has no orientation, so each world
    		// corner is its local corner shifted by the center.
    		int size = vertexLocal_.length;

			for ( int i = 0; i< size; i++ ) {
				vertexWorld_[i].setParameters(
						vertexLocal_[i].X + x_,
						vertexLocal_[i].Y + y_, 
						vertexLocal_[i].Z + z_);
			}

    		
    		isVertexWorldUpToDate_ = true;
    	}
    	else if(!isVertexLocalUpToDate_) throw new Exception("Should be updated");
    }
    
    /**
     * Rebuilds the local corners only when construction or a length setter marked them stale.
     */
    private void updateVertexLocal () throws Exception {
        if ( !isVertexLocalUpToDate_ ) {
            if ( vertexLocal_ == null ) {
                vertexLocal_ = new Vector3D[8];
                for ( int i = 0; i < NUM_VERTEX; i++ ) {
                    vertexLocal_[i] = new Vector3D();
                }
            }
            populateBoxVertexArray ( vertexLocal_, xLength_, yLength_, zLength_ );
            isVertexLocalUpToDate_ = true;
        }
    }
    
    /**
     * Fills an existing eight-slot array in place rather than allocating one. Every length must be
     * positive.
     */
    public static void populateBoxVertexArray ( Vector3D[] vertexLocal, double xLength,
                                                double yLength,
                                                double zLength )
    throws Exception {
        if ( vertexLocal == null ) {
            throw new Exception ( "Cannot be null");
        }
        if ( vertexLocal.length != 8 ) {
            throw new Exception ( "Invalid size");
        }

        if ( xLength <= 0 ) {
            throw new Exception ( "Invalid");
        }

        if ( yLength <= 0 ) {
            throw new Exception ( "Invalid");
        }

        if ( zLength <= 0 ) {
            throw new Exception ( "Invalid");
        }

        // Corners 0 to 3 form the top (y = +yLength/2) and corners 4 to 7 the bottom. Each group
        // goes (-x,-z), (-x,+z), (+x,+z), (+x,-z). Lengths 2, 4, 6 give corner 2 = (1, 2, 3) and
        // corner 4 = (-1, -2, -3).
        vertexLocal[0].setParameters ( -xLength/2, yLength/2, -zLength/2 );
        vertexLocal[1].setParameters ( -xLength/2, yLength/2, zLength/2 );
        vertexLocal[2].setParameters ( xLength/2, yLength/2, zLength/2 );
        vertexLocal[3].setParameters ( xLength/2, yLength/2, -zLength/2 );
        vertexLocal[4].setParameters ( -xLength/2, -yLength/2, -zLength/2 );
        vertexLocal[5].setParameters ( -xLength/2, -yLength/2, zLength/2 );
        vertexLocal[6].setParameters ( xLength/2, -yLength/2, zLength/2 );
        vertexLocal[7].setParameters ( xLength/2, -yLength/2, -zLength/2 );
    }        
    

    public String toString() {
        return "[CollisionBox "
                + "x_=" + x_
                + ", y_=" + y_
                + ", z_=" + z_
                + ", xLength_=" + xLength_
                + ", yLength_=" + yLength_
                + ", zLength_=" + zLength_
                + ", active_=" + isActive_
                +"]";
    }

    /**
       @see com.lorvanex.polygonintersection.fastcollision.ICollisionBox#getX()
    */
    public double getX ()
    throws Exception { return this.x_; }
    
    /**
       @see com.lorvanex.polygonintersection.fastcollision.ICollisionBox#getXLength()
    */
    public double getXLength ()
    throws Exception {
        return this.xLength_; 
    }
    
    /**
       @see com.lorvanex.polygonintersection.fastcollision.ICollisionBox#getY()
    */
    public double getY ()
    throws Exception { return this.y_; }

    /**
       @see com.lorvanex.polygonintersection.fastcollision.ICollisionBox#getYLength()
    */
    public double getYLength ()
    throws Exception { 
        
        return this.yLength_; }

    /**
       @see com.lorvanex.polygonintersection.fastcollision.ICollisionBox#getZ()
    */
    public double getZ ()
    throws Exception { return this.z_; }
    
    /**
       @see com.lorvanex.polygonintersection.fastcollision.ICollisionBox#getZLength()
    */
    public double getZLength ()
    throws Exception { return this.zLength_; }
    
    /**
     * Moves the center only. The local corners keep their shape, so just the world set is marked
     * stale.
     */
    public void translate( double deltax, double deltay, double deltaz )
    throws Exception {
        this.x_+=deltax;
        this.y_+=deltay;
        this.z_+=deltaz;
        this.isVertexWorldUpToDate_ = false;
        
    }

    public void rotate(float angle, float x, float y, float z, WorldBuilder wb) throws Exception {
    	throw new Exception("I commented this function because all the CollisionBox fields are in float" +
    			" but the gl rotation functions are in float so there is an incompatibility issue. Don't " +
    			"know if there will be problems when double gets to big,(i.e. accuracy issues) therefore " +
    			"I commented this for now until I can take a closer look. Oct. 7, 2010 5:55AM");
    }
    
    public boolean isActive () throws Exception {
        return isActive_;
    }

    /**
     * Activating a box that is still held in the pool for its class is reported through
     * ExceptionsUtil.throwDebugException. Deactivation is not checked.
     */
    public void setIsActive ( boolean isActive ) throws Exception {
        if ( isActive == true ) {
            if ( Pool.getPoolOrCreate( this.getClass() ).indexOf(this) >= 0) {
                ExceptionsUtil.throwDebugException ( "Should not set the flag to active if this CollisionBox already belongs to the pool vector" );
            }
        }
        isActive_ = isActive;
    }

    /**
     * No range check here; a non-positive length is only rejected when the corners are next
     * rebuilt.
     */
    public void setXLength ( double xLength ) throws Exception {
        this.xLength_ = xLength;
        this.isVertexLocalUpToDate_ = false;
        this.isVertexWorldUpToDate_ = false;
    }

    public void setYLength ( double yLength ) throws Exception {
        this.yLength_ = yLength;
        this.isVertexLocalUpToDate_ = false;
        this.isVertexWorldUpToDate_ = false;
    }

    public void setZLength ( double zLength ) throws Exception {
        this.zLength_ = zLength;
        this.isVertexLocalUpToDate_ = false;
        this.isVertexWorldUpToDate_ = false;
    }
    
    /**
     * Compares center and lengths component by component, each within an absolute tolerance of
     * 1e-5. The chain stops evaluating at the first mismatch.
     */
    public static boolean equals ( final ICollisionBox boxA,
                                final ICollisionBox boxB) throws Exception {
        final float tolerance = 1e-5f;
        boolean result;

        result = true;
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getX(), boxB.getX(), tolerance );
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getY(), boxB.getY(), tolerance );
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getZ(), boxB.getZ(), tolerance );
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getXLength(), boxB.getXLength(), tolerance );
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getYLength(), boxB.getYLength(), tolerance );
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getZLength(), boxB.getZLength(), tolerance );

        return result;
    }


    /**
     * Works like equals but ignores position, so two boxes of equal size at different places
     * match.
     */
    public static boolean equalsDimensions ( final ICollisionBox boxA,
                                final ICollisionBox boxB) throws Exception {
        final float tolerance = 1e-5f;
        boolean result;

        result = true;
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getXLength(), boxB.getXLength(), tolerance );
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getYLength(), boxB.getYLength(), tolerance );
        result = result && ComparisonUtilities.areDoubleEqual ( boxA.getZLength(), boxB.getZLength(), tolerance );

        return result;
    }



    /**
     * Takes an ICollisionBox, so it overloads rather than overrides Object.equals.
     */
    public boolean equals ( ICollisionBox box)
    throws Exception {
        return CollisionBox.equals(this, box);
        
    }

    /**
     * Returns the internal array itself, so changes to its elements change this box.
     */
    public Vector3D[] getLocalVertex()
    throws Exception {
        updateVertexLocal();
        return vertexLocal_;
    }

    public Vector3D[] getUniqueEdges()
    throws Exception {
        
        return XYZ_AXES_LOCAL;
    }

    public Vector3D[] getUniqueFaceNormals()
    throws Exception {
        return XYZ_AXES_LOCAL;
    }

    /**
     * Returns the internal world array, rebuilt first if any setter has marked it stale.
     */
    public Vector3D[] getWorldVertex()
    throws Exception {
        
        updateVertexLocal ();
        updateVertexWorld();
        
        return vertexWorld_;
    }
    
    /**
     * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getBackFacePoints(com.lorvanex.j2se.Vector)
     */
    public void getBackFacePoints(Vector points) throws Exception {
    	final int BACK = 5;
    	getFace(BACK, points);
    }

    /**
     * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getBottomFacePoints(com.lorvanex.j2se.Vector)
     */
    public void getBottomFacePoints(Vector points) throws Exception {
    	final int BOTTOM = 3;
		getFace(BOTTOM, points);
	}

	/**
     * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getFrontFacePoints(com.lorvanex.j2se.Vector)
     */
    public void getFrontFacePoints(Vector points) throws Exception {
    	final int FRONT = 4;
    	getFace(FRONT, points);
    }

    /**
     * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getLeftFacePoints(com.lorvanex.j2se.Vector)
     */
    public void getLeftFacePoints(Vector points) throws Exception {
    	final int LEFT = 0;
		getFace(LEFT, points);
	}

	/**
     * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getRightFacePoints(com.lorvanex.j2se.Vector)
     */
    public void getRightFacePoints(Vector points) throws Exception {
    	final int RIGHT = 1;
		getFace(RIGHT, points);
	}

	/**
     * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getTopFacePoints(com.lorvanex.j2se.Vector)
     */
    public void getTopFacePoints(Vector points) throws Exception {
    	final int TOP = 2;
		getFace(TOP, points);
	}

	/**
	 * Matches the six face indices that getFace accepts.
	 */
	public int getNumberFaces() throws Exception {
		return 6;
	}



	public final void setX(double x) throws Exception {
		this.x_ = x;
		this.isVertexWorldUpToDate_ = false;
		
	}
	public final void setY(double y) throws Exception {
		this.y_  = y;
		this.isVertexWorldUpToDate_ = false;
		
	}
	public final void setZ(double z) throws Exception {
		this.z_ = z;
		this.isVertexWorldUpToDate_ = false;
		
	}

	/**
	 * Returns half of the box diagonal, so the sphere with this radius
	 * around the box center contains the whole box.
	 * 
	 * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#getRadius()
	 */
	public double getRadius() throws Exception {
		// Lengths 2, 3, 6 give sqrt(4 + 9 + 36) / 2 = 3.5.
		final double radius =  
		Math.sqrt(
				(getXLength() * getXLength()) +
				(getYLength() * getYLength()) +
				(getZLength() * getZLength()))
				/
				2;
		
		return radius;
	}

	/**
	 * Throws an exception because Boxes don't have radius.
	 * @throws Exception 
	 * 
	 * @see com.lorvanex.polygonintersection.fastcollision.IPolygon#setRadius(double)
	 */
	public void setRadius(final double radius) throws Exception {
		throw new Exception("Not Implemented");
	}
	
	/**
	 * Every element must be a CollisionBox, and there must be at least one. The first box seeds
	 * the bounds and the rest widen them.
	 */
	public static CollisionBox getBoundingBox(final Vector collisionBoxes) throws Exception {
		
		final CollisionBox firstCollisionBox = (CollisionBox)(collisionBoxes.get(0));

		double x1 = firstCollisionBox.x_ - firstCollisionBox.getXLength()/2;
		double x2 = firstCollisionBox.x_ + firstCollisionBox.getXLength()/2;
		double y1 = firstCollisionBox.y_ - firstCollisionBox.getYLength()/2;
		double y2 = firstCollisionBox.y_ + firstCollisionBox.getYLength()/2;
		double z1 = firstCollisionBox.z_ - firstCollisionBox.getZLength()/2;
		double z2 = firstCollisionBox.z_ + firstCollisionBox.getZLength()/2;

		final int numberCollisionBoxes = collisionBoxes.size();
		
		for(int collisionBoxesCounter = 1;
		collisionBoxesCounter < numberCollisionBoxes;
		collisionBoxesCounter++) {
			
			final CollisionBox copyBox = (CollisionBox)collisionBoxes.get(collisionBoxesCounter);
			
			// Each box contributes its lower and upper face on each axis. Boxes centered at x 0
			// and 5, both of length 2, give x1 = -1 and x2 = 6, which means length 7 and center
			// 2.5.
			double xHolder = copyBox.x_ - copyBox.getXLength()/2;
			
			if(xHolder < x1) {
				x1 = xHolder;
			}
			else if (xHolder > x2) {
				x2 = xHolder;
			}
			
			xHolder = copyBox.x_ + copyBox.getXLength()/2;
			
			if(xHolder < x1) {
				x1 = xHolder;
			}
			else if (xHolder > x2) {
				x2 = xHolder;
			}
			
			double yHolder = copyBox.y_ - copyBox.getYLength()/2;
			
			if(yHolder < y1) {
				y1 = yHolder;
			}
			else if (yHolder > y2) {
				y2 = yHolder;
			}
			
			yHolder = copyBox.y_ + copyBox.getYLength()/2;
			
			if(yHolder < y1) {
				y1 = yHolder;
			}
			else if (yHolder > y2) {
				y2 = yHolder;
			}
			
			double zHolder = copyBox.z_ - copyBox.getZLength()/2;
			
			if(zHolder < z1) {
				z1 = zHolder;
			}
			else if (zHolder > z2) {
				z2 = zHolder;
			}
			
			zHolder = copyBox.z_ + copyBox.getZLength()/2;
			
			if(zHolder < z1) {
				z1 = zHolder;
			}
			else if (zHolder > z2) {
				z2 = zHolder;
			}
			
			
			
		}
		
		// Lengths are set before the center because the center is derived from them; both are
		// rounded to float.
		final CollisionBox boundingBox = new CollisionBox();
		boundingBox.setXLength((float)(x2 - x1));
		boundingBox.setYLength((float)(y2 - y1));
		boundingBox.setZLength((float)(z2 - z1));
		
		// Center is the lower bound plus half the float-rounded length: with x1 = -1 and length 7
		// this gives 2.5.
		boundingBox.x_ = (float)((boundingBox.getXLength() / 2) + x1);
		boundingBox.y_ = (float)((boundingBox.getYLength() / 2) + y1);
		boundingBox.z_ = (float)((boundingBox.getZLength() / 2) + z1);
		
		return boundingBox;
		
	}
	
	/**
	 * Obtains the bounding sphere of the vertex supplied. The sphere passed
	 * as second parameter is centered on the bounding box of the vertex and
	 * gets half of that box's diagonal as radius.
	 * 
	 * @param vertex
	 * @param sphere
	 * @throws Exception
	 */
	public static void getBoundingSphere(final Vector3D[] vertex, final ISphere sphere) throws Exception {
		
		// Check if this method was re-called from anywhere else
		if(getBoundingSphere_called_) ExceptionsUtil.methodAreadyCalledException("getBoundingSphere");
		// The flag is raised before the shared scratch box is touched and cleared in finally. A
		// failure therefore still frees the box for the next call.
		getBoundingSphere_called_ = true;

		try {
		// Obtain the Bounding Box for the vertex array
		getBoundingBox(vertex, getBoundingSphere_temp_);
		
		// Vertices (0,0,0) and (2,3,6) give center (1, 1.5, 3) and radius sqrt(4 + 9 + 36) / 2 =
		// 3.5, the same half-diagonal that getRadius uses.
		sphere.setX(getBoundingSphere_temp_.getX());
		sphere.setY(getBoundingSphere_temp_.getY());
		sphere.setZ(getBoundingSphere_temp_.getZ());
		sphere.setRadius(Math.sqrt(
				(getBoundingSphere_temp_.getXLength() * getBoundingSphere_temp_.getXLength()) +
				(getBoundingSphere_temp_.getYLength() * getBoundingSphere_temp_.getYLength()) +
				(getBoundingSphere_temp_.getZLength() * getBoundingSphere_temp_.getZLength()))
				/
				2);
		} finally {
		getBoundingSphere_called_ = false;
		}
		
		
	}

	/**
	 * Allocating variant of the overload below; the new box starts with zero lengths and takes the
	 * computed ones.
	 */
	public static final CollisionBox getBoundingBox(final Vector3D[] vertex) 
	throws Exception {
		final CollisionBox copyBox = new CollisionBox();
		
		getBoundingBox(vertex, copyBox);
		
		return copyBox;
		
	}

	/**
	 * Writes the result into the supplied box. The array needs at least one vertex, since
	 * vertex[0] seeds the bounds.
	 */
	public static final void getBoundingBox(final Vector3D[] vertex, final CollisionBox boundingBox) 
		throws Exception {
		final int vertexLength = vertex.length;
		
		double x1 ;
		double x2 ;
		double y1 ;
		double y2 ;
		double z1 ;
		double z2 ;
		
		{
			final double xHolder = vertex[0].getX();
			final double yHolder = vertex[0].getY();
			final double zHolder = vertex[0].getZ();
			
			x1 = xHolder;
			x2 = xHolder;
			y1 = yHolder;
			y2 = yHolder;
			z1 = zHolder;
			z2 = zHolder;
		}
		
		

		// An else-if is enough: a value below x1 cannot also be above x2, because x1 never exceeds
		// x2.
		for(int vertexCounter = 1; vertexCounter < vertexLength; vertexCounter++) {
			
			final double xHolder = vertex[vertexCounter].getX();
			final double yHolder = vertex[vertexCounter].getY();
			final double zHolder = vertex[vertexCounter].getZ();
			
			if(xHolder < x1) {
				x1 = xHolder;
			}
			else if(xHolder > x2) {
				x2 = xHolder;
			}
			
			if(yHolder < y1) {
				y1 = yHolder;
			}
			else if(yHolder > y2) {
				y2 = yHolder;
			}
			
			if(zHolder < z1) {
				z1 = zHolder;
			}
			else if(zHolder > z2) {
				z2 = zHolder;
			}
			
			
		}
		
		
		// A single vertex, or points that share a coordinate, gives a zero length, and later
		// vertex requests on that box reject it.
		boundingBox.setXLength((float)(x2 - x1));
		boundingBox.setYLength((float)(y2 - y1));
		boundingBox.setZLength((float)(z2 - z1));
		
		boundingBox.x_ = (float)((boundingBox.getXLength() / 2) + x1);
		boundingBox.y_ = (float)((boundingBox.getYLength() / 2) + y1);
		boundingBox.z_ = (float)((boundingBox.getZLength() / 2) + z1);
		
	}

    /**
     * Makes the bounding box of the vertex passed. The first three values of the 
     * array will always be X,Y,Z every other three values following them 
     * will always be X,Y,Z. If the array length is not a multiple of three an
     * exception will be thrown.
     * 
     * @param vertex
     * @return
     * @throws Exception 
     */
    public static CollisionBox getBoundingBox(final double[] vertex) throws Exception
    {
        final CollisionBox boundingBox = new CollisionBox();
        
        // An empty array passes this check and then fails on vertex[0].
        if(vertex.length % 3 != 0) throw new Exception("Length must be divisible by zero.");
        
        // Flat layout: vertex i sits at indices 3i, 3i+1 and 3i+2. For example, {0,0,0, 4,-2,1}
        // gives lengths 4, 2, 1 and center (2, -1, 0.5).
        final int verticesNumber = vertex.length / 3;
        
        // The bounds start at the first vertex and grow with every following one
        double x1;
        double x2;
        double y1;
        double y2;
        double z1;
        double z2;

        {
            final double x = vertex[0];
            final double y = vertex[1];
            final double z = vertex[2];
            x1 = x2 = x;
            y1 = y2 = y;
            z1 = z2 = z;
        }

        for (int i = 1; i < verticesNumber; i++) {
            final double x = vertex[i*3];
            final double y = vertex[i*3+1];
            final double z = vertex[i*3+2];

            if (x < x1)
                x1 = x;
            else if (x > x2)
                x2 = x;
            
            if (y < y1)
                y1 = y;
            else if (y > y2)
                y2 = y;
            
            if (z < z1)
                z1 = z;
            else if (z > z2)
                z2 = z;
        }

        boundingBox.setXLength((float) (x2 - x1));
        boundingBox.setYLength((float) (y2 - y1));
        boundingBox.setZLength((float) (z2 - z1));
        
        // Center is the lower bound plus half the float-rounded length, as in the other overloads.
        boundingBox.x_ = (float) (boundingBox.getXLength()/2 + x1);
        boundingBox.y_ = (float) (boundingBox.getYLength()/2 + y1);
        boundingBox.z_ = (float) (boundingBox.getZLength()/2 + z1);

        return boundingBox;
        
    }

	public float getXLengthN() throws Exception {
		return xLengthN_;
	}

	public float getXN() throws Exception {
		return xN_;
	}

	public float getYLengthN() throws Exception {
		return yLengthN_;
	}

	public float getYN() throws Exception {
		return yN_;
	}

	public float getZLengthN() throws Exception {
		return zLengthN_;
	}

	public float getZN() throws Exception {
		return zN_;
	}

	public void setXLengthN(float xLengthN) throws Exception {
		this.xLengthN_ = xLengthN;
	}

	public void setXN(float xN) throws Exception {
		this.xN_ = xN;
	}

	public void setYLengthN(final float yLengthN) throws Exception {
		this.yLengthN_ = yLengthN;
	}

	public void setYN(float yN) throws Exception {
		this.yN_ = yN;
	}

	public void setZLengthN(float zLengthN) throws Exception {
		this.zLengthN_ = zLengthN;
	}

	public void setZN(float zN) throws Exception {
		this.zN_ = zN;
	}

}
