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
 * Textured flat quad drawn from CSV-loaded buffers. Only one instance may exist until releaseData
 * is called.
 */
public class Plane2DWithTexture implements I3DDrawable
{

    /**
     * Six indices form two triangles over the four vertices, i.e. one quad.
     */
    public static final int INDICES_ARRAY_SIZE = 6;
    /**
     * 4 vertices × 3 floats = 12 normals and 12 positions; texture coordinates are 4 × 2 = 8.
     */
    public static final int NORMALS_ARRAY_SIZE = 12;
    public static final int NUM_VERTEX = 4;
    public static final int TEXTURE_ARRAY_SIZE = 8;
    public static final int VERTEX_ARRAY_SIZE = 12;
    public static final int NULL_TEXTURE_ID = -1;

    public static final CollisionBox BOUNDING_BOX = new CollisionBox(-1.7089845982809493e-08, -6.127929452759417e-08, 0.0, 75.05158996582031, 77.9631118774414, 0.0);

    private static Plane2DWithTexture instance_ = null;

    public FloatBuffer vertexBuffer_; // (x,y,z) * numberOfVertices
    public FloatBuffer textureBuffer_; // (u,v) * numberOfVertices
    public FloatBuffer colorBuffer_; // (r,g,b) * numberOfVertices
    public ShortBuffer indexBuffer_; // (index) * numberOfIndices

    private FloatBuffer normalsBuffer_; // (i,j,k) * numberOfVertices
    private ITexture textureId_ = null;
    private boolean released_ = false;

    public Plane2DWithTexture() throws Exception
    {
        // The static reference is cleared only in releaseData, so a second construction before
        // that throws.
        if (instance_ != null)
            throw new Exception("Can only have one instance");

        instance_ = this;

        indexBuffer_ = ByteBufferUtility.loadShortCSVFile("Plane2DWithTextureIndicies.csv", INDICES_ARRAY_SIZE);
        vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("Plane2DWithTextureVertex.csv", VERTEX_ARRAY_SIZE);
        textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("Plane2DWithTextureTexture.csv", TEXTURE_ARRAY_SIZE);
        normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("Plane2DWithTextureNormals.csv", NORMALS_ARRAY_SIZE);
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

        // A null or unset texture is caught here, not in setTextureId, so the texture must be set
        // and loaded before drawing.
        if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
            throw new Exception ("texture id has not been set");
        
        if (TextureLoader.getInstance().isLoaded(textureId_.getTextureId()) == false)
            throw new Exception("Texture is not loaded");

        // When performing a texture lookup, use the GL_MODULATE function
        // That function multiplies the texture color with the incoming fragment color
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        // Only the texture coordinate array is enabled here; the caller must already have
        // GL_VERTEX_ARRAY enabled, and GL_NORMAL_ARRAY for the normals.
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
            gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), (float)0.0);
            // Maps UV 0..1 into the sub-region: u' = X0 + u × (X1 − X0); e.g. X0=0.5, X1=1.0 turns
            // u=0.5 into 0.75.
            gl.glScalef(textureId_.getX1UV()-textureId_.getX0UV(), textureId_.getY1UV()-textureId_.getY0UV(), (float)1.0);
            gl.glMatrixMode(GL10.GL_MODELVIEW); // Reset mode back to normal
        }
        else
        {
            // Without this reset, a region transform left by an earlier drawable would still be
            // applied to these coordinates.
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
        // Fixed point 16.16: 1 << 16 is 1.0, an opaque white that GL_MODULATE leaves neutral, so
        // alpha comes from the texture.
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
        // Only marks the object released and frees the single-instance slot; the buffers stay
        // allocated.
        instance_ = null;
        released_ = true;
    }

    @Override
    public void releaseTextures(GL10 gl) throws Exception
    {
        // Order rule: release textures before releaseData, since afterwards this throws. Needs a
        // texture set.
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
