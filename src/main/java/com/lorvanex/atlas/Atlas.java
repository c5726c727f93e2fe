package com.lorvanex.atlas;

/**
 * Class that manages a group of {@link Texture}s that share the same image file. Defines
 * the underlying process for {@link IAtlas}. An atlas is a large image
 * file in which smaller {@link Texture}s are defined using pixel and UV
 * points.
 *
 */
public class Atlas implements ITexture, IAtlas {
	/**
	 * Array of textures that all share the same atlas file.
	 */
	protected Texture[] textures_;

	/**
	 * Name of this {@link IAtlas}, usually the atlas file name.
	 */
	protected String name_;

	/**
	 * GL texture id for this {@link IAtlas}.
	 */
	protected int textureId_;

	/**
	 * Parent width in pixels last passed to {@link #setParentWidthPxls(float)}.
	 */
	protected float widthPxls_;

	/**
	 * Parent height in pixels last passed to {@link #setParentHeightPxls(float)}.
	 */
	protected float heightPxls_;

	/**
	 * Count of how mant other objects are using this {@link IAtlas}.
	 */
	private int referenceCount_;

	/**
	 * Length of the x-axis on this {@link IAtlas}.
	 */
	private float xLength_;

	/**
	 * Length of the y-axis on this {@link IAtlas}.
	 */
	private float yLength_;

	@Override
	public String getName() throws Exception {
		return name_;
	}

	@Override
	public int getReferenceCount() throws Exception {
		return referenceCount_;
	}

	@Override
	public int getTextureId() throws Exception {
		return textureId_;
	}

	/**
	 * The atlas covers the whole image, so its UV range is always 0..1 and its UV width and height
	 * are 1.
	 */
	@Override
	public float getX0UV() throws Exception {
		return 0;
	}

	@Override
	public float getX1UV() throws Exception {
		return 1;
	}

	@Override
	public float getWidthPxls() throws Exception {
		return widthPxls_;
	}

	@Override
	public float getY0UV() throws Exception {
		return 0;
	}

	@Override
	public float getY1UV() throws Exception {
		return 1;
	}

	@Override
	public float getHeightPxls() throws Exception {
		return heightPxls_;
	}

	@Override
	public boolean isUnit() throws Exception {
		return true;
	}

	@Override
	public void setName(String name) throws Exception {
		name_ = name;
	}

	@Override
	public void setReferenceCount(int referenceCount) throws Exception {
		referenceCount_ = referenceCount;
	}

	@Override
	public void setParentWidthPxls(float xLengthPixels) throws Exception {
		// The value is stored before the check, so a rejected width still replaces widthPxls_ when
		// the exception is thrown.
		this.widthPxls_ = xLengthPixels;

		if (xLengthPixels <= 0) {
			throw new Exception("Invalid");
		}

		// With no textures there is nothing to forward. Otherwise each child recomputes its own
		// pixel width from its UV span and this parent width.
		if (textures_ != null && textures_.length > 0) {
			for (int i = 0, iEnd = textures_.length; i < iEnd; i++) {
				textures_[i].setParentWidthPxls(xLengthPixels);
			}
		}
	}

	@Override
	public void setParentHeightPxls(float yLengthPixels) throws Exception {
		this.heightPxls_ = yLengthPixels;

		if (yLengthPixels <= 0) {
			throw new Exception("Not Implemented");
		}

		if (textures_ != null && textures_.length > 0) {
			for (int i = 0, iEnd = textures_.length; i < iEnd; i++) {
				textures_[i].setParentHeightPxls(yLengthPixels);
			}
		}
	}

	@Override
	public void setTextureId(int textureId) throws Exception {
		this.textureId_ = textureId;

		// This requires textures_ to be set, and every child receives the atlas's GPU id.
		for (int i = 0, iEnd = textures_.length; i < iEnd; i++) {
			textures_[i].setTextureId(textureId);
		}
	}

	@Override
	public ITexture getTexture(String name) throws Exception {

		for (int i = 0, iEnd = textures_.length; i < iEnd; i++) {
			// The name must not be null. If names repeat, the first texture in array order is
			// returned.
			if (name.equals(textures_[i].getName())) {
				return textures_[i];
			}
		}

		return null;
	}

	@Override
	public Texture[] getTextures() throws Exception {
		if (textures_ == null) {
			throw new Exception("textures_ cannot be null.");
		}

		return textures_;
	}

	@Override
	public void releaseTextures() throws Exception {
		// Only each child's id is reset. The atlas keeps its own textureId_.
		for (int i = 0, iEnd = textures_.length; i < iEnd; i++) {
			textures_[i].releaseTextures();
		}
	}

	@Override
	public float getHeightUV() throws Exception {
		return 1;
	}

	@Override
	public float getWidthUV() throws Exception {
		return 1;
	}

}
