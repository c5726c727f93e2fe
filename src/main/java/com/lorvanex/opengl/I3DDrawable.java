package com.lorvanex.opengl;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something that draws itself with a texture and can release its data and textures.
 */
public interface I3DDrawable {
    public void draw(GL10 gl) throws Exception;

    public void drawWithBlend(GL10 gl) throws Exception;

    public void setTextureId(ITexture texture) throws Exception;

    public ITexture getTextureId() throws Exception;

    public ICollisionBox getBoundingBox() throws Exception;

    public boolean isReleased() throws Exception;

    public void releaseData() throws Exception;

    public void releaseTextures(GL10 gl) throws Exception;
}
