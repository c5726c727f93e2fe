/*
 * Holds one island terrain tile as a 30 by 30 vertex grid over -3500 to 3500 on x and z. The
 * constructor loads index, vertex and texture-coordinate buffers from three CSV resources, and
 * draw renders them with OpenGL ES 1.0 fixed-function calls. A static field permits one live
 * instance at a time, and releaseData frees that slot. draw requires a texture set through
 * setTextureId and loaded in TextureLoader. releaseTextures has to precede releaseData, because it
 * throws after the released flag is set.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.GridDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class IslandTerrain29r0c0 extends GridDrawable {
    /**
     * Holds the live instance from the end of a successful construction until releaseData; while
     * set, further construction throws.
     */
    private static IslandTerrain29r0c0 instance_;

    /**
     * 30 * 30 grid vertices make 900, with 900 * 2 = 1800 texture floats and 900 * 3 = 2700
     * position floats.
     */
    public static final int NUM_VERTEX = 900;
    public static final int TEXTURE_ARRAY_SIZE = 1800;
    public static final int VERTEX_ARRAY_SIZE = 2700;
    /**
     * 29 * 29 = 841 cells, each two triangles of three indices, give 841 * 6 = 5046 indices, which
     * is 1682 triangles.
     */
    public static final int INDICES_ARRAY_SIZE = 5046;
    public static final int NULL_TEXTURE_ID = -1;
    /**
     * The fourth and sixth values are the grid's 7000-unit x and z span, and the second value is
     * half of the fifth.
     */
    public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.000000, 252.69784545898438, 0.000000, 7000.000000, 505.39569091796875, 7000.000000);

    private ITexture textureId_;
    private boolean released_;

    public FloatBuffer vertexBuffer_, textureBuffer_, colorBuffer_;
    public ShortBuffer indexBuffer_;

    private float[] vertex_;

    public IslandTerrain29r0c0() throws Exception
    {
        // 7000 units across 29 gaps between 30 vertices gives a spacing of 7000 / 29 ≈ 241.379.
        deltaX_ = 241.379395f;
        deltaZ_ = 241.379395f;

        xNumVertex_ = 30;
        zNumVertex_ = 30;

        xLeftVertex_ = -3500.000000f;
        xRightVertex_ = 3500.000000f;

        zLeftVertex_ = -3500.000000f;
        zRightVertex_ = 3500.000000f;

        textureId_ = null;
        released_ = false;

        if (instance_ != null)
        {
            throw new Exception("Can only have one instance");
        }

        indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain29r0c0Indicies.csv", INDICES_ARRAY_SIZE);
        vertex_ = new float[VERTEX_ARRAY_SIZE];
        vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain29r0c0Vertex.csv", VERTEX_ARRAY_SIZE, vertex_);
        textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain29r0c0Texture.csv", TEXTURE_ARRAY_SIZE);
        // The guard is claimed only after all three buffers have loaded, so a load that throws
        // leaves no instance registered.
        instance_ = this;
    }

    /**
     * Sets the texture Id.
     * @param textureId The texture id
     * @throws Exception
     */
    @Override
    public void setTextureId(ITexture textureId) throws Exception
    {
        textureId_ = textureId;
    }

    /**
     * Gets the texture id
     * @return The texture id
     */
    @Override
    public ITexture getTextureId()
    {
        return textureId_;
    }

    /**
     * Gets the bounding box for this model.
     * @return The bounding box
     */
    @Override
    public CollisionBox getBoundingBox()
    {
        return BOUNDING_BOX;
    }

    /**
     * Release the model data. After this call, draw and drawWithBlend cannot be called.
     */
    @Override
    public void releaseData()
    {
        // Freeing the static slot allows a new instance; the GL texture is released separately
        // through releaseTextures.
        instance_ = null;
        released_ = true;
    }

    /**
     * Checks if the model data has been released.
     * @return True if the model data has been released; false otherwise
     */
    @Override
    public boolean isReleased()
    {
        return released_;
    }

    @Override
    public float[] getVertex() throws Exception
    {
        return vertex_;
    }

    /**
     * Draw the model.
     * @throws Exception
     */
    @Override
    public void draw(GL10 gl) throws Exception
    {
        if (released_)
        {
            throw new Exception("Data has been released");
        }

        // A texture holding the marker -1 is refused in the same way as a missing one.
        if ((textureId_ == null) || (textureId_.getTextureId() == NULL_TEXTURE_ID))
        {
            throw new Exception("texture id has not been set");
        }

        if (!TextureLoader.getInstance().isLoaded(textureId_.getTextureId()))
        {
            throw new Exception("Texture is not loaded");
        }

        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

        // For an atlas sub-region, UVs are scaled by the region size and then offset: with y0 =
        // 0.5 and y1 = 1.0, v = 0.2 maps to 0.2 * 0.5 + 0.5 = 0.6.
        if (!textureId_.isUnit())
        {
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0.0f);
            gl.glScalef((textureId_.getX1UV() - textureId_.getX0UV()), (textureId_.getY1UV() - textureId_.getY0UV()), 1f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        else
        {
            // Identity drops any atlas transform another drawable left on the texture matrix; both
            // branches return to model-view.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }

    /**
     * Draws the model with blend. Blending is turned off before ending the call.
     * @throws Exception
     */
    public void drawWithBlend(GL10 gl) throws Exception
    {
        if (released_)
        {
            throw new Exception("Data has been released");
        }

        gl.glEnable(GL10.GL_BLEND);  
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // 0x10000 is 1.0 in 16.16 fixed point, giving opaque white, which GL_MODULATE multiplies
        // in without changing texel colour or alpha.
        gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
        try
        {
            draw(gl);
        }
        finally
        {
            // In a finally block, so blending is switched off even when draw throws on a released
            // model or a missing texture.
            gl.glDisable(GL10.GL_BLEND);
        }
    }

    /**
     * Release the texture data.
     * @throws Exception
     */
    @Override
    public void releaseTextures(GL10 gl) throws Exception
    {
        // Throws once releaseData has run, so textures must be freed while the model data is still
        // live.
        if (released_)
        {
            throw new Exception("Must release textures first");
        }

        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
    }
}
