/*
 * Models an endless flat sea at a fixed height. It draws one large tiled plane four times around
 * the camera and supplies grid-cell rectangles for collision tests. applyAnimation copies the
 * active camera position into cameraPosition_, and draw reads it to choose the cell under the
 * camera and its three nearest neighbours. getPossibleCollisionObjects turns a sphere's swept box
 * into a whole-cell range, and getPlanes fills pooled rectangles for that range, reusing them when
 * the range repeats. cellDimensions_ and y_ are shared by drawing and collision, so both agree on
 * cell size and height. Many setters and geometry queries throw "Not Implemented".
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.GridDrawable;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.ICollisionObjects;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.ISphere;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.CollisionRectangleXZ;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Pool;

import javax.microedition.khronos.opengles.GL10;

public class Ocean implements I3DObject, ICollisionObjects
{
	/**
	 * The default constructor uses this for both X and Z, so one grid cell is 140000 by 140000
	 * units.
	 */
	public static final float LENGTH = 140000f;
	/**
	 * Height of the drawn tiles and of every collision rectangle built in getPlanes.
	 */
	private static final float Y_HEIGHT = 21;
	private String drawableFileName_;
	private String textureFileName_;

	/*
	 * These are here only for performance reason. There is absolutelly no reason to
	 * garbage collect them
	 */
	private final Vector3D cellDimensions_ = new Vector3D();
	/**
	 * Written only by applyAnimation and read only by draw, so draw places tiles around the camera
	 * position from the last animation step.
	 */
	private final Vector3D cameraPosition_ = new Vector3D();
	/**
	 * Set to zero by calcAnim on every step; the ocean never moves.
	 */
	private final IVector3D tempAnimationVariable_ = new Vector3D();

	/*
	 * Released
	 */
	private boolean released_ = false;

	/*
	 * Performance variables.  These should not be included in the garbage
	 * collection
	 */  
	private final CollisionBox getPossibleCollisionObjects_box_ = new CollisionBox();
	private final CollisionBox getPossibleCollisionObjects_boxGrid_ = new CollisionBox();
	/**
	 * Guards against re-entering getPossibleCollisionObjects. It is cleared only at the end of a
	 * successful call, so after any exception the next call reaches methodAreadyCalledException.
	 */
	private boolean getPossibleCollisionObjects_called_ = false;
	
	/**
	 * Cell range of the last getPlanes build, in the order x1, x2, z1, z2; it is compared only
	 * when cashed_ is true.
	 */
	private final int[] gridCashe_ = new int[4];
	boolean cashed_ = false;
	/**
	 * Rectangles built for that cached range; the same objects are appended to callers' vectors on
	 * each cache hit.
	 */
	private final Vector cashPlanes_ = new Vector();
	
	public Ocean() throws Exception
	{
		this(LENGTH,LENGTH,20,20);
	}

	private Ocean
	(
		float xLength,
		float zLength,
		int xNumTiles,
		int zNumTiles
	) throws Exception
	{
		drawable_ = new PlaneTiledXZ
		(
			xLength,
			zLength,
			xNumTiles,
			zNumTiles
		);
		// A cell has the size of the whole tiled plane, so each drawn copy of drawable_ covers
		// exactly one grid cell; the Y cell size is 0 and is not used.
		cellDimensions_.setParameters(xLength,0,zLength);
		x_ = 0f;
		y_ = Y_HEIGHT;
		z_ = 0f;
	}
	
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds,Object argument) throws Exception
	{
	}
	
	public void applyAnimation
	(
		I3DWorld world3d,
		Object argument,
		double deltaTimeMilliSeconds,
		CollisionEngineResult collisionResult,
		I3DObject collisionObject
	) throws Exception
	{
		//If we don't do this, the ocean is going to stop at the end.
		//We need if stay matched with the camera position, in order to give 
		//an impression of inifinitude
		ICamera camera = world3d.getActiveCamera();
		// Only the camera position is recorded; x_, y_ and z_ stay at (0, 21, 0).
		cameraPosition_.setParameters(camera.getX(),camera.getY(),camera.getZ());
	}
	
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception 
	{
		//The ocean stays in the same place.
		tempAnimationVariable_.setParameters(0,0,0);
	}
	
	public boolean collidedWith(I3DObject object3d, double collisionTime) throws Exception
	{
		return true;
	}
	
	public String getDrawableFileName() throws Exception
	{
		return drawableFileName_;
	}

	public float getLifeEnergy() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}
	
	public IVector3D getTempAnimationVariable() throws Exception 
	{
		return tempAnimationVariable_;
	}
	
	public String getTextureFileName() throws Exception
	{
		return textureFileName_;
	}
	
	public int getType() throws Exception 
	{
		return 2;
	}

	public void setType(int assetType) throws Exception 
	{
		// Only type 2 is accepted, matching getType.
		if (2 != assetType)
		{
			throw new Exception ("Invalid");
		}
	}

	public void draw(GL10 gl) throws Exception
	{	
		drawable_.setTextureId(texture_);
		
		//Which square are in?
		double xGrid = cameraPosition_.getX() / cellDimensions_.getX();
		// Camera position in cell units; for example, camera x 230000 with cell size 140000 gives
		// xGrid about 1.64, which lies in cell 1.
		double zGrid = cameraPosition_.getZ() / cellDimensions_.getZ();
		double x1Grid = Math.floor(xGrid);
		double x2Grid = Math.ceil(xGrid);
		if (x2Grid - x1Grid == 0)
		{
			x2Grid = x2Grid + 1;
		}
		double z1Grid = Math.floor(zGrid);
		double z2Grid = Math.ceil(zGrid);
		if (z2Grid - z1Grid == 0)
		{
			z2Grid = z2Grid + 1;
		}
		
		// Centre of the camera's cell in cell units; cell 1 has its centre at 1.5, which scales to
		// 210000 in world units.
		double x1cGrid = x1Grid + 0.5;
		double z1cGrid = z1Grid + 0.5;
				
		//Neighbour square along x
		double x2cGrid;
		double z2cGrid;
		//Is x left or right
		if (xGrid <= x1cGrid)
		{
			x2cGrid = x1cGrid - 1;
			z2cGrid = z1cGrid;			
		}
		else
		{
			x2cGrid = x1cGrid + 1;
			z2cGrid = z1cGrid;			
		}

		double x3cGrid;
		double z3cGrid;
		//Is z top or bottom
		if (zGrid <= z1cGrid)
		{
			x3cGrid = x1cGrid;
			z3cGrid = z1cGrid - 1;			
		}
		else
		{
			x3cGrid = x1cGrid;
			z3cGrid = z1cGrid + 1;			
		}

		double x4cGrid;
		double z4cGrid;
		//Is xGrid left, right and zGrid top, bottom
		if (xGrid <= x1cGrid)
		{
			if (zGrid <= z1cGrid)
			{
				x4cGrid = x1cGrid - 1;
				z4cGrid = z1cGrid - 1;			
			}
			else
			{
				x4cGrid = x1cGrid - 1;
				z4cGrid = z1cGrid + 1;					
			}
		}
		else
		{
			if (zGrid <= z1cGrid)
			{
				x4cGrid = x1cGrid + 1;
				z4cGrid = z1cGrid - 1;							
			}
			else
			{
				x4cGrid = x1cGrid + 1;
				z4cGrid = z1cGrid + 1;					
			}			
		}



		
		//Draw the four squares around the camera
		gl.glPushMatrix();
		gl.glTranslatef((float)(cellDimensions_.X * x1cGrid),(float)y_,(float)(cellDimensions_.Z * z1cGrid));		
		drawable_.draw(gl);
		gl.glPopMatrix();		
		gl.glPushMatrix();
		gl.glTranslatef((float)(cellDimensions_.X * x2cGrid),(float)y_,(float)(cellDimensions_.Z * z2cGrid));		
		drawable_.draw(gl);		
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef((float)(cellDimensions_.X * x3cGrid),(float)y_,(float)(cellDimensions_.Z * z3cGrid));		
		drawable_.draw(gl);		
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef((float)(cellDimensions_.X * x4cGrid),(float)y_,(float)(cellDimensions_.Z * z4cGrid));		
		drawable_.draw(gl);		
		gl.glPopMatrix();
	}
	
	public void drawWithBlend(GL10 gl) throws Exception
	{
		drawable_.setTextureId(texture_);
		// Unlike draw, this translates to the fixed (0, 21, 0) without push or pop, so the
		// translation stays on the caller's matrix.
		gl.glTranslatef((float)x_,(float)y_,(float)z_);
		drawable_.drawWithBlend(gl);
	}
	
	I3DDrawable drawable_;
	private double x_;
	private double y_;
	private double z_;
	public ICollisionBox getBoundingBox() throws Exception 
	{
		return drawable_.getBoundingBox();
	}

	public ITexture getTextureId() throws Exception 
	{
		return texture_;
	}

	public boolean isReleased() throws Exception 
	{
		return released_; 
	}

	public void releaseData() throws Exception 
	{
		released_ = true;
	}

	public void releaseTextures(GL10 gl) throws Exception 
	{
		// Throws once releaseData has run, so textures must be released before releaseData is
		// called.
		if (released_)
		{
			throw new Exception ("Textures should have been released first");
		}
		TextureLoader.getInstance().releaseTexture(texture_.getTextureId(),gl);
	}

	ITexture texture_;
	public void setTextureId(ITexture texture) throws Exception 
	{
		texture_ = texture;
	}

	public boolean equals(ICollisionBox box) throws Exception 
	{
		return CollisionBox.equals(this,box);
	}

	public void getBackFacePoints(Vector points) throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public void getBottomFacePoints(Vector points) throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public void getFrontFacePoints(Vector points) throws Exception
	{
		throw new Exception ("Not Implemented");		
	}

	public void getLeftFacePoints(Vector points) throws Exception
	{
		throw new Exception ("Not Implemented");		
	}

	public void getRightFacePoints(Vector points) throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public void getTopFacePoints(Vector points) throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public double getX() throws Exception
	{
		return x_;
	}

	public double getXLength() throws Exception 
	{
		return drawable_.getBoundingBox().getXLength();
	}

	public double getY() throws Exception
	{
		return y_;
	}

	public double getYLength() throws Exception 
	{
		return drawable_.getBoundingBox().getYLength();
	}

	public double getZ() throws Exception
	{
		return z_;
	}

	public double getZLength() throws Exception 
	{
		return drawable_.getBoundingBox().getZLength();
	}

	public void setXLength(double xLength) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setYLength(double yLength) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setZLength(double zLength) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public boolean isActive() throws Exception 
	{
		return true;
	}

	public void setIsActive(boolean isActive) throws Exception
	{
		/*
		 * Can't set this value 
		 */
		throw new Exception("Not Implemented");
	}

	public void setRadius(double radius) throws Exception 
	{
		/*
		 * Can't set this value
		 */
		throw new Exception("Not Implemented");
	}
	
	public void setX(double x) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void setY(double y) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setZ(double z) throws Exception 
	{
		throw new Exception("Not Implemented");
	}

	public void rotateX(IControl control) throws Exception 
	{
		throw new Exception("Not Implemented");		
	}

	public void rotateY(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");		
	}

	public void rotateZ(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");		
	}
	
	public void updateX(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");		
	}
	
	public void updateY(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");		
	}
	
	public void updateZ(IControl control) throws Exception
	{
		throw new Exception("Not Implemented");		
	}

	public int serialize(StringBuffer data) throws Exception
	{
		// Writes the class name, a comma, then a texture file name: the loaded texture's name is
		// preferred, and textureFileName_ from unserialize is the fallback. If neither exists it
		// throws; otherwise it returns 0.
		data.append(this.getClass().getName());
		data.append(',');
		if (texture_ != null)
		{
			data.append(TextureLoader.getInstance().getTextureFileName(texture_.getTextureId()));
		}
		else if(textureFileName_ != null)
		{
			data.append(textureFileName_);
		}
		else
		{
			throw new Exception ("Invalid");
		}
		return 0;
	}

	public int unserialize(String[] data, int offset) throws Exception 
	{
		// Reads and discards the class name, then stores the texture file name; with offset 3 it
		// consumes data[3] and data[4] and returns 5.
		String type = data[offset++];
		textureFileName_ = data[offset++];		
		return offset;
	}
	
	public Object clone()  
	{
		try 
		{
			// Builds a new default-sized ocean that shares the same texture object;
			// textureFileName_ and the camera position are not carried over. Any failure is logged
			// and rethrown as an Error.
			Ocean clone = new Ocean();
			clone.setTextureId(texture_);			
			return clone;
		} 
		catch (Throwable e) 
		{
			Log.printCaughtExceptionMsg(e);
			throw new Error(e);
		}
	}

	public float getDestructionPower() throws Exception 
	{
		// Fixed value; setDestructionPower throws instead of changing it.
		return 25f;
	}

	public void loadDrawable() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}
	
	public void loadTexture(GL10 gl, int parentWidth, int parentHeight, int screenWidth, int screenHeight) throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public void setDrawableFileName(String drawableFileName) throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public void setTextureFileName(String textureFileName) throws Exception 
	{
		throw new Exception ("Not Implemented");		
	}

	public void setDestructionPower(float destructionPower) throws Exception 
	{
		throw new Exception ("Not Implemented");		
	}

	public void setLifeEnergy(float lifeEnergy) throws Exception 
	{
		throw new Exception ("Not Implemented");		
	}
	
	public int getPossibleCollisionObjects(ISphere object3d, IVector3D translation, Vector collisionObjects)throws Exception 
	{
		if (getPossibleCollisionObjects_called_)
		{
			ExceptionsUtil.methodAreadyCalledException("getPossibleCollisionObjects");
		}
		// Set before the work begins, so a nested call made during the query is detected.
		getPossibleCollisionObjects_called_ = true;

		/*
		 * Define the the box pair to be used
		 */
		GridDrawable.getBoundingBox(object3d,translation,getPossibleCollisionObjects_box_);

		/*
		 * Determine the grid of the box
		 */
		GridDrawable.convertGridCoordinates
		(
			getPossibleCollisionObjects_box_, 
			this.cellDimensions_,
			getPossibleCollisionObjects_boxGrid_
		);
		
		/*
		 * Grid extents of the box
		 */
		double x1Grid = getPossibleCollisionObjects_boxGrid_.getX() - getPossibleCollisionObjects_boxGrid_.getXLength() / 2;
		// Converts the swept bounding box into cell units and takes its lower and upper edges on x
		// and z; an empty or inverted extent throws.
		double x2Grid = getPossibleCollisionObjects_boxGrid_.getX() + getPossibleCollisionObjects_boxGrid_.getXLength() / 2;
		double z1Grid = getPossibleCollisionObjects_boxGrid_.getZ() - getPossibleCollisionObjects_boxGrid_.getZLength() / 2;
		double z2Grid = getPossibleCollisionObjects_boxGrid_.getZ() + getPossibleCollisionObjects_boxGrid_.getZLength() / 2;

		
		//Make sure the lower bound is less than the upper bound
		if (x1Grid >= x2Grid)
		{
			throw new Exception ("Invalid");
		}
		if (z1Grid >= z2Grid)
		{
			throw new Exception ("Invalid");
		}
		
		/*
		 * Get unique coordinates
		 */
		x1Grid = Math.floor(x1Grid);
		// Widens the range to whole cells. Extent 1.2 to 1.4 becomes cells 1 to 2, one cell; 0.9
		// to 1.1 becomes 0 to 2, two cells.
		x2Grid = Math.ceil(x2Grid);
		z1Grid = Math.floor(z1Grid);
		z2Grid = Math.ceil(z2Grid);
		
		/*
		 * Make sure the starting square has not collapsed during the grid encoding
		 */
		if (x1Grid >= x2Grid)
		{
			throw new Exception ("Invalid");
		}		
		if (z1Grid >= z2Grid)
		{
			throw new Exception ("Invalid");
		}
		

		/*
		 * Now find all the collision objects within this particular grid.
		 */
		int numberPlanes = getPlanes
		(
			(int)x1Grid,
			(int)x2Grid,
			(int)z1Grid,
			(int)z2Grid,
			cellDimensions_,
			collisionObjects
		);
		
		// Reached only when no exception was thrown, which re-arms the guard for the next call.
		getPossibleCollisionObjects_called_ = false;
		return numberPlanes;
	}

	/**
	 * Fills planes with one rectangle per cell in the half-open ranges [x1Grid, x2Grid) and
	 * [z1Grid, z2Grid), giving (x2-x1)*(z2-z1) rectangles. A repeated range reuses the cached
	 * objects, so callers on later queries get the same instances. A new range clears the cache
	 * and then takes fresh rectangles from Pool.
	 */
	public int getPlanes(int x1Grid, int x2Grid, int z1Grid, int z2Grid, IVector3D cellDimensions, Vector planes) throws Exception 
	{
		/*
		 * The planes will always be the same. This will save allocating new planes every single time
		 */
		if 
		(
			(cashed_) && 
			(gridCashe_[0] == x1Grid) &&
			(gridCashe_[1] == x2Grid) && 
			(gridCashe_[2] == z1Grid) &&
			(gridCashe_[3] == z2Grid) 
		)
		{
			planes.addAll(cashPlanes_);
			return cashPlanes_.size();
		}
		else
		{
			// Empties the cache vector before the bounds checks, so an invalid range also discards
			// the previous cached rectangles.
			cashPlanes_.removeAllElements();
		}
		
		
		/*
		 * Assume the bounds are integers.
		 */
		if (x1Grid >= x2Grid)
		{
			throw new Exception ("Invalid");
		}
		if (z1Grid >= z2Grid)
		{
			throw new Exception ("Invalid");
		}

		/*
		 * Do the loop and get all the cells inside
		 */
		int numberPlanes = 0;
		for (int gridz = z1Grid; gridz <= z2Grid - 1; gridz++)
		{
			for (int gridx = x1Grid; gridx <= x2Grid - 1; gridx++)
			{
				/*
				 * Add a new collision plane
				 */
				CollisionRectangleXZ planeLocal = (CollisionRectangleXZ)Pool.remove(CollisionRectangleXZ.class,34334);
				// Cell centre in cell units; x cells 0..2 with z cell 3 give centres (0.5, 3.5)
				// and (1.5, 3.5), which are then scaled by the cell size.
				float xc = gridx + 0.5f;
				float zc = gridz + 0.5f;				
				// Passes the centre in world units, the fixed ocean height, and the full cell
				// width and depth, so neighbouring rectangles meet edge to edge.
				planeLocal.setVertex
				(
					(float)(xc * cellDimensions.getX()),
					(float)y_,
					(float)(zc * cellDimensions.getZ()),										
					(float)(cellDimensions.getX()),
					(float)(cellDimensions.getZ())
				);
				cashPlanes_.add(planeLocal);
				
				//Update the number of planes inserted
				numberPlanes++;
			}
		}
		
		/*
		 * Copy to the planes.
		 */
		cashed_ = true;
		planes.addAll(cashPlanes_);
		// The cached range is recorded only after every rectangle has been built and copied to
		// planes.
		gridCashe_[0] = x1Grid;
		gridCashe_[1] = x2Grid;
		gridCashe_[2] = z1Grid;
		gridCashe_[3] = z2Grid;
		if (numberPlanes <= 0)
		{
			throw new Exception ("Invalid");
		}
		return numberPlanes;
	}

	public double getRadius() throws Exception 
	{
		// Reports an unbounded radius, consistent with the ocean extending in every direction.
		return Double.MAX_VALUE;
	}

	public void getFace(int index, Vector face) throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public Vector3D[] getLocalVertex() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public int getNumberFaces() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public Vector3D[] getUniqueEdges() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public Vector3D[] getUniqueFaceNormals() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public Vector3D[] getWorldVertex() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public void updateVertexWorld() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	/**
	 * These scaled accessors, along with the face, vertex and edge queries above, all throw "Not
	 * Implemented"; the ocean exposes no polygon geometry, only the rectangles from getPlanes.
	 */
	public float getXLengthN() throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public float getXN() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public float getYLengthN() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public float getYN() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public float getZLengthN() throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public float getZN() throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public void setXLengthN(float xLengthN) throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public void setXN(float xN) throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public void setYLengthN(float yLengthN) throws Exception 
	{
		throw new Exception ("Not Implemented");
	}

	public void setYN(float yN) throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public void setZLengthN(float zLengthN) throws Exception
	{
		throw new Exception ("Not Implemented");
	}

	public void setZN(float zN) throws Exception 
	{
		throw new Exception ("Not Implemented");		
	}

	
}
