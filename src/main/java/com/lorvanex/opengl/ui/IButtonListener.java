package com.lorvanex.opengl.ui;

/**
 * IButtonListener
 * <p>Description: Provides an interface for listeners to button presses.
 * </p>
 */
public interface IButtonListener
{
  /** Some button has been pressed. **/
  public void buttonPressed(IUISensor uiSensor, ButtonEvent buttonEvent) throws Exception;
}
