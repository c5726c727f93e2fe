/*
 * Tracks whether play has been pressed on the welcome screen and turns that flag into the next
 * state id: PlayingState.STATE_ID (1) once pressed, otherwise -1.
 */
package com.lorvanex.flyingfighter.states;

public class WelcomeState 
{
	private boolean playPressed;
	
	public static final int STATE_ID = 0;
	
	public boolean getplayPressed()
	{
		return playPressed;
	}
	
	public void setplayPressed( boolean flag )
	{
		playPressed = flag;
	}

	public int getNextStateId() throws Exception
	{
		// -1 is the result whenever playPressed is false; the duplicate check below cannot fire
		// because nothing sets the id before it.
		int nextStateId = -1;
		
		if( playPressed )
		{
			if( nextStateId != -1 )
				throw new Exception( "More than one ID found" );
			
			nextStateId = PlayingState.STATE_ID;
		}
		
		return nextStateId;
	}

	public boolean shouldTransitionToPlayingState() throws Exception
	{
		return playPressed;
	}
}
