/*
 * Declares a fixed set of sub-images packed into one 1024 by 256 pixel OpenGL texture atlas named
 * by NAME, each Texture given a file name and four pixel values that place it in the atlas. At
 * class load, the static block gathers them into TEXTURES and has AtlasUtil compute their texture
 * coordinates from WIDTH and HEIGHT. Every instance shares that one array, the size getters return
 * the constants, and the setters throw.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.Atlas;
import com.lorvanex.atlas.Texture;
import com.lorvanex.j2se.Log;
import com.lorvanex.util.AtlasUtil;

/**
 * In this version all the textures has length power of two and every texture is put in the same open GL texture atlas file.
 * You need to add each texture_ to textures_ array.
 */
public class TextureAtlas extends Atlas {
	private static final int HEIGHT = 256;
	private static final int WIDTH = 1024;
	
	
	/**
	 * Key used with TextureLoader to fetch this atlas, as createExplosionAnimation does.
	 */
	public static final String NAME = "roboticwarsatlas";

	public static final Texture GLASS = new Texture("glass.png", 0f, 0f, 128f, 128f);
	public static final Texture CONCRETE1 = new Texture("concrete1.png", 0f, 128f, 128f, 128f);
	public static final Texture TREE_1 = new Texture("tree_128x128.png", 128f, 0f, 128f, 128f);
	public static final Texture FLOWER_TILE = new Texture("goldflower_128x128.png", 128f, 128f, 128f, 128f);
	public static final Texture EXPLOSION47 = new Texture("explosion47.png", 256f, 0f, 256f, 256f);
	
	//$$$$$$$$$$$$ Front Control
	public static final Texture FRONT_CONTROL = new Texture("frontcontrol.png", 512f, 0f, 256f, 128f);
	
	public static final Texture DPAD = new Texture("dpad.png", 768f, 0f, 128f, 128f);

	/**
	 * Its length must match the number of assignments in the static block. Adding a texture means
	 * raising the length and adding an assignment, otherwise the check below fails.
	 */
	private static Texture TEXTURES[] = new Texture[7];
	static {

		// Once everything is loaded we are inserting it in the global textures array.
		int i=0;
		TEXTURES[i++] = GLASS;
		TEXTURES[i++] = CONCRETE1;
		TEXTURES[i++] = EXPLOSION47;
		TEXTURES[i++] = FLOWER_TILE;
		TEXTURES[i++] = TREE_1;
		TEXTURES[i++] = FRONT_CONTROL;
		TEXTURES[i++] = DPAD;

		// Guards against leaving a slot null when the array is sized larger than the textures
		// assigned.
		if(i!= TEXTURES.length ) {
			throw new Error("i="+i+" should be the same as textures_.length="+TEXTURES.length+ " not");
		}
		// Coordinates are computed once for the shared array. Any failure is rethrown as an Error,
		// so the class fails to initialise instead of running with bad coordinates.
		try {
			AtlasUtil.createTextureCoordinates(TEXTURES, WIDTH,HEIGHT);
		} catch (Exception e) {
			Log.printCaughtExceptionMsg(e);
			throw new Error(e);
		}
	}
	
	public TextureAtlas() {
		// Shares the static array rather than copying it, so changes made through one instance's
		// textures_ are seen by all of them.
		textures_ = TEXTURES;
	}

	public String getName() throws Exception {
		return NAME;
	}

	public float getWidthPxls() throws Exception {
		return WIDTH;
	}

	public float getHeightPxls() throws Exception {
		return HEIGHT;
	}
	
	

	public void setName(String name) throws Exception {
		throw new Exception("Not implemented for atlas");	
	}

	public void setWidthPxls(float xLengthPixels) throws Exception {
		throw new Exception("Not implemented for atlas");	
	}

	public void setHeightPxls(float yLengthPixels) throws Exception {
		throw new Exception("Not implemented for atlas");	
	}
	//==========================================================================================
	
	public String toString() {
		return "[TextureAtlas fileName_=" + NAME + ", textureId_=" + textureId_ + "]";
	}

}
