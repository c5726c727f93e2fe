/*
 * Builds a level from a long table of command and delay rows, sets a seed, and gives the table to
 * a new GameAnimation held in the inherited gameAnimation_. getGameLevel creates the single
 * instance on its first call and returns that instance afterwards. Instance field initializers run
 * before the constructor body, so commands_ is already filled when the constructor hands it over.
 * Of the four levels here, this is the only one that calls setSeed, and it does so before the
 * animation is created.
 */
package com.lorvanex.flyingfighter.gamelevels;

import com.lorvanex.flyingfighter.GameAnimation;
import com.lorvanex.flyingfighter.GameLevel;

public class GameLevel2 extends GameLevel
{

	private static GameLevel2 gameLevel_;

	/**
	 * The rows run in this order: CM_TURN_OFF_PLANTS, nine scenery rows mixing CM_TREE_1 and
	 * CM_ROMAN_COLUMN_1, four jet-fighter rows, plants on, and plants off at TEN_SECONDS. Then
	 * come a second CM_TURN_OFF_PLANTS at ZERO_SECONDS, runs of CM_STRAIGHT_LINE_JET_FIGHTER
	 * broken up by groups of CM(28, a, b) rows, and CM_LEVEL_BOSS last. Both a and b take values
	 * from 0.1, 0.3, 0.5 and 0.7. Most CM groups start with one ONE_SECONDS row and continue with
	 * ZERO_SECONDS rows, but every row of the (0.3,0.3), (0.3,0.5), (0.5,0.5) group is
	 * ZERO_SECONDS.
	 */
	private Object[][] commands_ = 
	{
		{
			GameAnimation.CM_TURN_OFF_PLANTS,
			GameAnimation.ZERO_SECONDS,
		},
		
		{
			GameAnimation.CM_TREE_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_TREE_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ROMAN_COLUMN_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_TREE_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ROMAN_COLUMN_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_TREE_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ROMAN_COLUMN_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_TREE_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_TREE_1,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.TWO_SECONDS,
		},
		
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.THREE_SECONDS,
		},
		
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1,
			GameAnimation.THREE_SECONDS,
		},
		
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1,
			GameAnimation.THREE_SECONDS,
		},

		{
			GameAnimation.CM_TURN_ON_PLANTS,
			GameAnimation.THREE_SECONDS,
		},

		{
			GameAnimation.CM_TURN_OFF_PLANTS,
			GameAnimation.TEN_SECONDS,
		},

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
			GameAnimation.CM_LEVEL_BOSS,
			GameAnimation.TWO_SECONDS,
		},


	};
	
	
	private GameLevel2() throws Exception
	{
		
		// The seed is set ahead of creating gameAnimation_; 156 is passed unchanged.
		setSeed( 156 );
		
		gameAnimation_ = new GameAnimation();
		// Only the array reference is assigned, not a copy, so changes made to the rows through
		// either field are visible through both.
		gameAnimation_.commands_ = commands_;
		
	}
	

	

	/**
	 * The first call finds gameLevel_ null and constructs the level; every later call returns that
	 * same object. If the constructor throws, the exception reaches the caller and gameLevel_
	 * stays null, so the next call tries construction again.
	 */
	public final static GameLevel2 getGameLevel() throws Exception
	{
		
		if (gameLevel_==null)
		{
			
			gameLevel_ = new GameLevel2();
			
		}
		
		
		return gameLevel_;
		
	}
	
	
}
