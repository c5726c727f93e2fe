package com.lorvanex.flyingfighter;

import com.lorvanex.polygonintersection.fastcollision.OrthoCollisionBox;

/**
 * Collision box tagged with one of the type constants below.
 */
public class Column extends OrthoCollisionBox
{
	/**
	 * The constants start at 1, so the default type_ of -1 matches none of them.
	 */
	public static final int TREE = 1;
	public static final int SMALL_PALM = 2;
	public static final int TALL_PALM = 3;
	public static final int AGAVE = 4;
	public static final int ROMAN_COLUMN = 5;
	public static final int BOULDER = 6;
	public static final int ASTEROID = 7;
	public static final int ROBOT = 8;
	public static final int M1TANK = 9;
	public static final int M50TANK = 10;
	public static final int CANON = 11;
	public static final int STEAM_CANON = 12;
	public static final int HEAVY_TURRET = 13;

	/**
	 * Stays -1 until setType() is called.
	 */
	public int type_ = -1;
	
	/**
	 * Used by the level automation to keep track of when the column can shoot
	 * again.
	 */
	float nextShotTimer_ = 0.0f;
	
	/**
	 * Represents the time interval between shots for this column type.
	 */
	double timerLengthMilli_ = 1.5 * 1000.0;
	
	/**
	 * Creates a default collision box or column.
	 */
	public Column()
	{
		super();
	}

	/**
	 * Creates a new column with these parameters which will be used by the
	 * collision detection algorithm.
	 * @param Xc
	 * @param Yc
	 * @param Zc
	 * @param Xlength
	 * @param Ylength
	 * @param Zlength
	 * @throws Exception
	 */
	public Column(
			float Xc,
			float Yc,
			float Zc,
			float Xlength,
			float Ylength,
			float Zlength
			) throws Exception
	{
		super(
				Xc,
				Yc,
				Zc,
				Xlength,
				Ylength,
				Zlength
				);
	}

	/**
	 * Use the Column type constants to set this value.
	 */
	public int getType()
	{
		return type_;
	}

	/**
	 * @param type Use the Column type constants to set this value.
	 */
	public void setType( int type )
	{
		this.type_ = type;
	}
}
