/*
 * An activity that can be called by another activity and, when it returns, hands a value back to
 * that caller.
 */
package com.lorvanex.games.activities;

public interface ICallableActivity extends IActivity
{
	public void returnToCaller() throws Exception;
	
	public void returnToCaller(Object returnValue) throws Exception;
	
	public Object getReturnValue() throws Exception;
	
	public IActivity getCaller() throws Exception;

}
