/*
 * A circle with a center, a depth and a radius that reports whether a point lies strictly inside
 * it, measured in x and y only. Its center and radius can be read and changed through the
 * circular-object interface, and it carries an optional name.
 */
package com.lorvanex.ui;

  public class Circle implements IUICircularObject {
    private String name_;
    private float xc_;
    private float yc_;
    private float zc_;
    private float radius_;
    protected float xScreenOffset_ = 0.0f;
    protected float yScreenOffset_ = 0.0f;

    /**
     * name_ stays null until setName is called.
     */
    public Circle(float x, float y, float z, float radius) {
      this.xc_ = x;
      this.yc_ = y;
      this.zc_ = z;
      radius_ = radius;
    }

    public void setOffsets(float x0, float y0) {
      xScreenOffset_ = x0;
      yScreenOffset_ = y0;
    }

    public float getRadius() throws Exception {
      return radius_;
    }

    public void setRadius(float radius) throws Exception {
      this.radius_ = radius;  
    }

    public float getXc() throws Exception {
      return xc_;
    }
 
    public float getYc() throws Exception{
      return yc_;
    }

    /**
     * Compares the squared distance with the squared radius, so no square root is needed. The test
     * is strict: with center (0,0) and radius 5, the point (3,4) lies exactly on the rim and is
     * not touched.
     */
    public boolean isTouched(float x, float y) throws Exception {
      return (xc_ - x) * (xc_ - x) + (yc_ - y) * (yc_ - y) < radius_ * radius_; 
    }

    public void setXc(float xCenter) throws Exception {
      xc_ = xCenter;
    }

    public void setYc(float yCenter) throws Exception{
      yc_ = yCenter;
    }

    public String getName() {
      return name_;
    }

    public void setName(String name) {
      this.name_ = name;
    }
  }
