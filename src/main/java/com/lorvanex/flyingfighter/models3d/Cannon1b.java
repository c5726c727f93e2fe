/*
 * Holds one textured, lit cannon mesh whose index, vertex, texture-coordinate and normal arrays
 * are loaded from CSV resources by the single permitted instance. draw requires live data and a
 * set, loaded atlas texture; it then binds the texture, maps coordinates into the atlas region
 * through the texture matrix and draws the indexed triangles. drawWithBlend adds alpha blending
 * around draw. releaseData frees the static slot for a new instance, and releaseTextures only
 * works before that call.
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

public class Cannon1b implements I3DDrawable {
	/**
	 * 3276 unsigned-short indices / 3 = 1092 triangles per draw.
	 */
	public static final int INDICES_ARRAY_SIZE = 3276;
	public static final int NUM_VERTEX = 2210;
	/**
	 * 2210 vertices * 3 floats = 6630; texture coordinates take 2210 * 2 = 4420 floats.
	 */
	public static final int VERTEX_ARRAY_SIZE = 6630; 
	public static final int TEXTURE_ARRAY_SIZE = 4420; 
	public static final int NORMALS_ARRAY_SIZE = 6630;
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0,0.0,0.0, 277.77935791015625, 222.74343872070312, 591.3291625976562);
	
	public final static int NULL_TEXTURE_ID = -1;
	private static Cannon1b instance_ = null;
	
	public FloatBuffer colorBuffer_;
	public ShortBuffer  indexBuffer_;
	public FloatBuffer  vertexBuffer_;
	public FloatBuffer	textureBuffer_;
	private FloatBuffer	normalsBuffer_;
	private ITexture textureId_ = null;
	private boolean released_ = false;

	
	public Cannon1b() throws Exception {
		// The static slot must be empty; releaseData is what empties it.
		if(instance_ != null) throw new Exception("Can only have one instance"); 
		instance_ = this;
		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("Cannon1bIndicies.csv", INDICES_ARRAY_SIZE);
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cannon1bVertex.csv", VERTEX_ARRAY_SIZE);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cannon1bTexture.csv", TEXTURE_ARRAY_SIZE);
		normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("Cannon1bNormals.csv", VERTEX_ARRAY_SIZE);
	}

	@Override
	public void draw(GL10 gl) throws Exception {
		if(released_) throw new Exception("Data has been released"); 
		// Rejects a missing texture and the -1 id, which marks an unset texture.
		if(textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID) throw new Exception("texture id has not been set");
		if(!TextureLoader.getInstance().isLoaded(textureId_.getTextureId())) throw new Exception("Texture is not loaded");
		  // The texel colour is multiplied by the current colour under GL_MODULATE.
		  gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);            
          gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
          gl.glActiveTexture(GL10.GL_TEXTURE0);             
          gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        
          // Normals and vertices are used only if the caller has already enabled their client
          // arrays; this method enables texture coordinates only.
          gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer_);
          gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0 ,textureBuffer_);

          // Map the texture coordinates onto the sub-region of the atlas
          if(!textureId_.isUnit()) {
        	  gl.glMatrixMode(GL10.GL_TEXTURE);
        	  gl.glLoadIdentity();
        	  // Scale, then translate, maps u to x0 + u * (x1 - x0). With x0 = 0.25 and x1 = 0.5,
        	  // u = 1 becomes 0.5, the right edge of the sub-image.
        	  gl.glTranslatef(textureId_.getX0UV(), (float)textureId_.getY0UV(),0);
        	  gl.glScalef((float)(textureId_.getX1UV()-textureId_.getX0UV()),(float)(textureId_.getY1UV()-textureId_.getY0UV()),1);
        		
        	  // Leave MODELVIEW current so that the caller's matrix calls act on geometry.
        	  gl.glMatrixMode(GL10.GL_MODELVIEW);
          } else {
        	  gl.glMatrixMode(GL10.GL_TEXTURE);
        	  // Identity texture matrix, so that a full texture is not squeezed by an atlas
        	  // transform left over from an earlier draw.
        	  gl.glLoadIdentity();
        	  gl.glMatrixMode(GL10.GL_MODELVIEW);
          }
          gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
          gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);                                
	}
	
	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		if(released_) throw new Exception("Data has been released"); 
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in 16.16 fixed point; opaque white keeps the texture's own alpha for
		// blending.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		try {
			draw(gl);
		} finally {
			// Blending is switched off even when draw throws on a failed check.
			gl.glDisable(GL10.GL_BLEND);
		}
	}

	@Override
	public void setTextureId(ITexture textureId) throws Exception {
		textureId_ = textureId;
	}

	@Override
	public ITexture getTextureId() {
		return textureId_;
	}

	@Override
	public CollisionBox getBoundingBox() {
		return BOUNDING_BOX;
	}

	@Override
	public void releaseData() {
		// Marks the object released and frees the singleton slot; it does not clear the buffers.
		instance_ = null;
		released_ = true;
	}

	@Override
	public void releaseTextures(GL10 gl) throws Exception {
		// Refuses to run after releaseData, and needs a non-null texture to read its id.
		if(released_) throw new Exception("Must release textures first");
		TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
	}

	@Override
	public boolean isReleased() {
		return released_;
	}	
	
}
