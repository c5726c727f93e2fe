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
 * Singleton mesh. A second construction fails until releaseData clears the registered instance.
 */
public class Cliff1c implements I3DDrawable
{
	public static final int NUM_VERTEX = 578;
	public static final int INDICES_ARRAY_SIZE = 2400;
	/**
	 * 578 vertices × 3 floats = 1734. The texture array holds 578 × 2 = 1156 values and the
	 * normals 578 × 3.
	 */
	public static final int VERTEX_ARRAY_SIZE = 1734;
	public static final int TEXTURE_ARRAY_SIZE = 1156;
	public static final int NORMALS_ARRAY_SIZE = 1734;

	private static Cliff1c instance_;

	public ShortBuffer indexBuffer_;
	public FloatBuffer vertexBuffer_, textureBuffer_, colorBuffer_;

	private ITexture textureId_ = null;

	private boolean released_ = false;

	private FloatBuffer normalsBuffer_;
	public static final int NULL_TEXTURE_ID = -1;

	/**
	 * This box is fixed and shared by all callers of getBoundingBox.
	 */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0, 0,
			0, 7874.015625, 7873.775390625, 7874.015625);

	public Cliff1c() throws Exception
	{
		if (instance_ != null)
		{
			throw new Exception("Can only have one instance");
		}
		// The instance is registered before the loads, so a failed load still blocks later
		// constructions until releaseData runs.
		instance_ = this;

		indexBuffer_ = ByteBufferUtility.loadShortCSVFile(
				"Cliff1cIndicies.csv", Cliff1c.INDICES_ARRAY_SIZE);
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cliff1cVertex.csv", Cliff1c.VERTEX_ARRAY_SIZE);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cliff1cTexture.csv", Cliff1c.TEXTURE_ARRAY_SIZE);

		normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cliff1cNormals.csv",
				Cliff1c.NORMALS_ARRAY_SIZE);
	}

	@Override
	public void drawWithBlend(final GL10 gl) throws Exception
	{
		if (released_)
		{
			throw new Exception("Data has been released");
		}

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(
				GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in 16.16 fixed point, giving opaque white, so GL_MODULATE leaves the
		// texture colours unchanged.
		gl.glColor4x(
				0x10000,
				0x10000,
				0x10000,
				0x10000);

		draw(gl);

		// Skipped if draw throws, which leaves blending enabled.
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Draws the mesh
	 */
	@Override
	public void draw(final GL10 gl) throws Exception
	{
		if (released_)
		{
			throw new Exception("Data has been released");
		}

		// Null is tested first, so getTextureId() is never called on a null texture. A set id must
		// also be loaded in TextureLoader.
		if ((textureId_ == null)
				|| (textureId_.getTextureId() == NULL_TEXTURE_ID))
		{
			throw new Exception("texture id has not been set");
		}
		else if (!TextureLoader.getInstance().isLoaded(
				textureId_.getTextureId()))
		{
			throw new Exception("Texture is not loaded");
		}

		// texture setup function
		gl.glTexEnvx(
				GL10.GL_TEXTURE_ENV,
				GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());

		// Using the texture unit 0
		// Tile the texture on the x axis
		gl.glTexParameterx(
				GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_REPEAT);
		// Tile the texture on the y axis
		gl.glTexParameterx(
				GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_REPEAT);
		// Point to our buffers

		gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer_);
		// Sets the texture coordinate pointer; size, type, stride, pointer:
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

		// The texture covers only part of the image.
		if (!textureId_.isUnit())
		{
			// Matrix mode for texture transformations
			gl.glMatrixMode(GL10.GL_TEXTURE);
			// Load identity matrix
			gl.glLoadIdentity();

			// Used to translate the texture coordinates so that it only draws
			// the part from the texture
			gl.glTranslatef(
					textureId_.getX0UV(),
					textureId_.getY0UV(),
					0);
			// Used to scale the texture coordinates to the size of that part.
			// This has the effect of only using part of the larger texture.
			gl.glScalef(textureId_.getX1UV()
					- textureId_.getX0UV(),
					textureId_.getY1UV()
							- textureId_.getY0UV(),
					1);

			// Switch the matrix mode back to model view
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		else
		{
			// Matrix mode for texture transformations
			gl.glMatrixMode(GL10.GL_TEXTURE);
			// Load identity matrix
			gl.glLoadIdentity();
			// Switch the matrix mode back to model view
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		// The texture matrix set above maps u to x0 + u × (x1 − x0). With x0 = 0.5 and x1 = 0.75,
		// u = 1 samples at 0.75. A unit texture resets the matrix to identity so an earlier atlas
		// draw does not carry over.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

		// 2400 indices make 800 triangles. Each index must be below 578.
		gl.glDrawElements(
				GL10.GL_TRIANGLES,
				Cliff1c.INDICES_ARRAY_SIZE,
				GL10.GL_UNSIGNED_SHORT,
				indexBuffer_);
	}

	@Override
	public void releaseData()
	{
		// Clears the singleton so a new instance can be built. The buffers and the texture
		// reference are kept.
		instance_ = null;
		released_ = true;
	}

	@Override
	public void releaseTextures(final GL10 gl) throws Exception
	{
		// Textures must be released before releaseData, because this throws afterwards. textureId_
		// must be non-null here.
		if (released_)
		{
			throw new Exception("Must release textures first");
		}
		else
		{
			TextureLoader.getInstance().releaseTexture(
					textureId_.getTextureId(), gl);
		}
	}

	@Override
	public boolean isReleased()
	{
		return released_;
	}

	@Override
	public void setTextureId(final ITexture textureId) throws Exception
	{
		// No check is done here. Null or -1 is only rejected when drawing.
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
}
