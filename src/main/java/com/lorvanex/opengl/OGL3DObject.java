/*
 * Draws one range of triangles from its vertex, normal, color or texture-coordinate buffers
 * through the OpenGL ES 1.x fixed-function pipeline. setBuffers installs the buffers,
 * setStartIndex and setEndIndex choose the vertex range, and setTextureId supplies an atlas
 * texture whose sub-rectangle is mapped through the texture matrix. draw does all state setup and
 * the draw call in one go, while beginDraw followed by draw2 splits pointer setup from drawing.
 * releaseData sets a flag that makes later draw calls throw. The array getters copy the same
 * vertex range out of the buffers into plain arrays.
 */
package com.lorvanex.opengl;

import android.opengl.GLES10;
import android.opengl.GLES11;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class OGL3DObject implements I3DDrawable {
	/**
	 * Fixed at construction; chooses between the texture-coordinate path and the per-vertex color
	 * path in draw and beginDraw.
	 */
	private boolean enableTexturing_;
	/**
	 * Vertex range in the buffers, start inclusive and end exclusive; end minus start is the
	 * vertex count given to glDrawArrays and used to size the copied arrays, so end must not be
	 * below start or array creation fails with a negative size.
	 */
	private int startIndex_, endIndex_;
	private ITexture texture_; // texture id
	private FloatBuffer vertexBuffer_;
	private FloatBuffer colorBuffer_; // used only if not texturing
	private FloatBuffer textureBuffer_; // used only if texturing
	private CollisionBox boundingBox_;
	private FloatBuffer weightsBuffer_;
	private FloatBuffer normalsBuffer_;
	private ByteBuffer matrixIndexBuffer_;
	private FloatBuffer linesVerticesBuffer_;
	/**
	 * Set by releaseData and never cleared; draw checks it before anything else.
	 */
	private boolean released_ = false;

	public String name_;

	/**
	 * Texture coordinates win over colors: the color buffer is installed only when the builder has
	 * no texture buffer.
	 */
	public void setBuffers(WorldBuilderBuffers buffers) {
		setVertexBuffer(buffers.getVertexBuffer());
		setMatrixIndexBuffer(buffers.getMatrixIndexBuffer());
		setWeightsBuffer(buffers.getWeightsBuffer());
		if (buffers.getTextureBuffer() != null)
			setTextureBuffer(buffers.getTextureBuffer());
		else
			setColorBuffer(buffers.getColorBuffer());
		setNormalsBuffer(buffers.getNormalsBuffer());
		setLinesVerticesBuffer(buffers.getLinesVerticesBuffer());
	}

	/**
	 * Reads three floats per vertex by absolute index, so the buffer's position is left as it was;
	 * with start 2 and end 5 it copies buffer indices 6 to 14 into a 9-element array.
	 */
	public float[] getVertexArray() {
		int multiplier = 3;
		int numberVertex = endIndex_ - startIndex_;
		int arraySize = numberVertex * multiplier;
		float[] array = new float[arraySize];
		int startOffset = startIndex_ * multiplier;
		int endOffset = endIndex_ * multiplier;
		for (int i = startOffset, j = 0; i < endOffset;) {
			array[j] = vertexBuffer_.get(i);
			i++;
			j++;
		}
		return array;
	}

	/**
	 * Same vertex range as getVertexArray but with two coordinates per vertex: start 2 and end 5
	 * copies indices 4 to 9 into 6 floats.
	 */
	public float[] getTextureArray() {
		int multiplier = 2;
		int numberVertex = endIndex_ - startIndex_;
		int arraySize = numberVertex * multiplier;
		float[] array = new float[arraySize];
		int startOffset = startIndex_ * multiplier;
		int endOffset = endIndex_ * multiplier;
		for (int i = startOffset, j = 0; i < endOffset;) {
			array[j] = textureBuffer_.get(i);
			i++;
			j++;
		}
		return array;
	}

	/**
	 * Indices are relative to the copied slice, running 0 to size-1 rather than from startIndex_,
	 * so they match the arrays from getVertexArray and getTextureArray.
	 */
	public int[] getIndexArray() {
		int numberVertex = endIndex_ - startIndex_;
		int size = numberVertex;
		int[] index = new int[size];
		for (int i = 0; i < size; i++)
			index[i] = i;
		return index;
	}

	public OGL3DObject(boolean enableTexturing) {
		enableTexturing_ = enableTexturing;
	}

	public int getSize() {
		return endIndex_ - startIndex_;
	}

	public int getStartIndex() {
		return startIndex_;
	}

	public void setStartIndex(int starIndex_) {
		this.startIndex_ = starIndex_;
	}

	public int getEndIndex() {
		return endIndex_;
	}

	public void setEndIndex(int endIndex_) {
		this.endIndex_ = endIndex_;
	}

	/**
	 * @param texture
	 *            the texture to set
	 */
	@Override
	public void setTextureId(ITexture texture) throws Exception {
		// Rejects a null texture or one whose id is -1, the same test draw and beginDraw apply
		// before binding.
		if (texture == null || texture.getTextureId() == -1)
			throw new Exception("Cannot be null texture=" + texture);
		this.texture_ = texture;
	}

	/**
	 * @return the texture_
	 */
	@Override
	public ITexture getTextureId() {
		return texture_;
	}

	@Override
	public void draw(GL10 gl) throws Exception {
		if (released_)
			throw new Exception("Has been released");

		if (enableTexturing_) {
			if (texture_ == null || texture_.getTextureId() == -1)
				throw new Exception("B::texture id cannot be -1. texture="
						+ texture_);
			// MODULATE multiplies each texel by the current color, which drawWithBlend sets to
			// opaque white.
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);
			gl.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
			gl.glActiveTexture(GLES11.GL_TEXTURE0);
			gl.glBindTexture(GLES11.GL_TEXTURE_2D, texture_.getTextureId());

			gl.glTexParameterx(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_S,
					GLES11.GL_REPEAT);
			gl.glTexParameterx(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_T,
					GLES11.GL_REPEAT);

			if (textureBuffer_ == null)
				throw new Exception("Texture buffer cannot be null");
			gl.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, textureBuffer_);
		}
		if (!enableTexturing_) {
			gl.glColorPointer(4, GLES11.GL_FLOAT, 0, colorBuffer_);
		}

		// map the unit UV range onto the texture's region of the atlas
		if (texture_ != null && !texture_.isUnit()) {
			// Translate then scale means each texture coordinate is scaled first and shifted
			// second: with X0 0.25 and X1 0.5, u 0 maps to 0.25 and u 1 to 0.25 + 1 × 0.25 = 0.5.
			// This runs whenever a non-unit texture is set, even with texturing off.
			gl.glMatrixMode(GLES11.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glTranslatef(texture_.getX0UV(), texture_.getY0UV(), 0);
			gl.glScalef(texture_.getX1UV() - texture_.getX0UV(),
					texture_.getY1UV() - texture_.getY0UV(), 1);
			// Leaves the matrix mode on modelview so later transforms by the caller go there.
			gl.glMatrixMode(GLES11.GL_MODELVIEW);
		} else {
			// For a unit texture or none, the texture matrix is reset to identity so a mapping
			// left by a previously drawn object does not carry over.
			gl.glMatrixMode(GLES11.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GLES11.GL_MODELVIEW);
		}

		gl.glVertexPointer(3, GLES11.GL_FLOAT, 0, vertexBuffer_);
		gl.glNormalPointer(GLES11.GL_FLOAT, 0, normalsBuffer_);

		// Draws end minus start vertices starting at startIndex_, three per triangle.
		gl.glDrawArrays(GLES10.GL_TRIANGLES, startIndex_, endIndex_
				- startIndex_);
	}

	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		gl.glEnable(GLES10.GL_BLEND);
		gl.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		// 65536 is 1.0 in 16.16 fixed point, so the current color is opaque white and, under
		// MODULATE, the texture's own colors and alpha drive the blend.
		gl.glColor4x(65536, 65536, 65536, 65536);
		draw(gl);
		gl.glDisable(GLES10.GL_BLEND);
	}

	/**
	 * Sets texture state and array pointers without drawing; call it before draw2, which only
	 * issues glDrawArrays. Unlike draw, it does not check released_ or touch the texture matrix,
	 * and it sets normals only on the texturing path.
	 */
	public void beginDraw(GL10 gl) throws Exception {
		if (enableTexturing_) {
			if (texture_ == null || texture_.getTextureId() == -1)
				throw new Exception("C::texture id cannot be -1");
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);
			gl.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
			gl.glActiveTexture(GLES11.GL_TEXTURE0);
			gl.glBindTexture(GLES11.GL_TEXTURE_2D, texture_.getTextureId());

			gl.glTexParameterx(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_S,
					GLES11.GL_REPEAT);
			gl.glTexParameterx(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_T,
					GLES11.GL_REPEAT);

			gl.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, textureBuffer_);

			if (normalsBuffer_ != null) // normals may be absent
				gl.glNormalPointer(GLES11.GL_FLOAT, 0, normalsBuffer_);
		}
		if (!enableTexturing_) {
			gl.glColorPointer(4, GLES11.GL_FLOAT, 0, colorBuffer_);
		}
		gl.glVertexPointer(3, GLES11.GL_FLOAT, 0, vertexBuffer_);
	}

	/**
	 * Depends wholly on pointer and texture state from a preceding beginDraw; it performs no
	 * checks of its own.
	 */
	public void draw2(GL10 gl) {
		gl.glDrawArrays(GLES10.GL_TRIANGLES, startIndex_, endIndex_
				- startIndex_);
	}

	public void drawLines(GL10 gl) {
		gl.glDisableClientState(GLES11.GL_TEXTURE_COORD_ARRAY); // no texture coordinates for line drawing
		gl.glVertexPointer(3, GLES11.GL_FLOAT, 0, linesVerticesBuffer_);
		// The line buffer holds two vertices per vertex of the range: start 3 and end 5 draws 4
		// vertices from index 6, giving two segments.
		gl.glDrawArrays(GLES10.GL_LINES, startIndex_ * 2,
				(endIndex_ - startIndex_) * 2);
	}

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer_;
	}

	public void setVertexBuffer(FloatBuffer vertexBuffer_) {
		this.vertexBuffer_ = vertexBuffer_;
	}

	public FloatBuffer getColorBuffer() {
		return colorBuffer_;
	}

	public void setColorBuffer(FloatBuffer colorBuffer_) {
		this.colorBuffer_ = colorBuffer_;
	}

	public FloatBuffer getTextureBuffer() {
		return textureBuffer_;
	}

	public void setTextureBuffer(FloatBuffer textureBuffer_) {
		this.textureBuffer_ = textureBuffer_;
	}

	public boolean isEnableTexturing() {
		return enableTexturing_;
	}

	@Override
	public ICollisionBox getBoundingBox() throws Exception {
		return boundingBox_;
	}

	public void setBoundingBox(CollisionBox boundingBox) throws Exception {
		this.boundingBox_ = boundingBox;
	}

	public FloatBuffer getWeightsBuffer() {
		return weightsBuffer_;
	}

	public void setWeightsBuffer(FloatBuffer weightsBuffer) {
		this.weightsBuffer_ = weightsBuffer;
	}

	public FloatBuffer getNormalsBuffer() {
		return normalsBuffer_;
	}

	public void setNormalsBuffer(FloatBuffer normalsBuffer) {
		this.normalsBuffer_ = normalsBuffer;
	}

	public ByteBuffer getMatrixIndexBuffer() {
		return matrixIndexBuffer_;
	}

	public void setMatrixIndexBuffer(ByteBuffer matrixIndexBuffer) {
		this.matrixIndexBuffer_ = matrixIndexBuffer;
	}

	public FloatBuffer getLinesVerticesBuffer() {
		return linesVerticesBuffer_;
	}

	public void setLinesVerticesBuffer(FloatBuffer linesVerticesBuffer) {
		this.linesVerticesBuffer_ = linesVerticesBuffer;
	}

	@Override
	public boolean isReleased() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void releaseData() throws Exception {
		released_ = true;

	}

	@Override
	public void releaseTextures(GL10 gl) throws Exception {
		// Throws once releaseData has run, so this must be called before releaseData.
		if (released_)
			throw new Exception("Textures must be released first");
		if (texture_ == null)
			return;
		// Hands the GL id back to the TextureLoader singleton; clearing texture_ afterwards makes
		// a second call return early at the null check.
		TextureLoader.getInstance().releaseTexture(texture_.getTextureId(), gl);
		texture_ = null;
	}
}
