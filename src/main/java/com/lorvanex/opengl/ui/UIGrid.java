/*
 * Lays out a rows-by-columns table of I3DObject cells inside a rectangle whose size comes from
 * fractions of the screen. Cells go into a flat row-major array through add, the normalized sizes
 * come in through the IGrid setters, and loadTexture turns them into screen units and pushes a
 * center, depth and size onto every cell. Every other I3DObject method throws, so the grid itself
 * only does layout. Construct it, add every cell, set x_, y_ and the normalized lengths, then call
 * loadTexture.
 */
package com.lorvanex.opengl.ui;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

public class UIGrid implements I3DObject, IGrid
{
	/**
	 * Normalized position, only stored and returned by the IGrid accessors; loadTexture centers
	 * the grid on the public x_ and y_ instead.
	 */
	private float xN_;
	private float yN_;
	private float zN_;
	
   /**
    * Fixed at construction; they size grid_, give the row-major stride and divide the grid's width
    * and height into cells.
    */
   private int rows_;
   private int columns_;
   	 
   /**
    * Fractions of the screen size; loadTexture multiplies xLengthN_ by screenWidth and yLengthN_
    * by screenHeight, while zLengthN_ is only stored.
    */
   private float xLengthN_;
   private float yLengthN_;
   private float zLengthN_;

   /**
    * Row-major cells: slot columns_*row + column, e.g. with 3 columns, row 1, column 2 is slot 5.
    */
   private I3DObject[] grid_;

   /**
    * Grid center in screen units, with y growing upward; callers set x_ and y_ directly, and
    * loadTexture overwrites z_.
    */
   public double x_;
   public double y_;
   public double z_;

   /**
    * Grid size in screen units, written by loadTexture from the normalized lengths.
    */
   public double xLength_;
   public double yLength_;
   
   //----------
   public UIGrid(int rows, int columns)
   //----------
   {
	   // Every slot starts null and must be filled through add before loadTexture, which calls
	   // setters on each entry.
	   grid_ = new I3DObject[rows*columns];
	   rows_ = rows;
	   columns_ = columns;
   }

   //----------------------------------------------------------------
   public void add(I3DObject cell, int row, int column) throws Exception
   //----------------------------------------------------------------
   {
	   // No range check against rows_ or columns_: column must stay below columns_, or the cell
	   // lands in another row's slot, e.g. with 3 columns, (0,3) overwrites (1,0).
	   grid_[columns_*row + column] = cell;
   }
   
	//----------------------------------------------------
	@Override
	public void draw(GL10 gl) throws Exception {
		// This stub and the ones that follow throw on any call, so the grid cannot be drawn,
		// collided, animated or serialized as an object itself.
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public ICollisionBox getBoundingBox() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public ITexture getTextureId() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public boolean isReleased() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void releaseData() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void releaseTextures(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void setTextureId(ITexture textureId) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public boolean equals(ICollisionBox cb) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void getBackFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void getBottomFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void getFrontFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void getLeftFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void getRightFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void getTopFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public double getX() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public double getXLength() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public double getY() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public double getYLength() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public double getZ() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public double getZLength() throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void setXLength(double xLength) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setYLength(double yLength) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setZLength(double zLength) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public double getRadius() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setRadius(double radius) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void setX(double x) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setY(double y) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setZ(double z) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void animate(I3DWorld world3d, double elapsedTimeMs, Object context) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void applyAnimation(I3DWorld world3d, Object context, double elapsedTimeMs, CollisionEngineResult cer, I3DObject collisionObject) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void calcAnim(I3DWorld world3d, double elapsedTimeMs) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public float getDestructionPower() throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public String getDrawableFileName() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public float getLifeEnergy() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public IVector3D getTempAnimationVariable() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public String getTextureFileName() throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public int getType() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------------------------------------
	@Override
	public void loadTexture(GL10 gl, int parentWidth, int parentHeight, final int screenWidth, final int screenHeight)
	        throws Exception
	//----------------------------------------------------------------------------------
	{
		//Screen UI normalized units to screen units, assign logical x,y,z.
		xLength_ = screenWidth*xLengthN_;
		// parentWidth and parentHeight are ignored; e.g. screenWidth 800 and xLengthN_ 0.5 give
		// xLength_ 400.
		yLength_ = screenHeight*yLengthN_;
		
		// One fixed depth, later given to every cell.
		z_   = -0.5;
		
		//now assign children.
		final double dx = xLength_/columns_;
		// Cells share the space equally: a 400-wide grid with 4 columns gives dx 100, and a
		// 300-high grid with 3 rows gives dy 100.
		final double dy = yLength_/rows_;

		//parent rect dim is xc,yc,xLength,yLength in cartesian screen coordinates
		//add half the width of the child dimensions to the beginning of the range.
		double xm = x_ - xLength_/2.0;
		// Left and top edges of the grid; the top is y_ plus half the height because y grows
		// upward here.
		double ym = y_ + yLength_/2.0;

		xm += dx/2.0;
		// Moves from the edges to the center of the first cell: with x_ 0, xLength_ 400 and dx
		// 100, xm goes from -200 to -150, so the column centers are -150, -50, 50 and 150.
		ym -= dy/2.0;

		for (int i = 0; i<rows_; i++)
		{
			for (int j = 0; j<columns_; j++)
			{
				// Same row-major index as add, so row 0 is the top row and column 0 the left
				// column.
				I3DObject obj = grid_[columns_*i + j];
				double xc = xm + j*dx;

				// Each cell is resized to exactly dx by dy, overwriting any size it had, so the
				// cells tile the grid with no gaps.
				obj.setX(xc);
				obj.setY(ym);
				obj.setZ(z_);
				obj.setXLength(dx);
				obj.setYLength(dy);
			}//end of for.
			// Rows step downward: with y_ 0, yLength_ 300 and 3 rows, the row centers are 100, 0
			// and -100.
			ym -= dy; //add down, not up.
		}//end of for.
	}

	@Override
	public void setDestructionPower(float destructionPower) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setDrawableFileName(String drawableFileName) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setTextureFileName(String textureFileName) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setType(int assetType) throws Exception {
		throw new Exception("Not Implemented");
	}
	
	
	//----------------------------------------------------
	//----------------------------------------------------
	@Override
	public void getFace(int index, Vector face) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public Vector3D[] getLocalVertex() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public int getNumberFaces() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public Vector3D[] getUniqueEdges() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public Vector3D[] getUniqueFaceNormals() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public Vector3D[] getWorldVertex() throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void updateVertexWorld() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public boolean isActive() throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void setIsActive(boolean active) throws Exception {
		throw new Exception("Not Implemented");
	}
	
	
	//----------------------------------------------------
	//----------------------------------------------------
	@Override
	public void rotateX(IControl sensor3dHelper) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void rotateY(IControl sensor3dHelper) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void rotateZ(IControl sensor3dHelper) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void updateX(IControl sensor3dHelper) throws Exception {
		throw new Exception("Not Implemented");
	}
	@Override
	public void updateY(IControl sensor3dHelper) throws Exception {
		throw new Exception("Not Implemented");
	}
	//----------------------------------------------------
	@Override
	public void updateZ(IControl sensor3dHelper) throws Exception {
		throw new Exception("Not Implemented");
	}	

	//----------------------------------------------------
	@Override
	public int serialize(StringBuffer sb) throws Exception {
		throw new Exception("Not Implemented");		
	}
	@Override
	public int unserialize(String[] data, int i) throws Exception {
		throw new Exception("Not Implemented");		
	}


	@Override
	public Object clone() {
		// Throws an unchecked Error rather than an Exception, since clone() declares no checked
		// exceptions.
		throw new Error("Not implemented");
	}


	/**
	 * These accessors and the setters below are the only working part of the IGrid contract; they
	 * just read and write the normalized fields.
	 */
	@Override
	public float getXLengthN() throws Exception {
		return xLengthN_;
	}

	@Override
	public float getXN() throws Exception {
		return xN_;
	}

	@Override
	public float getYLengthN() throws Exception {
		return yLengthN_;
	}

	@Override
	public float getYN() throws Exception {
		return yN_;			
	}

	@Override
	public float getZLengthN() throws Exception {
		return zLengthN_;				
	}

	@Override
	public float getZN() throws Exception {
		return zN_;						
	}

	/**
	 * A new value takes effect only at the next loadTexture call, which recomputes the sizes and
	 * positions of all the cells.
	 */
	@Override
	public void setXLengthN(float xLengthN) throws Exception {
		xLengthN_ = xLengthN;
	}

	@Override
	public void setXN(float xN) throws Exception {
		xN_ = xN;		
	}

	@Override
	public void setYLengthN(float yLengthN) throws Exception {
		yLengthN_ = yLengthN;
	}

	@Override
	public void setYN(float yN) throws Exception {
		yN_ = yN;						
	}

	@Override
	public void setZLengthN(float zLengthN) throws Exception {
		zLengthN_ = zLengthN;				
	}

	@Override
	public void setZN(float zN) throws Exception {
		zN_ = zN;				
	}
}
