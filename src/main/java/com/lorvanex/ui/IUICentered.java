/*
 * An object placed by a center point that can be read and moved.
 */
package com.lorvanex.ui;

public interface IUICentered extends IUIObject {
  public float getXc() throws Exception;
  public float getYc() throws Exception;
  public void setXc(float x) throws Exception;
  public void setYc(float y) throws Exception;
}
