/*
 * Defines one level's script as a table of command and timing pairs and hands it to a
 * GameAnimation. The private constructor builds a fresh GameAnimation and points its commands_
 * field at this table. getGameLevel creates that instance on the first call and returns the same
 * one afterwards. The table is the only data the level adds, and the row order of commands_ is the
 * only sequencing it carries. The animation therefore receives the rows in exactly the order they
 * are written here.
 */
package com.lorvanex.flyingfighter.gamelevels;

import com.lorvanex.flyingfighter.GameAnimation;
import com.lorvanex.flyingfighter.GameLevel;

/**
 * Extends GameLevel, which supplies the gameAnimation_ field assigned in the constructor. This
 * class adds nothing but the table and single-instance access to it.
 */
public class CopyOfGameLevel1 extends GameLevel {
	
	/**
	 * Holds the one shared instance. It stays null until the first getGameLevel call whose
	 * construction succeeds, and stays null if the constructor throws, so the next call tries
	 * again.
	 */
	private static CopyOfGameLevel1 gameLevel_;
	/**
	 * Each row is a two-element array with a command at index 0 and a timing constant at index 1;
	 * the command is either a GameAnimation constant or a CM call result. Because the type is
	 * Object[][], the compiler checks neither row length nor element types, so a malformed row
	 * would only surface wherever GameAnimation reads it. Reordering, inserting or removing rows
	 * changes the sequence the animation receives. Each group of four CM rows starts with a
	 * ONE_SECONDS row followed by three ZERO_SECONDS rows, so moving a row across a group boundary
	 * also changes its timing.
	 */
	private Object [][] commands_ = new Object [][] {
			// Turn off plants
			{GameAnimation.CM_TURN_OFF_PLANTS, GameAnimation.ZERO_SECONDS},
			
			// First wave
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},

			{GameAnimation.CM(28,0.1f,0.1f), GameAnimation.ONE_SECONDS},
			{GameAnimation.CM(28,0.3f,0.3f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.5f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.7f,0.7f), GameAnimation.ZERO_SECONDS},
			
			{GameAnimation.CM(28,0.1f,0.7f), GameAnimation.ONE_SECONDS},
			{GameAnimation.CM(28,0.3f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.5f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.7f,0.3f), GameAnimation.ZERO_SECONDS},
			
			// Second wave
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.TWO_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.THREE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.THREE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.THREE_SECONDS},
			
			{GameAnimation.CM(28,0.1f,0.1f), GameAnimation.ONE_SECONDS},
			{GameAnimation.CM(28,0.3f,0.3f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.5f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.7f,0.7f), GameAnimation.ZERO_SECONDS},
			
			{GameAnimation.CM(28,0.1f,0.7f), GameAnimation.ONE_SECONDS},
			{GameAnimation.CM(28,0.3f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.5f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.7f,0.3f), GameAnimation.ZERO_SECONDS},
			
			{GameAnimation.CM(28,0.1f,0.1f), GameAnimation.ONE_SECONDS},
			{GameAnimation.CM(28,0.3f,0.3f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.5f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.7f,0.7f), GameAnimation.ZERO_SECONDS},
			
			{GameAnimation.CM(28,0.1f,0.7f), GameAnimation.ONE_SECONDS},
			{GameAnimation.CM(28,0.3f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.5f,0.5f), GameAnimation.ZERO_SECONDS},
			{GameAnimation.CM(28,0.7f,0.3f), GameAnimation.ZERO_SECONDS},

			// Third wave
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, GameAnimation.THREE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, GameAnimation.THREE_SECONDS},
			
			// First asteroids
			{GameAnimation.CM_ASTEROID, GameAnimation.THREE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.TWO_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.TWO_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.TWO_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.TWO_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},

			{GameAnimation.CM_ASTEROID, GameAnimation.TWO_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.TWO_SECONDS},
			{GameAnimation.CM_ASTEROID, GameAnimation.ONE_SECONDS},

			// Fourth wave
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},

			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},

			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_ROMAN_COLUMN_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_TREE_1, GameAnimation.ONE_SECONDS},

			// Fifth wave
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS},

			// Sixth wave
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1, GameAnimation.THREE_SECONDS},
			// Seventh wave
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1, GameAnimation.THREE_SECONDS},
			// Eighth wave
			{GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1, GameAnimation.THREE_SECONDS},
			
			// Turn on plants
			{GameAnimation.CM_TURN_ON_PLANTS, GameAnimation.THREE_SECONDS},
			// Turn off plants
			{GameAnimation.CM_TURN_OFF_PLANTS, GameAnimation.TEN_SECONDS},
			// End of level objects
			{GameAnimation.CM_LEVEL_BOSS, GameAnimation.TWO_SECONDS},
	};
	
	/**
	 * Private so that instances come only from getGameLevel. Java runs the commands_ field
	 * initializer before this body, so the table is already fully built when it is handed over.
	 */
	private CopyOfGameLevel1() throws Exception {
		// Sets the gameAnimation_ field inherited from GameLevel. Any exception raised while
		// creating the GameAnimation leaves through the declared throws clause.
		gameAnimation_ = new GameAnimation();
		// Assigns the array reference itself rather than a copy, so this level and its animation
		// share one table. A later change to an element of commands_ here would also be seen by
		// the animation.
		gameAnimation_.commands_ = commands_;
	}

	/**
	 * Returns the single level instance, building it on first use. For example, the first call
	 * finds gameLevel_ null, runs the constructor and stores the result. A second call skips
	 * construction and returns that same object, with the same GameAnimation and the same table.
	 */
	public final static CopyOfGameLevel1 getGameLevel() throws Exception {
		// A null here means either that no call has happened yet or that an earlier constructor
		// call threw before the assignment completed.
		if (gameLevel_ == null) {
			gameLevel_ = new CopyOfGameLevel1();
		}				
		// This is never null on return, because either the field was set above or an exception
		// left the method first.
		return gameLevel_;
	}
}
