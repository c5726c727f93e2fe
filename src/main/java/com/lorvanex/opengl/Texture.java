/*
 * Describes one rectangular region of an OpenGL image by its UV corners, and derives the region's
 * pixel size once the owner supplies the parent image's dimensions. The UV bounds are fixed at
 * construction, while the name, GL id and reference count are set afterwards through the setters.
 */
package com.lorvanex.opengl;

import com.lorvanex.atlas.ITexture;

public class Texture implements ITexture {
	private String name_;
	private int textureId_;
	private int referenceCount_;
	/**
	 * Each pixel size stays at -1 until its matching setParent call computes it.
	 */
	private float widthPxls_ = -1;
	private float heightPxls_ = -1;
	private float parentWidthPxls_ = -1;
	private float parentheightPxls_ = -1;
	private float x0UV_;
	private float x1UV_;
	private float y0UV_;
	private float y1UV_;
	/**
	 * All UV bounds stay at zero here, so any pixel size derived later from a parent size comes
	 * out as 0.
	 */
	public Texture() {
		
	}
	/**
	 * Each UV bound must lie in [0, 1]; a value outside that range throws before any UV field is
	 * stored, although the name has already been set.
	 */
	public Texture (String textureName, float x0UV, float x1UV, float y0UV, float y1UV) throws Exception{
		if (textureName == null){
			throw new Exception ("Invalid");
		}
		name_ = textureName;
		if (x0UV < 0 || x0UV > 1.0){
			throw new Exception ("Invalid x0UV value");
		}
		if (x1UV < 0 || x1UV > 1.0){
			throw new Exception ("Invalid x1UV=" + x1UV + " value");
		}
		if (y0UV < 0 || y0UV > 1.0){
			throw new Exception ("Invalid y0UV value");
		}
		if (y1UV < 0 || y1UV > 1.0){
			throw new Exception ("Invalid y1UV value");
		}
		x0UV_ = x0UV;
		x1UV_ = x1UV;
		y0UV_ = y0UV;
		y1UV_ = y1UV;
	}
	@Override
	public String toString(){
		return "[Texture name_=" + this.name_ +
			", textureId_=" + this.textureId_ + 
			", xLength_=" + this.widthPxls_ +
			", yLength_=" + this.heightPxls_ +
			", numLoads_=" + this.referenceCount_ + "]";
	}
	@Override
	public int getTextureId()  throws Exception {
		return this.textureId_;
	}
	@Override
	public float getX0UV()  throws Exception {
		return x0UV_;
	}
	@Override
	public float getX1UV()  throws Exception {
		return x1UV_;
	}
	@Override
	public float getY0UV()  throws Exception {
		return y0UV_;
	}
	@Override
	public float getY1UV()  throws Exception {
		return y1UV_;
	}
	@Override
	public boolean isUnit()  throws Exception {
		return true;
	}
	@Override
	public String getName() throws Exception {
		return this.name_;
	}
	@Override
	public int getReferenceCount() throws Exception {
		return this.referenceCount_;
	}
	@Override
	public float getWidthPxls() throws Exception {
		return this.widthPxls_;
	}
	@Override
	public float getHeightPxls() throws Exception {
		return this.heightPxls_;
	}
	@Override
	public void setReferenceCount(int nn) throws Exception {
		this.referenceCount_ = nn;
	}
	@Override
	public void setName(String name) throws Exception {
		this.name_ = name;
	}
	@Override
	public void setTextureId(int textureId) throws Exception {
		this.textureId_ = textureId;
	}
	@Override
	public void setParentHeightPxls(float height) throws Exception {
		this.parentheightPxls_ = height;
		// Scales the UV span by the parent size: y0UV 0.25 and y1UV 0.75 on a 512-pixel-high
		// parent give 0.5 * 512 = 256.
		this.heightPxls_ = this.getHeightUV() * this.parentheightPxls_;
	}
	@Override
	public void setParentWidthPxls(float width) throws Exception {
		this.parentWidthPxls_ = width;
		// Same scaling horizontally from the current UV span, so calling it again with another
		// parent width recomputes widthPxls_.
		this.widthPxls_ = this.getWidthUV() * this.parentWidthPxls_;
	}
	@Override
	public float getHeightUV() throws Exception {
		return this.y1UV_ - this.y0UV_;
	}
	@Override
	public float getWidthUV() throws Exception {
		return this.x1UV_ - this.x0UV_;
	}
}
