package com.lorvanex.opengl;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.ISphere;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.util.Vector3DUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * A grid of rows_ by columns_ terrain cells stored row-major in terrains_, so the cell at (row,
 * col) lives at index columns_ * row + col. The grid serves as its own collision box and never
 * moves.
 */
public abstract class TerrainGrid extends CollisionBox implements ITerrain
{
	/**Default destruction power of this object.*/
	public static final int DESTRUCTION_POWER = 25;
	
	/**Total number of columns in the TerrainGrid.*/
	protected int columns_;
	/**Total number of rows in the TerrainGrid.*/
	protected int rows_;
	/**Length of the line that joins two diagonal vertexes in the local coordinate system 
	 * of the Terrain. Example: consider a Terrain with xLength = 1, yLength = 3, 
	 * and zLength = 1. The XZ case of this Terrain can be represented by a rectangle
	 * with 1 and 1 length. The diagonal of this rectangle would be 
	 * sqrt(2), and this is the terrainXZDiagonalLength_ value that we are looking to 
	 * store in this field.*/
	protected float terrainXZDiagonalLength_;
	
	/**Array of all Terrain stored by this TerrainGrid.*/
	public I3DDrawable[] terrains_;

	/**Array of all TextureNames corresponding to the Terrains in terrains_ field.*/
	public String[] textureNames_;

	/**Array of the ITexture objects of this TerrainGrid.*/
	public ITexture[] textures_;

	/**This will hold the result when performing the following operation:
	 * Vector3DUtil.sphericalTo3DVector(camera.getHorisontalAngle(), camera.getVerticalAngle(), 
	 * calculateCameraPositionVector);
	 * It was declared to avoid garbage collection of temporary Vector3D variables.*/
	private final IVector3D calculateCameraPositionVector = new Vector3D();

	/**Flag used to prevent the drawTerrainsInFieldOfView method from being called 
	 * recursively.*/
	private boolean drawTerrainsInFieldOfView_called_ = false;

	/**Instance of IVector3D class, so that there will be no need to create a new 
	 * IVector3D every time in the calcAnim() method.*/
	private final IVector3D tempAnimationVariable_ = new Vector3D();
	
	/**Is set to true if the data of this object was already released.*/
	private boolean released_ = false;
	
	/**Is set to true if the textures of this object have already been released.*/
	private boolean texturesReleased_ = false;
	
	/**Damage that this object causes when it collides with another 
	 * IAnimationResponseObject.*/
	private float destructionPower_ = DESTRUCTION_POWER;

	/**Constructor.<BR>*/
    protected TerrainGrid(double x, double y, double z, double xLength, double yLength, 
    	double zLength) throws Exception
    {
		/*Note: x, y, and z are the center of the object.*/
		super(x, y, z, xLength, yLength, zLength);
		
		// This call runs from this constructor, so a subclass override runs before that subclass's
		// own field initializers. Those initializers then overwrite any value the override gave
		// those fields.
		initVariables();		
    }
    
	/**Updates the terrainXZDiagonalLength_ field to the value of the specified 
	 * Terrain object.<BR>*/
	protected void updateTerrainXZDiagonalLength(int terrainPos) throws Exception
    {
    	float xLength = (float)terrains_[terrainPos].getBoundingBox().getXLength();  
    	float zLength = (float)terrains_[terrainPos].getBoundingBox().getZLength();  
    	// Example: a cell with xLength 3 and zLength 4 gives 5. Half of this value is the radius
    	// of each cell's bounding sphere in the field-of-view test.
    	this.terrainXZDiagonalLength_ = (float)Math.sqrt(xLength * xLength + 
    		zLength * zLength);
    }
	
	/**Specifications in ITerrain class.*/
    public void loadTextures(GL10 gl) throws Exception
    {
    	// Textures are matched to terrains by index, so terrains_ must hold at least as many
    	// entries as textureNames_.
    	int size = textureNames_.length;
    	TextureLoader textureLoader = TextureLoader.getInstance();
    	
    	for(int i=0; i<size; i++)
    	{
    		terrains_[i].setTextureId(
    			textureLoader.loadTexture(textureNames_[i], gl));
    	}
    }
	
	/**Specifications in ITerrain class.*/
	public int getTerrainsInFieldOfView(int terrainPos, int gridDepth, float xEye, 
		float yEye, float zEye, float xLookingUnitVect, float yLookingUnitVect, 
		float zLookingUnitVect, int[] terrainsInFieldOfView) throws Exception
	{
		// Splits the row-major index; with 5 columns, terrainPos 7 is row 1, column 2.
		int centerCellRow = terrainPos / columns_;
		int centerCellCol = terrainPos % columns_;
		
		
		// The window starts gridDepth cells before the center and is clamped at 0 while keeping
		// its full size. Near the low edge it therefore shifts inward: center row 0 with gridDepth
		// 1 scans rows 0, 1 and 2.
		int rowStart = (centerCellRow - gridDepth);
		if(rowStart < 0)
		{
			rowStart = 0;
		}
		
		int colStart = (centerCellCol - gridDepth);
		if(colStart < 0)
		{
			colStart = 0;
		}
		
		int rowSize = (gridDepth * 2) + 1;
		int colSize = (gridDepth * 2) + 1;
		
		int numTerrainsInFV = 0;
		I3DDrawable terrain = null;
		// Both loops also stop at rows_ and columns_, so at the far edge the window is clipped
		// rather than shifted.
		for(int row = rowStart; (row < (rowStart+rowSize)) && (row < rows_); row++)
		{
			for(int col = colStart; (col < (colStart+colSize)) && (col < columns_); col++)
			{
				if((row == centerCellRow) || (col == centerCellCol))
				{
					/*The center cell, and all cells with the same row or col number as
					 * the center cell are always within the field of view.*/
					terrainsInFieldOfView[numTerrainsInFV] = columns_ * row + col;
					numTerrainsInFV++;
				}
				else
				{
					terrain = terrains_[columns_ * row + col];
					
	 				float deltaX = (float)terrain.getBoundingBox().getX() - xEye; 
					float deltaY = (float)terrain.getBoundingBox().getY() - yEye; 
					float deltaZ = (float)terrain.getBoundingBox().getZ() - zEye; 
					
					// Distance from the eye to the cell center; the deltas are divided by it to
					// get a unit direction for the sphere test.
					float sphereDistance = (float)Math.sqrt((deltaX * deltaX) +
						(deltaY * deltaY) + (deltaZ * deltaZ));

	 				boolean inFV = Vector3DUtil.isSphereInFieldOfView(deltaX / sphereDistance, 
	 					deltaY / sphereDistance, deltaZ / sphereDistance, sphereDistance,
	 					terrainXZDiagonalLength_ / 2, xLookingUnitVect,
	 					yLookingUnitVect, zLookingUnitVect);
	 				
	 				// Indices are written in scan order, so the caller's array must hold up to (2
	 				// * gridDepth + 1) squared entries; gridDepth 1 needs 9.
	 				if(inFV == true)
	 				{
	 					terrainsInFieldOfView[numTerrainsInFV] = columns_ * row + col;
	 					numTerrainsInFV++;
	 				}
	 		    }
			}
		}
		
		return numTerrainsInFV;
	}
	
	/**Specifications in ITerrain class.*/
	public void drawTerrainsInFieldOfView(GL10 gl, ICamera camera) throws Exception
	{
		// The flag blocks re-entry while a draw is in progress and is cleared when the draw
		// ends, whether or not it succeeds.
		if(drawTerrainsInFieldOfView_called_ == true)
		{
			throw new Exception("drawTerrainsInFieldOfView() has already been called.");
		}
		
		drawTerrainsInFieldOfView_called_ = true;
		try
		{
		
		if((released_ == true) || (texturesReleased_ == true))
		{
			throw new Exception("TerrainGrid released");
		}

		// Only the camera's x and z select the cell, as shown in getTerrainPos.
		int terrainPos = this.getTerrainPos((float)camera.getX(), 
			(float)camera.getY(), (float)camera.getZ(), 0, 0, 0);
		
		// Turns the camera's angles into the looking unit vector passed to the field-of-view test.
		Vector3DUtil.sphericalTo3DVector(camera.getHorisontalAngle(), 
			camera.getVerticalAngle(), calculateCameraPositionVector);
		
		int gridDepth = 1;
		
		// gridDepth 1 gives a 3 by 3 window, so at most (1 * 2 + 1) * 3 = 9 cells can be reported.
		int maxNumCells = ((gridDepth * 2) + 1) * 3;
		int[] terrainsInFieldOfView = new int[maxNumCells];
		int numTerrainsInFV = this.getTerrainsInFieldOfView(terrainPos, gridDepth,
			(float)camera.getX(), (float)camera.getY(), (float)camera.getZ(), 
			(float)calculateCameraPositionVector.getX(), 
			(float)calculateCameraPositionVector.getY(), 
			(float)calculateCameraPositionVector.getZ(), 
			terrainsInFieldOfView);
		
		if(numTerrainsInFV > maxNumCells)
		{
			throw new Exception("numTerrainsInFV must be <=" + maxNumCells);
		}
		
		for(int i=0; i<numTerrainsInFV; i++)
		{
			terrains_[terrainsInFieldOfView[i]].draw(gl);
		}
		}
		finally
		{
		drawTerrainsInFieldOfView_called_ = false;
		}
	}	
	
	/**Specifications in ITerrain class.*/
	public int getTerrainPos(float xEye, float yEye, float zEye, float xcTerrainGrid,
		float ycTerrainGrid, float zcTerrainGrid) throws Exception
	{
		// Local coordinates are centered on the origin, so half the length is added before
		// dividing by the cell size. Example: zLength_ 30, rows_ 3 and zEye -5 give (15 - 5) / 10
		// = row 1. The eye must lie inside the grid's XZ extent for the result to be a valid cell.
		int row = (int)(((float)zLength_ / 2.0f + zEye) / (zLength_ / (float)rows_));
		int col = (int)(((float)xLength_ / 2.0f + xEye) / (xLength_ / columns_));

		return (columns_ * row) + col;
	}
	
	/**Specifications in I3DDrawable class. Draws all Terrains in the TerrainGrid.*/
	public void draw(GL10 gl) throws Exception
	{
		if((released_ == true) || (texturesReleased_ == true))
		{
			throw new Exception("TerrainGrid released");
		}

		// Draws every cell whatever the camera sees; drawTerrainsInFieldOfView draws only the
		// visible subset.
		int size = rows_ * columns_;
		for(int i=0; i<size; i++)
		{
			terrains_[i].draw(gl);
		}
	}
    
    /**Specifications in ITerrain class.*/
    public int getColumns() throws Exception
    {
    	return columns_;
    }

    /**Specifications in ITerrain class.*/
    public int getRows() throws Exception
    {
    	return rows_;
    }
    
    /**Specifications in ITerrain class.*/
    public int getSize() throws Exception
    {
		return rows_ * columns_;
    }

	/**Not used in ITerrain objects.*/
	public void drawWithBlend(GL10 gl) throws Exception
	{
		throw new Exception("Not implemented");
	}
	
	/**Specifications in I3DObject class.*/
	public ICollisionBox getBoundingBox() throws Exception
	{
		// The grid is itself a CollisionBox, so it acts as its own bounding box.
		return this;
	}
	
	/**Specifications in I3DDrawable class. Ignored for objects of this class.*/
	public void setTextureId(ITexture texture) throws Exception
	{
	}

	/**Specifications in I3DDrawable class. Invalid for objects of this class.*/
	public ITexture getTextureId() throws Exception
	{
		return null;
	}

	/**Specifications in I3DDrawable class. Does nothing for objects of this class.*/
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, 
		Object argument) throws Exception
	{
	}
	
	/**Specifications in ICollisionBox class.<BR>*/
	public int getPossibleCollisionObjects(ISphere sphere, IVector3D translation, 
		Vector triangles) throws Exception
	{
		// Every terrain must be an I3DGridDrawable, or the cast below throws.
		int size = terrains_.length;
		triangles.size();
		
		int numTriangles = 0;
		for(int i=0; i<size; i++)
		{
			// The running count is passed as the start position, so each terrain adds its
			// triangles after those of the earlier ones. The sum is the total number added.
			numTriangles += 
				((I3DGridDrawable)terrains_[i]).getPossibleCollisionObjects(sphere, 
					translation, triangles, numTriangles);
		}
		
		return numTriangles;
	}
	
	/**Specifications in I3DObject class. Does nothing for objects of this class.*/
	public void applyAnimation(I3DWorld world3d, Object argument, double deltaTimeMilliSeconds,
		CollisionEngineResult collisionResult, I3DObject collisionObject) 
		throws Exception
	{
	}
	
	/**Calculates the radius of the bounding sphere that fully contains this object.*/
	public double getRadius() throws Exception
	{
		// Half of the box's space diagonal. Example: lengths 2, 2 and 1 give sqrt(9) / 2 = 1.5.
		return (Math.sqrt((xLength_ * xLength_) + (yLength_ * yLength_) + 
			(zLength_ * zLength_)) / 2.0);
	}
	
	/**Invalid. Do not call this method.*/
	public void setRadius(double radius) throws Exception
	{
		throw new Exception("Invalid");
	}

	/**Resets the animation variable to zero; the TerrainGrid does not move.*/
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) 
		throws Exception
	{
		// A zero displacement on every step keeps the grid stationary.
		tempAnimationVariable_.setParameters(0, 0, 0);
	}
	
	/**Specifications in IAnimationResponseObject class.*/
	public IVector3D getTempAnimationVariable() throws Exception
	{
		return tempAnimationVariable_;
	}
	
	/**Specifications in IAnimationResponseObject class.*/
	public boolean collidedWith(I3DObject object3d, double collisionTime) 
		throws Exception
	{
		return false;
	}
	
	/**Returns null;*/
	public String getDrawableFileName() throws Exception
	{
		return null;
	}
	
	/**Returns null.*/
	public String getTextureFileName() throws Exception
	{
		return null;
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

	/**Appends the class name to the StringBuffer and returns 0.*/
	public int serialize(StringBuffer data) throws Exception
	{
		// This is the single entry that unserialize skips.
		data.append(getClass().getName());
		
		return 0;
	}

	/**Recreates this object from unserialized data.*/
	public int unserialize(String[] data, int nextDataPositionToRead) 
		throws Exception
	{
		// Consumes only the class-name entry written by serialize. Example: called with 4, it
		// returns 5.
		int currentDataPosition = nextDataPositionToRead;
		
		/*Update the array index to the next value that is yet to be read.*/
		currentDataPosition++;
		
		return currentDataPosition;
	}
	
	public Object clone() 
	{
		throw new Error("Not implemented");
	}	
	
	/**Returns the type of the asset that this object represents.*/
	public int getType() throws Exception
	{
		return 1;
	}

	public void setType(int assetType) throws Exception
	{
	}

	/**Returns true if the data of this object has been released.*/
	public boolean isReleased() throws Exception
	{
		return released_;
	}
	
	/**Releases the data of this object, and enables flags.*/ 
	public void releaseData() throws Exception
	{
		// released_ is set only when terrains_ exists; once it is set, draw and
		// drawTerrainsInFieldOfView throw.
		if(terrains_ != null)
		{
			int size = terrains_.length;
			
			for(int i=0; i<size; i++)
			{
				DrawableLoader.getInstance().releaseDrawable(terrains_[i]);
			}

			released_ = true;
		}
	}

	/**Releases the textures of this object, and enables flags.*/
	public void releaseTextures(GL10 gl) throws Exception
	{
		/*Release the loaded textures in TextureLoader.*/
		TextureLoader.getInstance().releaseTextures(textureNames_, gl);
	
		int size = terrains_.length;
		for(int i=0; i<size; i++)
		{
			terrains_[i].setTextureId(null);
		}
		
		// From here on, draw and drawTerrainsInFieldOfView throw.
		texturesReleased_ = true;
	}

	/**Not used in IAnimationResponseObject.*/
	public float getLifeEnergy() throws Exception
	{
		throw new Exception("Not implemented");
	}
	
	public float getDestructionPower() throws Exception
	{
		return destructionPower_;
	}
	
	/**Not implemented.*/
	public void loadDrawable() throws Exception
	{
		throw new Exception("Not Implemented");
	}

	/**Not implemented.*/
	public void loadTexture(GL10 gl, int parentCellXLength, int parentCellYLength, 
		int screenXLength, int screenYLength) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	/**Not implemented.*/
	public void setDrawableFileName(String drawableFileName) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	/**Not implemented.*/
	public void setTextureFileName(String textureFileName) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	/**Not implemented.*/
	public void setDestructionPower(float destructionPower) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	/**Not implemented.*/
	public void setLifeEnergy(float lifeEnergy) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	/**Initializes the variables of this Object. This method is called during 
	 * object construction time.*/
	protected abstract void initVariables() throws Exception;
}
