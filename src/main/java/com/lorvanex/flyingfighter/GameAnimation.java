/*
 * Holds a level's script of commands, each row a Command with a delay, and walks it with one
 * shared cursor. addCommand writes at the cursor, incrementCommandIndex advances it, the getters
 * read the row under it and reset rewinds it. Static CM factories build Commands placed in a 560
 * by 210 box from normalized coordinates.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;

public class GameAnimation {

	public static final int COLUMNS_SIZE = 3;
	public static final int COMMAND_ID_POS = 0;
	public static final int COMMAND_DELAY_POS = 1;
	public static final int X_POS = 2;
	public static final int Y_POS = 3;
	public static final int NUMBER_COMMANDS = 100;

	public static final int CM_ID_NULL_COMMAND = -1;

	public static final int CM_ID_TURN_ON_PLANTS = 2;
	public static final Command CM_TURN_ON_PLANTS = new Command(CM_ID_TURN_ON_PLANTS);
	public static final int CM_ID_TURN_OFF_PLANTS = 3;
	public static final Command CM_TURN_OFF_PLANTS = new Command(CM_ID_TURN_OFF_PLANTS);
	public static final int CM_ID_TURN_ON_ATTACKERS = 4;
	public static final Command CM_TURN_ON_ATTACKERS = new Command(CM_ID_TURN_ON_ATTACKERS);
	public static final int CM_ID_TURN_OFF_ATTACKERS = 5;
	public static final Command CM_TURN_OFF_ATTACKERS = new Command(CM_ID_TURN_OFF_ATTACKERS);

	public static final int CM_ID_END_OF_LEVEL = 11;
	public static final Command END_OF_LEVEL = new Command(CM_ID_END_OF_LEVEL);

	public static final int CM_ID_STRAIGHT_LINE_JET_FIGHTER = 12;
	public static final Command CM_STRAIGHT_LINE_JET_FIGHTER = new Command(
			CM_ID_STRAIGHT_LINE_JET_FIGHTER);
	public static final int CM_ID_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1 = 13;
	public static final Command CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1 = new Command(
			CM_ID_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1);
	public static final int CM_ID_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1 = 14;
	public static final Command CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1 = new Command(
			CM_ID_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1);

	public static final int CM_ID_ROMAN_COLUMN_1 = 15;
	public static final Command CM_ROMAN_COLUMN_1 = new Command(CM_ID_ROMAN_COLUMN_1);

	public static final int CM_ID_TREE_1 = 16;
	public static final Command CM_TREE_1 = new Command(CM_ID_TREE_1);

	public static final int CM_ID_LEVEL_BOSS = 17;
	public static final Command CM_LEVEL_BOSS = new Command(CM_ID_LEVEL_BOSS);
	public static final int CM_ID_STRAIGHT_LINE_APACHE = 18;

	public static final int CM_ID_STRAIGHT_LINE_APACHE_FLIGHT_1 = 19;
	public static final int CM_ID_ASTEROID = 20;
	public static final Command CM_ASTEROID = new Command(CM_ID_ASTEROID);
	public static final int CM_ID_BOULDER = 21;
	public static final Command CM_BOULDER = new Command(CM_ID_BOULDER);

	public static final int CM_ID_STRAIGHT_LINE_JET_FIGHTER_WITH_XY_POSITION = 28;

	public static final int CM_ID_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER = 29;
	public static final Command CM_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER = new Command(
			CM_ID_STRAIGHT_LINE_LEFT_TURN_JET_FIGHTER);

	public static final int CM_ID_STRAIGHT_LINE_RIGHT_TURN_JET_FIGHTER = 31;
	public static final Command CM_STRAIGHT_LINE_RIGHT_TURN_JET_FIGHTER = new Command(
			CM_ID_STRAIGHT_LINE_RIGHT_TURN_JET_FIGHTER);

	public static final int CM_ID_STRAIGHT_LINE_UP_TURN_JET_FIGHTER = 32;
	public static final Command CM_STRAIGHT_LINE_UP_TURN_JET_FIGHTER = new Command(
			CM_ID_STRAIGHT_LINE_UP_TURN_JET_FIGHTER);

	public static final int CM_ID_STRAIGHT_LINE_WITH_TURN_JET_FIGHTER_WITH_XY_POSITION = 30;
	public static final Command CM_STRAIGHT_LINE_WITH_TURN_JET_FIGHTER_WITH_XY_POSITION = new Command(
			CM_ID_STRAIGHT_LINE_WITH_TURN_JET_FIGHTER_WITH_XY_POSITION);
	/**
	 * Delays in milliseconds, boxed as Long so they can go straight into the Object rows of
	 * commands_ and be read back through Number.
	 */
	public static final Long ZERO_SECONDS = 0L;
	public static final Long ONE_SECONDS = 1000L;
	public static final Long TWO_SECONDS = 2000L;
	public static final Long THREE_SECONDS = 3000L;
	public static final Long FOUR_SECONDS = 4000L;
	public static final Long FIVE_SECONDS = 5000L;
	public static final Long SIX_SECONDS = 6000L;
	public static final Long SEVEN_SECONDS = 7000L;
	public static final Long EIGHT_SECONDS = 8000L;
	public static final Long NINE_SECONDS = 9000L;
	public static final Long TEN_SECONDS = 10000L;
	public static final Long FIFTEEN_SECONDS = 15000L;
	public static final Long TWENTY_SECONDS = 20000L;
	public static final Long TWENTY_FIVE_SECONDS = 25000L;
	public static final Long THIRTY_SECONDS = 30000L;
	public static final Long THIRTY_FIVE_SECONDS = 35000L;

	/**
	 * Rows of [Command, delay]. Nothing here allocates it, so it must be set before addCommand,
	 * the getters or incrementCommandIndex run.
	 */
	public Object commands_[][];

	/**
	 * Returned by getCurrentCommandId when the cursor is outside commands_, so readers can detect
	 * the end of the script without checking the index.
	 */
	public static final Command NULL_COMMAND = new Command(CM_ID_NULL_COMMAND);

	private int size_;
	private int currentCommandIndex_ = 0;

	/**
	 * Goes through the three-argument CM, so the same range checks and box scaling apply, then
	 * copies the three extra values on unchanged.
	 */
	public static Command CM(int commandId, float x, float y, float xND, float yND,
			float zND) {
		Command command = CM(commandId, x, y);
		command.xND_ = xND;
		command.yND_ = yND;
		command.zND_ = zND;
		return command;
	}

	/**
	 * Maps normalized x and y, each required to be in [0, 1], into a 560 by 210 box; values
	 * outside that range throw an Error before any Command is made.
	 */
	public static Command CM(int commandId, float x, float y) {
		if (x < 0 || x > 1) {
			throw new Error("x must be >=0 and <=1");
		}
		if (y < 0 || y > 1) {
			throw new Error("y must be >=0 and <=1");
		}

		try {
			Command command = new Command(commandId);
			float boxXLength = 560;
			float boxYLength = 210;
			// Centres x on zero: x=0 gives -280, x=0.5 gives 0 and x=1 gives 280, while y only
			// scales, so y=1 gives 210.
			command.x_ = x * boxXLength - boxXLength / 2;
			command.y_ = y * boxYLength;
			return command;
		} catch (Exception e) {
			// Logs the message and rethrows as an Error, so callers never handle a checked
			// exception here.
			Log.printErrMsg(e.getMessage());
			throw new Error(e);
		}
	}

	public int getSize() {
		return size_;
	}

	/**
	 * Fills the row under the cursor without advancing it, so callers must call
	 * incrementCommandIndex between adds or the row is overwritten.
	 */
	public void addCommand(int commandId, float delayMilli) {
		commands_[currentCommandIndex_][COMMAND_ID_POS] = new Command(commandId);
		commands_[currentCommandIndex_][COMMAND_DELAY_POS] = delayMilli;
	}

	public Command getCurrentCommandId() {
		// Catches the cursor having gone past the last row, which incrementCommandIndex allows by
		// stopping at commands_.length.
		if (currentCommandIndex_ < 0 || currentCommandIndex_ >= commands_.length) {
			return NULL_COMMAND;
		}
		return (Command) commands_[currentCommandIndex_][COMMAND_ID_POS];
	}

	public long getCurrentCommandDelay() {
		// Reads the row with no bounds check, so use it only while getCurrentCommandId returns a
		// real command; longValue truncates, e.g. 1500.7f becomes 1500.
		Number delay = (Number) commands_[currentCommandIndex_][COMMAND_DELAY_POS];
		return delay.longValue();
	}

	public void incrementCommandIndex() {
		// Stops at commands_.length, one past the last row, so repeated calls at the end leave the
		// cursor there.
		if (currentCommandIndex_ < commands_.length) {
			currentCommandIndex_++;
		}
	}

	public void reset() {
		currentCommandIndex_ = 0;
	}
}
