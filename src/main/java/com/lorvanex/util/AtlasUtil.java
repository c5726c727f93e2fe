/*
 * Sets the UV texture coordinates of an atlas's textures from each texture's pixel rectangle,
 * scaled by the atlas's pixel size. createTextureCoordinates(IAtlas) reads the atlas dimensions
 * and passes them to the array version, which checks each texture's origin and then calls
 * calculateUV.
 */
package com.lorvanex.util;

import com.lorvanex.atlas.IAtlas;
import com.lorvanex.atlas.Texture;

public class AtlasUtil {
  /**
   * The stride between consecutive textures in the flat float array that loadUV reads from the CSV
   * file.
   */
  public static final int NUMBER_FIELDS_PER_TEXTURE_IN_ATLAS = 6;

  public static void loadUV(IAtlas atlas) throws Exception {
    final float[] fileAtlas = ByteBufferUtility.loadFloatCSVFileIntoArray(atlas.getName()+".csv", 
     atlas.getTextures().length * NUMBER_FIELDS_PER_TEXTURE_IN_ATLAS);
    Texture[] textures = atlas.getTextures();
    int i = 0;
    if (i < textures.length) {
       textures[i].setTextureUV(fileAtlas[i * NUMBER_FIELDS_PER_TEXTURE_IN_ATLAS], fileAtlas[i * NUMBER_FIELDS_PER_TEXTURE_IN_ATLAS + 1], 
          fileAtlas[i * NUMBER_FIELDS_PER_TEXTURE_IN_ATLAS + 2], fileAtlas[i * NUMBER_FIELDS_PER_TEXTURE_IN_ATLAS + 3]);

       // Loading the remaining fields is not implemented yet
       throw new Exception("Not Implemented");
    }
  }
  /**
   * Uses the atlas's own pixel size as the scale, so a texture lying inside the atlas gets
   * coordinates between 0 and 1.
   */
  public static void createTextureCoordinates(IAtlas atlas) throws Exception {
    createTextureCoordinates(atlas.getTextures(), atlas.getWidthPxls(), atlas.getHeightPxls());
  }

  public static void createTextureCoordinates(Texture[] textures, float w, float h) throws Exception {
   final int length = textures.length;
   for (int i = 0; i < length; i++) {
      Texture texture = textures[i];

      // A texture with a negative origin stops the loop, and the textures before it keep the UVs
      // they were just given.
      if (texture.getXPxl() < 0) throw new Exception("X coordinate cannot be less than zero.");
      if (texture.getYPxl() < 0) throw new Exception("Y coordinate cannot be less than zero.");
    
      calculateUV(texture, texture.getxPxlLength(), texture.getyPxlLength(), w, h);
    }
  }

 /**
  * For example, a 32x32 texture at pixel (64,0) in a 256x256 atlas gets u from 64/256=0.25 to
  * 95/256≈0.371, and v from (256-31)/256≈0.879 to 256/256=1.0. Because this is float division, a
  * zero scale gives infinite or NaN coordinates rather than an exception.
  */
 public static void calculateUV(Texture texture, float widthTexture, float heightTexture, float txScaleWidth, float txScaleHeight)
           throws Exception {
       // subtract 1 pixel as width and height (for example: 32x32) begin at 1 and not 0
       float ll_u = texture.getXPxl() / txScaleWidth;
       float lr_u = (texture.getXPxl()+widthTexture-1) / txScaleWidth;
       // v is flipped: image rows count down from the top, texture coordinates count up
       float lr_v = (txScaleHeight - (texture.getYPxl() + heightTexture-1)) / txScaleHeight;
       float ul_v = (txScaleHeight - texture.getYPxl()) / txScaleHeight;  
       texture.setTextureUV(ll_u, lr_u, lr_v, ul_v);
   }
}
