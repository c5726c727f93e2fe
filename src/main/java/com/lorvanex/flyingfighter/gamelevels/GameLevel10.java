/*
 * Defines a level as a fixed table of command and delay rows and gives it to a new GameAnimation,
 * through a single lazily built instance. The first getGameLevel call runs the constructor, which
 * fills the inherited gameAnimation_ and points it at the table.
 */
package com.lorvanex.flyingfighter.gamelevels;

import com.lorvanex.flyingfighter.GameAnimation;
import com.lorvanex.flyingfighter.GameLevel;

public class GameLevel10 extends GameLevel
{

	private static GameLevel10 gameLevel_;

	/**
	 * Each row pairs a GameAnimation command with a time constant. The fifteen rows are:
	 * CM_TURN_OFF_PLANTS at ZERO_SECONDS, five CM_STRAIGHT_LINE_JET_FIGHTER rows, three FLIGHT_1
	 * rows, three SQUADRON_1 rows, plants on, plants off at TEN_SECONDS, then CM_LEVEL_BOSS. The
	 * first fourteen rows match the opening of GameLevel4's table.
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
			GameAnimation.TWO_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.THREE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER,
			GameAnimation.THREE_SECONDS,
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
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1,
			GameAnimation.THREE_SECONDS,
		},

		
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1,
			GameAnimation.THREE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1,
			GameAnimation.THREE_SECONDS,
		},
		{
			GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1,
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
			GameAnimation.CM_LEVEL_BOSS,
			GameAnimation.TWO_SECONDS,
		},

	};
	
	private GameLevel10() throws Exception
	{
		
		gameAnimation_ = new GameAnimation();
		// Only the array reference is assigned, so edits to the rows through either field show in
		// both.
		gameAnimation_.commands_ = commands_;
		
	}
	

	public final static GameLevel10 getGameLevel() throws Exception
	{
		
		if (gameLevel_==null)
		{
			
			gameLevel_ = new GameLevel10();
			
		}
		
		
		return gameLevel_;
		
	}
	
	
}
