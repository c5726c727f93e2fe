/*
 * Base for activities that are called by another activity and hand a result back. returnToCaller
 * records the value and sets the sub-running state to 6, and getReturnValue gives the value back
 * only while the activity is in that sub-state. Its draw, animate and command hooks do nothing
 * unless a subclass overrides them.
 */
package com.lorvanex.games.activities;

import javax.microedition.khronos.opengles.GL10;

public abstract class CallableActivity extends Activity implements ICallableActivity
{
	public Object returnOutput_;
	
	public final void returnToCaller() throws Exception
	{
		returnToCaller(null);
	}
	
	/**
	 * Throws unless activityState_ is 2. A second call overwrites the stored value.
	 */
	public void returnToCaller(Object returnValue) throws Exception
	{
		if(activityState_!=2)
		{
			throw new Exception("Can only call this when this activity is already running");
		}
		subRunningState_=6;
		returnOutput_=returnValue;
	}
	
	public Object getReturnValue() throws Exception
	{
		if(activityState_!=2||subRunningState_!=6)
		{
			throw new Exception("Invalid");
		}
		return returnOutput_;
	}
	
	public IActivity getCaller() throws Exception
	{
		if(caller_==null)throw new Exception("Should not be null");
		return caller_;
	}

	public void executeCommand(int buttonId) throws Exception
	{
	}

	public void animate(double deltaTimeMilliSeconds) throws Exception
	{
	}

	public void draw(GL10 gl)throws Exception
	{
	}

	public void drawWithBlend(GL10 gl)throws Exception
	{
	}

	
}
