/*
 * Keeps eight circular handles around a rectangle: one at the midpoint of each side and one at
 * each corner. setDimensions moves every handle from a center and two side lengths, and isTouched
 * tests a point against the handles in a fixed order and returns the first hit. setOffsets passes
 * one offset pair to all eight handles. The circles are public fields that are never created here,
 * so all eight must be assigned before any method runs.
 */
package com.lorvanex.ui;

public abstract class Anchors {
  public Circle left_;
  public Circle right_;
  public Circle top_;
  public Circle bottom_;
  public Circle upperLeftCorner_;
  public Circle upperRightCorner_;
  public Circle bottomLeftCorner_;
  public Circle bottomRightCorner_;

  private int radius_;

  /**
   * Half of each length gives the edges, and yUp is the smaller y. For example, center (10,20)
   * with lengths 8 by 4 gives x from 6 to 14 and y from 18 to 22, so top_ lands at (10,18) and
   * bottomRightCorner_ at (14,22).
   */
  public void setDimensions(float xCenter_, float yCenter_, float xLength_, float yLength_) throws Exception {
    float xLeft = xCenter_ - xLength_/2.0f;
    float xRight = xCenter_ + xLength_/2.0f;
    float yUp = yCenter_ - yLength_/2.0f;
    float yDown = yCenter_ + yLength_/2.0f;
    left_.setXc(xLeft);        left_.setYc(yCenter_);
    right_.setXc(xRight);      right_.setYc(yCenter_);
    top_.setXc(xCenter_);      top_.setYc(yUp);
    bottom_.setXc(xCenter_);   bottom_.setYc(yDown);
    upperLeftCorner_.setXc(xLeft);   upperLeftCorner_.setYc(yUp);
    upperRightCorner_.setXc(xRight); upperRightCorner_.setYc(yUp);
    bottomLeftCorner_.setXc(xLeft);   bottomLeftCorner_.setYc(yDown);
    bottomRightCorner_.setXc(xRight); bottomRightCorner_.setYc(yDown);
  }

  /**
   * Side handles are tested before corners, so where two circles overlap, the one earlier in this
   * chain wins; null means no handle contains the point.
   */
  public Circle isTouched(float x, float y) throws Exception {
    return left_.isTouched(x, y) ? left_ :
           right_.isTouched(x, y) ? right_ :
           top_.isTouched(x, y) ? top_ :
           bottom_.isTouched(x, y) ? bottom_ :
           upperLeftCorner_.isTouched(x, y) ? upperLeftCorner_ :
           upperRightCorner_.isTouched(x, y) ? upperRightCorner_ :
           bottomLeftCorner_.isTouched(x, y) ? bottomLeftCorner_ :
           bottomRightCorner_.isTouched(x, y) ? bottomRightCorner_ : null;
  }

  public void setOffsets(float x0, float y0) {
    left_.setOffsets(x0, y0); right_.setOffsets(x0, y0); 
    top_.setOffsets(x0, y0); bottom_.setOffsets(x0, y0);
    upperLeftCorner_.setOffsets(x0, y0);
    upperRightCorner_.setOffsets(x0, y0);  
    bottomLeftCorner_.setOffsets(x0, y0);
    bottomRightCorner_.setOffsets(x0, y0);
  }

}
