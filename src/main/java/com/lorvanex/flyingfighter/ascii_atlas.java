/*
 * Defines a 512 by 512 pixel glyph atlas for text, with one static Texture per uppercase and
 * lowercase letter, digit, punctuation mark and space. The static block builds each Texture from
 * four values between 0 and 1 plus a name string equal to the field's name. Glyphs sit in five
 * horizontal bands: within a band the first value pair advances left to right, while the second
 * pair is shared by the whole band. Class initialization assigns every field first and then
 * gathers them into TEXTURES. Each constructed atlas hands that array and NAME to the Atlas base,
 * along with the parent size.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.Atlas;
import com.lorvanex.atlas.Texture;

public class ascii_atlas extends Atlas
{
  /**
   * Assigned to name_ in the constructor, so every instance carries this same name.
   */
  public static final String NAME = "ascii_atlas";
  
  /**
   * These fields are public and not final. Reassigning one later changes the field but not the
   * entry that TEXTURES already captured at class initialization.
   */
  public static Texture 
  A 
, B
, C
, D
, E
, F
, G
, H
, I
, J
, K
, L
, M
, N
, O
, P
, Q
, R
, S
, T
, U
, V
, W 
, X 
, Y 
, Z 

, a
, b
, c
, d
, e
, f
, g
, h
, i
, j
, k
, l
, m
, n
, o
, p
, q
, r
, s
, t
, u
, v 
, w
, x
, y
, z

, _0_
, _1_
, _2_
, _3_
, _4_
, _5_
, _6_
, _7_
, _8_
, _9_

, FACTORIAL
, QUOTE
, POUND
, DOLLAR
, PERCENT
, AND
, SINGLE_QUOTE
, LEFT_PARENTHESIS
, RIGHT_PARENTHESIS
, ASTERISK
, PLUS
, COMMA
, MINUS
, DOT
, DIVISION
, COLLEN
, SEMI_COLLEN
, LESS_THAN
, EQUAL
, GREATER_THAN
, QUESTION
, AT
, LEFT_BRACKET
, LEFT_SEPARATOR 
, RIGHT_BRACKET
, EXPONENT
, UNDERLINE
, ACCENT
, LEFT_CURLY
, BIT_OR
, RIGHT_CURLY
, APROXIMATELY

, SPACE
;
  
  /**
   * Runs once, when the class is first initialized, and must stay above TEXTURES in the source.
   * Static initializers execute in textual order, so moving the array above this block would fill
   * it with nulls.
   */
  static
  {
    try
    {
      // Band one spans 0 to 0.18359375, which at the 512-pixel parent size is 0 to 94 px. A's
      // first pair, 0 to 0.053710938, is 0 to 27.5 px, and B starts at 0.056640625, or 29 px,
      // leaving a 1.5 px gap between neighbours.
      A = new Texture( 0.000000000f, 0.053710938f, 0.00000000000000000f, 0.183593750f, "A" );
      B = new Texture( 0.056640625f, 0.101562500f, 0.00000000000000000f, 0.183593750f, "B" );
      C = new Texture( 0.104492188f, 0.158203125f, 0.00000000000000000f, 0.183593750f, "C" );
      D = new Texture( 0.161132813f, 0.219726563f, 0.00000000000000000f, 0.183593750f, "D" );
      E = new Texture( 0.222656250f, 0.264648438f, 0.00000000000000000f, 0.183593750f, "E" );
      F = new Texture( 0.267578125f, 0.309570313f, 0.00000000000000000f, 0.183593750f, "F" );
      G = new Texture( 0.312500000f, 0.369140625f, 0.00000000000000000f, 0.183593750f, "G" );
      H = new Texture( 0.372070313f, 0.429687500f, 0.00000000000000000f, 0.183593750f, "H" );
      I = new Texture( 0.432617188f, 0.455078125f, 0.00000000000000000f, 0.183593750f, "I" );
      J = new Texture( 0.458007813f, 0.482421875f, 0.00000000000000000f, 0.183593750f, "J" );
      K = new Texture( 0.485351563f, 0.536132813f, 0.00000000000000000f, 0.183593750f, "K" );
      L = new Texture( 0.539062500f, 0.581054688f, 0.00000000000000000f, 0.183593750f, "L" );
      M = new Texture( 0.583984375f, 0.651367188f, 0.00000000000000000f, 0.183593750f, "M" );
      N = new Texture( 0.654296875f, 0.711914063f, 0.00000000000000000f, 0.183593750f, "N" );
      O = new Texture( 0.714843750f, 0.775390625f, 0.00000000000000000f, 0.183593750f, "O" );
      P = new Texture( 0.778320313f, 0.821289063f, 0.00000000000000000f, 0.183593750f, "P" );
      Q = new Texture( 0.824218750f, 0.884765625f, 0.00000000000000000f, 0.183593750f, "Q" );
      R = new Texture( 0.887695313f, 0.937500000f, 0.00000000000000000f, 0.183593750f, "R" );
      S = new Texture( 0.940429688f, 0.982421875f, 0.00000000000000000f, 0.183593750f, "S" );
      
      // T wraps to the second band, where the first pair restarts at 0. The second pair becomes
      // 0.189453125 to 0.373046875, or 97 to 191 px, the same 94 px height as band one after a 3
      // px gap.
      T = new Texture( 0.000000000f, 0.049804688f, 0.18945312500000000f, 0.373046875f, "T" );
      U = new Texture( 0.052734375f, 0.106445313f, 0.18945312500000000f, 0.373046875f, "U" );
      V = new Texture( 0.109375000f, 0.160156250f, 0.18945312500000000f, 0.373046875f, "V" );
      W = new Texture( 0.163085938f, 0.229492188f, 0.18945312500000000f, 0.373046875f, "W" );
      X = new Texture( 0.232421875f, 0.281250000f, 0.18945312500000000f, 0.373046875f, "X" );
      Y = new Texture( 0.284179688f, 0.333007813f, 0.18945312500000000f, 0.373046875f, "Y" );
      Z = new Texture( 0.335937500f, 0.382812500f, 0.18945312500000000f, 0.373046875f, "Z" );
      a = new Texture( 0.385742188f, 0.428710938f, 0.18945312500000000f, 0.373046875f, "a" );
      b = new Texture( 0.431640625f, 0.480468750f, 0.18945312500000000f, 0.373046875f, "b" );
      c = new Texture( 0.483398438f, 0.523437500f, 0.18945312500000000f, 0.373046875f, "c" );
      d = new Texture( 0.526367188f, 0.575195313f, 0.18945312500000000f, 0.373046875f, "d" );
      e = new Texture( 0.578125000f, 0.622070313f, 0.18945312500000000f, 0.373046875f, "e" );
      f = new Texture( 0.625000000f, 0.653320313f, 0.18945312500000000f, 0.373046875f, "f" );
      g = new Texture( 0.656250000f, 0.705078125f, 0.18945312500000000f, 0.373046875f, "g" );
      h = new Texture( 0.708007813f, 0.756835938f, 0.18945312500000000f, 0.373046875f, "h" );
      i = new Texture( 0.759765625f, 0.782226563f, 0.18945312500000000f, 0.373046875f, "i" );
      j = new Texture( 0.785156250f, 0.808593750f, 0.18945312500000000f, 0.373046875f, "j" );
      k = new Texture( 0.811523438f, 0.857421875f, 0.18945312500000000f, 0.373046875f, "k" );
      l = new Texture( 0.860351563f, 0.882812500f, 0.18945312500000000f, 0.373046875f, "l" );
      m = new Texture( 0.885742188f, 0.958984375f, 0.18945312500000000f, 0.373046875f, "m" );
      
      // Third band, 194 to 288 px, holding the rest of the lowercase letters and then the digits 0
      // through 6.
      n = new Texture( 0.000000000f, 0.048828125f, 0.37890625000000000f, 0.562500000f, "n" );
      o = new Texture( 0.051757813f, 0.099609375f, 0.37890625000000000f, 0.562500000f, "o" );
      p = new Texture( 0.102539063f, 0.151367188f, 0.37890625000000000f, 0.562500000f, "p" );
      q = new Texture( 0.154296875f, 0.203125000f, 0.37890625000000000f, 0.562500000f, "q" );
      r = new Texture( 0.206054688f, 0.238281250f, 0.37890625000000000f, 0.562500000f, "r" );
      s = new Texture( 0.241210938f, 0.281250000f, 0.37890625000000000f, 0.562500000f, "s" );
      t = new Texture( 0.284179688f, 0.313476563f, 0.37890625000000000f, 0.562500000f, "t" );
      u = new Texture( 0.316406250f, 0.365234375f, 0.37890625000000000f, 0.562500000f, "u" );
      v = new Texture( 0.368164063f, 0.408203125f, 0.37890625000000000f, 0.562500000f, "v" );
      w = new Texture( 0.411132813f, 0.471679688f, 0.37890625000000000f, 0.562500000f, "w" );
      x = new Texture( 0.474609375f, 0.522460938f, 0.37890625000000000f, 0.562500000f, "x" );
      y = new Texture( 0.525390625f, 0.566406250f, 0.37890625000000000f, 0.562500000f, "y" );
      z = new Texture( 0.569335938f, 0.614257813f, 0.37890625000000000f, 0.562500000f, "z" );
      
      // Digit fields are wrapped in underscores because a Java identifier cannot begin with a
      // digit. The name string copies the field name, not the character drawn.
      _0_         = new Texture( 0.617187500f, 0.666992188f, 0.37890625000000000f, 0.562500000f, "_0_" );
      _1_         = new Texture( 0.669921875f, 0.719726563f, 0.37890625000000000f, 0.562500000f, "_1_" );
      _2_         = new Texture( 0.722656250f, 0.772460938f, 0.37890625000000000f, 0.562500000f, "_2_" );
      _3_         = new Texture( 0.775390625f, 0.825195313f, 0.37890625000000000f, 0.562500000f, "_3_" );
      _4_         = new Texture( 0.828125000f, 0.877929688f, 0.37890625000000000f, 0.562500000f, "_4_" );
      _5_         = new Texture( 0.880859375f, 0.930664063f, 0.37890625000000000f, 0.562500000f, "_5_" );
      _6_         = new Texture( 0.933593750f, 0.983398438f, 0.37890625000000000f, 0.562500000f, "_6_" );
      // _7_ opens the fourth band, 291 to 385 px, which it shares with the symbols from FACTORIAL
      // through EQUAL.
      _7_         = new Texture( 0.000000000f, 0.049804688f, 0.56835937500000000f, 0.751953125f, "_7_" );
      _8_         = new Texture( 0.052734375f, 0.102539063f, 0.56835937500000000f, 0.751953125f, "_8_" );
      _9_         = new Texture( 0.105468750f, 0.155273438f, 0.56835937500000000f, 0.751953125f, "_9_" );
      
      // Symbol widths vary with the glyph. FACTORIAL spans 0.158203125 to 0.182617188, or 81 to
      // 93.5 px and 12.5 px wide, whereas PLUS spans 283.5 to 315.5 px and is 32 px wide.
      FACTORIAL           = new Texture( 0.158203125f, 0.182617188f, 0.56835937500000000f, 0.751953125f, "FACTORIAL" );
      QUOTE               = new Texture( 0.185546875f, 0.214843750f, 0.56835937500000000f, 0.751953125f, "QUOTE" );
      POUND               = new Texture( 0.217773438f, 0.267578125f, 0.56835937500000000f, 0.751953125f, "POUND" );
      DOLLAR              = new Texture( 0.270507813f, 0.320312500f, 0.56835937500000000f, 0.751953125f, "DOLLAR" );
      PERCENT             = new Texture( 0.323242188f, 0.375000000f, 0.56835937500000000f, 0.751953125f, "PERCENT" );
      AND                 = new Texture( 0.377929688f, 0.432617188f, 0.56835937500000000f, 0.751953125f, "AND" );
      SINGLE_QUOTE        = new Texture( 0.435546875f, 0.453125000f, 0.56835937500000000f, 0.751953125f, "SINGLE_QUOTE" );
      LEFT_PARENTHESIS    = new Texture( 0.456054688f, 0.481445313f, 0.56835937500000000f, 0.751953125f, "LEFT_PARENTHESIS" );
      RIGHT_PARENTHESIS   = new Texture( 0.484375000f, 0.509765625f, 0.56835937500000000f, 0.751953125f, "RIGHT_PARENTHESIS" );
      ASTERISK            = new Texture( 0.512695313f, 0.550781250f, 0.56835937500000000f, 0.751953125f, "ASTERISK" );
      PLUS                = new Texture( 0.553710938f, 0.616210938f, 0.56835937500000000f, 0.751953125f, "PLUS" );
      COMMA               = new Texture( 0.619140625f, 0.643554688f, 0.56835937500000000f, 0.751953125f, "COMMA" );
      MINUS               = new Texture( 0.646484375f, 0.691406250f, 0.56835937500000000f, 0.751953125f, "MINUS" );
      DOT                 = new Texture( 0.694335938f, 0.718750000f, 0.56835937500000000f, 0.751953125f, "DOT" );
      DIVISION            = new Texture( 0.721679688f, 0.762695313f, 0.56835937500000000f, 0.751953125f, "DIVISION" );
      COLLEN              = new Texture( 0.765625000f, 0.790039063f, 0.56835937500000000f, 0.751953125f, "COLLEN" );
      SEMI_COLLEN         = new Texture( 0.792968750f, 0.817382813f, 0.56835937500000000f, 0.751953125f, "SEMI_COLLEN" );
      LESS_THAN           = new Texture( 0.820312500f, 0.882812500f, 0.56835937500000000f, 0.751953125f, "LESS_THAN" );
      EQUAL               = new Texture( 0.885742188f, 0.948242188f, 0.56835937500000000f, 0.751953125f, "EQUAL" );
      
      // Fifth and last band, 388 to 482 px, holding the remaining symbols and SPACE.
      GREATER_THAN    = new Texture( 0.00000000000f, 0.062500000f, 0.75781250000000000f, 0.941406250f, "GREATER_THAN" );
      QUESTION        = new Texture( 0.065429688f, 0.098632813f, 0.75781250000000000f, 0.941406250f, "QUESTION" );
      AT              = new Texture( 0.101562500f, 0.168945313f, 0.75781250000000000f, 0.941406250f, "AT" );
      LEFT_BRACKET    = new Texture( 0.171875000f, 0.197265625f, 0.75781250000000000f, 0.941406250f, "LEFT_BRACKET" );
      LEFT_SEPARATOR  = new Texture( 0.200195313f, 0.241210938f, 0.75781250000000000f, 0.941406250f, "LEFT_SEPARATOR" );
      RIGHT_BRACKET   = new Texture( 0.244140625f, 0.269531250f, 0.75781250000000000f, 0.941406250f, "RIGHT_BRACKET" );
      EXPONENT        = new Texture( 0.272460938f, 0.322265625f, 0.75781250000000000f, 0.941406250f, "EXPONENT" );
      UNDERLINE       = new Texture( 0.325195313f, 0.364257813f, 0.75781250000000000f, 0.941406250f, "UNDERLINE" );
      ACCENT          = new Texture( 0.367187500f, 0.415039063f, 0.75781250000000000f, 0.941406250f, "ACCENT" );
      LEFT_CURLY      = new Texture( 0.417968750f, 0.443359375f, 0.75781250000000000f, 0.941406250f, "LEFT_CURLY" );
      BIT_OR          = new Texture( 0.446289063f, 0.475585938f, 0.75781250000000000f, 0.941406250f, "BIT_OR" );
      RIGHT_CURLY     = new Texture( 0.478515625f, 0.503906250f, 0.75781250000000000f, 0.941406250f, "RIGHT_CURLY" );
      APROXIMATELY    = new Texture( 0.506835938f, 0.556640625f, 0.75781250000000000f, 0.941406250f, "APROXIMATELY" );
      
      // SPACE still has its own region like any visible glyph, 286.5 to 299 px across and 12.5 px
      // wide.
      SPACE = new Texture( 0.559570313f, 0.583984375f, 0.75781250000000000f, 0.941406250f, "SPACE" );
    }
    catch(Exception e)
    {
      // Any exception from a Texture constructor is wrapped in an Error. Because it is already an
      // Error, the JVM propagates it unchanged, the class is marked as failed, and later uses of
      // it throw NoClassDefFoundError instead of running with null fields.
      throw new Error(e);
    }
  }
  
  /**
   * Holds all 95 glyphs in declaration order: 26 uppercase, 26 lowercase, 10 digits, 32 symbols
   * and SPACE. A new glyph field must also be created in the static block and listed here, or
   * textures_ will not include it.
   */
  public static final Texture[] TEXTURES = new Texture[] 
      {
      A 
      , B
      , C
      , D
      , E
      , F
      , G
      , H
      , I
      , J
      , K
      , L
      , M
      , N
      , O
      , P
      , Q
      , R
      , S
      , T
      , U
      , V
      , W 
      , X 
      , Y 
      , Z 
      
      , a
      , b
      , c
      , d
      , e
      , f
      , g
      , h
      , i
      , j
      , k
      , l
      , m
      , n
      , o
      , p
      , q
      , r
      , s
      , t
      , u
      , v 
      , w
      , x
      , y
      , z
      
      , _0_
      , _1_
      , _2_
      , _3_
      , _4_
      , _5_
      , _6_
      , _7_
      , _8_
      , _9_
      
      , FACTORIAL
      , QUOTE
      , POUND
      , DOLLAR
      , PERCENT
      , AND
      , SINGLE_QUOTE
      , LEFT_PARENTHESIS
      , RIGHT_PARENTHESIS
      , ASTERISK
      , PLUS
      , COMMA
      , MINUS
      , DOT
      , DIVISION
      , COLLEN
      , SEMI_COLLEN
      , LESS_THAN
      , EQUAL
      , GREATER_THAN
      , QUESTION
      , AT
      , LEFT_BRACKET
      , LEFT_SEPARATOR
      , RIGHT_BRACKET
      , EXPONENT
      , UNDERLINE
      , ACCENT 
      , LEFT_CURLY
      , BIT_OR
      , RIGHT_CURLY 
      , APROXIMATELY

      , SPACE
    };

  
  /**
   * Every instance points textures_ at the one shared static TEXTURES array rather than building
   * its own. It sets the parent image to 512 by 512 pixels, the size at which the fractional
   * values land on whole or half pixels.
   */
  public ascii_atlas() throws Exception
  {
    name_ = NAME;
    textures_ = TEXTURES;
    setParentWidthPxls(512.0f);
    setParentHeightPxls(512.0f);
  }


}
