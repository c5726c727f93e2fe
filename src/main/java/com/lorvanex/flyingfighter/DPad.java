/*
 * Textured XY plane built from the TextureAtlas.DPAD atlas entry.
 */
package com.lorvanex.flyingfighter;

public class DPad extends PlaneXYAtlasTexture
{
	public DPad()
		throws Exception
	{
		super( TextureAtlas.DPAD );
	}
}
