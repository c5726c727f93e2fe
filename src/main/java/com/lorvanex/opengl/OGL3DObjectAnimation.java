/*
 * Holds a grid of numRows × numColumns frame objects and passes its texture and buffer setup on to
 * every frame as well as to itself.
 */
package com.lorvanex.opengl;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;

public class OGL3DObjectAnimation extends OGL3DObject {
	private OGL3DObject[] animation_; // contains all the frames of the animation
	public int numRows_ = 0, numColumns_ = 0;

	public OGL3DObjectAnimation(boolean enableTexturing, int numRows,
			int numColumns) {
		super(enableTexturing);
		// Slots start null; each must be filled through getArray before setTextureId or
		// setBuffers, which call into every slot.
		animation_ = new OGL3DObject[numRows * numColumns];
	}

	public OGL3DObject[] getArray() throws Exception {
		return animation_;
	}

	@Override
	public void setTextureId(ITexture texture) throws Exception {
		super.setTextureId(texture);
		// The parent's check runs first, so an invalid texture throws before any frame is touched.
		int size = animation_.length;
		for (int i = 0; i < size; i++)
			animation_[i].setTextureId(texture);
	}

	@Override
	public void setBuffers(WorldBuilderBuffers buffers) {
		super.setBuffers(buffers);
		int size = animation_.length;
		for (int i = 0; i < size; i++)
			animation_[i].setBuffers(buffers);
	}
}
