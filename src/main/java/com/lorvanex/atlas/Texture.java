package com.lorvanex.atlas;

import com.lorvanex.j2se.Log;

/**
 * Defines a region of an image file by its pixel and UV coordinates.
 *
 */
public class Texture implements ITexture {
	/** Defines a {@link Texture} that spans the full 0..1 UV range. */
	private static final Texture UNIT_TEXTURE = new Texture();

	static {
		// The shared unit texture spans the full 0..1 range. A failure here becomes an Error,
		// which aborts class initialization.
		try {
			UNIT_TEXTURE.setTextureUV(0f, 1f, 0f, 1f);
		} catch (Exception exp) {
			Log.printCaughtExceptionMsg(exp);
			throw new Error(exp);
		}
	}

	/** Left most UV coordinate value for this {@link ITexture}. */
	private float x0UV_;
	/** Right most UV coordinate value for this {@link ITexture}. */
	private float x1UV_;
	/** Left vertical UV coordinate for this {@link ITexture}. */
	private float y0UV_;
	/** Top/right vertical UV coordinate for this {@link ITexture}. */
	private float y1UV_;
	/** The x-axis length of the parent */
	private float parentWidthPxls_ = -1;
	 /** The y-axis length of the parent */
	private float parentheightPxls_ = -1;
	/** True once the UV values have been set. */
	public boolean textureCoordinatesLoaded_ = false;

	/**
	 * GPU position of this {@link ITexture}
	 */
	int textureId_ = -1;

	/**
	 * Reference count for objects using this {@link ITexture}.
	 */
	int referenceCount_ = 0;

	/** The name of this {@link ITexture}. */
	private String fileName_;

	/** Left most pixel value (x-axis) for this {@link Texture}. */
	private float xPxl_;

	/** Left most pixel value (y-axis) for this {@link Texture}. */
	private float yPxl_;

	/** Width of this {@link ITexture}. */
	private float widthPxls_;

	/** Height of this {@link ITexture}. */
	private float heightPxls_;

	/**
	 * Manages some of the underlying processes related to a {@link Texture} by
	 * using pixels and UV values.
	 */
	public Texture() {}

	/**
	 * Creates a {@link Texture} with the passed in UV values. This is an
	 * alternative constructor when specific pixel values are not known.
	 *
	 * @param x0UV     Left most UV coordinate value for this {@link ITexture}
	 * @param x1UV     Right most UV coordinate value for this {@link ITexture}.
	 * @param y0UV     Left vertical UV coordinate for this {@link ITexture}.
	 * @param y1UV     Top/right vertical UV coordinate for this {@link ITexture}.
	 * @param fileName The name of this {@link ITexture}.
	 *
	 * @throws Exception on unhandled state
	 */
	public Texture(
		float     x0UV,
		float     x1UV,
		float     y0UV,
		float     y1UV,
		String    fileName)
		throws Exception
	{
		// The name is checked first, so a null name throws before the single allowed setTextureUV
		// call is used up.
		setName(fileName);
		setTextureUV(x0UV, x1UV, y0UV, y1UV);
	}

	/**
	 * Creates a {@link Texture} with the passed in pixel values. The UV values
	 * must be set separately with {@link #setTextureUV(float, float, float, float)}.
	 *
	 * @param fileName The name of this {@link ITexture}.
	 * @param xPxl     Left most pixel value (x-axis) for this {@link Texture}.
	 * @param yPxl     Left most pixel value (y-axis) for this {@link Texture}.
	 * @param widthPixel  Pixel length for the x-axis on this {@link ITexture}.
	 * @param heightPixel Pixel length for the y-axis on this {@link ITexture}.
	 */
	public Texture(
		String    fileName,
		float     xPxl,
		float     yPxl,
		float     widthPixel,
		float     heightPixel)
	{
		// This constructor leaves the UVs unloaded. getName, getTextureId, the UV getters and the
		// others guarded by textureCoordinatesLoaded_ throw until setTextureUV succeeds.
		if (fileName == null)
			throw new Error("fileName cannot be null.");

		if (xPxl < 0)
			throw new Error("xPxl cannot be <0");

		if (yPxl < 0)
			throw new Error("yPxl cannot be <0");

		fileName_ = fileName;
		xPxl_     = xPxl;
		yPxl_     = yPxl;
		widthPxls_   = widthPixel;
		heightPxls_  = heightPixel;
	}

	/**
	 * This sets the pixel values of this {@link Texture}.
	 *
	 * @param x - left most pixel value (x-axis)
	 * @param y - left most pixel value (y-axis)
	 * @param xLength - Pixel length for the x-axis on this {@link ITexture}.
	 * @param yLength - Pixel length for the y-axis on this {@link ITexture}.
	 */
	public void setPixel(float x, float y, float xLength, float yLength) {
		xPxl_ = x;
		yPxl_ = y;
		widthPxls_ = xLength;
		heightPxls_ = yLength;
	}

	/**
	 * This sets the UV values of this {@link Texture}. This method can
	 * only be called once and the UV values provided must meet certain
	 * criteria.
	 *
	 * @param x0UV
	 * @param x1UV
	 * @param y0UV
	 * @param y1UV
	 */
	public void setTextureUV(
		float x0UV,
		float x1UV,
		float y0UV,
		float y1UV)
		throws Exception
	{
		if (textureCoordinatesLoaded_)
			throw new Exception("Texture coordinates have already been loaded");

		// The flag is set before the range checks. Any call, including one rejected below, uses up
		// the single allowed call, and the UV fields then keep their prior values.
		textureCoordinatesLoaded_ = true;

		if (x0UV < 0 || x0UV > 1)
			throw new Exception("Invalid x0UV value");

		if (x1UV < 0 || x1UV > 1)
			throw new Exception("Invalid x1UV=" + x1UV + " value");

		if (y0UV < 0 || y0UV > 1)
			throw new Exception("Invalid y0UV value");

		if (y1UV < 0 || y1UV > 1)
			throw new Exception("Invalid y1UV value");

		// Ordering is strict, so a zero-width span is rejected. For example, x0UV 0.25 and x1UV
		// 0.5 give a UV width of 0.25.
		if (x0UV >= x1UV)
			throw new Exception("x1UV must be > than x0UV");

		if (y0UV >= y1UV)
			throw new Exception("y1UV must be > than x0UV");

		x0UV_ = x0UV;
		x1UV_ = x1UV;
		y0UV_ = y0UV;
		y1UV_ = y1UV;
	}

	/**
	 * Sets pixel value properties but will set UV coordinates to
	 * the values specified.
	 *
	 * @param fileName The name of this {@link ITexture}.
	 * @param xPxl     Left most pixel value (x-axis) for this {@link Texture}.
	 * @param yPxl     Left most pixel value (y-axis) for this {@link Texture}.
	 * @param xPxlLength Pixel length for the x-axis on this {@link ITexture}.
	 * @param yPxlLength Pixel length for the y-axis on this {@link ITexture}.
	 * @param x0UV     Left most UV coordinate value for this {@link ITexture}
	 * @param x1UV     Right most UV coordinate value for this {@link ITexture}.
	 * @param y0UV     Left vertical UV coordinate for this {@link ITexture}.
	 * @param y1UV     Top/right vertical UV coordinate for this {@link ITexture}.
	 */
	public Texture(
		String    fileName,
		float     xPxl,
		float     yPxl,
		float     xPxlLength,
		float     yPxlLength,
		float     x0UV,
		float     x1UV,
		float     y0UV,
		float     y1UV)
	{
		this(fileName, xPxl, yPxl, xPxlLength, yPxlLength);

		// setTextureUV throws a checked Exception that this constructor does not declare, so any
		// failure is rethrown as an Error.
		try {
			setTextureUV(x0UV, x1UV, y0UV, y1UV);
		} catch (Exception exp) {
			Log.printCaughtExceptionMsg(exp);
			throw new Error(exp);
		}
	}

	/**
	 * @return the xPxl
	 */
	public float getXPxl() {
		return xPxl_;
	}

	/**
	 * @return the yPxl
	 */
	public float getYPxl() {
		return yPxl_;
	}

	/**
	 * @return the x0UV.
	 */
	@Override
	public float getX0UV() throws Exception {
		if (!textureCoordinatesLoaded_)
			throw new Exception("1:Textures have not been loaded.");

		return x0UV_;
	}

	/**
	 * @return the x1UV.
	 */
	@Override
	public float getX1UV() throws Exception {
		if (!textureCoordinatesLoaded_)
			throw new Exception("2:Textures have not been loaded.");

		return x1UV_;
	}

	/**
	 * @return the y0UV.
	 */
	@Override
	public float getY0UV() throws Exception {
		if (!textureCoordinatesLoaded_)
			throw new Exception("3:Textures have not been loaded.");

		return y0UV_;
	}

	/**
	 * @return the y1UV.
	 */
	@Override
	public float getY1UV() throws Exception {
		if (!textureCoordinatesLoaded_)
			throw new Exception("4:Textures have not been loaded.");

		return y1UV_;
	}

	@Override
	public String toString() {
		return "[Texture fileName_="
				+ fileName_
				+ ", textureCoordinatesLoaded_="
				+ textureCoordinatesLoaded_
				+ ", xPxl="
				+ xPxl_
				+ ", yPxl="
				+ yPxl_
				+ ", widthPxls_="
				+ widthPxls_
				+ ", heightPxls_="
				+ heightPxls_
				+ ", x0UV_="
				+ x0UV_
				+ ", x1UV_="
				+ x1UV_
				+ ", y0UV_="
				+ y0UV_
				+ ", y1UV_="
				+ y1UV_
				+ "]";
	}

	/**
	 * @return the xPxlLength
	 */
	public float getxPxlLength() {
		return widthPxls_;
	}

	/**
	 * @return the yPxlLength
	 */
	public float getyPxlLength() {
		return heightPxls_;
	}

	/**
	 * This depends on an object using this {@link ITexture} to handle the
	 * release. For now its just resetting the textureId.
	 *
	 * @throws Exception on unhandled state
	 *
	 */
	public void releaseTextures() throws Exception {
		textureId_ = -1;
	}

	@Override
	public int getTextureId() throws Exception {
		if (!textureCoordinatesLoaded_)
			throw new Exception("Invalid");

		// -1 marks an unassigned id. It is the initial value and is also restored by
		// releaseTextures, so callers must call setTextureId again after a release.
		if (textureId_ == -1)
			throw new Exception("textureId is -1");

		return textureId_;
	}

	@Override
	public boolean isUnit() throws Exception {
		if (!textureCoordinatesLoaded_)
			throw new Exception("Invalid");

		return false;
	}

	@Override
	public String getName() throws Exception {
		// The name may already be set by a constructor, but it is only readable once UV
		// coordinates are loaded.
		if (!textureCoordinatesLoaded_)
			throw new Exception("Invalid");

		return fileName_;
	}

	@Override
	public int getReferenceCount() throws Exception {
		if (!textureCoordinatesLoaded_)
			throw new Exception("Invalid");

		return referenceCount_;
	}

	@Override
	public float getWidthPxls() throws Exception {
		// Unlike getName, this does not require loaded UVs. It returns whichever width was set
		// last, by constructor, setPixel or setParentWidthPxls.
		return getxPxlLength();
	}

	@Override
	public float getHeightPxls() throws Exception {
		return getyPxlLength();
	}

	@Override
	public void setName(String name) throws Exception {
		if (name == null)
			throw new Exception("name cannot be null");

		this.fileName_ = name;
	}

	@Override
	public void setReferenceCount(int referenceCount) throws Exception {
		this.referenceCount_ = referenceCount;
	}

	@Override
	public void setTextureId(int textureId) throws Exception {
		this.textureId_ = textureId;
	}

	@Override
	public void setParentHeightPxls(float parentHeightPxls) throws Exception {
		parentheightPxls_ = parentHeightPxls;
		// The pixel height is derived from the UV span and overwrites any height given earlier.
		// For example, y0UV 0.25, y1UV 0.75 and a parent of 512 give 256. Before UVs are loaded,
		// both fields are 0 and the result is 0.
		heightPxls_ = this.getHeightUV() * parentheightPxls_;
	}

	@Override
	public void setParentWidthPxls(float parentWidthPxls) throws Exception {
		parentWidthPxls_ = parentWidthPxls;
		// The pixel width is derived the same way. For example, x0UV 0.5, x1UV 1.0 and a parent of
		// 1024 give 512, replacing any width from the constructor or setPixel.
		widthPxls_ = this.getWidthUV() * parentWidthPxls_;
	}

	@Override
	public float getHeightUV() throws Exception {
		return y1UV_ - y0UV_;
	}

	@Override
	public float getWidthUV() throws Exception {
		return x1UV_ - x0UV_;
	}
}
