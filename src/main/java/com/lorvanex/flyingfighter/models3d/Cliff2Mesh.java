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
 * Singleton mesh. Constructing a second one fails until releaseData clears the instance.
 */
public class Cliff2Mesh implements I3DDrawable
{
	public static final int NUM_VERTEX = 673;
	public static final int INDICES_ARRAY_SIZE = 2400;
	/**
	 * 673 vertices × 3 floats = 2019. The texture array holds 673 × 2 = 1346 values and the
	 * normals 673 × 3.
	 */
	public static final int VERTEX_ARRAY_SIZE = 2019;
	public static final int TEXTURE_ARRAY_SIZE = 1346;
	public static final int NORMALS_ARRAY_SIZE = 2019;

	private static Cliff2Mesh instance_;

	public ShortBuffer indexBuffer_;
	public FloatBuffer vertexBuffer_, textureBuffer_, colorBuffer_;

	private ITexture textureId_ = null;

	private boolean released_ = false;

	private FloatBuffer normalsBuffer_;
	public static final int NULL_TEXTURE_ID = -1;

	/**
	 * This box is fixed and shared, and getBoundingBox returns it unchanged.
	 */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0, 0, 0, 7874.0146484375, 3937.00830078125, 7874.01513671875);

	public Cliff2Mesh() throws Exception
	{
		if (instance_ != null)
		{
			throw new Exception("Can only have one instance");
		}
		// The instance is registered before loading, so a failed load still blocks new
		// constructions until releaseData runs.
		instance_ = this;

		indexBuffer_ = ByteBufferUtility.loadShortCSVFile(
				"Cliff2MeshIndicies.csv", Cliff2Mesh.INDICES_ARRAY_SIZE);
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cliff2MeshVertex.csv", Cliff2Mesh.VERTEX_ARRAY_SIZE);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile(
				"Cliff2MeshTexture.csv", Cliff2Mesh.TEXTURE_ARRAY_SIZE);

		normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cliff2MeshNormals.csv",
				Cliff2Mesh.NORMALS_ARRAY_SIZE);
	}

	@Override
	public void drawWithBlend(final GL10 gl) throws Exception
	{
		if (released_)
		{
			throw new Exception("Data has been released");
		}

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in 16.16 fixed point, giving opaque white, so GL_MODULATE keeps the
		// texture colours.
		gl.glColor4x(
				0x10000, 0x10000, 0x10000,
				0x10000);

		draw(gl);

		// Not reached if draw throws, so blending stays enabled in that case.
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

		// The null test comes first, so getTextureId() is never called on null. The id must also
		// be loaded in TextureLoader.
		if ((textureId_ == null) || (textureId_.getTextureId() == NULL_TEXTURE_ID))
		{
			throw new Exception("texture id has not been set");
		}
		else if (!TextureLoader.getInstance().isLoaded(textureId_.getTextureId()))
		{
			throw new Exception("Texture is not loaded");
		}

		// texture setup function
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());

		// Using the texture unit 0
		// Tile the texture on the x axis
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		// Tile the texture on the y axis
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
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
			gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0);
			// Used to scale the texture coordinates to the size of that part.
			// This has the effect of only using part of the larger texture.
			gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(),
					textureId_.getY1UV() - textureId_.getY0UV(), 1);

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
		// The texture matrix above maps u to x0 + u × (x1 − x0). With x0 = 0.25 and x1 = 0.5, u =
		// 1 samples at 0.5. Unit textures reset it to identity so a previous atlas draw does not
		// leak in.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

		// 2400 indices draw 800 triangles. Each index must be below 673.
		gl.glDrawElements(GL10.GL_TRIANGLES, Cliff2Mesh.INDICES_ARRAY_SIZE,
				GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	}

	@Override
	public void releaseData()
	{
		// Frees the singleton slot for a new instance. The buffers and the texture reference
		// remain.
		instance_ = null;
		released_ = true;
	}

	@Override
	public void releaseTextures(final GL10 gl) throws Exception
	{
		// releaseTextures must come before releaseData, because it throws once released.
		// textureId_ must not be null here.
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
		// Nothing is checked here. Null or -1 only fails at draw time.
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
