/*
 * Holds the playing state's id, 1; its getNextStateId always returns -1.
 */
package com.lorvanex.flyingfighter.states;

public class PlayingState
{
	public static final int STATE_ID = 1;
	
	public int getNextStateId() throws Exception
	{
		return -1;
	}
}
