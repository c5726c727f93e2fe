/*
 * Holds one fixed table of timed command rows and hands it to a GameAnimation, exposing the result
 * through a single lazily created GameLevel1 instance. Construction runs in a set order: Java
 * fills the instance field commands_ from its initializer, then the constructor body creates a
 * GameAnimation and points that animation's commands_ field at the same array. Callers reach the
 * level only through getGameLevel, because the constructor is private. The first successful call
 * builds the object, and every later call returns that same object, so the table and its
 * GameAnimation are built once and shared by all callers.
 */
package com.lorvanex.flyingfighter.gamelevels;

import com.lorvanex.flyingfighter.GameAnimation;
import com.lorvanex.flyingfighter.GameLevel;

/**
 * Adds only its own command table, a static instance holder and the factory method; the
 * gameAnimation_ field it assigns is not declared here, so it comes from GameLevel.
 */
public class GameLevel1 extends GameLevel {

	/**
	 * Each inner array is a row of two elements: a command value taken from GameAnimation, either
	 * a named CM_ constant or the result of a GameAnimation.CM(...) call, followed by one of
	 * GameAnimation's constants named after a number of seconds. The table is declared as
	 * Object[][] so rows can hold whatever types those constants and the CM call produce, and code
	 * reading an element must cast it back to its real type. The row order is the order the array
	 * stores them, and whatever reads the commands_ field of the GameAnimation gets them in
	 * exactly this sequence. Editing, adding or removing a row therefore changes that sequence
	 * directly, with no sorting or merging in between. The table is an instance field rather than
	 * a static one, so it is built when the single instance is constructed and not when the class
	 * loads. Each GameAnimation.CM(...) call in the rows is evaluated at that point too, once per
	 * row, because the call is part of the field initializer.
	 */
	private Object [][] commands_ = {
			
			
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_RIGHT_TURN_JET_FIGHTER,		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_UP_TURN_JET_FIGHTER,			GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_RIGHT_TURN_JET_FIGHTER,		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_UP_TURN_JET_FIGHTER,			GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_RIGHT_TURN_JET_FIGHTER,		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_UP_TURN_JET_FIGHTER,			GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_RIGHT_TURN_JET_FIGHTER,		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_UP_TURN_JET_FIGHTER,			GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },


			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },


			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },



			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },


			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER, 		GameAnimation.FOUR_SECONDS },


			{ GameAnimation.CM_TURN_OFF_PLANTS , 				   				GameAnimation.ZERO_SECONDS },

			{ GameAnimation.CM_TREE_1,										GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_ROMAN_COLUMN_1, 								GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_TREE_1,										GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_TREE_1,										GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_ROMAN_COLUMN_1, 								GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_TREE_1,										GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_ROMAN_COLUMN_1, 								GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_TREE_1,										GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_TREE_1,										GameAnimation.ONE_SECONDS },
			
		
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, 			GameAnimation.THREE_SECONDS },
			
			{ GameAnimation.CM_TURN_ON_PLANTS , 				   				GameAnimation.THREE_SECONDS },
			{ GameAnimation.CM_TURN_OFF_PLANTS, 				   				GameAnimation.TEN_SECONDS },

			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.TWO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.THREE_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, 			GameAnimation.THREE_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			
			{ GameAnimation.CM(28, 0.1F, 0.7F), 							GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.3F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.1F, 0.1F), 							GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.3F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.7F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.3F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.3F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.1F, 0.1F), 							GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.7F, 0.7F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.1F, 0.7F), 							GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.7F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },	
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.1F, 0.1F), 							GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM(28, 0.3F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.7F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.1F, 0.7F), 							GameAnimation.ONE_SECONDS },
		
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.THREE_SECONDS },
			
			{ GameAnimation.CM(28, 0.3F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.TWO_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.THREE_SECONDS },
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, 					GameAnimation.THREE_SECONDS },
			
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			
			
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, 	GameAnimation.THREE_SECONDS },
			{ GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, 	GameAnimation.THREE_SECONDS },
			
			{ GameAnimation.CM_ASTEROID, 									GameAnimation.THREE_SECONDS },
			{ GameAnimation.CM_ASTEROID, 									GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM(28, 0.1F, 0.1F), 							GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM(28, 0.3F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.3F), 							GameAnimation.ZERO_SECONDS },

			{ GameAnimation.CM(28, 0.1F, 0.7F), 							GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM(28, 0.3F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.3F), 							GameAnimation.ZERO_SECONDS },
		
			{ GameAnimation.CM(28, 0.1F, 0.1F), 							GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM(28, 0.3F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.7F), 							GameAnimation.ZERO_SECONDS },

			{ GameAnimation.CM(28, 0.1F, 0.1F), 							GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM(28, 0.3F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.7F), 							GameAnimation.ZERO_SECONDS },

			{ GameAnimation.CM(28, 0.1F, 0.1F), 							GameAnimation.ONE_SECONDS },
			{ GameAnimation.CM(28, 0.3F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.7F), 							GameAnimation.ZERO_SECONDS },

			{ GameAnimation.CM(28, 0.3F, 0.3F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.5F, 0.5F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.7F, 0.7F), 							GameAnimation.ZERO_SECONDS },
			{ GameAnimation.CM(28, 0.1F, 0.7F), 							GameAnimation.ONE_SECONDS },
			
			{ GameAnimation.CM_LEVEL_BOSS, 								GameAnimation.TWO_SECONDS },
	};

	/**
	 * Starts as null and is set only inside getGameLevel, once a constructor call has returned
	 * normally. From then on every caller of getGameLevel receives this same reference. That
	 * shared object carries both the command table and its GameAnimation.
	 */
	private static GameLevel1 gameLevel_;
	
	/**
	 * Private, so no other class can create a second GameLevel1 with its own table and animation;
	 * getGameLevel is the only outside route to an instance. Java runs the commands_ field
	 * initializer after the superclass constructor and before this body, so commands_ is already
	 * filled when the body reads it. The constructor declares Exception, so any exception thrown
	 * while the object is being built passes straight up to the caller of getGameLevel.
	 */
	private GameLevel1 () throws Exception
	{
		// Creates a GameAnimation of its own for this level and stores it in the field inherited
		// from GameLevel. This object is created only once, because getGameLevel builds at most
		// one successful GameLevel1. If this constructor throws, the next line never runs, and the
		// exception leaves the GameLevel1 constructor without the instance being published.
		gameAnimation_ = new GameAnimation();
		// Copies only the array reference, not its contents, so the GameAnimation and this level
		// share one array. A change made to a row through either side is seen by the other. The
		// assignment must come after the GameAnimation is created on the line above, or there
		// would be no object whose field could be set.
		gameAnimation_.commands_ = commands_;
	}
	
	/**
	 * Returns the shared GameLevel1, creating it on the first call. Example: the first call finds
	 * gameLevel_ null, builds the instance and stores it; a second call finds it set and returns
	 * the same reference without building anything. Because the method is static, callers need no
	 * instance to reach it, and the throws clause passes on any exception from construction.
	 */
	public static final GameLevel1 getGameLevel () throws Exception
	{
		// The null test is what keeps construction to one successful run. gameLevel_ is assigned
		// only after the constructor returns normally. If construction throws, the field stays
		// null, the exception reaches this caller, and the next call to getGameLevel attempts the
		// whole construction again from the start.
		if (gameLevel_ == null)
			gameLevel_ = new GameLevel1 ();
				
		// By this point gameLevel_ holds the single instance, either built on this call or stored
		// by an earlier call. It cannot be null here, because a failed construction leaves the
		// method by the exception before reaching this return.
		return gameLevel_;
	}
	
	
}
