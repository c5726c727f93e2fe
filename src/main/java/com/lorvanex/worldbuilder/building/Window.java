/*
 * Stores a window's center position and size in public fields filled by the constructor.
 */
package com.lorvanex.worldbuilder.building;

public class Window
{
   public float width_;
   public float height_;
   
   public float xc_, yc_;

   public Window(float xc, float yc, float width, float height)
   {
      width_ = width;
      height_ = height;
      xc_ = xc;
      yc_ = yc;
   }
}
