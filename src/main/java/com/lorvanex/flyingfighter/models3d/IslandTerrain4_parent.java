/*
 * Loads one terrain tile, a 30 by 30 vertex grid, from CSV assets and draws it with OpenGL ES 1.0
 * as indexed triangles textured from an atlas region. A static slot allows one live object at a
 * time until releaseData frees it. draw needs a loaded texture set through setTextureId,
 * releaseTextures must come before releaseData, and after releaseData both draw methods throw.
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

public class IslandTerrain4_parent extends GridDrawable
{
    /**
     * Non-null while an object is live, so any further construction throws until releaseData
     * clears it.
     */
    private static IslandTerrain4_parent instance_;
    private float vertex_[];
    public FloatBuffer vertexBuffer_;
    public FloatBuffer textureBuffer_;
    public ShortBuffer indexBuffer_;
    public FloatBuffer colorBuffer_;

    /**
     * 900 vertices times 3 floats is 2700; the 2 texture floats per vertex give 1800.
     */
    public static final int VERTEX_ARRAY_SIZE = 2700;
    public static final int TEXTURE_ARRAY_SIZE = 1800;
    /**
     * 29 by 29 cells with two triangles each make 1682 triangles; times 3 indices gives 5046, the
     * count glDrawElements reads.
     */
    public static final int INDICES_ARRAY_SIZE = 5046;
    public static final int NUM_VERTEX = 900;
    public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.000000f, 508.057098f, 0.000000f, 7000f, 1016.114197f, 7000f);
    public static final int NULL_TEXTURE_ID = -1;
    private ITexture textureId_ = null;
    private boolean released_ = false;

    public IslandTerrain4_parent() throws Exception
    {
        super();
        // Spacing is the 7000 span over 29 cells: 7000 / 29 = 241.3794.
        deltaX_ = 241.3794f;
        deltaZ_ = 241.3794f;
        xNumVertex_ = 30;
        zNumVertex_ = 30;
        xLeftVertex_ = -3500.0f;
        xRightVertex_ = 3500.0f;
        zLeftVertex_ = -3500.0f;
        zRightVertex_ = 3500.0f;
        if(instance_ != null)
        {
            throw (new Exception("Can only have one instance"));
        }
        else
        {
            instance_ = this;
        }

        // The vertex loader also receives vertex_, the array getVertex later returns without
        // copying.
        indexBuffer_ =  ByteBufferUtility.loadShortCSVFile("IslandTerrain4_parentIndicies.csv",INDICES_ARRAY_SIZE);

        vertex_ = new float[VERTEX_ARRAY_SIZE];
        vertexBuffer_ =  ByteBufferUtility.loadFloatCSVFile("IslandTerrain4_parentVertex.csv",VERTEX_ARRAY_SIZE,vertex_);

        textureBuffer_ =  ByteBufferUtility.loadFloatCSVFile("IslandTerrain4_parentTexture.csv",TEXTURE_ARRAY_SIZE);
    }


    public void draw(GL10 gl) throws Exception
    {
        if(released_) throw(new Exception("Data has been released"));
        if(textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID) throw(new Exception("texture id has not been set"));
        if(!TextureLoader.getInstance().isLoaded(textureId_.getTextureId())) throw(new Exception("Texture is not loaded"));

        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

        // For an atlas region the texture matrix scales and then offsets the tile's 0 to 1
        // coordinates; with x0 = 0.25 and x1 = 0.75, u = 1 becomes 0.25 + 1 * 0.5 = 0.75.
        if(!textureId_.isUnit())
        {
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glTranslatef(textureId_.getX0UV(),textureId_.getY0UV(),0.0f);
            gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(),
                        textureId_.getY1UV() - textureId_.getY0UV(), 1.0f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        else
        {
            // Resetting to identity stops an atlas transform left by an earlier draw from carrying
            // over; both branches end in MODELVIEW mode.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);

        }
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }

    public void drawWithBlend(GL10 gl) throws Exception
    {
        if(released_) throw(new Exception("Data has been released"));
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // glColor4x uses 16.16 fixed point, so 0x10000 is 1.0 per channel; opaque white leaves
        // texels unchanged under MODULATE.
        gl.glColor4x(0x10000,0x10000,0x10000,0x10000);
        draw(gl);
        gl.glDisable(GL10.GL_BLEND);
    }

    public void setTextureId(ITexture textureId) throws Exception
    {
        textureId_ = textureId;
    }

    public ITexture getTextureId()
    {
        return textureId_;
    }

    public float[] getVertex() throws Exception
    {
        return vertex_;
    }

    public CollisionBox getBoundingBox()
    {
        return BOUNDING_BOX;
    }

    public void releaseData()
    {
        // Sets only the flag and frees the slot; the buffers stay referenced by their public
        // fields.
        instance_ = null;
        released_ = true;
    }

    public void releaseTextures(GL10 gl) throws Exception
    {
        // Throws once releaseData has run, so textures must be released first.
        if(released_) throw(new Exception("Must release textures first"));
        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(),gl);
    }

    public boolean isReleased()
    {
        return released_;
    }

}
