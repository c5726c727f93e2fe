/*
 * Loads one 30 by 30 terrain mesh from CSV files into NIO buffers and draws it through OpenGL ES
 * 1.0 (GL10) as indexed, textured triangles. After construction, setTextureId must supply a
 * texture that TextureLoader reports as loaded before draw or drawWithBlend can succeed. A static
 * instance_ allows only one live object until releaseData clears it. releaseTextures throws once
 * releaseData has run, so textures must be released first.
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

public class IslandTerrain11_parent extends GridDrawable {

	public static final CollisionBox BOUNDING_BOX;
	/**
	 * The sizes follow from the 30 × 30 grid: 900 × 3 = 2700 position floats, 900 × 2 = 1800 UV
	 * floats, and 29 × 29 cells × 2 triangles × 3 = 5046 indices.
	 */
	public static final int VERTEX_ARRAY_SIZE = 2700;
	public static final int TEXTURE_ARRAY_SIZE = 1800;
	public static final int INDICES_ARRAY_SIZE = 5046;
	public static final int NUM_VERTEX = 900;
	public static final int NULL_TEXTURE_ID = -1;

	public ShortBuffer indexBuffer_;
	public FloatBuffer vertexBuffer_;
	public FloatBuffer colorBuffer_;
	public FloatBuffer textureBuffer_;
	private ITexture textureId_;
	private boolean released_;

	private float[] vertex_;

	private static IslandTerrain11_parent instance_;

	public IslandTerrain11_parent() throws Exception {
		super();
		// 7000 / 29 ≈ 241.379, so 30 vertices per side span -3500 to 3500 in 29 equal steps.
		deltaX_ = 241.3793958f;
		deltaZ_ = 241.3793958f;
		xNumVertex_ = 30;
		zNumVertex_ = 30;
		xLeftVertex_ = -3500f;
		xRightVertex_ = 3500f;
		zLeftVertex_ = -3500f;
		zRightVertex_ = 3500f;

		textureId_ = null; // NULL texture
		released_ = false;
		if (instance_ != null) {
			throw new Exception("Can only have one instance");
		}

		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain11_parentIndicies.csv", INDICES_ARRAY_SIZE);
		vertex_ = new float[VERTEX_ARRAY_SIZE];
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain11_parentVertex.csv", VERTEX_ARRAY_SIZE,
				vertex_);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain11_parentTexture.csv", TEXTURE_ARRAY_SIZE);
		// This is set only after all three loads succeed, so a loader exception leaves instance_
		// null and construction can be retried.
		instance_=this;
	}

	public void draw(GL10 gl) throws Exception {
		if (released_)
			throw new Exception("Data has been released");
		if (textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID)
			throw new Exception("texture id has not been set");
		if (!TextureLoader.getInstance().isLoaded(textureId_.getTextureId()))
			throw new Exception("Texture is not loaded");

			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			gl.glActiveTexture(GL10.GL_TEXTURE0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
			
			// For an atlas sub-image, the texture matrix maps u to x0 + u × (x1 − x0). With x0 =
			// 0.25 and x1 = 0.75, a stored u of 1 samples 0.75.
			if (!textureId_.isUnit()) {
				gl.glMatrixMode(GL10.GL_TEXTURE);
				gl.glLoadIdentity();
				gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0.0f);
				gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(),
						1.0f);
				gl.glMatrixMode(GL10.GL_MODELVIEW);
			}
			else { //just reset it
				// The texture matrix is shared GL state, so it is reset here in case an earlier
				// draw left an atlas transform in it.
				gl.glMatrixMode(GL10.GL_TEXTURE);
				gl.glLoadIdentity();
				gl.glMatrixMode(GL10.GL_MODELVIEW);				
			}

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
			gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);

			
	}

	public void drawWithBlend(GL10 gl) throws Exception {
		if (released_)
			throw new Exception("Data has been released");
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// 0x10000 is 1.0 in 16.16 fixed point, so the color that MODULATE multiplies by is opaque
		// white and leaves the texels unchanged.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);

		draw(gl);

		gl.glDisable(GL10.GL_BLEND);

	}

	public void setTextureId(ITexture textureId) throws Exception {
		textureId_ = textureId;
	}
	public ITexture getTextureId() {
		return textureId_;
	}

	static {
		// 7000 matches the x and z span from -3500 to 3500, and 733.90 is twice 366.95.
		BOUNDING_BOX = new CollisionBox(0.0d, 366.9510192871094d, 0.0d, 7000.0d, 733.9020385742188d, 7000.0d);
	}

	public CollisionBox getBoundingBox() {
		return BOUNDING_BOX;
	}

	public void releaseData() {
		instance_ = null;
		released_ = true;
	}

	public void releaseTextures(GL10 gl) throws Exception {
		if (released_)
			throw new Exception("Must release textures first");
		TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(),gl);
	}

	public boolean isReleased() {
		return released_;
	}

	public float[] getVertex() throws Exception {
		// Returns the array that was handed to the vertex loader itself, not a copy.
		return vertex_;
	}

}
