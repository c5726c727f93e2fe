/*
 * Builds a single textured triangle mesh from CSV resources of indices, positions, UVs and
 * normals, and renders it through OpenGL ES fixed-function client arrays. Only one object may
 * exist at a time, because a static slot is checked in the constructor and releaseData empties it,
 * which also marks the object released. draw refuses to run without a set, loaded texture.
 * drawWithBlend brackets draw with alpha blending, and the collision box is a fixed constant.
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
import javax.microedition.khronos.opengles.GL11;

public class CliffEndMesh implements I3DDrawable
{
	/**
	 * The array sizes follow from this count: 600 vertices give 1800 position floats, 1200 UV
	 * floats and 1800 normal floats.
	 */
	public static final int NUM_VERTEX = 600;
	public static final int VERTEX_ARRAY_SIZE = 3 * NUM_VERTEX;
	public static final CollisionBox BOUNDING_BOX = new CollisionBox( 0, 0,
			0, 7874.0146484375,3937.00830078125,7874.01513671875);
	public static final int NULL_TEXTURE_ID = -1;
	/**
	 * The indices are read as unsigned shorts and drawn as GL_TRIANGLES, so 2400 indices give 800
	 * triangles.
	 */
	public static final int INDICES_ARRAY_SIZE = 2400;
	public static final int TEXTURE_ARRAY_SIZE = 2 * NUM_VERTEX;
	public static final int NORMALS_ARRAY_SIZE = 3 * NUM_VERTEX;

	/**
	 * Non-null from construction until releaseData; while it is set, constructing another object
	 * throws.
	 */
	private static CliffEndMesh instance_;

	public FloatBuffer vertexBuffer_;
	public FloatBuffer colorBuffer_;
	public ShortBuffer indexBuffer_;

	private ITexture textureId_ = null;
	public FloatBuffer textureBuffer_;
	private FloatBuffer normalsBuffer_;	
	private boolean released_ = false;

	public CliffEndMesh() throws Exception
	{
		if ( instance_ != null )
			throw new Exception( "Can only have one instance" );
		instance_ = this;
		
		indexBuffer_ = ByteBufferUtility
		.loadShortCSVFile( "CliffEndMeshIndicies.csv",
		INDICES_ARRAY_SIZE );
		vertexBuffer_ = ByteBufferUtility
		.loadFloatCSVFile( "CliffEndMeshVertex.csv",
		VERTEX_ARRAY_SIZE  );
		textureBuffer_ = ByteBufferUtility
		.loadFloatCSVFile( "CliffEndMeshTexture.csv",
		TEXTURE_ARRAY_SIZE  );	
		normalsBuffer_ = ByteBufferUtility
		.loadFloatCSVFile( "CliffEndMeshNormals.csv",
		NORMALS_ARRAY_SIZE );
	}
	
	public void draw( GL10 gl ) throws Exception
	{
		if ( released_ )
			throw new Exception( "Data has been released" );
		// A texture id equal to NULL_TEXTURE_ID is treated the same as having no texture.
		if ( ( textureId_ == null ) || ( textureId_.getTextureId() == NULL_TEXTURE_ID ) )
			throw new Exception( "texture id has not been set" );
		if ( ! TextureLoader.getInstance().isLoaded( textureId_.getTextureId( )  ) )
			throw new Exception( "Texture is not loaded" );
		
			// With MODULATE, texels are multiplied by the current color; drawWithBlend sets that
			// color to white so texels pass unchanged.
			gl.glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE,
			GL11.GL_MODULATE);
			gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			gl.glActiveTexture(GL11.GL_TEXTURE0);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId_.getTextureId( ) );
			gl.glTexParameterx(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S,
			GL11.GL_REPEAT);
			gl.glTexParameterx(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T,
			GL11.GL_REPEAT);
			
			gl.glNormalPointer( GL10.GL_FLOAT, 0, normalsBuffer_ );
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
			// map the mesh's UVs onto the texture's region in the atlas
			if ( ! textureId_.isUnit ( ) )
			{
				gl.glMatrixMode( GL10.GL_TEXTURE );
				gl.glLoadIdentity( );
				// The scale takes effect first, then the translate, so UV v becomes y0 + v*(y1 -
				// y0). For example, y0 = 0.25, y1 = 0.5 and v = 0.8 give 0.45.
				gl.glTranslatef( ( float ) textureId_.getX0UV( ) , ( float ) textureId_.getY0UV( ), 0 );
				gl.glScalef( ( float )textureId_.getX1UV( ) - ( float ) textureId_.getX0UV( ),
				( float ) textureId_.getY1UV( ) - ( float ) textureId_.getY0UV( ), 1 );
				gl.glMatrixMode( GL10.GL_MODELVIEW );	
			}
			else
			{
				// Unit textures still load the identity, since the texture matrix persists between
				// draws and could hold another mesh's region transform.
				gl.glMatrixMode( GL10.GL_TEXTURE );
				gl.glLoadIdentity( );
				gl.glMatrixMode( GL10.GL_MODELVIEW );	
			}
			
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
			
			// Issues one indexed draw over the whole buffer, after the normal, UV and position
			// pointers have been set above.
			gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE,
	         GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	}

	public void drawWithBlend( GL10 gl ) throws Exception
	{
		if ( released_ )
			throw new Exception( "Data has been released" );
		gl.glEnable( GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in the 16.16 fixed point of OpenGL ES, so this sets opaque white and
		// leaves the texture's alpha as the blend factor.
		gl.glColor4x( 0x10000 , 0x10000 , 0x10000 , 0x10000);
		draw( gl );
		gl.glDisable( GL10.GL_BLEND );
	}
	
	public void setTextureId( ITexture textureId) throws Exception
	{
		textureId_ = textureId;
	}
	
	public ITexture getTextureId()
	{
		return textureId_;
	}
	
	public CollisionBox getBoundingBox( )
	{
		return BOUNDING_BOX;
	}
	
	public void releaseData()
	{		
		// Emptying the slot allows a fresh construction; this object's draw calls and
		// releaseTextures throw afterwards.
		instance_ = null;
		released_  = true;
	}

	public void releaseTextures( GL10 gl ) throws Exception
	{		
		if ( released_ )
			throw new Exception ( "Must release textures first" );
		// A non-null texture must have been set beforehand, since its id is read here.
		TextureLoader.getInstance().releaseTexture( textureId_.getTextureId( ) , gl );
	}

	public boolean isReleased()
	{
		return released_;
	}
	
	
	
}
