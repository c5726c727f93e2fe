/*
 * Holds the mesh for one terrain piece and draws it textured with OpenGL ES 1.x; the mesh is
 * loaded from CSV files as a 30 by 30 grid of vertices, texture coordinates and triangle indices.
 * Construction sets the grid geometry on the GridDrawable base and loads the buffers. A texture
 * must be set and loaded before draw, which drawWithBlend calls with blending enabled. A static
 * reference limits the class to one live instance until releaseData clears it, and releaseTextures
 * works only before releaseData.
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

public class IslandTerrain21_parent extends GridDrawable {

	/**
	 * 900 = 30*30 vertices; 2700 = 900*3 position floats; 1800 = 900*2 texture floats.
	 */
	public static final int NUM_VERTEX = 900;
	public static final int VERTEX_ARRAY_SIZE  = 2700;
	public static final int TEXTURE_ARRAY_SIZE = 1800;
	public static final int INDICES_ARRAY_SIZE = 5046;
	public static final int NULL_TEXTURE_ID    = -1;
	/**
	 * The second value is half the fifth, and the 7000 extents match the span from -3500 to 3500.
	 */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0, 409.76531982421875, 0.0, 7000.0, 819.5306396484375, 7000.0);
	
	public FloatBuffer vertexBuffer_;
	public FloatBuffer colorBuffer_;
	public ShortBuffer indexBuffer_;
	public FloatBuffer textureBuffer_;
	private boolean released_;
	private ITexture textureId_;
	private float[] vertex_;
	
	//Used to guarantee singleton
	private static IslandTerrain21_parent instance_;
	
	public IslandTerrain21_parent()  throws Exception {
		super();
		// Grid step is 7000/29 ≈ 241.379, since 30 vertices per axis leave 29 intervals.
		deltaX_   = 241.3793975622841f;
		deltaZ_   = 241.3793975622841f;
		xNumVertex_    = 30;
		zNumVertex_    = 30;
		xLeftVertex_   = -3500.0f;
		xRightVertex_  = 3500.0f;
		zLeftVertex_   = -3500.0f;
		zRightVertex_  = 3500.0f;
		textureId_ = null;
		released_ = false;
		
		//Make singleton
		if(instance_ != null) throw new Exception("Can only have one instance");
		instance_ = this;
		
		
				
	    	// 5046 indices = 29*29 cells * 2 triangles * 3 indices.
	    	indexBuffer_ = ByteBufferUtility.loadShortCSVFile( "IslandTerrain21_parentIndicies.csv", INDICES_ARRAY_SIZE);
	    
	    	vertex_ = new float[VERTEX_ARRAY_SIZE];
	    	vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain21_parentVertex.csv", VERTEX_ARRAY_SIZE, vertex_);
      
	    	textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain21_parentTexture.csv" , TEXTURE_ARRAY_SIZE);
      
	
      

	}
	
	/**
	 * Draws this object
	 * 
	 */
	public void draw(GL10 gl) throws Exception {
	    
	    	if(released_) throw new Exception("Data has been released");
		
	    	// Checked before any other use of the texture so getTextureId is not called on null;
	    	// the sentinel -1 also counts as unset.
	    	if(textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID){
	    		throw new Exception("texture id has not been set");
	    	}
	    	if(!TextureLoader.getInstance().isLoaded(textureId_.getTextureId())) throw new Exception("Texture is not loaded");
	    	gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	  
	    	//This allows use of texcoord buffer be
      gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
      
     
      gl.glActiveTexture(GL10.GL_TEXTURE0);
      gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
      gl.glTexParameterx( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
      gl.glTexParameterx( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
     
      // A non-unit texture covers a sub-rectangle, and the texture matrix maps u to x0 +
      // u*(x1-x0); for example, x0 = 0.5, x1 = 1.0 and u = 0.5 give 0.75.
      if(!textureId_.isUnit()){
	      gl.glMatrixMode(GL10.GL_TEXTURE);
			
			gl.glLoadIdentity();
			
			gl.glTranslatef( textureId_.getX0UV(), textureId_.getY0UV(), 0.0f);
		  	gl.glScalef(textureId_.getX1UV() - textureId_.getX0UV(), textureId_.getY1UV() - textureId_.getY0UV(),1f);
			// Returning to modelview keeps later transforms acting on geometry rather than on
			// texture coordinates.
			gl.glMatrixMode(GL10.GL_MODELVIEW);
      }else{
      	// Clears any texture transform left by an earlier non-unit draw.
      	gl.glMatrixMode(GL10.GL_TEXTURE);
      	gl.glLoadIdentity();
      	gl.glMatrixMode(GL10.GL_MODELVIEW);
      }
      //Draw vertex buffer
      gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
	  	gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
	  
	  	
	}
	/**
	 * Draws this object with blend turned on
	 */
	public void drawWithBlend(GL10 gl)throws Exception  {
		if(released_) throw new Exception("Data has been released");
		
		gl.glEnable(GL10.GL_BLEND);							// Enble Blending
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		// This sets opaque white in 16.16 fixed point, so modulation leaves texel colors and alpha
		// unchanged.
		gl.glColor4x( 0x10000, 0x10000, 0x10000, 0x10000);
		
		
		
		draw(gl);
		gl.glDisable(GL10.GL_BLEND);
    
	}

	public void setTextureId(ITexture textureId) throws Exception {
		
			textureId_ = textureId;
		
	}
	

	public ITexture getTextureId() {
		return textureId_;
	}
	/**
	 * Gets box that contains this object
	 * 
	 * @return box containing object
	 */
	public CollisionBox getBoundingBox(){
		return BOUNDING_BOX;
	}
	
	/**
	 * Release memory/data
	 */
	public void releaseData() {
		// Clearing the static reference lets a new instance be constructed; this object's buffer
		// fields are left as they are.
		instance_ = null;
			released_ = true;
		
	}
	
	/**
	 * release textures/memory
	 *
	 */
	public void releaseTextures(GL10 gl) throws Exception {
		if(released_) throw new Exception("Must release textures first");
		TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
	}
	
	/**
	 * See if data and textures are released
	 * 
	 * @return true released otherwise not
	 */
	public boolean isReleased() {
		return released_;
	}
	@Override
	public float[] getVertex() throws Exception{
		return vertex_;
	}
	
}
