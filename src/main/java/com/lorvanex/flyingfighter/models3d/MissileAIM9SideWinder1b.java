package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one textured mesh whose indices, vertices, texture coordinates and normals are read from
 * CSV files named after the class. Only one instance may exist until releaseData is called.
 */
public class MissileAIM9SideWinder1b implements I3DDrawable
{

    /**
     * 660 indices make 220 triangles; every index must be below NUM_VERTEX (460) and fit in an
     * unsigned short.
     */
    public static final int INDICES_ARRAY_SIZE = 660;
    /**
     * Three floats per vertex: 460 × 3 = 1380, the same as VERTEX_ARRAY_SIZE; TEXTURE_ARRAY_SIZE
     * is 460 × 2 = 920.
     */
    public static final int NORMALS_ARRAY_SIZE = 1380;
    public static final int NUM_VERTEX = 460;
    public static final int TEXTURE_ARRAY_SIZE = 920;
    public static final int VERTEX_ARRAY_SIZE = 1380;
    public static final int NULL_TEXTURE_ID = -1;

    public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.00, 0.00, 0.00, 90.17822265625, 90.17822265625, 91.46299743652344);

    private static MissileAIM9SideWinder1b instance_ = null;

    public FloatBuffer vertexBuffer_; // (x,y,z) * numberOfVertices
    public FloatBuffer textureBuffer_; // (u,v) * numberOfVertices
    public FloatBuffer colorBuffer_; // (r,g,b) * numberOfVertices
    public ShortBuffer indexBuffer_; // (index) * numberOfIndices

    private FloatBuffer normalsBuffer_; // (i,j,k) * numberOfVertices
    private ITexture textureId_ = null;
    private boolean released_ = false;

    public MissileAIM9SideWinder1b() throws Exception
    {
        // The static reference is cleared only by releaseData, so constructing a second object
        // before that throws.
        if (instance_ != null)
            throw new Exception("Can only have one instance");

        instance_ = this;

        indexBuffer_ = ByteBufferUtility.loadShortCSVFile("MissileAIM9SideWinder1bIndicies.csv", INDICES_ARRAY_SIZE);
        vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("MissileAIM9SideWinder1bVertex.csv", VERTEX_ARRAY_SIZE);
        textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("MissileAIM9SideWinder1bTexture.csv", TEXTURE_ARRAY_SIZE);
        normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("MissileAIM9SideWinder1bNormals.csv", NORMALS_ARRAY_SIZE);
    }

    /**
     * Assume transforms already done
     * Assume that GL10.GL_TEXTURE_2D is set
     */
    @Override
    public void draw(GL10 gl) throws Exception
    {
        if (released_ == true)
            throw new Exception("Data has been released");

        // The texture is validated here rather than in setTextureId, so it must be set and loaded
        // before the first draw.
        if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
            throw new Exception ("texture id has not been set");
        
        if (TextureLoader.getInstance().isLoaded(textureId_.getTextureId()) == false)
            throw new Exception("Texture is not loaded");

        // When performing a texture lookup, use the GL_MODULATE function
        // That function multiplies the texture color with the incoming fragment color
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        // Only the texture coordinate array is enabled here; GL_VERTEX_ARRAY (and GL_NORMAL_ARRAY
        // for lighting) must already be enabled by the caller.
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // Specify that we are using texture mapping on the ENV

        // GL_ACTIVE_TEXTURE defines which texture to manipulate
        // GL_TEXTURE_2D is used for enable, bind, texture functions etc.
        
        gl.glActiveTexture(GL10.GL_TEXTURE0);                                   // 0 is our texture for primary pass
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
        gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer_); // 0 stride because it is tightly coupled to the vertex data
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_); // 0 stride because it is tightly coupled to the vertex data
        
        if (textureId_.isUnit() == false)
        {
            // Texture "matrix". Offset and scale the texture coordinates into the texture's UV region
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            // Scale is applied first, then the translate, mapping UV 0..1 into the region; e.g.
            // X0=0.25, X1=0.75 sends u=1 to 0.25 + 1 × 0.5 = 0.75.
            gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), (float)0.0);
            gl.glScalef(textureId_.getX1UV()-textureId_.getX0UV(), textureId_.getY1UV()-textureId_.getY0UV(), (float)1.0);
            gl.glMatrixMode(GL10.GL_MODELVIEW); // Reset mode back to normal
        }
        else
        {
            // The texture matrix persists between draws, so it is reset to identity or the last
            // drawable's region offset would still apply.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW); // Reset mode back to normal
        }

        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_); // 0 stride because it is tightly coupled to the vertex data

        gl.glDrawElements(GL10.GL_TRIANGLES, (int)INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }

    @Override
    public void drawWithBlend(GL10 gl) throws Exception
    {
        if (released_ == true)
            throw new Exception("Data has been released");

        // Alpha blending: color = src_alpha * source_color + (1 - src_alpha) * destination_color
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // 16.16 fixed point, so 1 << 16 is 1.0: opaque white, which under GL_MODULATE leaves the
        // texture's color and alpha unchanged.
        gl.glColor4x(1 << 16, 1 << 16, 1 << 16,1 << 16);
        draw(gl);
        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void setTextureId(ITexture textureId) throws Exception {

        textureId_ = textureId;
    }

    @Override
    public ITexture getTextureId() {
        return textureId_;
    }

    @Override
    public CollisionBox getBoundingBox()
    {
        return BOUNDING_BOX;
    }

    @Override
    public void releaseData()
    {
        // The buffers are not freed; draws are refused from now on, and a new instance may be
        // constructed.
        instance_ = null;
        released_ = true;
    }

    @Override
    public void releaseTextures(GL10 gl) throws Exception
    {
        // releaseTextures must be called before releaseData, because this throws once released. A
        // texture must have been set.
        if (released_ == true)
            throw new Exception("Must release textures first");

        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
    }

    @Override
    public boolean isReleased()
    {
        return released_;
    }

}
