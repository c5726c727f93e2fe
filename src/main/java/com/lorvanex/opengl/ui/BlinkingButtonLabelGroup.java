/*
 * Shows a label group that blinks while switched on, starting hidden and flipping visibility each
 * time a countdown passes the interval. Calling animate with elapsed time advances the countdown,
 * and draw and drawWithBlend draw the parent group only in the visible phase.
 */
package com.lorvanex.opengl.ui;

import com.lorvanex.opengl.I3DWorld;

import javax.microedition.khronos.opengles.GL10;

public class BlinkingButtonLabelGroup extends ButtonLabelGroup
{
	private double intervalTimeMilli_ = 300;
	private double timerMilli_ = intervalTimeMilli_;
	private boolean blinkState_ = false;
	private boolean on_;

	public BlinkingButtonLabelGroup() throws Exception
	{
		super();
	}
	public BlinkingButtonLabelGroup(int textureWidth, int textureheight) throws Exception
	{
		super(textureWidth, textureheight);
	}
	@Override
	public void draw(GL10 gl) throws Exception
	{
		if(on_ && blinkState_)
			super.draw(gl);
	}
	@Override
	public void drawWithBlend(GL10 gl) throws Exception
	{
		if(on_ && blinkState_)
			super.drawWithBlend(gl);
	}
	public double getIntervalTimeMilli() throws Exception
	{
		return intervalTimeMilli_;
	}
	public void setIntervalTimeMilli(double intervalTimeMilli) throws Exception
	{
		if(intervalTimeMilli <= 0)
			throw new Exception("Invalid");
		intervalTimeMilli_ = intervalTimeMilli;
	}
	public boolean isOn()
	{
		return on_;
	}
	public void setOn(boolean on)
	{
		on_ = on;
	}

	@Override
	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument) throws Exception
	{
		if(on_)
		{
			super.animate(world3d, deltaTimeMilliSeconds, argument);
			// With a 300 ms interval and 16 ms frames, the timer first drops below zero on frame
			// 19 (300 - 304 = -4).
			timerMilli_ -= deltaTimeMilliSeconds;
			if(timerMilli_ < 0)
			{
				// The 4 ms overshoot is dropped, and a new interval set meanwhile takes effect
				// only from this reset.
				timerMilli_ = intervalTimeMilli_;
				if(blinkState_)
					blinkState_ = false;
				else
					blinkState_ = true;
			}
		}
	}
}
