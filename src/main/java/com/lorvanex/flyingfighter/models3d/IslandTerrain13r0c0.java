/*
 * Reads a single terrain tile from CSV files as a 30 by 30 vertex grid and draws it through OpenGL
 * ES 1.0 as indexed triangles, using a texture that may cover only part of an atlas. The
 * constructor sets the inherited grid layout and then loads the index, vertex and
 * texture-coordinate buffers. A static field blocks a second live instance until releaseData runs.
 * draw throws unless the object is unreleased and its texture is set and loaded.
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

public class IslandTerrain13r0c0 extends GridDrawable
{
	private static IslandTerrain13r0c0 instance_ = null;
	
	private boolean released_ = false;
	
    //
    // 3d vertex, color, and other information passed to gl to draw models
    //
    public static final int    NUM_VERTEX         = 900;
    public static final int    NULL_TEXTURE_ID    = -1;
    public static final int    VERTEX_ARRAY_SIZE  = 2700;  // VERTEX_ARRAY_SIZE = NUM_VERTEX * 3
    public static final int    TEXTURE_ARRAY_SIZE = 1800;  // TEXTURE_ARRAY_SIZE = NUM_VERTEX * 2
    /**
     * 29 × 29 grid cells, 2 triangles each, 3 indices per triangle: 5046.
     */
    public static final int    INDICES_ARRAY_SIZE = 5046;

    public ShortBuffer indexBuffer_;    
    public FloatBuffer vertexBuffer_;   
    public FloatBuffer colorBuffer_;    
    public FloatBuffer textureBuffer_;  
    private float [] vertex_;
    /**
     * Every instance shares this box; the 7000 extents equal the span from -3500 to 3500.
     */
    public static final 
    CollisionBox BOUNDING_BOX = new CollisionBox(    0,     228.7943115234375, 0,  7000,  457.588623046875,  7000);
    private ITexture textureId_  = null; 

    public  IslandTerrain13r0c0() throws Exception
    {
    		// grid layout of the inherited GridDrawable fields
    		deltaX_       = 241.3794f;
    		// 29 gaps between 30 vertices × 241.3794 ≈ 7000, matching the left and right limits.
    		deltaZ_       = 241.3794f;
    		xNumVertex_   = 30;
    		zNumVertex_   = 30;
    		xLeftVertex_  = -3500.0f;
    		xRightVertex_ = 3500.0f;
    		zLeftVertex_  = -3500.0f;
    		zRightVertex_ = 3500.0f;
    		
    		// Checked before loading, so a second object fails fast; releaseData frees the slot
    		// for another instance.
    		if (instance_ != null)
    			throw new Exception("Can only have one instance");
    		
    		instance_ = this;
    		
    		indexBuffer_   = ByteBufferUtility.loadShortCSVFile("IslandTerrain13r0c0Indicies.csv", INDICES_ARRAY_SIZE);
    		vertex_        = new float [VERTEX_ARRAY_SIZE];
    		// The same array later returned by getVertex is passed here alongside the buffer.
    		vertexBuffer_  = ByteBufferUtility.loadFloatCSVFile("IslandTerrain13r0c0Vertex.csv", VERTEX_ARRAY_SIZE, vertex_);
    		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain13r0c0Texture.csv", TEXTURE_ARRAY_SIZE);
    }
    
	@Override
	public void draw( GL10 gl ) throws Exception
	{
	    if (released_)
	    	throw new Exception("Data has been released");
	    	
		if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
			throw new Exception("texture id has not been set");
		
		if (! TextureLoader.getInstance().isLoaded(textureId_.getTextureId()))
		    throw new Exception("Texture is not loaded");
		
	    // Under GL_MODULATE the texture is multiplied by the current color.
	    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    gl.glActiveTexture(GL10.GL_TEXTURE0);
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());        
	    // Repeat wrapping tiles the texture for coordinates outside 0 to 1 instead of clamping
	    // them.
	    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
	    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
	    
	    // Translate then scale maps u to x0 + u × (x1 − x0). With x0 = 0.5 and x1 = 1.0, u = 0.5
	    // becomes 0.75.
	    if (!textureId_.isUnit())
	    {
	        gl.glMatrixMode(GL10.GL_TEXTURE);
	        gl.glLoadIdentity();
	    	
	        gl.glTranslatef (textureId_.getX0UV(), textureId_.getY0UV(), 0.0f);
	        gl.glScalef     (textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1.0f);
	        
	        gl.glMatrixMode(GL10.GL_MODELVIEW);
	    }
	    else
	    {
	        // Resetting to identity stops a previous atlas transform from shifting this tile's
	        // coordinates.
	        gl.glMatrixMode(GL10.GL_TEXTURE);
	        gl.glLoadIdentity();
	       
	        gl.glMatrixMode(GL10.GL_MODELVIEW);
	    }	        

	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_); 
	    // With 900 vertices, valid indices run 0 to 899, well inside the unsigned short range.
	    gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	}

	@Override
	public void drawWithBlend( GL10 gl ) throws Exception
	{    
	    if (released_)
	    	throw new Exception("Data has been released");
	    
	    gl.glEnable(GL10.GL_BLEND);
	    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    // 1 << 16 is 1.0 in 16.16 fixed point, so the color is opaque white and modulation keeps
	    // texels unchanged.
	    gl.glColor4x(1 << 16, 1 << 16, 1 << 16, 1 << 16);
	    
	    draw(gl);
	    
	    gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void setTextureId( ITexture textureId ) throws Exception
	{
		textureId_ = textureId;
	}

	@Override
	public ITexture getTextureId()
	{
		return textureId_;
	}

	@Override
	public CollisionBox getBoundingBox()
	{
		return BOUNDING_BOX;
	}


	/**
	 * Only flags the object and clears the class slot; the buffers stay referenced.
	 */
	@Override
	public void releaseData()
	{
    	instance_ = null;
		released_ = true;
	}

	/**
	 * Throws once released_ is set, so call it before releaseData; a null texture throws
	 * NullPointerException at getTextureId.
	 */
	@Override
	public void releaseTextures(GL10 gl_) throws Exception 
	{
		if (released_)
			throw new Exception ("Must release textures first");
		
        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl_);
	}

	@Override
	public boolean isReleased()
	{
		return released_;
	}
	
	/**
	 * Hands out the field itself, so edits by the caller change this object's vertex array.
	 */
	@Override
	public float[] getVertex() throws Exception
	{
		return vertex_;
	}

}
