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
 * One 30 x 30 textured terrain tile; only one instance may exist until releaseData is called.
 */
public class IslandTerrain17r0c0 extends GridDrawable {
	/** The vertex buffer_. */
	public FloatBuffer vertexBuffer_;

	/** The texture buffer_. */
	public FloatBuffer textureBuffer_;

	/** The color buffer_. */
	public FloatBuffer colorBuffer_;

	/** The index buffer_. */
	public ShortBuffer indexBuffer_;

	/**
	 * 30 x 30 grid vertices, matching xNumVertex_ times zNumVertex_.
	 */
	public static final int NUM_VERTEX = 900; // number of vertex in the x + z plane

	public static final int VERTEX_ARRAY_SIZE = NUM_VERTEX * 3; // for x, y, z

	/**
	 * Two floats per vertex: 900 * 3 * 2 / 3 = 1800.
	 */
	public static final int TEXTURE_ARRAY_SIZE = ((NUM_VERTEX * 3) * 2) / 3; // for u and v

	/**
	 * Three indices per triangle: 5046 / 3 = 1682 triangles, which is 29 * 29 grid cells with two
	 * triangles each.
	 */
	public static final int INDICES_ARRAY_SIZE = 5046;

	private static IslandTerrain17r0c0 instance_; // only allow one instance of the drawable to exist

	private float[] vertex_;

	/** The bounding box. */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0, 403.8832702636719, 0.0, 7000.0,
			807.7665405273438, 7000.0);

	/** The default texture id. */
	public static final int NULL_TEXTURE_ID = -1;

	/** The texture id. */
	private ITexture textureId_;

	/** The released_. */
	private boolean released_;

	/**
	 * Inits the IslandTerrain17r0c0.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public IslandTerrain17r0c0() throws Exception {
		// Spacing of 30 vertices across the 7000-wide span from -3500 to 3500: 7000 / 29 =
		// 241.3794.
		deltaX_ = 241.3794F;
		deltaZ_ = 241.3794F;
		xNumVertex_ = 30;
		zNumVertex_ = 30;
		xLeftVertex_ = -3500.0F;
		xRightVertex_ = 3500.0F;
		zLeftVertex_ = -3500.0F;
		zRightVertex_ = 3500.0F;
		textureId_ = null;
		released_ = false;

		// A second construction throws until releaseData clears instance_.
		if (instance_ != null) {
			throw new Exception("Can only have one instance");
		}
		instance_ = this;

		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain17r0c0Indicies.csv", INDICES_ARRAY_SIZE);

		vertex_ = new float[VERTEX_ARRAY_SIZE];
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain17r0c0Vertex.csv", VERTEX_ARRAY_SIZE, vertex_);

		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain17r0c0Texture.csv", TEXTURE_ARRAY_SIZE);
	}

	/**
	 * Draw.
	 * 
	 * @param gl
	 *            the gl
	 * @throws Exception
	 *             the exception
	 */
	@Override
	public void draw(final GL10 gl) throws Exception {
		// All checks run before any GL call, so a failed draw leaves texture and matrix state
		// untouched.
		if (released_ == true) {
			throw new Exception("Data has been released");
		}

		// Null is tested first so getTextureId is never called on a null texture.
		if ((textureId_ == null) || (textureId_.getTextureId() == NULL_TEXTURE_ID)) {
			throw new Exception("texture id has not been set");
		}

		if (TextureLoader.getInstance().isLoaded(textureId_.getTextureId()) == false) {
			throw new Exception("Texture is not loaded");
		}

		// MODULATE multiplies texels by the current color, so the color set in drawWithBlend tints
		// the terrain.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		// Enable the texture state
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Bind the texture
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

		// set the texture buffer into the open gl to do the texture binding
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

		// Maps the model's 0..1 UVs into the atlas region; with X0UV 0.25 and X1UV 0.5, u 0.5
		// becomes 0.25 + 0.5 * 0.25 = 0.375.
		if (textureId_.isUnit() == false) {
			// This moves and scales the texture matrix so the texture region
			// is mapped properly onto the model
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0.0f);
			gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(), 1.0f);
			// Back to MODELVIEW so later transforms move the model, not the texture coordinates.
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		} else {
			// Reset to identity so a region transform left by an earlier draw does not apply to
			// this texture.
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}

		// Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

		// Draw the vertices as triangles
		// The indices are stored as unsigned shorts
		gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	}

	/**
	 * Draw with blend.
	 * 
	 * @param gl
	 *            the gl
	 * @throws Exception
	 *             the exception
	 */
	@Override
	public void drawWithBlend(final GL10 gl) throws Exception {
		if (released_ == true) {
			throw new Exception("Data has been released");
		}

		gl.glEnable(GL10.GL_BLEND);
		// Sets the function to use for blending
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in 16.16 fixed point: opaque white, so MODULATE shows the texture
		// unchanged.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		draw(gl);
		// Reached only when draw returns; if draw throws, blending stays enabled.
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Sets the texture id.
	 * 
	 * @param textureId
	 *            the new texture id
	 * @throws Exception
	 *             the exception
	 */
	@Override
	public void setTextureId(final ITexture textureId) throws Exception {
		textureId_ = textureId;
	}

	/**
	 * Gets the texture id.
	 * 
	 * @return the texture id
	 */
	@Override
	public ITexture getTextureId() {
		return textureId_;
	}

	/**
	 * Gets the bounding box.
	 * 
	 * @return the bounding box
	 */
	@Override
	public CollisionBox getBoundingBox() {
		return BOUNDING_BOX;
	}

	@Override
	public void releaseData() {
		// Clearing instance_ lets a new instance be built; this one stays unusable because draw
		// checks released_.
		instance_ = null;
		released_ = true;
	}

	@Override
	public void releaseTextures(final GL10 gl) throws Exception {
		// Textures must be released before releaseData, since this throws afterwards. textureId_
		// must also be set, or getTextureId is called on null.
		if (released_) {
			throw new Exception("Must release textures first");
		}

		// Delete any associated textures
		TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
	}

	@Override
	public boolean isReleased() {
		return released_;
	}

	/**
	 * Gets the vertex.
	 * 
	 * @return the vertex
	 * @throws Exception
	 *             the exception
	 */
	@Override
	public float[] getVertex() throws Exception {
		// Returns the field array itself, filled from the vertex CSV during construction.
		return vertex_;
	}
}
