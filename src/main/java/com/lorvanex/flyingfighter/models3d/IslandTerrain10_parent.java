package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.GridDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * IslandTerrain10_parent is a GridDrawable which contains the raw data describing the shape, texture coords, size, vertices, and bounding center
 * of the entity.  It also contains method to draw the data to and display and the ability to release its textures.  No data will be loaded into 
 * any of these structures until the instance of of the entity is called.  This entity is meant to be a static object within the scene so there
 * is only one instance allowed.
 */
public class IslandTerrain10_parent extends GridDrawable
{	
	/** The number of vertices in the mesh. */
	public static final int NUM_VERTEX = 900;
	
    /** The number of indicies. */
    public static final int INDICES_ARRAY_SIZE = 5046;

    /** The size of the vertex array */
    public static final int VERTEX_ARRAY_SIZE = 2700;

    /** The size of the texture array */
    public static final int TEXTURE_ARRAY_SIZE = 1800;
	
    /** Used with textures to see if no texture has been assigned */
    public static final int NULL_TEXTURE_ID = -1;

    /** The entity's bounding box */
    public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0, 338.1701965332031, 0.0, 7000.0,
        676.3403930664062, 7000.0);

    /** The vertex buffer. */
    public FloatBuffer vertexBuffer_;

    /** The color buffer. */
    public FloatBuffer colorBuffer_;

    /** The index buffer. */
    public ShortBuffer indexBuffer_;

    /** The texture buffer. */
    public FloatBuffer textureBuffer_;

    /** The actual array of vertex. */
    private float[] vertex_;

    /** This entity's texture id. */
    private ITexture textureId_;

    /** Has this entity's data been released. */
    private boolean released_;

    /** Is the instance of this class already assigned.  This class is meant to be a static entity so only one can exist. */
    private static IslandTerrain10_parent instance_;
    
	/**
	 * Constructor
	 */
	public IslandTerrain10_parent() throws Exception
	{
        // 7000 / 29 = 241.379: the 7000 span from -3500 to 3500 split into 29 gaps between 30
        // vertices.
        deltaX_ = 241.3793949742407f;
        deltaZ_ = 241.37939497424072f;

        // 30 * 30 = 900 vertices; 29 * 29 cells of two triangles need 29 * 29 * 2 * 3 = 5046
        // indices.
        xNumVertex_ = 30;
        zNumVertex_ = 30;

        // A 7000 span, matching the x and z lengths of BOUNDING_BOX.
        xLeftVertex_ = -3500f;
        xRightVertex_ = 3500f;

        zLeftVertex_ = -3500f;
        zRightVertex_ = 3500f;

        textureId_ = null;

        // Data has not been released yet
        released_ = false;

        // Check to see if this is the only instance
        if (instance_ != null)
        {
            // instance_ is static per class, so each terrain class allows one live object. No CSV
            // file has been read yet when this throws.
            throw new Exception("Can only have one instance");
        }

        // Only releaseData() frees the slot again.
        instance_ = this;

        // Load the index buffer
        indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain10_parentIndicies.csv", INDICES_ARRAY_SIZE);

        // Load vertex array and buffer
        vertex_ = new float[VERTEX_ARRAY_SIZE];
        // The same file fills both the GL buffer and vertex_, so getVertex() returns the drawn
        // positions.
        vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain10_parentVertex.csv", VERTEX_ARRAY_SIZE, vertex_);

        // Load the texture buffer
        textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain10_parentTexture.csv", TEXTURE_ARRAY_SIZE);
    }

    /**
     * Draw using the passed in GL10.
     * 
     * @param gl
     * @throws Exception
     */
    public void draw(GL10 gl) throws Exception
    {
        if (released_)
        {
            throw new Exception("Data has been released");
        }

        // Null is tested first so getTextureId() is never called on null; an id of -1 also counts
        // as unset.
        if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
        {
            throw new Exception("texture id has not been set");
        }
        else if (TextureLoader.getInstance().isLoaded(textureId_.getTextureId()) == false)
        {
            throw new Exception("Texture is not loaded");
        }
        
        // Set the texture for this frame.
        // Modulate the texture with the current color.
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        // Enable texture coordinate array
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Set the texture we are worried about.
        gl.glActiveTexture(GL10.GL_TEXTURE0);

        // Bind the texture as the one to use.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());

        // Set texture boundaries to repeat
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        // For an atlas entry the texture matrix below maps u to X0 + u * (X1 - X0); X0 = 0.25 and
        // X1 = 0.75 send u = 1 to 0.75.
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        // Attach the texture buffer to the texture
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

        // Check to see if this is a texture or pure geometry
        if (textureId_.isUnit() == false)
        {
            // Get ready to adjust the texture coords until end of block
            gl.glMatrixMode(GL10.GL_TEXTURE);

            // Clear the matrix
            gl.glLoadIdentity();

            // Translate the U,V coords by X0,Y0
            gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0);

            // Scale the U,V coords by the width delta the height delta
            gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1);

            // Set the model-view matrix to the active matrix
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        else
        {
            // Lets make sure the texture mapping is cleared out
            gl.glMatrixMode(GL10.GL_TEXTURE);
            // The texture matrix persists between draws; resetting it stops a previous atlas
            // offset from shifting this texture.
            gl.glLoadIdentity();
            // Both branches end in model-view mode, so the caller's later matrix calls move
            // geometry.
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }

        // Attach the vertex buffer to the source vertex points
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

        // Draw the indexed triangles.
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }

    /**
     * Draw this object with color blending enabled.
     * 
     * @param gl
     * @throws Exception
     */
    public void drawWithBlend(GL10 gl) throws Exception
    {
        // Data has been released
        if (released_)
        {
            // Checked before GL_BLEND is enabled, so a released entity changes no GL state. 65536
            // below is 1.0 in 16.16 fixed point, so GL_MODULATE keeps texture color and alpha
            // unchanged.
            throw new Exception("Data has been released");
        }

        // Now that we are expecting that the alpha value of the texture will
        // change and be used, we'll have to turn blending on
        gl.glEnable(GL10.GL_BLEND);

        // Now does the alpha or color change
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // No fading to start with
        gl.glColor4x(65536, 65536, 65536, 65536);

        // Draw
        draw(gl);

        // Now that we have drawn, turn blending off
        gl.glDisable(GL10.GL_BLEND);
    }

    // /////////////////////////////////////////////////////////
    // overridden methods
    //
    /**
     * Getter which gets this entity's texture id.
     * 
     */
    public ITexture getTextureId()
    {
        return textureId_;
    }

    /**
     * Get the bounding box which surrounds this entity.
     * 
     * @return the Collision Box which tightly surrounds this entity.
     */
    public CollisionBox getBoundingBox()
    {
        // One static box shared by every caller.
        return BOUNDING_BOX;
    }

    /**
     * Called to release only this entity's data buffers.
     * 
     */
    public void releaseData()
    {
        // Clear the static instance
        instance_ = null;

        // Released flag is now set
        released_ = true;
    }

    /**
     * Called release this entity's textures.
     * 
     */
    public void releaseTextures(GL10 gl) throws Exception
    {
        // Textures must be released before the data
        if (released_)
        {
            // After releaseData() textures can no longer be released here.
            throw new Exception("Must release textures first");
        }
        
        // Throws NullPointerException if setTextureId() was never called.
        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
    }

    /**
     * Returns whether or not this entity has been released.
     * 
     */
    public boolean isReleased()
    {
        return released_;
    }

    /**
     * Returns vertices in model space.
     * 
     * @return the vertices in model space.
     * @throws Exception
     */
    public float[] getVertex() throws Exception
    {
        // The field itself, not a copy: 2700 floats, three per vertex; changes by the caller alter
        // this object's data.
        return vertex_;
    }

    /**
     * Sets the texture id for this entity.  This method has to be called before any
     * call to draw().
     *
     * @param textureId the texture id for this entity.
     */
    public void setTextureId(ITexture textureId) throws Exception
    {
        // Not checked here; null or an id of -1 is rejected only when draw() runs.
        textureId_ = textureId;
    }
}
