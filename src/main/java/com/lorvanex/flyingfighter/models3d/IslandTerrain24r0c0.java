/*
 * Builds one 30 by 30 terrain grid from CSV index, vertex and texture-coordinate resources and
 * renders it as textured triangles. The constructor fills the GridDrawable spacing and extent
 * fields, blocks a second live instance through the static instance_, and then loads the buffers.
 * Before draw, a texture must be set and loaded. drawWithBlend adds alpha blending around draw,
 * and the lifecycle ends with releaseTextures and then releaseData.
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

public class IslandTerrain24r0c0 extends GridDrawable {
	/**
	 * Single-instance guard set in the constructor. Only releaseData resets it.
	 */
	private static IslandTerrain24r0c0 instance_ = null;
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0,702.5007934570312,0.0,7000.0,1405.0015869140625,7000.0);
	private float[] vertex_;
	public FloatBuffer vertexBuffer_;
	public FloatBuffer textureBuffer_; 
	public FloatBuffer colorBuffer_;
	public ShortBuffer indexBuffer_;
	/**
	 * One point per grid position: 30 * 30.
	 */
	public static final int NUM_VERTEX = 900; 
	/**
	 * 29 * 29 quads, each made of two triangles of three indices, gives 5046.
	 */
	public static final int INDICES_ARRAY_SIZE = 5046; 
	/**
	 * Three floats per vertex for glVertexPointer. TEXTURE_ARRAY_SIZE holds two floats per vertex.
	 */
	public static final int VERTEX_ARRAY_SIZE = 2700; 
	public static final int TEXTURE_ARRAY_SIZE = 1800; 
	
    public static final int NULL_TEXTURE_ID = -1;
    private ITexture textureId_ = null;
    private boolean released_ = false;
	
	public IslandTerrain24r0c0() throws Exception{
		super();
		// 7000 / 29 = 241.3794: the 7000-wide span divided among the gaps between 30 vertices.
		deltaX_ = 241.3794F;
		deltaZ_ = 241.3794F;
		xNumVertex_ = 30;
		zNumVertex_ = 30;
		xLeftVertex_ = -3500.0F;
		xRightVertex_ = 3500.0F;
		zLeftVertex_ = -3500.0F;
		zRightVertex_ = 3500.0F;
		if (instance_ != null) {
            throw new Exception("Can only have one instance");
        }        
        instance_ = this;        
        indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain24r0c0Indicies.csv", INDICES_ARRAY_SIZE);
        vertex_ = new float[VERTEX_ARRAY_SIZE];
        // The same vertex_ array goes to the loader and is returned by getVertex.
        vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain24r0c0Vertex.csv", VERTEX_ARRAY_SIZE, vertex_);
        textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain24r0c0Texture.csv", TEXTURE_ARRAY_SIZE);
	}	
	
	@Override
	public void draw(GL10 gl)throws Exception{
		if (released_) throw new Exception("Data has been released");
              
        if ((textureId_ == null) || (textureId_.getTextureId()  == NULL_TEXTURE_ID)) {
            throw new Exception("texture id has not been set");
        }

        if (!TextureLoader.getInstance().isLoaded(textureId_.getTextureId())) {
            throw new Exception("Texture is not loaded");
        }
        
        // Texels are multiplied by the current color. drawWithBlend sets that color to 0x00010000,
        // which is 1.0 in fixed point, so it leaves the texture as is.
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
        
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);        
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
        
        // Maps unit UVs into the atlas rectangle by scaling and then translating. With Y0=0.5 and
        // Y1=1.0, v=0.2 becomes 0.5 + 0.5 * 0.2 = 0.6. MODELVIEW is restored afterwards.
        if (!textureId_.isUnit()) {
        	gl.glMatrixMode(GL10.GL_TEXTURE);
        	gl.glLoadIdentity();
        	gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), 0.0f);
        	gl.glScalef(textureId_.getX1UV()-textureId_.getX0UV(), textureId_.getY1UV()-textureId_.getY0UV(), 1.0f);
        	gl.glMatrixMode(GL10.GL_MODELVIEW);
        } else {
        	gl.glMatrixMode(GL10.GL_TEXTURE);
        	gl.glLoadIdentity();
        	gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);        
                   
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);        
	}
	
	@Override
	public void drawWithBlend(GL10 gl)throws Exception{
		if (released_) throw new Exception("Data has been released");
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);                
		gl.glColor4x(0x00010000, 0x00010000, 0x00010000, 0x00010000);
		
		draw(gl);

		gl.glDisable(GL10.GL_BLEND);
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
		// Lets the class be constructed again and makes draw and drawWithBlend throw from now on.
		instance_ = null;
        released_ = true;
	}
	
	@Override
    public void releaseTextures(GL10 gl) throws Exception {
		// releaseTextures must come before releaseData. A null textureId_ causes a
		// NullPointerException.
		if (released_) throw new Exception("Must release textures first");
        
        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
    }
	
	@Override
    public boolean isReleased() {
		return released_;
	}
	
	@Override
    public float[] getVertex() throws Exception {
        // The returned array is the field itself, not a copy.
        return vertex_;
    }
}
