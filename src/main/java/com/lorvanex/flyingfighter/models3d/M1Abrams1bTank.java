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
 * Class for M1Abrams1bTank 3D object.  
 * @note Use this class to render the 3D object in OpenGL 
 * @note Use setTextureId() before attempting to render the 3D object
 */
public class M1Abrams1bTank implements I3DDrawable{
		
		public static final CollisionBox BOUNDING_BOX = new CollisionBox(
				0.0, 0.0, 0.0, //center
				333.2068786621094, 235.53253173828125, 875.67578125			//dimensions
			);
		
		/**
		 * Sentinel id that draw rejects as not set.
		 */
		public static final int  NULL_TEXTURE_ID = -1;

		/**
		 * Every value in the index buffer must be below this.
		 */
		public static final int NUM_VERTEX = 2694;

	 	public FloatBuffer vertexBuffer_;
	    public FloatBuffer colorBuffer_;
	    public FloatBuffer textureBuffer_;
	    private FloatBuffer normalsBuffer_;
	    public ShortBuffer indexBuffer_;
	    
	    /**
	     * Three indices per triangle: 3906 / 3 = 1302 triangles in one glDrawElements call.
	     */
	    public static final int INDICES_ARRAY_SIZE = 3906;
	    /**
	     * Normals and vertices take three floats each, 2694 * 3 = 8082; texture coordinates take
	     * two, 2694 * 2 = 5388.
	     */
	    public static final int NORMALS_ARRAY_SIZE = 8082;
	    public static final int VERTEX_ARRAY_SIZE = 8082;
	    public static final int TEXTURE_ARRAY_SIZE = 5388;
	    
		private static M1Abrams1bTank instance_ = null;
		
		private ITexture textureId_ = null;
		private boolean released_ = false;
	            
	     /**
	 	 * Loads the mesh data of the 3D object.
	 	 * This class maps a single 3D object as a series of triangle primitive shapes
	 	 * @note IndiceBuffer = 3906 size array
	     * @note Texture, Normal, Vertex each contain a list of NUM_VERTEX
	 	 */
	    public M1Abrams1bTank() throws Exception {
	    	// Only one instance may exist until releaseData clears instance_; constructing another
	    	// before that throws.
	    	if(instance_ != null) 
	    		throw new Exception("Can only have one instance");
	    	instance_ = this;
	    	
	    	//Set up the index buffer which stores the face / vertex assignments
	    	this.indexBuffer_ = ByteBufferUtility.loadShortCSVFile("M1Abrams1bTankIndicies.csv", M1Abrams1bTank.INDICES_ARRAY_SIZE);
	        
		     // The default OpenGL parameters are:
		     // vertices (object space of the model)
		     // texture coordinates (coordinates to map an image to the model)
		     // normals (lighting info)
	    	this.vertexBuffer_  = ByteBufferUtility.loadFloatCSVFile("M1Abrams1bTankVertex.csv", M1Abrams1bTank.VERTEX_ARRAY_SIZE);
	    	this.textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("M1Abrams1bTankTexture.csv", M1Abrams1bTank.TEXTURE_ARRAY_SIZE);
	    	this.normalsBuffer_ = ByteBufferUtility.loadFloatCSVFile("M1Abrams1bTankNormals.csv", M1Abrams1bTank.NORMALS_ARRAY_SIZE);
		}   
	    
	    /**
	     * Draws the 3D object in the OpenGL scene
	     */
	    @Override
	    public void draw(GL10 gl) throws Exception {
	    	if(this.released_) throw new Exception("Data has been released");
	    	
	    	// These checks change no GL state, so a rejected draw leaves the pipeline as it was.
	    	if(this.textureId_ == null || this.textureId_.getTextureId() == NULL_TEXTURE_ID)
	    		throw new Exception("texture id has not been set");
	    	
	    	
	    	if(!TextureLoader.getInstance().isLoaded(this.textureId_.getTextureId()))
	    		throw new Exception("Texture is not loaded");
	                    	
	        // Bind the texture according to the set texture filter
	    	gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	    	// Only the texture-coordinate array is enabled here; the normal and vertex pointers
	    	// are read only if those client states are already on.
	    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	       	gl.glActiveTexture(GL10.GL_TEXTURE0);
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId_.getTextureId());
	        
	        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
	        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
	        
	        gl.glNormalPointer(GL10.GL_FLOAT, 0, this.normalsBuffer_);
	    	
	    	// Specify the texture coordinates pointer to the texture array    	
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBuffer_);
			
			// Check if the texture needs to be coordinate mapped
			if(!this.textureId_.isUnit()){
				
				//enter texture matrix mode
				gl.glMatrixMode(GL10.GL_TEXTURE);
				//reset the matrix
				gl.glLoadIdentity();
				// Maps unit UVs into the atlas rectangle; GL applies the scale first, then the
				// translate. With X0 = 0.25 and X1 = 0.75, u = 1 becomes 0.25 + 1 * 0.5 = 0.75.
				gl.glTranslatef(this.textureId_.getX0UV(), this.textureId_.getY0UV(), 0);
				gl.glScalef(this.textureId_.getX1UV() - this.textureId_.getX0UV(), 
										this.textureId_.getY1UV() - this.textureId_.getY0UV(), 1.0f);
				//enter modelview matrix mode
				gl.glMatrixMode(GL10.GL_MODELVIEW);

			}else{
				// Unit texture: the texture matrix is reset to identity
				//enter texture matrix mode
				gl.glMatrixMode(GL10.GL_TEXTURE);
				//reset the matrix
				gl.glLoadIdentity();
				//enter modelview matrix mode
				gl.glMatrixMode(GL10.GL_MODELVIEW);
			}
			
	        // Point to our vertex buffer
	    	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer_);
	                        
	        // Draw the vertices as triangles based on the Index Buffer information
	    	gl.glDrawElements(GL10.GL_TRIANGLES, M1Abrams1bTank.INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, this.indexBuffer_);
	    }
	    
	    /*
	     * Draws a 3D object with alpha blending
	     */
	    @Override
	    public void drawWithBlend(GL10 gl) throws Exception {
	    	if(this.released_) throw new Exception("Data has been released");
	        
	        gl.glEnable(GL10.GL_BLEND);
	        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	        // 16.16 fixed point, so 0x10000 is 1.0; under GL_MODULATE the texture colour and alpha
	        // pass through unchanged.
	        gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
	        this.draw(gl);
	        // Skipped if draw throws, leaving GL_BLEND enabled.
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

	    /**
	     * @see I3DDrawable.java
	     */
		@Override
		public CollisionBox getBoundingBox() {
			return M1Abrams1bTank.BOUNDING_BOX;
		}
		
		/**
		 * Releases the loaded 3D Object
		 */
		@Override
		public void releaseData() {
			// Allow a new instance to be created
			instance_ = null;
			// Buffers are kept; the flag only makes draw, drawWithBlend and releaseTextures throw
			// from now on.
			this.released_ = true;
		}

		@Override
		public void releaseTextures(GL10 gl) throws Exception {
			// Call before releaseData: once released_ is set this always throws without releasing
			// the texture.
			if(this.released_) throw new Exception("Must release textures first");
			TextureLoader.getInstance().releaseTexture(this.textureId_.getTextureId(), gl);
		}

		@Override
		public boolean isReleased() {
			return this.released_;
		}
}
