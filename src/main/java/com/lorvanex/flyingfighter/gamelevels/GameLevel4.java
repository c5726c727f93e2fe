/*
 * Defines a level whose table opens like GameLevel10's and then adds asteroid, tree and CM(28, a,
 * b) rows before the boss. The table goes to a new GameAnimation held in the inherited
 * gameAnimation_. getGameLevel builds one instance lazily, and its constructor wires the
 * already-initialised commands_ array into the animation.
 */
package com.lorvanex.flyingfighter.gamelevels;

import com.lorvanex.flyingfighter.GameAnimation;
import com.lorvanex.flyingfighter.GameLevel;

public class GameLevel4 extends GameLevel
{

	private static GameLevel4 gameLevel_;

	/**
	 * After the fourteen opening rows shared with GameLevel10 come three CM_ASTEROID rows at ONE,
	 * TWO and ONE seconds, then two jet fighters. Next are a four-row CM group with equal a and b,
	 * four more jet fighters, seven CM_ASTEROID rows alternating ONE and TWO seconds, and one
	 * CM_TREE_1. The eight-row CM pattern used in GameLevel3 follows, with a CM_ASTEROID row at
	 * ZERO_SECONDS inserted after its first, third and sixth CM rows. The table ends with
	 * CM_LEVEL_BOSS at TWO_SECONDS.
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
			GameAnimation.CM_ASTEROID,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.TWO_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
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
			GameAnimation.CM_ASTEROID,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.TWO_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.TWO_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.TWO_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.ONE_SECONDS,
		},

		{
			GameAnimation.CM_TREE_1,
			GameAnimation.ONE_SECONDS,
		},
		
		{
			GameAnimation.CM( 28, 0.1f, 0.1f ),
			GameAnimation.ONE_SECONDS,
		},
		{
			GameAnimation.CM_ASTEROID,
			GameAnimation.ZERO_SECONDS,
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
			GameAnimation.CM_ASTEROID,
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
			GameAnimation.CM_ASTEROID,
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
	
	
	private GameLevel4() throws Exception
	{
		
		gameAnimation_ = new GameAnimation();
		// The array reference itself is stored, so the animation and this level share one table.
		gameAnimation_.commands_ = commands_;
		
	}
	

	/**
	 * The first call finds gameLevel_ null and constructs the level; later calls return the stored
	 * object. If the constructor throws, nothing is stored and the next call tries again.
	 */
	public final static GameLevel4 getGameLevel() throws Exception
	{
		
		if (gameLevel_==null)
		{
			
			gameLevel_ = new GameLevel4();
			
		}
		
		
		return gameLevel_;
		
	}
	
	
}
