/*
 * A hit-testable object with side lengths along x and y, which Button implements.
 */
package com.lorvanex.ui;

public interface IUIRectangularObject extends IUIObject {
  public float getXLength() throws Exception;
  public float getYLength() throws Exception;
  public void setXLength(float xLength) throws Exception;
  public void setYLength(float yLength) throws Exception;
}
