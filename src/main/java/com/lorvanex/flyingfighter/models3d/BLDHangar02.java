/*
 * Loads a textured triangle mesh from four CSV resources into NIO buffers and renders it with
 * OpenGL ES 1.0 fixed-function calls. The static instance_ field keeps one object alive at a time,
 * until releaseData clears it and sets released_. draw requires a texture from setTextureId that
 * TextureLoader reports as loaded; drawWithBlend adds alpha blending around draw. releaseTextures
 * must precede releaseData, because it throws once released_ is set.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BLDHangar02 implements I3DDrawable {

	/**
	 * Each vertex has 3 position, 3 normal and 2 texture floats, so 77 vertices give the sizes
	 * 231, 231 and 154 below.
	 */
	public static final int NUM_VERTEX = 77;
	
	public FloatBuffer vertexBuffer_;
	public ShortBuffer indexBuffer_;
	public FloatBuffer colorBuffer_;
	public FloatBuffer textureBuffer_;
	
	private ITexture textureId_ = null;
	
	public static final int VERTEX_ARRAY_SIZE = 231;
	/**
	 * At 3 indices per triangle, 102 indices draw 34 triangles.
	 */
	public static final int INDICES_ARRAY_SIZE = 102;
	public static final int TEXTURE_ARRAY_SIZE = 154;
	public static final int NORMALS_ARRAY_SIZE = 231;
	
	/** Singleton instance */
	private static BLDHangar02 instance_ = null;
	
	/**
	 * Once true, draw, drawWithBlend and releaseTextures all throw.
	 */
	private boolean released_ = false;
	
	/** Bounding Box */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(
			0.0,
			0.0,
			0.0,
			1998.10107421875, 548.1758422851562, 1140.7734375 );	
	
	/**
	 * The null texture indicator
	 */
	public static final int NULL_TEXTURE_ID = -1;
	
	private FloatBuffer normalsBuffer_;	
	
	
	/**
	 * The texture coordinate array is enabled here and stays on; the vertex and normal arrays are
	 * not, so the caller must already have enabled them for these pointers to be used.
	 */
	public void draw (GL10 gl) throws Exception {		
		if (released_)
			throw new Exception("Data has been released");
		
		// must have texture id set
		if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
			throw new Exception("texture id has not been set");
			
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
				
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer_); 
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_	); 
		
		// map the texture coordinates onto the texture's sub-region
		if (textureId_.isUnit() == false)
		{
			gl.glMatrixMode( GL10.GL_TEXTURE );
			gl.glLoadIdentity();										
			// The texture matrix sends u to x0 + u*(x1 - x0); with x0 = 0 and x1 = 0.5, u = 1 maps
			// to 0.5, the right edge of the region.
			gl.glTranslatef( textureId_.getX0UV(), textureId_.getY0UV(), 0 );
			gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1);
		  gl.glMatrixMode( GL10.GL_MODELVIEW);
		}
		else
		{
			// The reset still runs for a unit texture, so a mapping left by an earlier draw is
			// cleared.
			gl.glMatrixMode( GL10.GL_TEXTURE );
			gl.glLoadIdentity();
		  gl.glMatrixMode( GL10.GL_MODELVIEW);
		}
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
		gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT,	indexBuffer_);
	}
	
	/**
	 * Checking released first keeps GL_BLEND off when this throws.
	 */
	public void drawWithBlend(GL10 gl) throws Exception {
		
		if (released_)
			throw new Exception("Data has been released");
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in 16.16 fixed point, so the colour is opaque white and modulate leaves
		// texels unchanged.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		draw(gl);
		gl.glDisable(GL10.GL_BLEND);		
	}
	
	
	public void setTextureId(ITexture textureId) throws Exception
	{
		// asign the texture id
		this.textureId_ = textureId;
	}
	
	public ITexture getTextureId()
	{
		return textureId_;
	}
	
	public CollisionBox getBoundingBox()
	{
		return BOUNDING_BOX;
	}	
	
	/**
	 * Throws while an instance is registered; releaseData on that instance allows a new one.
	 */
	public BLDHangar02 () throws Exception
	{
		if (instance_ != null)
		{
			throw (new Exception("Can only have one instance"));
		}
		
		instance_ = this;
			
		// load model data
		
		// load indexes
		
		indexBuffer_ = 
			ByteBufferUtility
				.loadShortCSVFile("BLDHangar02Indicies.csv",
					INDICES_ARRAY_SIZE);
		
		
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"BLDHangar02Vertex.csv", VERTEX_ARRAY_SIZE);
		
		
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"BLDHangar02Texture.csv", TEXTURE_ARRAY_SIZE);
	
		
		normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"BLDHangar02Normals.csv", NORMALS_ARRAY_SIZE);		
		
	}	
	
	/**
	 * Mark the model data as released, but not textures
	 */
	public void releaseData()
	{
		// release the singleton
		instance_ = null;

		// mark as released
		released_ = true;
	}

	/**
	 * Release all textures from memory
	 * @param gl
	 * @throws Exception 
	 */
	public void releaseTextures(GL10 gl) throws Exception
	{
		// textures must be released before the data
		if (released_) {
			// After releaseData, this object can no longer release its texture.
			throw new Exception("Must release textures first");
		}
		
		// release the texture
		TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
	}

	/**
	 * Return whether this object has been released
	 */
	public boolean isReleased() {
		return released_;
	}
}
