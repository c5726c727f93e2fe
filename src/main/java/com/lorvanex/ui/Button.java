/*
 * A rectangle given by its center and side lengths that reports whether a point lies inside it.
 * Hit-testing can be switched off through isClickable_.
 */
package com.lorvanex.ui;

public class Button implements IUIRectangularObject {
  public String name_;

  public float xc_;
  public float yc_;
  public float zc_;
  public float xLength_;
  public float yLength_;
  public int id_;
  /**
   * While this is false, isTouched returns false for every point.
   */
  public boolean isClickable_ = true;
  public boolean isOn_ = false;

  public Button() {
  }

  /**
   * Leaves zc_ at 0, isClickable_ true and isOn_ false.
   */
  public Button(String name, float xCenter, float yCenter, float xLength, float yLength, int id) {
    this.name_= name;
    this.xc_ = xCenter;  
    this.yc_ = yCenter;
    this.xLength_ = xLength;     
    this.yLength_ = yLength;     
    this.id_ = id;
  }

  public String toString() {
    return "[Button: name="+ name_+ ", xc_=" + xc_ +", yc_=" + yc_ 
        + ", xLength_=" + xLength_ + ", yLength_=" + yLength_ +", id_=" + id_ + "]";
  }

  public float getXLength() throws Exception {
    return xLength_;
  }

  public float getYLength() throws Exception {
    return yLength_;
  }

  public void setXLength(float xLength) throws Exception {
    this.xLength_ = xLength;
  }

  public void setYLength(float yLength) throws Exception {
    this.yLength_ = yLength;
  }


  public float getXc() throws Exception {
    return xc_;
  }
 
  public float getYc() throws Exception{
    return yc_;
  }

  public void setXc(float xCenter) throws Exception {
    xc_ = xCenter;
  }

  public void setYc(float yCenter) throws Exception{
    yc_ = yCenter;
  }

  /**
   * Edges count as inside. For example, center (50,50) with lengths 20 by 10 accepts x from 40 to
   * 60 and y from 45 to 55, so (60,55) is a hit and (60.1,50) is not.
   */
  public boolean isTouched(float x, float y) throws Exception {
   if (!isClickable_) return false;
    float lowerX = xc_ - xLength_/2.0f;
    float upperX = xc_ + xLength_/2.0f;
    float lowerY = yc_ - yLength_/2.0f;
    float upperY = yc_ + yLength_/2.0f;
    return x >= lowerX && x <= upperX && y >= lowerY && y <= upperY;
  }

}
