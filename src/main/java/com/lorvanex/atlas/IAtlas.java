package com.lorvanex.atlas;

/**
 * Defines a texture atlas in which multiple smaller textures are
 * defined with pixel/UV points. For example an image file might be a cat, dog,
 * and duck. The {@link IAtlas} encapsulates how the individual parts of the file
 * are represented as separate textures.
 *
 */
public interface IAtlas extends ITexture {
	/**
	 * Gets the {@link ITexture} with the passed in name from this {@link IAtlas}.
	 * If none exist null is returned.
	 *
	 * @param name The name of the {@link ITexture} to get.
	 * @return     The {@link ITexture} or null if none is found.
	 *
	 * @throws Exception on unhandled state
	 */
	ITexture getTexture(String name) throws Exception;

	/**
	 * @return An array of the {@link Texture}s in this {@link IAtlas}.
	 *
	 * @throws Exception on unhandled state
	 */
	Texture[] getTextures() throws Exception;

	/**
	 * Releases this {@link IAtlas} from a GPU. Sometimes textures are large
	 * and need to be removed from a GPU to make room for new textures.
	 *
	 * @throws Exception on unhandled state
	 */
	void releaseTextures() throws Exception;
}
