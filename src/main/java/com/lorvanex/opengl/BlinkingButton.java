/*
 * A Button that is drawn only while it is switched on and in the visible half of its blink cycle.
 * animate counts a timer down by each frame's elapsed time and flips the visible state whenever
 * the timer drops below zero. As a result the button shows for one interval and hides for the
 * next. Both draw methods skip the superclass drawing at all other times.
 */
package com.lorvanex.opengl;

import javax.microedition.khronos.opengles.GL10;

public class BlinkingButton extends Button {
    private boolean on_;

    private double intervalTimeMilli_ = 300;
    private double timerMilli_ = intervalTimeMilli_;
    /**
     * Starts false, so a newly switched-on button stays hidden for its first interval.
     */
    private boolean blinkState_ = false;

    public BlinkingButton() throws Exception {
        super();
    }
    
    public void draw(GL10 gl) throws Exception {
        if (on_ && blinkState_) {
            super.draw(gl);
        }
    }

    public void drawWithBlend(GL10 gl) throws Exception {
        if (on_ && blinkState_) {
            super.drawWithBlend(gl);
        }
    }

	public double getIntervalTimeMilli() throws Exception {
		return intervalTimeMilli_;
	}

	/**
	 * A new interval takes effect at the next timer reset, and the countdown already running keeps
	 * going.
	 */
	public void setIntervalTimeMilli(double intervalTimeMilli) throws Exception {
        if (intervalTimeMilli <= 0) {
			throw new Exception ("Invalid");
        }
		intervalTimeMilli_ = intervalTimeMilli;
	}

	public boolean isOn() {return on_;}
	public void setOn(boolean on) {on_ = on;}
	
    public void animate(I3DWorld world3d, double deltaTimeMilliSecond,
            Object additionInfo) throws Exception {
        // While the button is off, neither the Button animation nor the timer advances, so the
        // blink phase stays frozen.
        if (on_) {
            super.animate(world3d, deltaTimeMilliSecond, additionInfo);
            timerMilli_ = timerMilli_ - deltaTimeMilliSecond;
            if (timerMilli_ < 0) {
                timerMilli_ = intervalTimeMilli_;
                if (blinkState_) {
                    blinkState_ = false;
                } else {
                    blinkState_ = true;
                }
            }
        }
    }
}
