package com.lorvanex.atlas;

/**
 * Dynamic Texture interface that handles the UV coordinates and flush/load
 * processes. If its a {@link IAtlas} it specifies an atlas in which multiple
 * smaller textures are defined with pixel/UV points. For example an
 * image file might be a cat, dog, and duck. The {@link IAtlas} encapsulates
 * how the individual parts of the file are represented as separate
 * textures.
 *
 *
 */
public interface ITexture {
	/**
	 * @return the name of this {@link ITexture}
	 *
	 * @throws Exception on unhandled state
	 */
	String getName() throws Exception;

	/**
	 * @return the value of how many objects specifically are using this
	 *         {@link ITexture}.
	 *
	 * @throws Exception on unhandled state
	 */
	int getReferenceCount() throws Exception;

	/**
	 * Returns the textureId for this {@link ITexture}. The id is the
	 * texture positioning on the GPU.
	 *
	 * @return textureId
	 *
	 * @throws Exception on unhandled state
	 */
	int getTextureId() throws Exception;

	/**
	 * @return left most UV coordinate value for this {@link ITexture}
	 *
	 * @throws Exception on unhandled state
	 */
	float getX0UV() throws Exception;

	/**
	 * @return right most UV coordinate value for this {@link ITexture}.
	 *
	 * @throws Exception on unhandled state
	 */
	float getX1UV() throws Exception;

	/**
	 * @return the x-axis length in pixels on this {@link ITexture}.
	 *
	 * @throws Exception on unhandled state
	 */
	float getWidthPxls() throws Exception;

	/**
	 * @return the left vertical UV coordinate for this {@link ITexture}.
	 *
	 * @throws Exception on unhandled state
	 */
	float getY0UV() throws Exception;

	/**
	 * @return the top/right vertical UV coordinate for this {@link ITexture}.
	 *
	 * @throws Exception on unhandled state
	 */
	float getY1UV() throws Exception;

	/**
	 * @return the y-axis length in pixels on this {@link ITexture}.
	 *
	 * @throws Exception on unhandled state
	 */
	float getHeightPxls() throws Exception;

	/**
	 * @return true if this {@link ITexture} is an {@link Atlas}.
	 *
	 * @throws Exception on unhandled state
	 */
	boolean isUnit() throws Exception;

	/**
	 * Sets the name of this {@link ITexture}.
	 *
	 * @param name
	 *
	 * @throws Exception on unhandled state
	 */
	void setName(String name) throws Exception;

	/**
	 * Sets the reference count on the object using this {@link ITexture}.
	 *
	 * @param referenceCount
	 *
	 * @throws Exception on unhandled state
	 */
	void setReferenceCount(int referenceCount) throws Exception;

	/**
	 * Sets the pixel count of the parent on the x-axis. Pixel UV values on
	 * the {@link ITexture} are translated based on this value.
	 *
	 * @param parentWidthPxls
	 *
	 * @throws Exception on unhandled state
	 */
	void setParentWidthPxls(float parentWidthPxls) throws Exception;

	/**
	 * Sets the pixel count of the parent on the y-axis. Pixel UV values on
	 * the {@link ITexture} are translated based on this value.
	 *
	 * @param parentHeightPxls
	 *
	 * @throws Exception on unhandled state
	 */
	void setParentHeightPxls(float parentHeightPxls) throws Exception;

	/**
	 * Sets the GPU position of this {@link ITexture}.
	 *
	 * @param textureId
	 *
	 * @throws Exception on unhandled state
	 */
	void setTextureId(int textureId) throws Exception;

	/**
	 * @return The length of the y-axis in UV coordinates.
	 *
	 * @throws Exception on unhandled state
	 */
	public float getHeightUV() throws Exception;

	/**
	 * @return The length of the x-axis in UV coordinates.
	 *
	 * @throws Exception on unhandled state
	 */
	public float getWidthUV() throws Exception;

}
