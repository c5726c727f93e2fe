/*
 * Holds one packed ARGB int, built from a raw value or from channels via the inherited argb and
 * rgb helpers, and split back into channels with the inherited red, green, blue and alpha
 * extractors.
 */
package com.lorvanex.j2se;

public class Color extends android.graphics.Color
{

  public static final int WHITE2      = 0xFFFFFFFF;
  public static final int BLACK2      = 0xFF000000;

  public static final int SKI_BLUE1   = 0xFF96C4E5;
  public static final int SKI_BLUE2   = 0xFFC3DFED;

  private int             color_;

  /**
   * The boolean is ignored; the int is stored unchanged.
   */
  public Color(int color,
               boolean dummy)
  {
    this.color_ = color;
  }

  public Color(int red,
               int green,
               int blue,
               int alpha)
  {
    this.color_ = argb(alpha, red, green, blue);
  }

  public Color(int red,
               int green,
               int blue)
  {
    // rgb fixes alpha at 255, so the color is opaque.
    this.color_ = rgb(red, green, blue);
  }

  public Color(int color)
  {
    this.color_ = color;
  }

  public Color(Color color)
  {
    this.color_ = color.color_;
  }

  public int getColor()
  {
    return this.color_;
  }

  public void setColor(int color)
  {
    this.color_ = color;
  }

  public int getRed()
  {
    return red(this.color_);
  }

  public int getBlue()
  {
    return blue(this.color_);
  }

  public int getGreen()
  {
    return green(this.color_);
  }

  public int getAlpha()
  {
    return alpha(this.color_);
  }

  public int getRGB()
  {
    return this.color_;
  }
}
