/*
 * Keeps one shared registry of the textures uploaded to OpenGL, with per-name reference counts so
 * that repeated loads of a file create only one GL texture. A load first looks the name up among
 * the loaded entries and their atlas children, then either raises the count or generates a GL id
 * and fills in a matching preset atlas or a new Texture. A release lowers the count and, at zero,
 * deletes the GL texture and drops the entry. The GL10 handle is passed into each call rather than
 * stored.
 */
package com.lorvanex.opengl;

import com.lorvanex.atlas.IAtlas;
import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.TextureAtlas;
import com.lorvanex.flyingfighter.ascii_atlas;
import com.lorvanex.flyingfighter.flying_fighter_atlas;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

/** Loads textures and keeps track of them.
 */
public class TextureLoader {
	/**
	 * Created lazily by getInstance; the private constructor keeps it the only instance.
	 */
	private static TextureLoader instance_;
	/**
	 * Holds top-level entries only; atlas children are reached through their atlas.
	 */
	private final Vector textures_ = new Vector();
	/**
	 * Reused on every load to collect the image size from loadAndBindTexture instead of allocating
	 * a new object each call.
	 */
	private final Vector2D loadTexture_dimensions_ = new Vector2D();
	/**
	 * Set while loadTexture runs, so a nested call reports an error instead of running inside the
	 * outer one.
	 */
	private boolean loadTexture_called_ = false;
	/**
	 * Holds three atlases; getAtlas matches a requested file name against their names.
	 */
	private final Vector atlases_;
	
	private TextureLoader() throws Exception{
		atlases_ = new Vector();
		atlases_.add(new TextureAtlas());
		atlases_.add(new flying_fighter_atlas());
		atlases_.add(new ascii_atlas());
	}

	/**
	 * Truncates the float pixel width to an int; an unknown id throws instead of returning a
	 * default.
	 */
	public int getTextureXLength(int textureId) throws Exception{
		ITexture ti = getTexture(textureId);
		if (ti == null){
			throw new Exception ("texture not found. textureId=" + textureId);
		}
		return (int)ti.getWidthPxls();
	}
	
	public int getTextureYLength(int textureId) throws Exception{
		ITexture ti = getTexture(textureId);
		if (ti == null){
			throw new Exception ("texture not found. textureId=" + textureId);
		}
		return (int)ti.getHeightPxls();		
	}
	
	public void printList(){
		Log.printDebugMsg("TextureLoader.printList()");
		int size = textures_.size();
		ITexture ti;
		for (int ii=0; ii< size; ii++){
			ti = (ITexture) textures_.get(ii);
			Log.printDebugMsg(ti.toString());
		}
	}
	public void releaseTextures(GL10 gl) throws Exception{
		Log.printDebugMsg("TextureLoader.releaseTextures()");
		int ii = 0;
		// The index is reset to 0 on each pass, so the loop always takes the first entry. Forcing
		// its count to 0 makes releaseTexture delete and remove it, which shrinks the list until
		// it is empty.
		while(textures_.size() > 0){
			ITexture ti = (ITexture) textures_.get(ii);
			ti.setReferenceCount(0);
			releaseTexture (ti, gl);
			ii = -1;
			ii++;
		}
		if (textures_.size() > 0){
			throw new Exception ("Should be empty");
		}
	}
	
	public int size() throws Exception{
		return textures_.size();
	}

	public final static TextureLoader getInstance() throws Exception {
		if (instance_ == null) {
			instance_ = new TextureLoader();
		}
		return instance_;
	}

	public IAtlas getAtlas(String name) throws Exception {
		int size = atlases_.size();
		IAtlas atlas;
		for(int ii=0; ii< size; ii++){
			atlas = (IAtlas) atlases_.get(ii);
			// Exact, case-sensitive match where the first atlas wins; null means the name is not
			// an atlas.
			if (atlas.getName().equals(name)){
				return atlas;
			}
		}
		return null;
	}
	
	private boolean releaseTexture_called_ = false;
	/**
	 * A reused one-element buffer, because glDeleteTextures takes an array of ids.
	 */
	private int[] releaseTexture_array_ = new int[1]; 
	
	// Release texture: releases all of the texture not just the quad. It does a reference count in order to only release it once.
	public void releaseTexture(int textureId, GL10 gl) throws Exception{
		// Looks the id up among top-level entries only, so an unknown id is ignored without error.
		ITexture ti = getTexture(textureId);
		if (ti != null){
			releaseTexture(ti, gl);
		}
	}
	
	private void releaseTexture(ITexture ti, GL10 gl) throws Exception{
		// Same re-entry guard as loadTexture; the finally block clears it even when a step throws.
		if (releaseTexture_called_){
			ExceptionsUtil.methodAreadyCalledException("releaseTexture");
		}
		try{
			releaseTexture_called_ = true;
			if (ti == null){
				throw new Exception ("Invalid");
			}
			// Each call removes one reference, so a file loaded twice needs two releases before
			// its GL texture is deleted.
			ti.setReferenceCount(ti.getReferenceCount()-1);
			if (ti.getReferenceCount()<=0){
				releaseTexture_array_[0] = ti.getTextureId();
				gl.glDeleteTextures(1,releaseTexture_array_, 0);
				GLUtil.checkGLError(gl);
				// An atlas releases its child textures before the atlas itself is removed from the
				// list.
				if (ti instanceof IAtlas){
					IAtlas atlas = (IAtlas) ti;
					atlas.releaseTextures();
					textures_.remove(atlas);				
				}else {
					textures_.remove(ti);
				}
				Log.printDebugMsg("Texture Released=" + ti);
			}
		}finally{
			releaseTexture_called_ = false;
		}
	}
	// Release texture: releases all of the texture not just the quad. It does a reference count in order to only release it once.
	public void releaseTexture(String filename, GL10 gl) throws Exception{
		ITexture ti = getTexture(filename);
		if (ti != null){
			releaseTexture(ti, gl);
		}
	}
	/**
	 * Returns the registered texture for the name, with its count raised by one on every call.
	 */
	public ITexture loadTexture(String filename, GL10 gl) throws Exception {
		if (loadTexture_called_){
			ExceptionsUtil.methodAreadyCalledException("loadTexture()");
		}
		
		loadTexture_called_ = true;
		try {
		
		// Texturing is enabled on every call, even when the texture is already loaded.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		ITexture ti;
		
		if (filename == null) {
			throw new Exception("fileName cannot be null.");
		}
		// This lookup also searches atlas children, so a child's name only raises that child's
		// count.
		ti = getTexture(filename);
		if (ti != null) {
			// Do not load the texture. It is already loaded. Just increase the
			// count.
			ti.setReferenceCount(ti.getReferenceCount() + 1);
		} else {
			// Brand new texture
			int NUM_TEXTURES = 1;
			int[] textureArr = new int[NUM_TEXTURES];
			gl.glGenTextures(NUM_TEXTURES, textureArr, 0);
			int newTextureId = textureArr[0];
			try {
			// A name matching a preset atlas loads the image file named by the name plus ".png"
			// and stores the atlas object itself as the entry.
			ti = getAtlas(filename);
			if (ti != null){
				GLUtil.loadAndBindTexture(gl, filename + ".png", newTextureId,loadTexture_dimensions_);
				GLUtil.checkGLError(gl);
				
				ti.setReferenceCount(1);
				ti.setTextureId(newTextureId);
				// The image dimensions are truncated to whole pixels before the texture derives
				// its own size from them.
				ti.setParentWidthPxls( (int) loadTexture_dimensions_.X);
				ti.setParentHeightPxls( (int) loadTexture_dimensions_.Y);
				textures_.add(ti);
			}else{
				GLUtil.loadAndBindTexture(gl, filename, newTextureId,loadTexture_dimensions_);
				GLUtil.checkGLError(gl);
				ti = new Texture();
				ti.setName(filename);
				ti.setReferenceCount(1);
				ti.setTextureId(newTextureId);
				ti.setParentWidthPxls( (int) loadTexture_dimensions_.X);
				ti.setParentHeightPxls( (int) loadTexture_dimensions_.Y);
				textures_.add(ti);				
			}
			} catch (Exception e) {
				// Frees the newly generated id so that a failed load leaves no unused GL texture,
				// then rethrows.
				gl.glDeleteTextures(NUM_TEXTURES, textureArr, 0);
				throw e;
			}
		}		
		return ti;
		} finally {
			loadTexture_called_ = false;
		}
	}
	/**
	 * Loads each name in order; an exception stops the loop and leaves the earlier names loaded.
	 */
	public void loadTextures(Vector fileNames, GL10 gl) throws Exception {
		int size = fileNames.size();
		String filename;
		for (int ii = 0; ii < size; ii++) {
			filename = (String) fileNames.get(ii);
			loadTexture(filename, gl);
		}
	}
	public void loadTextures(String [] fileNames, GL10 gl) throws Exception {
		int size = fileNames.length;
		String filename;
		for (int ii = 0; ii < size; ii++) {
			filename = fileNames[ii];
			loadTexture(filename, gl);
		}		
	}
	
	public ITexture getTexture(String filename) throws Exception{
		int size = textures_.size();
		ITexture ti;
		for(int ii=0; ii< size; ii++){
			ti = (ITexture) textures_.get(ii);
			// Each entry's own name is checked before that atlas's children, in list order, so the
			// first match wins.
			if (ti.getName().compareTo(filename) == 0){
				return ti;
			}else if (ti instanceof IAtlas){
				IAtlas atlas = (IAtlas) ti;
				ITexture childTexture = atlas.getTexture(filename);
				if (childTexture != null){
					return childTexture;
				}
			}
		}
		return null;
	}
	

	/**
	 * Only top-level entries are compared, so a child texture is never found by id here.
	 */
	public ITexture getTexture(int texId) throws Exception{
		int size = textures_.size();
		ITexture ti;
		for(int ii=0; ii< size; ii++){
			ti = (ITexture) textures_.get(ii);
			if (ti.getTextureId() == texId){
				return ti;
			}
		}
		return null;
	}

	public boolean isLoaded(String filename) throws Exception{
		ITexture ti = getTexture(filename);
		return ti != null;
			
	}
	public boolean isLoaded(int textureId) throws Exception{
		ITexture ti = getTexture(textureId);
		return ti != null;			
	}
	
	public String getTextureFileName(int textureId) throws Exception{
		// Rejects -1 up front; any other unknown id throws below.
		if (textureId == -1){
			throw new Exception ("textureId cannot be -1");
		}
		ITexture ti = getTexture(textureId);
		if (ti == null){
			throw new Exception ("Texture does not exists. textureId=" + textureId);
		}
		return ti.getName();
	}

	/**
	 * Releases one reference per name; names that are not loaded are skipped.
	 */
	public void releaseTextures(Vector fileNames, GL10 gl) throws Exception {
		int size = fileNames.size();
		String filename;
		for (int ii = 0; ii < size; ii++) {
			filename = (String) fileNames.get(ii);
			releaseTexture(filename,gl);
		}		
		
	}

	public void releaseTextures(String [] fileNames, GL10 gl) throws Exception {
		int size = fileNames.length;
		String filename;
		for (int ii = 0; ii < size; ii++) {
			filename = fileNames[ii];
			releaseTexture(filename,gl);	
		}
	}
}
