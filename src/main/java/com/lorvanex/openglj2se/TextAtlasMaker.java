package com.lorvanex.openglj2se;

import android.graphics.Bitmap;

/**
 * Holds the image that encompasses a text atlas; GLUtilities loads it into a texture.
 */
public class TextAtlasMaker {
    public Bitmap mBitmap;
}
