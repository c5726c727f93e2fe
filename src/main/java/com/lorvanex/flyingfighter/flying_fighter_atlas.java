/*
 * Defines a 512 by 512 pixel atlas of interface images: play, boost, pause and choose-mission
 * images in black and white variants, plus an altitude warning. The static block builds each
 * Texture from four values between 0 and 1, and TEXTURES then collects all nine. Each constructor
 * call gives that array and NAME to the Atlas base.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.Atlas;
import com.lorvanex.atlas.Texture;

public class flying_fighter_atlas extends Atlas
{
  public static final String NAME = "flying_fighter_atlas";
  
  public static Texture PLAY_BLACK;
  public static Texture PLAY_WHITE;

  public static Texture BOOST_BLACK;
  public static Texture BOOST_WHITE;
  
  public static Texture PAUSE_BLACK;
  public static Texture PAUSE_WHITE;
  
  public static Texture CHOOSE_MISSION_BLACK;
  public static Texture CHOOSE_MISSION_WHITE;
  
  public static Texture ALTITUDE_WARNING;
  
  static
  {
    try
    {
      // Black and white variants match in size. PLAY_BLACK and PLAY_WHITE are both 0.22265625
      // wide, which is 114 px at 512, and 71 px tall.
      PLAY_BLACK    = new Texture( 0.0f,                0.22265625f,  0.0f,                0.138671875f,  "PLAY_BLACK" ); 
      PLAY_WHITE    = new Texture( 0.228515625f,    0.451171875f,     0.0f,               0.138671875f,  "PLAY_WHITE" );
      
      BOOST_BLACK   = new Texture( 0.457031250f,     0.773437500f,    0.0f,                0.138671875f,   "BOOST_BLACK" );   
      BOOST_WHITE   = new Texture( 0.0f,                  0.316406250f,  0.144531250f,   0.283203125f,    "BOOST_WHITE" );   
      
      PAUSE_BLACK   = new Texture( 0.32226562500000000f,  0.648437500f,  0.14453125f,    0.283203125f,   "PAUSE_BLACK" );
      PAUSE_WHITE   = new Texture( 0.654296875f,          0.980468750f,  0.14453125f,    0.283203125f,   "PAUSE_WHITE" );
      
      // The two choose-mission images are 458 px wide, so each fills a band of its own.
      CHOOSE_MISSION_BLACK  = new Texture( 0.0f,          0.894531250f,   0.28906250f,  0.427734375f,    "CHOOSE_MISSION_BLACK" );
      CHOOSE_MISSION_WHITE  = new Texture( 0.0f,          0.894531250f,   0.43359375f,  0.572265625f,    "CHOOSE_MISSION_WHITE" );
    
      ALTITUDE_WARNING  = new Texture(  0.0f,   0.943359375f,  0.578125f,  0.716796875f,   "ALTITUDE_WARNING" );
    }
    catch(Exception e)
    {
      throw new Error(e);
    }
  }
  
  /**
   * Must follow the static block, since static initializers run in source order and an earlier
   * array would capture nulls.
   */
  public static final Texture[] TEXTURES = new Texture[] 
      { 
          PLAY_BLACK 
        , PLAY_WHITE
        
        , BOOST_BLACK
        , BOOST_WHITE
        
        , PAUSE_BLACK
        , PAUSE_WHITE
          
        , CHOOSE_MISSION_BLACK
        , CHOOSE_MISSION_WHITE
        
        , ALTITUDE_WARNING
    };
  
  public flying_fighter_atlas() throws Exception 
  {
    name_ = NAME;
    textures_ = TEXTURES;
    setParentWidthPxls(512.0f);
    setParentHeightPxls(512.0f);
  }  
}
