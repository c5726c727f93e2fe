/*
 * A centered object that also has a radius, as Circle does.
 */
package com.lorvanex.ui;

public interface IUICircularObject extends IUICentered {
  public float getRadius() throws Exception;
  public void setRadius(float radius) throws Exception;
}
