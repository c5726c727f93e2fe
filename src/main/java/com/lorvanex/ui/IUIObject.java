/*
 * Base contract for objects that report whether a point hits them.
 */
package com.lorvanex.ui;

public interface IUIObject {
  public boolean isTouched(float x, float y) throws Exception;
}
