/*
 * Builds one terrain tile from three CSV resources holding its indices, vertex positions and
 * texture coordinates. It renders them as indexed, textured triangles in OpenGL ES 1.x. The
 * constructor also sets the GridDrawable fields for a 30 by 30 vertex grid. Drawing needs a
 * texture set through setTextureId and already loaded by TextureLoader, and releaseTextures must
 * be called before releaseData.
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

public class IslandTerrain9r0c0 extends GridDrawable{
	/**
	 * The 29 by 29 cells between 30 by 30 vertices make 1682 triangles, so 1682 times 3 = 5046
	 * indices feed the glDrawElements call in draw.
	 */
	public static final int INDICES_ARRAY_SIZE = 5046;
	public static final int NUM_VERTEX = 900;
	public static final int VERTEX_ARRAY_SIZE = NUM_VERTEX*3;
	public static final int TEXTURE_ARRAY_SIZE = NUM_VERTEX*2;
	public static final int NULL_TEXTURE_ID = -1;
	
	/**
	 * The x and z size of 7000 matches the constructor's -3500 to 3500 span, and 593.45 in y is
	 * twice the 296.725 before it.
	 */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(
			((double)0f), ((double)296.72509765625f), ((double)0f), 
			((double)7000f), ((double)593.4501953125f), ((double)7000f));
		
	private static IslandTerrain9r0c0 instance_ = null;
	
	public FloatBuffer vertexBuffer_, textureBuffer_, colorBuffer_;
	public ShortBuffer indexBuffer_;
	private float[] vertex_;
	
	private ITexture textureId_ = null;
	private boolean released_ = false;

	public IslandTerrain9r0c0() throws Exception {
		super();
		// This static slot is separate for each class, so only one object of this type can exist
		// until releaseData clears it.
		if (instance_ != null) {
			throw new Exception("Can only have one instance");
		}
		
		// 241.3794 is 7000 / 29, the span across the 29 intervals between 30 vertices.
		deltaX_ = 241.37940f;
		deltaZ_ = 241.37940f;
		
		xNumVertex_ = 30;
		zNumVertex_ = 30;
		
		xLeftVertex_ = -3500f;
		xRightVertex_ = 3500f;
		
		zLeftVertex_ = -3500f;
		zRightVertex_ = 3500f;
		
		instance_ = this;

		indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain9r0c0Indicies.csv", INDICES_ARRAY_SIZE);
		vertex_ = new float[VERTEX_ARRAY_SIZE];
		vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain9r0c0Vertex.csv", VERTEX_ARRAY_SIZE, vertex_);
		textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain9r0c0Texture.csv", TEXTURE_ARRAY_SIZE);
	}

	
	@Override
	public void draw(GL10 gl) throws Exception {
		if (released_){
			throw new Exception("Data has been released");
		}
		
		if (textureId_ == null){
			throw new Exception("texture id has not been set");
		}else if (textureId_.getTextureId() == NULL_TEXTURE_ID){
			throw new Exception("texture id has not been set");

		}else if(!TextureLoader.getInstance().isLoaded(textureId_.getTextureId())){
			throw new Exception("Texture is not loaded");
		}
		
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glActiveTexture(GL10.GL_TEXTURE0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

		// For a region of an atlas, the texture matrix turns u into x0 + u*(x1 - x0); with x0 =
		// 0.25 and x1 = 0.5, u = 0.5 becomes 0.375. The identity branch removes any transform left
		// from before, and MODELVIEW is made current again in both branches.
		if (!textureId_.isUnit()){
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0);
	        gl.glScalef(textureId_.getX1UV()-textureId_.getX0UV(), textureId_.getY1UV()-textureId_.getY0UV(), 1.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
	        
		}else{
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

		gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	}
	
	@Override
	public void drawWithBlend(GL10 gl) throws Exception {
		
		if (released_){
			throw new Exception("Data has been released");
		}
		
        gl.glEnable(GL10.GL_BLEND);
                
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 stands for 1.0 in 16.16 fixed point, making the colour opaque white so MODULATE
		// shows the texture unchanged.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);

		draw(gl);
		
        gl.glDisable(GL10.GL_BLEND);
	}
	
	@Override
	public void setTextureId(ITexture textureId) throws Exception {
		textureId_ = textureId;
	}
	
	@Override
	public ITexture getTextureId(){
		return textureId_;
	}
	
	@Override
	public CollisionBox getBoundingBox() {
		return BOUNDING_BOX;
	}
	

	@Override
	public void releaseData(){

		instance_ = null;
		released_ = true;
	}
	
	
	@Override
	public void releaseTextures(GL10 gl) throws Exception{
		
        // After releaseData this throws, which puts releasing textures first.
        if (released_){
			throw new Exception("Must release textures first");
        }

        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
		
	}

	@Override
	public boolean isReleased() {
		return released_;
	}
	
	@Override
	public float[] getVertex() throws Exception { 

		return vertex_;
			
	}

}
