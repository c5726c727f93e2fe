/*
 * Loads a 30 by 30 terrain grid from three CSV resources and draws it with OpenGL ES 1.x as
 * indexed, textured triangles. The constructor sets the grid spacing fields, allows only one live
 * instance through a static reference, then loads the index, vertex and texture coordinate
 * buffers. draw checks the released flag and the texture, binds the texture, sets the texture
 * matrix for an atlas sub-region and issues one glDrawElements call; drawWithBlend wraps draw in
 * alpha blending. releaseTextures has to run before releaseData, which also frees the slot for a
 * new instance.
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

public class IslandTerrain1r0c0 extends GridDrawable
{
	public FloatBuffer colorBuffer_;
	public FloatBuffer textureBuffer_;
	public FloatBuffer vertexBuffer_;
	public ShortBuffer indexBuffer_;
	/**
	 * Set by releaseData; once true, draw, drawWithBlend and releaseTextures all throw.
	 */
	private boolean released_;

	/**
	 * Holds the current instance; while it is non-null the constructor throws, and releaseData
	 * clears it.
	 */
	private static IslandTerrain1r0c0 instance_;
    /**
     * 30 by 30 vertices form 29 by 29 cells, each split into two triangles of three indices: 29 *
     * 29 * 2 * 3 = 5046.
     */
    public static final int INDICES_ARRAY_SIZE = 5046;
    /**
     * 900 vertices times 2 floats (u, v) = 1800; the vertex array below holds 900 times 3 floats
     * (x, y, z) = 2700.
     */
    public static final int TEXTURE_ARRAY_SIZE = 1800;
    public static final int VERTEX_ARRAY_SIZE = 2700;
    public static final int NUM_VERTEX = 900;
    private float vertex_[]; //x ,y, z
    private ITexture textureId_;
    /**
     * Texture id value that draw treats as not set.
     */
    public static final int NULL_TEXTURE_ID = -1;    
	/**
	 * The second value is exactly half the fifth (629.1089... * 2 = 1258.2178...); being static
	 * final, it is shared by every instance.
	 */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0, 629.1089477539062, 0, 7000, 1258.2178955078125, 7000);
    

	public IslandTerrain1r0c0() throws Exception
	{
		// Grid spacing: 7000 units from -3500 to 3500 split into 29 gaps by 30 vertices, 7000 / 29
		// ≈ 241.3794.
		deltaX_ = 241.3794f;
        deltaZ_ = 241.3794f;
        xNumVertex_ = 30;
        zNumVertex_ = 30;
        xLeftVertex_  = -3500.0f;
        xRightVertex_ = 3500.0f;
        zLeftVertex_  = -3500.0f;
        zRightVertex_ = 3500.0f;
        textureId_ = null;
        released_ = false;
                
    	// The guard runs before any buffer is loaded, so a second construction fails without
    	// reading the CSV files.
    	if(instance_ != null)
    	{
    		throw(new Exception("Can only have one instance"));
    	}
    	
    	instance_ = this;

		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain1r0c0Indicies.csv", INDICES_ARRAY_SIZE);
		
		vertex_ = new float[VERTEX_ARRAY_SIZE]; 
		// vertex_ is allocated at full size before the loader receives it; getVertex returns this
		// same array.
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain1r0c0Vertex.csv", VERTEX_ARRAY_SIZE, vertex_);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain1r0c0Texture.csv", TEXTURE_ARRAY_SIZE);
	}

    /**
     * draws this GridDrawable on the screen
     * @param gl reference to the GL class
     * @throws Exception
     */
    public void draw(GL10 gl) throws Exception {
        if(released_) {
            throw(new Exception("Data has been released"));
        }

        // A missing texture and the -1 id both count as unset, and a texture TextureLoader has not
        // loaded also stops the draw before any GL state changes.
        if( (textureId_ == null) ||
            (textureId_.getTextureId() == NULL_TEXTURE_ID) ) {
            throw(new Exception("texture id has not been set"));
        }

        if( (!TextureLoader.getInstance().isLoaded(textureId_.getTextureId())) ) {
            throw(new Exception("Texture is not loaded"));
        }

        // Modulate multiplies each texel by the current colour, which drawWithBlend sets to opaque
        // white.
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());

        // Repeat wrapping tiles the texture for coordinates outside 0..1 instead of clamping them.
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, textureBuffer_ );

        // For an atlas sub-region the texture matrix maps 0..1 into [X0, X1] by [Y0, Y1]; the
        // scale applies before the translation, so with X0 = 0.5 and X1 = 0.75, u = 1 becomes 0.5
        // + 1 * 0.25 = 0.75.
        if(!textureId_.isUnit())
        {
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();

            gl.glTranslatef(textureId_.getX0UV(),textureId_.getY0UV(), 0);
    		gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1.0f);

            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        else
        {
        	// Resetting to identity keeps a previous atlas transform from carrying into this draw;
        	// both branches return to MODELVIEW so later transforms move geometry.
        	gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }

        gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, vertexBuffer_ );

        // 5046 indices draw 1682 triangles; indices for 900 vertices, 0 to 899, fit in unsigned
        // short.
        gl.glDrawElements(GL10.GL_TRIANGLES, 5046,
                          GL10.GL_UNSIGNED_SHORT, indexBuffer_ );

    }


    /**
     * draws this GridDrawable on the screen with a blendFunc
     * @param gl reference to the GL class
     * @throws Exception
     */
    public void drawWithBlend(GL10 gl) throws Exception {
        if(released_) {
            throw(new Exception("Data has been released"));
        }

        // blend with terrain
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, 
                       GL10.GL_ONE_MINUS_SRC_ALPHA);
        // 0x10000 is 1.0 in 16.16 fixed point, so the colour is opaque white and only the texture
        // alpha drives the blend.
        gl.glColor4x(0x10000,0x10000,0x10000,0x10000);
        this.draw(gl); 
        gl.glDisable(GL10.GL_BLEND);
    }        

    /** 
     * sets the textureId for this GridDrawable
     * @param textureId
     * @throws Exception
     */
	public void setTextureId(ITexture textureId) throws Exception
	{
		textureId_ = textureId;
	}
	
	/**
	 * @return textureId  - textureId for this GridDrawable
	 */
	public ITexture getTextureId()
	{
		return(textureId_);
	}

    /**
     * @return the CollisionBox for this object
     */
	@Override
	public CollisionBox getBoundingBox() 
	{
		return BOUNDING_BOX;
	}

	@Override
	public void releaseData() 
	{
		// Clearing the static reference lets a new instance be constructed afterwards.
		instance_ = null;
		
		released_ = true;
	}

	@Override
	public void releaseTextures(GL10 gl10) throws Exception
	{
		// Throws once releaseData has run, so the texture has to be released first.
		if(released_) 
		{
			throw(new Exception("Must release textures first"));
		}

        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl10);
	}

	@Override
	public boolean isReleased() 
	{
		return(released_);
	}	


	@Override
	public float[] getVertex() throws Exception
	{
		// Returns the field itself, so a caller's changes to the array are seen by this object.
		return(vertex_);
	}

}
