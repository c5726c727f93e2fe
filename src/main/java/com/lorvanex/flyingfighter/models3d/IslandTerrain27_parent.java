/*
 * Holds one 30 by 30 terrain mesh and draws it as textured triangles through OpenGL ES 1.x. The
 * constructor sets the GridDrawable spacing fields and loads indices, positions and texture
 * coordinates from CSV assets into buffers. A static slot allows one live instance until
 * releaseData empties it. A loaded texture must be set before draw, and releaseTextures must run
 * before releaseData, because draw and releaseTextures both throw once the released flag is set.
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

/**
 * Textured terrain grid tile whose indices, vertices and texture coordinates
 * are loaded from CSV assets.
 */
public class IslandTerrain27_parent extends GridDrawable
{
	//Constants
	public static final int NULL_TEXTURE_ID = -1;
	/**
	 * Each of the 29 by 29 grid cells is two triangles of three indices: 841 * 6 = 5046.
	 */
	public static final int INDICES_ARRAY_SIZE = 5046;
	/**
	 * 30 by 30 vertices; positions take three floats each (2700) and texture coordinates two
	 * (1800).
	 */
	public static final int NUM_VERTEX = 900;
	public static final int VERTEX_ARRAY_SIZE = NUM_VERTEX * 3;
	public static final int TEXTURE_ARRAY_SIZE = NUM_VERTEX * 2;
	public static final CollisionBox BOUNDING_BOX = new CollisionBox( 0.0, 330.1741027832031, 0.0, 7000.0, 660.3482055664062, 7000.0 );

	public FloatBuffer vertexBuffer_;
	public ShortBuffer indexBuffer_;
	public FloatBuffer textureBuffer_;
	public FloatBuffer colorBuffer_;

	private ITexture textureId_;
	private boolean released_;
	private float[] vertex_;

	//Static variables
	private static IslandTerrain27_parent instance_;

	public IslandTerrain27_parent() throws Exception
	{
		// Spacing is the 7000-unit span divided over 29 gaps between 30 vertices: 7000 / 29 ≈
		// 241.379.
		deltaX_ = 241.37940f;
		deltaZ_ = 241.37939f;
		xNumVertex_ = 30;
		zNumVertex_ = 30;
		xLeftVertex_ = -3500.00000f;
		xRightVertex_ = 3500.00000f;
		zLeftVertex_ = -3500.00000f;
		zRightVertex_ = 3500.00000f;

		textureId_ = null;
		released_ = false;

		// A second construction throws until releaseData clears this slot.
		if(instance_ != null) throw new Exception("Can only have one instance");
		instance_ = this;

		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain27_parentIndicies.csv", INDICES_ARRAY_SIZE);
		
		vertex_ = new float[VERTEX_ARRAY_SIZE];
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain27_parentVertex.csv", VERTEX_ARRAY_SIZE, vertex_);

		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain27_parentTexture.csv", TEXTURE_ARRAY_SIZE);

	}

	public void draw(GL10 gl) throws Exception
	{
		if(released_) throw new Exception("Data has been released");
		
		// All three checks run before any GL call, so a refused draw leaves GL state untouched.
		if(textureId_ == null ||  textureId_.getTextureId() == NULL_TEXTURE_ID)
			throw new Exception("texture id has not been set");
		if(TextureLoader.getInstance().isLoaded(textureId_.getTextureId()) == false)
			throw new Exception("Texture is not loaded");
		
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());

		//Set texture wrap mode
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
		if(!textureId_.isUnit())
		{
			//Map texture coordinates onto the texture's sub-region
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			// The combined matrix maps a coordinate u to x0 + u*(x1-x0); with x0 = 0.5 and x1 =
			// 0.75, u = 1 lands on 0.75, the right edge of the sub-region.
			gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0.0f);
			gl.glScalef(textureId_.getX1UV()-textureId_.getX0UV(), textureId_.getY1UV()-textureId_.getY0UV(), 1.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		else
		{
			// Clears any sub-region transform that an earlier draw left on the texture matrix.
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
        
        //Actual draw call
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
        
	}

	public void drawWithBlend(GL10 gl) throws Exception
	{
		if(released_) throw new Exception("Data has been released");

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// 65536 is 1.0 in 16.16 fixed point, so the colour is opaque white and GL_MODULATE keeps
		// texel colour and alpha unchanged.
		gl.glColor4x(65536, 65536, 65536, 65536);
		draw(gl);
		gl.glDisable(GL10.GL_BLEND);
	}

	public void setTextureId(ITexture texture) throws Exception
	{
		textureId_ = texture;
	}
	
	public ITexture getTextureId()
	{
		return textureId_;
	}
	
	public CollisionBox getBoundingBox()
	{
		return BOUNDING_BOX;
	}

	public void releaseData()
	{
		// After this, draw and drawWithBlend throw, and a new instance may be built.
		instance_ = null;

		released_ = true;
	}

	public void releaseTextures(GL10 gl) throws Exception
	{
		if(released_) throw new Exception("Must release textures first");
		TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
	}

	public boolean isReleased()
	{
		return released_;
	}
	
	public float[] getVertex() throws Exception
	{
		// Returns the array that was passed to the vertex loader itself, not a copy.
		return vertex_;
	}

}
