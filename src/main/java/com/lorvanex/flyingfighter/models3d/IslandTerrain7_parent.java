/*
 * Loads a fixed 30 by 30 terrain mesh from CSV resources and draws it as indexed, textured
 * triangles with OpenGL ES 1.x. The constructor sets the grid spacing and extent fields inherited
 * from GridDrawable, takes a static single-instance slot, and loads the index, vertex and
 * texture-coordinate buffers. Drawing needs a texture assigned with setTextureId and loaded by
 * TextureLoader, and drawWithBlend surrounds draw with alpha blending. releaseData frees the slot
 * and makes further drawing throw.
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

public class IslandTerrain7_parent extends GridDrawable {
	public final static int NUM_VERTEX = 900;
	/**
	 * Three floats per vertex: 900 * 3 = 2700.
	 */
	public final static int VERTEX_ARRAY_SIZE = IslandTerrain7_parent.NUM_VERTEX*3;
	/**
	 * Two floats per vertex: 900 * 2 = 1800.
	 */
	public final static int TEXTURE_ARRAY_SIZE = (IslandTerrain7_parent.NUM_VERTEX*2);
	/**
	 * A 30 by 30 grid has 29 * 29 cells of two triangles, 1682 triangles, times three indices
	 * gives 5046; all of them are drawn.
	 */
	public final static int INDICES_ARRAY_SIZE = 5046;
	/**
	 * Texture name that draw treats as unset.
	 */
	public final static int NULL_TEXTURE_ID = -1;
	
	private boolean released_;
	public FloatBuffer vertexBuffer_;
	public FloatBuffer textureBuffer_;
	public FloatBuffer colorBuffer_;
	public ShortBuffer indexBuffer_;
	private float[] vertex_;
	private ITexture textureId_;

	/**
	 * x and z spans of 7000 match the -3500 to 3500 grid; the second argument is half the fifth:
	 * 1214.207 / 2 ≈ 607.10.
	 */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0d, 0.5d*1214.206787109375d, 0.0d, 7000.0d, 1214.206787109375d, 7000.0d);

	/**
	 * The live instance; non-null blocks the constructor, and releaseData sets it back to null.
	 */
	private static IslandTerrain7_parent instance_;
	
	public IslandTerrain7_parent() throws Exception {
		super();
		
		// Initialize other terrain data
		this.deltaX_ = 241.3794f;
		// 30 vertices across 7000 units leave 29 gaps: 7000 / 29 ≈ 241.3794.
		this.deltaZ_ = 241.3794f;
		this.xNumVertex_ = 30;
		this.zNumVertex_ = 30;
		this.xLeftVertex_ = -3500f;
		this.xRightVertex_ = 3500f;
		this.zLeftVertex_ = -3500f;
		this.zRightVertex_ = 3500f;
		
		this.textureId_ = null;
		this.released_ = false;
		
		// Constructing again before releaseData on the first instance throws here.
		if (IslandTerrain7_parent.instance_ != null) {
			throw new Exception("Can only have one instance");
		}

		
		IslandTerrain7_parent.instance_ = this;
		
		// Construct the element array
		this.indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain7_parentIndicies.csv",IslandTerrain7_parent.INDICES_ARRAY_SIZE);
		
		// Construct the float arrays and buffers		
		this.vertex_ = new float[IslandTerrain7_parent.VERTEX_ARRAY_SIZE];
		// vertex_ goes to the loader along with the vertex file; getVertex returns this same
		// array.
		this.vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain7_parentVertex.csv",IslandTerrain7_parent.VERTEX_ARRAY_SIZE,this.vertex_);
		this.textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain7_parentTexture.csv",IslandTerrain7_parent.TEXTURE_ARRAY_SIZE);
	}

	@Override
	public void draw(GL10 gl) throws Exception {
		// Three guards run in order, released data, unset or sentinel texture, unloaded texture,
		// and each throws before GL state changes.
		if (this.released_) {
			throw new Exception("Data has been released");
		}
		else if ((this.textureId_ == null) || (this.textureId_.getTextureId() == IslandTerrain7_parent.NULL_TEXTURE_ID)) {
			throw new Exception("texture id has not been set");
		}
		else if (!TextureLoader.getInstance().isLoaded(this.textureId_.getTextureId())) {
			throw new Exception("Texture is not loaded");
		}

		// MODULATE multiplies the texture by the current colour; drawWithBlend's white keeps the
		// texture colours as they are.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV,GL10.GL_TEXTURE_ENV_MODE,GL10.GL_MODULATE);
		
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D,this.textureId_.getTextureId());
		// REPEAT makes coordinates outside 0..1 wrap, tiling the texture.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBuffer_);

		// Map the unit texture coordinates onto the texture's region
		if (!this.textureId_.isUnit()) {
	        // Rebuilt each call: translate then scale sends unit coordinate u to x0 + u * (x1 -
	        // x0); a region from 0.25 to 0.75 maps u = 1 to 0.75. MODELVIEW is restored for later
	        // transforms.
	        gl.glMatrixMode(GL10.GL_TEXTURE);
	        gl.glLoadIdentity();
	        gl.glTranslatef( textureId_.getX0UV(), textureId_.getY0UV(), 0.0f );
	        gl.glScalef( (textureId_.getX1UV()-textureId_.getX0UV()), (textureId_.getY1UV()-textureId_.getY0UV()), 1.0f );
	        gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		else {
	        // Identity clears any region transform left by an earlier draw.
	        gl.glMatrixMode(GL10.GL_TEXTURE);
	        gl.glLoadIdentity();
	        gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,this.vertexBuffer_);
		// Indices are unsigned 16-bit, which covers all 900 vertices.
		gl.glDrawElements(GL10.GL_TRIANGLES,IslandTerrain7_parent.INDICES_ARRAY_SIZE,GL10.GL_UNSIGNED_SHORT,indexBuffer_);
	}

	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		if (this.released_) {
			throw new Exception("Data has been released");
		}

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// 1 << 16 is 1.0 in 16.16 fixed point, giving opaque white.
		gl.glColor4x(1<<16,1<<16,1<<16,1<<16);
		this.draw(gl);
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void setTextureId(ITexture textureId) throws Exception {
		this.textureId_ = textureId;
	}

	@Override
	public ITexture getTextureId() {
		return this.textureId_;
	}

	@Override
	public CollisionBox getBoundingBox() {
		return BOUNDING_BOX;
	}

	@Override
	public void releaseData() {
		IslandTerrain7_parent.instance_ = null;
		// Only the flag and the static slot change; draw, drawWithBlend and releaseTextures throw
		// afterwards.
		this.released_ = true;
	}

	@Override
	public void releaseTextures(GL10 gl) throws Exception {
		// Throws once data is released, so textures have to be released before releaseData.
		if (this.released_) {
			throw new Exception("Must release textures first");
		}

		// Needs a texture set through setTextureId.
		TextureLoader.getInstance().releaseTexture(this.textureId_.getTextureId(),gl);
	}

	@Override
	public boolean isReleased() {
		return this.released_;
	}
	
	@Override
	public float[] getVertex() throws Exception {
		// The array itself is returned, so caller changes are visible to this object.
		return this.vertex_;
	}
}
