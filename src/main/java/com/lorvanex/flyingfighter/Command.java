package com.lorvanex.flyingfighter;

public class Command
{
	/**
	 * Desired x value.
	 */
	public double x_;
	public double xND_;
	/**
	 * Desired y value.
	 */
	public double y_;
	public double yND_;
	/**
	 * Desired z value.
	 */
	public double z_;
	public double zND_;
	public int commandId_;
	
	public Command( int commandId )
	{
		// -1 is allowed. Anything lower throws an Error.
		if( commandId < -1 )
		{
			throw new Error( "commandId cannot be <-1" );
		}
		commandId_ = commandId;
	}
}
