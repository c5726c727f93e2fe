/*
 * Sets up a level made almost entirely of straight-line jet fighters and CM(28, a, b) rows, kept
 * as a command and delay table and handed to a new GameAnimation in the inherited gameAnimation_.
 * The class keeps one instance, built on the first getGameLevel call. The constructor runs after
 * commands_ has been initialised, so the reference it hands over is already filled. Plants are
 * switched off in the first row and no row switches them on again.
 */
package com.lorvanex.flyingfighter.gamelevels;

import com.lorvanex.flyingfighter.GameAnimation;
import com.lorvanex.flyingfighter.GameLevel;

public class GameLevel3 extends GameLevel
{

	private static GameLevel3 gameLevel_;

	/**
	 * After the opening CM_TURN_OFF_PLANTS come nine CM_STRAIGHT_LINE_JET_FIGHTER rows at
	 * ONE_SECONDS. An eight-row CM block then appears four times: (0.1,0.1) at ONE_SECONDS, then
	 * (0.3,0.3), (0.5,0.5), (0.7,0.7), then (0.1,0.7) at ONE_SECONDS, then (0.3,0.5), (0.5,0.5),
	 * (0.7,0.3); every row not marked ONE_SECONDS is ZERO_SECONDS. An eleven-row stretch of CM
	 * rows mixed with three single jet-fighter rows sits between the first and second copies.
	 * Changing the block means editing all four copies.
	 */
	private Object[][] commands_ = 
	{
		{
			GameAnimation.CM_TURN_OFF_PLANTS,
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},

		{
			GameAnimation.CM( 28, 0.1f, 0.1f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.7f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.1f, 0.7f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.1f, 0.1f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.7f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.1f, 0.7f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},

		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},

		
		{
			GameAnimation.CM( 28, 0.1f, 0.1f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.7f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.1f, 0.7f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},

		
		{
			GameAnimation.CM( 28, 0.1f, 0.1f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.7f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.1f, 0.7f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},

		
		{
			GameAnimation.CM( 28, 0.1f, 0.1f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.7f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.1f, 0.7f ),
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.3f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.5f, 0.5f ),
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.7f, 0.3f ),
			GameAnimation.ZERO_SECONDS,
		},

		
		{
			GameAnimation.CM_LEVEL_BOSS,
			GameAnimation.TWO_SECONDS,
		},


	};
	
	
	private GameLevel3() throws Exception
	{
		
		gameAnimation_ = new GameAnimation();
		// Only the array reference is assigned, so the animation and this level read the same
		// rows, and edits through one show in the other.
		gameAnimation_.commands_ = commands_;
		
	}
	

	/**
	 * The first call sees gameLevel_ null and builds the level; later calls return that same
	 * object. If the constructor throws, gameLevel_ is left null, the exception passes to the
	 * caller, and the next call tries again.
	 */
	public final static GameLevel3 getGameLevel() throws Exception
	{
		
		if (gameLevel_==null)
		{
			
			gameLevel_ = new GameLevel3();
			
		}
		
		
		return gameLevel_;
		
	}
	
	
}
