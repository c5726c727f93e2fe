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
 * Textured mesh loaded from CSV files; at most one instance can exist until releaseData runs.
 */
public class RomanColumn3g implements I3DDrawable
{

    /**
     * 6450 indices give 2150 triangles over 3243 vertices, within unsigned short range.
     */
    public static final int INDICES_ARRAY_SIZE = 6450;
    /**
     * 3243 vertices × 3 = 9729 floats; texture coordinates are 3243 × 2 = 6486.
     */
    public static final int NORMALS_ARRAY_SIZE = 9729;
    public static final int NUM_VERTEX = 3243;
    public static final int TEXTURE_ARRAY_SIZE = 6486;
    public static final int VERTEX_ARRAY_SIZE = 9729;
    public static final int NULL_TEXTURE_ID = -1;

    public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.00, 0.00, 0.00, 177.79180908203125, 1017.9044189453125, 178.25741577148438);

    private static RomanColumn3g instance_ = null;

    public FloatBuffer vertexBuffer_; // (x,y,z) * numberOfVertices
    public FloatBuffer textureBuffer_; // (u,v) * numberOfVertices
    public FloatBuffer colorBuffer_; // (r,g,b) * numberOfVertices
    public ShortBuffer indexBuffer_; // (index) * numberOfIndices

    private FloatBuffer normalsBuffer_; // (i,j,k) * numberOfVertices
    private ITexture textureId_ = null;
    private boolean released_ = false;

    public RomanColumn3g() throws Exception
    {
        // Until releaseData clears the static reference, constructing another instance throws.
        if (instance_ != null)
            throw new Exception("Can only have one instance");

        instance_ = this;

        indexBuffer_ = ByteBufferUtility.loadShortCSVFile("RomanColumn3gIndicies.csv", INDICES_ARRAY_SIZE);
        vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("RomanColumn3gVertex.csv", VERTEX_ARRAY_SIZE);
        textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("RomanColumn3gTexture.csv", TEXTURE_ARRAY_SIZE);
        normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("RomanColumn3gNormals.csv", NORMALS_ARRAY_SIZE);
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

        // Texture presence and load state are checked only here; setTextureId accepts anything.
        if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
            throw new Exception ("texture id has not been set");
        
        if (TextureLoader.getInstance().isLoaded(textureId_.getTextureId()) == false)
            throw new Exception("Texture is not loaded");

        // When performing a texture lookup, use the GL_MODULATE function
        // That function multiplies the texture color with the incoming fragment color
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        // Only texture coordinates are enabled here; the vertex array, and the normal array for
        // lighting, must already be enabled by the caller.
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
            // Scale then offset into the region; e.g. Y0=0.2, Y1=0.6 maps v=1 to 0.2 + 0.4 = 0.6.
            gl.glScalef(textureId_.getX1UV()-textureId_.getX0UV(), textureId_.getY1UV()-textureId_.getY0UV(), (float)1.0);
            gl.glMatrixMode(GL10.GL_MODELVIEW); // Reset mode back to normal
        }
        else
        {
            // The texture matrix keeps its value across draws, so it is set back to identity for
            // whole-texture use.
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
        // 1 << 16 is 1.0 in 16.16 fixed point; white with full alpha keeps texture colors as they
        // are under GL_MODULATE.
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
        instance_ = null;
        // Buffers are kept; later draws throw, and a new instance can now be created.
        released_ = true;
    }

    @Override
    public void releaseTextures(GL10 gl) throws Exception
    {
        // releaseTextures has to precede releaseData, because this throws once released. A texture
        // must be set.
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
