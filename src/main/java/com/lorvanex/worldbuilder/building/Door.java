/*
 * Stores a door's center position and size in public fields filled by the constructor.
 */
package com.lorvanex.worldbuilder.building;

public class Door
{
   public float width_;
   public float height_;
   
   public float xc_, yc_;
   
   public Door(float xc, float yc, float width, float height)
   {
      width_ = width;
      height_ = height;
      xc_ = xc;
      yc_ = yc;
   }
}
