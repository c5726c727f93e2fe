/*
 * Holds a box placed in a level editor: center, size, rotation angles, a type code and an integer
 * id. It can write itself as a flat list of numbers or be rebuilt from one. A static counter hands
 * out ids; a box built from saved data keeps its stored id and moves the counter past it when that
 * id is higher. getDelimitedData emits one comma-separated record. loadData walks a float array of
 * records, sending each by its type to readPyramidData or readEditorBoxData, and each returns the
 * index where the next record starts.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Vector;

public class EditorBox implements IEditorObject
{
	private float xc_;
	private float yc_;
	private float zc_;
	private float xLength_;
	private float yLength_;
	private float zLength_;
	private float xAngle_;
	private float yAngle_;
	private float zAngle_;
	private int type_;
	/**
	 * Tile sizes double at each step: 6, 12 and 24.
	 */
	public static final int TILE_SIZE = 6;
	public static final int TILE2_SIZE = 2 * TILE_SIZE;
	public static final int TILE3_SIZE = 4 * TILE_SIZE;
	public static final int PYRAMID_TYPE = 1;
	public static final int PLATFORM_TYPE = 3;
	public static final int PALM_TYPE = 4;
	public static final int TILED_PLATFORM_TYPE = 5;
	public static final int TILED2_PLATFORM_TYPE = 6;
	public static final int TILED3_PLATFORM_TYPE = 7;
	private int id_;
	/**
	 * Last id handed out, shared by every EditorBox; it starts at 0, so the first new box gets 1.
	 */
	public static int uniqueId_ = 0;

	public static int getNextUniqueId()
	{
		uniqueId_++;
		return uniqueId_;
	}

	/**
	 * Only ever raises the counter, to one above the given id. With the counter at 3, loading id 5
	 * sets it to 6 and the next new box gets 7. An id of 3 or lower leaves it unchanged.
	 */
	public static void setNextUniqueId(int uniqueId_)
	{
		if(uniqueId_ > EditorBox.uniqueId_)
		{
			EditorBox.uniqueId_ = uniqueId_;
			EditorBox.uniqueId_++;
		}
	}

	public int getId()
	{
		return id_;
	}

	public EditorBox()
	{
		id_ = getNextUniqueId();
	}

	/**
	 * Creates a box with the given id and advances the unique id counter
	 * past it through setNextUniqueId().
	 * @param id
	 */
	public EditorBox(int id)
	{
		id_ = id;
		EditorBox.setNextUniqueId(id);
	}
	
	public float getXAngle() throws Exception
	{
		return xAngle_;
	}

	public float getXc() throws Exception
	{
		return xc_;
	}

	public float getXLength() throws Exception
	{
		return xLength_;
	}

	public float getYAngle() throws Exception
	{
		return yAngle_;
	}

	public float getYc() throws Exception
	{
		return yc_;
	}

	public float getYLength() throws Exception
	{
		return yLength_;
	}

	public float getZAngle() throws Exception
	{
		return zAngle_;
	}

	public float getZc() throws Exception
	{
		return zc_;
	}

	public float getZLength() throws Exception
	{
		return zLength_;
	}


	public void setXAngle( float angle ) throws Exception
	{
		xAngle_ = angle;
	}

	public void setXc( float xc ) throws Exception
	{
		xc_ = xc;
	}

	public void setXLength( float xLength ) throws Exception
	{
		xLength_ = xLength;
	}

	public void setYAngle( float angle ) throws Exception
	{
		yAngle_ = angle;
	}

	public void setYc( float yc ) throws Exception
	{
		yc_ = yc;
	}

	public void setYLength( float length ) throws Exception
	{
		yLength_ = length;
	}

	public void setZAngle( float angle ) throws Exception
	{
		zAngle_ = angle;
	}

	public void setZc( float zc ) throws Exception
	{
		zc_ = zc;
	}

	public void setZLength( float length ) throws Exception
	{
		zLength_ = length;
	}


	/**
	 * Tests only x and y against the box's footprint, edges included, with top at the smaller y:
	 * xc 10 and xLength 4 accept x from 8 to 12.
	 */
	public boolean isTouched( float x, float y ) throws Exception
	{
		boolean r = false;

		float left = xc_ - xLength_/2.0f;
		float right = xc_ + xLength_/2.0f;
		float top = yc_ - yLength_/2.0f;
		float bottom = yc_ + yLength_/2.0f;

		if( x >= left && x <= right && y >= top && y <= bottom )
		{
			r = true;
		}

		return r;
	}


	/**
	 * The copy takes a fresh id from the counter rather than this box's id; every other field is
	 * copied.
	 */
	public IEditorObject duplicate() throws Exception
	{
		EditorBox ebox = new EditorBox();

		ebox.setXAngle( xAngle_ );
		ebox.setYAngle( yAngle_ );
		ebox.setZAngle( zAngle_ );
		ebox.setXc( xc_ );
		ebox.setYc( yc_ );
		ebox.setZc( zc_ );
		ebox.setXLength( xLength_ );
		ebox.setYLength( yLength_ );
		ebox.setZLength( zLength_ );
		ebox.setType( type_ );
		return ebox;
	}

	public int getType()
	{
		return type_;
	}

	public void setType( int type )
	{
		this.type_ = type;
	}


	/**
	 * Writes 11 comma-separated values with no trailing comma: type, id, then angle, center and
	 * length for x, y and z in turn. readEditorBoxData reads them back in this same order.
	 */
	@Override
	public void getDelimitedData( StringBuffer line )
			throws Exception
	{
		//Add object type.
		line.append(getType());
		line.append(",");

		//Add the id_
		line.append(getId());
		line.append(",");

		line.append(getXAngle());
		line.append(",");
		line.append(getXc());
		line.append(",");
		line.append(getXLength());
		line.append(",");

		line.append(getYAngle());
		line.append(",");
		line.append(getYc());
		line.append(",");
		line.append(getYLength());
		line.append(",");

		line.append(getZAngle());
		line.append(",");
		line.append(getZc());
		line.append(",");
		line.append(getZLength());
	}


	/**
	 * Each reader must return an index past its record, or this loop never ends. A type value
	 * outside the listed codes throws and stops the whole load.
	 */
	public static void loadData( Vector objects3DVector_, float[] data ) throws Exception
	{
		//Parse the data here to load the data.
		int dataCounter = 0;
		int dataSize = data.length;

		while( dataCounter < dataSize )
		{
			// The literal 1 is PYRAMID_TYPE.
			if(
					data[dataCounter] == 1//Pyramid TYPE
					)
			{
				dataCounter = readPyramidData( objects3DVector_, data, dataCounter );
			}
			else if(
					data[dataCounter] == TILED2_PLATFORM_TYPE
					|| data[dataCounter] == TILED3_PLATFORM_TYPE
					|| data[dataCounter] == PALM_TYPE
					|| data[dataCounter] == TILED_PLATFORM_TYPE
					|| data[dataCounter] == PLATFORM_TYPE
					)
			{
				dataCounter = readEditorBoxData( objects3DVector_, data, dataCounter );
			}
			else
			{
				throw new Exception( "type=" + data[ dataCounter ] + " not recognized." );
			}
		}
	}

	/**
	 * A pyramid record is 12 floats: the 11 box fields plus a level count. The Pyramid is built
	 * from the id before the type is checked, and a wrong type throws without adding it.
	 */
	public static int readPyramidData( Vector objects3DVector_, float[] data, int dataCounter )
		throws Exception
	{
		int type;
		type = (int) data[ dataCounter ];
		dataCounter++;
		
		Pyramid ebox = new Pyramid((int) data[dataCounter]);

		if( type == PYRAMID_TYPE )
		{
			ebox.setType( type );
			dataCounter++;

			ebox.setXAngle( data[ dataCounter++ ] );
			ebox.setXc( data[ dataCounter++ ] );
			ebox.setXLength( data[ dataCounter++ ] );
			
			ebox.setYAngle( data[ dataCounter++ ] );
			ebox.setYc( data[ dataCounter++ ] );
			ebox.setYLength( data[ dataCounter++ ] );

			ebox.setZAngle( data[ dataCounter++ ] );
			ebox.setZc( data[ dataCounter++ ] );
			ebox.setZLength( data[ dataCounter++ ] );
			
			ebox.setNumberLevels( (int) data[ dataCounter++ ] );
			
			objects3DVector_.add( ebox );
		}
		else
		{
			throw new Exception( "Type must be a pyramid" );
		}
		
		return dataCounter;
	}

	/**
	 * Reads 11 floats starting at the type and returns the index just past them, so a record at
	 * index 0 returns 11. Ids and types are stored as floats and truncated to int.
	 */
	public static int readEditorBoxData( Vector objects3DVector_, float[] data, int dataCounter )
		throws Exception
	{
		int type;
		type = (int) data[ dataCounter ];
		dataCounter++;
		
		EditorBox ebox = null;
		
		ebox = new EditorBox(
				(int) data[ dataCounter ]
				);

		ebox.setType( type );
		dataCounter++;

		ebox.setXAngle( data[ dataCounter++ ] );
		ebox.setXc( data[ dataCounter++ ] );
		ebox.setXLength( data[ dataCounter++ ] );
		
		ebox.setYAngle( data[ dataCounter++ ] );
		ebox.setYc( data[ dataCounter++ ] );
		ebox.setYLength( data[ dataCounter++ ] );

		ebox.setZAngle( data[ dataCounter++ ] );
		ebox.setZc( data[ dataCounter++ ] );
		ebox.setZLength( data[ dataCounter++ ] );
		
		objects3DVector_.add( ebox );
		
		return dataCounter;
	}
}
