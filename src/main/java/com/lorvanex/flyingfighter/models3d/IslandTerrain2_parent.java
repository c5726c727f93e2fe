/*
 * Loads one 30 by 30 terrain mesh from three CSV resources and draws it as indexed, textured
 * triangles through OpenGL ES 1.0. The constructor fills the index, vertex and UV buffers once and
 * records the object in a static slot, so a second construction throws until releaseData clears
 * that slot. A texture has to be passed to setTextureId and be loaded in TextureLoader before draw
 * or drawWithBlend. releaseTextures must run before releaseData, because it throws once the
 * released flag is set.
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

public class IslandTerrain2_parent extends GridDrawable
{
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0, 476.4671325683594, 0.0, 7000.0, 952.9342651367188, 7000.0);
	public FloatBuffer vertexBuffer_;
	public ShortBuffer indexBuffer_;
	public FloatBuffer textureBuffer_;
	public FloatBuffer colorBuffer_;
	private float[] vertex_;

	/**
	 * The sizes follow from the grid: 30 × 30 = 900 vertices, times 3 floats is 2700 and times 2
	 * UV floats is 1800, and the 29 × 29 cells give 1682 triangles, or 5046 indices.
	 */
	public static final int INDICES_ARRAY_SIZE = 5046;
	public static final int TEXTURE_ARRAY_SIZE = 1800;
	public static final int VERTEX_ARRAY_SIZE = 2700;

	public static final int NUM_VERTEX = 900;

	private ITexture textureId_;
	private boolean released_;
	
	//instance
	private static IslandTerrain2_parent instance_;
	public static final int NULL_TEXTURE_ID = -1;
	
	public IslandTerrain2_parent() throws Exception
	{
		super();
		// 30 vertices leave 29 gaps over the 7000-wide span from -3500 to 3500, and 7000 / 29 ≈
		// 241.3794.
		deltaX_ = 241.3794F;
		deltaZ_ = 241.3794F;
		xNumVertex_ = 30;
		zNumVertex_ = 30;
		xLeftVertex_ = -3500;
		xRightVertex_ = 3500;
		zLeftVertex_ = -3500;
		zRightVertex_ = 3500;

		textureId_ = null;
		released_ = false;
		
		//make sure there is only one instance
		
		if(instance_ != null)
			throw new Exception("Can only have one instance");
		
		// The static slot is filled only after all three loads return, so a load that throws
		// leaves it empty.
		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain2_parentIndicies.csv", INDICES_ARRAY_SIZE);
		vertex_ = new float[VERTEX_ARRAY_SIZE];
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain2_parentVertex.csv", VERTEX_ARRAY_SIZE, vertex_);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain2_parentTexture.csv", TEXTURE_ARRAY_SIZE);
		
		instance_ = this;
	}

	public void draw(GL10 gl) throws Exception
	{
		if(released_)
			throw new Exception("Data has been released");
		
		// A null texture or one reporting NULL_TEXTURE_ID (-1) stops the draw before any GL state
		// is touched.
		if(textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
			throw new Exception("texture id has not been set");
		
		//texture load check
		if(!TextureLoader.getInstance().isLoaded(textureId_.getTextureId()))
			throw new Exception("Texture is not loaded");
		
		//Apply the texture
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
		gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
		
		// An atlas entry maps the mesh's UVs into its sub-rectangle, u' = x0 + u × (x1 − x0); with
		// x0 = 0.25 and x1 = 0.75, u = 1 lands on 0.75.
		if(!textureId_.isUnit())
		{
			gl.glMatrixMode(GL10.GL_TEXTURE); // Switch Matrix Mode
			gl.glLoadIdentity(); // Reset texture matrix
			gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0); // Position texture
			gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1.0f); // Scale texture
			gl.glMatrixMode(GL10.GL_MODELVIEW); // Restore matrix mode
		}
		else
		{
			// A full texture still needs the reset, or an earlier atlas object's texture transform
			// would carry over.
			gl.glMatrixMode(GL10.GL_TEXTURE); // Switch Matrix Mode
			gl.glLoadIdentity(); // Reset texture matrix
			gl.glMatrixMode(GL10.GL_MODELVIEW); // Restore matrix mode
		}
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
		gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	}
	
	public void drawWithBlend(GL10 gl) throws Exception
	{
		if(released_)
			throw new Exception("Data has been released");
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 65536 is 1.0 in 16.16 fixed point, so under GL_MODULATE the texture's colour and alpha
		// pass through unchanged.
		gl.glColor4x(65536, 65536, 65536, 65536); //change if you don't want to draw the entire texture as opaque
		// The finally block turns blending off even when draw throws, so later geometry is not
		// blended.
		try
		{
			draw(gl);
		}
		finally
		{
			gl.glDisable(GL10.GL_BLEND);
		}
	}
	
	public void setTextureId(ITexture textureId) throws Exception
	{
		textureId_ = textureId;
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
		instance_ = null;
		released_ = true;
	}
	
	public void releaseTextures(GL10 gl) throws Exception
	{
		if(released_)
			throw new Exception("Must release textures first");
		
		TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
	}
	
	public boolean isReleased()
	{
		return released_;
	}

	/**
	 * Returns this object's own array, the one handed to the vertex loader, not a copy.
	 */
	public float[] getVertex() throws Exception
	{
		return vertex_;
	}
}
