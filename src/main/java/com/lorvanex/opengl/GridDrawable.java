/*
 * Abstract base for a drawable whose vertices lie on a regular X/Z grid, used to find triangles a
 * moving sphere may hit. getPossibleCollisionObjects takes the X and Z interval swept by the
 * sphere along its shift and clips it to the grid extent. It turns the result into a column and
 * row range, and getTriangles then fills a caller-supplied Vector with two Triangle objects per
 * grid cell in that range. Subclasses set the grid fields and supply getVertex, a flat x,y,z array
 * stored row by row with Z selecting the row and X the column. The static helpers compute a swept
 * bounding sphere, a swept bounding box and grid-cell coordinates.
 */
package com.lorvanex.opengl;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.CollisionEngine;
import com.lorvanex.polygonintersection.ISphere;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.MinMax;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.polygonintersection.fastcollision.Triangle;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.MatrixUtilities;

public abstract class GridDrawable implements I3DGridDrawable
{
	/**
	 * Shared scratch interval for getBoundingBox; the flag below rejects a nested call that would
	 * overwrite it mid-use.
	 */
	private static final MinMax getBoundingBox_mimMax_ = new MinMax(); 
	private static boolean getBoundingBox_called_ = false;
	
	public static final void calculateBoundingSphere(ISphere updSphere, IVector3D shift, ISphere resultUpd) throws Exception
	{
		if(shift != null)
		{
			// Moves the centre to the midpoint of the shift and grows the radius: a radius of 1 at
			// the origin with shift (4,0,0) gives centre (2,0,0) and radius 2+2=4, covering the
			// whole sweep from -1 to 5.
			double radius = updSphere.getRadius()*2 + shift.Magnitude()/2;
			resultUpd.setRadius(radius);
			double x = updSphere.getX() + shift.getX()/2;
			double y = updSphere.getY() + shift.getY()/2;
			double z = updSphere.getZ() + shift.getZ()/2;
			resultUpd.setX(x);
			resultUpd.setY(y);
			resultUpd.setZ(z);
		}
		else
		{
			resultUpd.setRadius( updSphere.getRadius() );
			resultUpd.setX( updSphere.getX() );
			resultUpd.setY( updSphere.getY() );
			resultUpd.setZ( updSphere.getZ() );
		}
	}

	public static final void convertGridCoordinates(ICollisionBox coord, Vector3D cellDimension, ICollisionBox resultUpd) throws Exception
	{ 
		// Divides position and lengths per axis by the cell size, so with x 10 and a cell width of
		// 2.5 the result is x 4.
		resultUpd.setX( coord.getX()/cellDimension.getX());
		resultUpd.setY( coord.getY()/cellDimension.getY());
		resultUpd.setZ( coord.getZ()/cellDimension.getZ());

		resultUpd.setXLength( coord.getXLength()/cellDimension.getX() );
		resultUpd.setYLength( coord.getYLength()/cellDimension.getY() );
		resultUpd.setZLength( coord.getZLength()/cellDimension.getZ() );
	}	
	
	/**
	 * The X grid starts at xLeftVertex_ with vertex spacing deltaX_, so column j lies at
	 * xLeftVertex_+j*deltaX_; the Z fields below mirror this for rows.
	 */
	protected float xRightVertex_;
	protected float xLeftVertex_; 
	protected float deltaX_;
	protected int xNumVertex_;

	protected float zRightVertex_; 
	protected float zLeftVertex_;  
	protected float deltaZ_;
	protected int zNumVertex_;

	private final MinMax minMax1_ = new MinMax();
	private final MinMax minMax2_ = new MinMax();
	private final MinMax minMaxResult_ = new MinMax();
	
	
	// Interval covered by a sphere of the given radius moving from xc to xc+deltaX.
	public static final void getBoundingLength(double xc, double radius, double deltaX, MinMax result)
	{
		// For example, xc 5, radius 1 and deltaX -3 give xf 2, so the interval is min 1 and max 6.
		double xi = xc;
		double xf = xi + deltaX;
		double minCoor;
		double maxCoor;
		if(xi<xf)
		{
			minCoor = xi - radius;
			maxCoor = xf + radius;
		}
		else if(xf<xi)
		{
			minCoor = xf - radius;
			maxCoor = xi + radius;
		}
		else // xi == xf
		{
			minCoor = xi - radius;
			maxCoor = xi + radius;			
		}
		
		result.min_ = minCoor;
		result.max_ = maxCoor;
		return; 
	}
	
	public static final void getBoundingBox(ISphere updGridSphere, IVector3D shift, ICollisionBox resultGrid) throws Exception
	{
		if( getBoundingBox_called_)
			ExceptionsUtil.methodAreadyCalledException("GridDrawable");
		getBoundingBox_called_ = true;
		
		// Box enclosing the sphere swept along the shift.
		{
			double sphereCenterX =  updGridSphere.getX();	
			double radius        =  updGridSphere.getRadius();
			// shift is used without a null check here, unlike in getPossibleCollisionObjects.
			double shifX         =  shift.getX();
			double x, y, z, dimensionX, dimensionY, dimensionZ;
			getBoundingLength(sphereCenterX, radius, shifX, getBoundingBox_mimMax_);
			dimensionX = (getBoundingBox_mimMax_.max_ - getBoundingBox_mimMax_.min_);
			// The box centre is the interval midpoint: with min 1 and max 6 the length is 5 and x
			// is 3.5.
			x = getBoundingBox_mimMax_.min_ + dimensionX / 2;
			resultGrid.setX(x);
			resultGrid.setXLength(dimensionX);
			
			double sphereCenterY = updGridSphere.getY();
			double shifY         =  shift.getY();
			getBoundingLength(sphereCenterY, radius, shifY, getBoundingBox_mimMax_);
			dimensionY = (getBoundingBox_mimMax_.max_ - getBoundingBox_mimMax_.min_);
			y = getBoundingBox_mimMax_.min_ + dimensionY / 2;
			resultGrid.setY(y);
			resultGrid.setYLength(dimensionY);
			
			double sphereCenterZ = updGridSphere.getZ();
			double shifZ         = shift.getZ();
			getBoundingLength(sphereCenterZ, radius, shifZ, getBoundingBox_mimMax_);
			dimensionZ = (getBoundingBox_mimMax_.max_ - getBoundingBox_mimMax_.min_); 
			z = getBoundingBox_mimMax_.min_ + dimensionZ / 2;
			resultGrid.setZ(z);
			resultGrid.setZLength(dimensionZ);
		}
		getBoundingBox_called_ = false;
	}

	@Override
	public int getPossibleCollisionObjects(ISphere sphere, IVector3D shift, Vector triangles, int offset) throws Exception 
	{
		// The grid extent must be non-empty on both axes.
		if(xLeftVertex_>=xRightVertex_)
			throw new Exception("Invalid");
		if(zLeftVertex_>=zRightVertex_)
			throw new Exception("Invalid");
	
		double xCenter = sphere.getX();
		// A null shift counts as no movement, giving just the sphere's own interval.
		double xEnd    = xCenter + ((shift!=null)? shift.getX():0);
		double xMin;
		double xMax;
		if(xCenter<xEnd)
		{
			xMin = xCenter - sphere.getRadius();
			xMax = xEnd + sphere.getRadius();
		}
		else if(xEnd<xCenter)
		{
			xMin = xEnd - sphere.getRadius();
			xMax = xCenter + sphere.getRadius();
		}
		else // xCenter == xEnd
		{
			xMin = xCenter - sphere.getRadius();
			xMax = xCenter + sphere.getRadius();
		}
		
		minMax1_.min_ = xMin;
		minMax1_.max_ = xMax;
		
		minMax2_.min_ = xLeftVertex_;
		minMax2_.max_ = xRightVertex_; 
		
		if( CollisionEngine.IntervalDistance(minMax1_, minMax2_, minMaxResult_) < 0 )
			return 0; // No intersection in X-Axis
		// From here on, the X range is the swept interval clipped to the grid extent, as left in
		// minMaxResult_.
		xMin = minMaxResult_.min_; 
		xMax = minMaxResult_.max_;
		
		double zCenter = sphere.getZ();
		double zEnd    = zCenter + ((shift!=null)? shift.getZ():0); 
		double zMin;
		double zMax;

		if(zCenter<zEnd)
		{
			zMin = zCenter - sphere.getRadius();
			zMax = zEnd + sphere.getRadius();
		}
		else if(zEnd<zCenter)
		{
			zMin = zEnd - sphere.getRadius();
			zMax = zCenter + sphere.getRadius();
		}
		else // zCenter == zEnd
		{
			zMin = zCenter - sphere.getRadius();
			zMax = zCenter + sphere.getRadius();
		}
		
		minMax1_.min_ = zMin;
		minMax1_.max_ = zMax;
		minMax2_.min_ = zLeftVertex_;
		minMax2_.max_ = zRightVertex_;

		if( CollisionEngine.IntervalDistance(minMax1_, minMax2_, minMaxResult_) <= 0 )
			return 0; // No intersection in Z-Axis
		zMin = minMaxResult_.min_;  
		zMax = minMaxResult_.max_;	
		
		// The first column is truncated and the last rounded up, so the range covers every cell
		// touched: with xLeftVertex_ 0, deltaX_ 2, xMin 3 and xMax 7 the range is j1=1 and
		// j2=ceil(3.5)=4.
		int		j1   = (int)((xMin-xLeftVertex_)/deltaX_);
		int	    j2   = (int)Math.ceil((xMax-xLeftVertex_)/deltaX_);
		// Clamps to the last vertex column; if that collapses the range, it steps back one column
		// so at least one cell remains.
		if(j2>=xNumVertex_) 
			 { j2   = xNumVertex_-1;
			  if(j1==j2)
			  	j1=j2-1;
			  else 
			  {
				  if(j1>j2)
					  throw new Exception("Should not be here");
			  }
			 }
		// The cast truncates toward zero, so a negative j1 arises only once xMin is a full cell or
		// more left of the grid; j2 is then raised so one cell remains.
		if(j1<0)
			{ j1=0;
			  if(j1==j2)
				j2=1;
			  else
			  {
				  if(j2<j1)
					  throw new Exception("Should not be here");
			  }
			}
		if(j1==j2)
			throw new Exception("Invalid");
		if(j1>j2)
			throw new Exception("Invalid:"
					+ "leftColumn="+j1+", rightColumn="+j2+", xLeftVertex="+xLeftVertex_+", xRightVertex="+xRightVertex_);
					
		// Rows follow the same truncate, round-up and clamp steps as the columns above.
		int		k1   = (int)((zMin-zLeftVertex_)/deltaZ_);
		int     k2   = (int)Math.ceil((zMax-zLeftVertex_)/deltaZ_);
		if(k2>=zNumVertex_)
			 { k2 = zNumVertex_-1;
			  if(k1==k2)
				k1 = k2-1;
			  else
			  {
				  if(k1>k2)
					  throw new Exception("Should not be here");
			  }
			 }
		if(k1<0)
			 { k1=0;
			  if(k1==k2)
				 k2=1;
			  else
			  {
				  if(k2<k1)
					  throw new Exception("Should not be here");
			  }
			 }		
		if(k1==k2)
			throw new Exception("Invalid");
		if(k1>k2)
			throw new Exception("Invalid");
		
		// Passes inclusive vertex counts: j1=1 and j2=3 give 3 columns, that is 2 cells.
		return getTriangles(j1,j2-j1+1,k1,k2-k1+1, triangles, offset);
	}

	/**
	 * Starts true, so the debug dump in getTriangles runs only if this is set to false.
	 */
	private static boolean printed = true;
	public int getTriangles(int startColumn, int numCol, int startRow, int numRow, Vector triangles, int offset) throws Exception
	{ 
		// A cell needs the next row and column, so the last vertex row or column cannot be a
		// starting point.
		if(startRow == (zNumVertex_-1))
			throw new Exception("Invalid");
		if(startColumn == (xNumVertex_-1))
			throw new Exception("Invalid");
		
		int trianglesAdded = offset;
		float[] vertex = getVertex();

		if(!printed)
		{
			printed = true;
			Log.printDebugMsg("Vertex Triangles");

			int siz = vertex.length;
			int numVertices = siz/3;
			int numTriangles = numVertices/3;
			Log.printDebugMsg("siz="+siz+", numVertices="+numVertices+", numTriangles="+numTriangles+", xNumVertex_="+xNumVertex_+", zNumVertex_="+zNumVertex_+", xNumVertex_*zNumVertex_="+(xNumVertex_*zNumVertex_));
			if(siz%3!=0)
				throw new Exception("Invalid");
			// The dump expects exactly one x,y,z triple per grid vertex.
			if(siz/3 != xNumVertex_*zNumVertex_)
				throw new Exception("Invalid");				
			MatrixUtilities.printMatrix(vertex, zNumVertex_, 3*xNumVertex_);
		}

		if(numRow<2)
			throw new Exception("numRow must be >=2");
		if(numCol<2)
			throw new Exception("numCol must be >=2");

		if(offset>triangles.size())
			throw new Exception("Invalid");

		// Triangle objects already past offset are reused before any new ones are added, and the
		// vector never shrinks.
		int numElementsFree = triangles.size()-offset;
		// Grows by 2*(numCol-1)*(numRow-1) - free when that is positive. With numCol 3, numRow 2 and
		// no free slots it adds 4 for the 4 triangles written. The check in the loop throws if
		// slots run out.
		int addElements     = 2*(numCol-1)*(numRow-1)-numElementsFree;
		
		if(0<addElements)
		{	
			for(int i=0; i<addElements; ++i)
			{
			  Triangle ti = new Triangle();
			  triangles.add(ti); 
			}
		}
		
		// Visits cells, not vertices, so the loops stop one short of the vertex counts.
		for(int k=startRow; k<(startRow+numRow-1); ++k)
		 for(int t=startColumn; t<(startColumn+numCol-1); ++t)
		 {			
			int m = k;
			int n = t;
			// Each grid cell [m,n] is split into two triangles; vertex index is (row*xNumVertex_+column)*3.
			 // Hypotenuse runs from [m+1,n] to [m,n+1]
			 if(trianglesAdded>=triangles.size())
				throw new Exception("Out of range. newOffset="+trianglesAdded+", triangles.size()="+triangles.size()+", numRow*numCol="+(numRow*numCol));
			 
				 // First Triangle
				 int m1 = m,   n1  = n;
				 // With xNumVertex_ 4 and cell m=1, n=2, the first triangle uses float offsets 18,
				 // 30 and 21, and the second uses 21, 30 and 33.
				 int m2 = m+1, n2  = n;
				 int m3 = m,   n3  = (n+1);
				 Triangle t1 = (Triangle)triangles.get(trianglesAdded++);
				 t1.setVertex(vertex, (xNumVertex_*m1+n1)*3, (xNumVertex_*m2+n2)*3, (xNumVertex_*m3+n3)*3);
			 
				 // Second Triangle
				 int m4  = m,     n4 = (n+1);
				 int m5  = m+1,   n5 = n;
				 int m6  = m+1,   n6 = (n+1);
				 Triangle t2 = (Triangle)triangles.get(trianglesAdded++);
				 t2.setVertex(vertex, (xNumVertex_*m4+n4)*3, (xNumVertex_*m5+n5)*3, (xNumVertex_*m6+n6)*3);	 
		}
	
		// Returns the number of triangles written, 2*(numCol-1)*(numRow-1), not the new offset.
		return ((trianglesAdded-offset));
	}
}
