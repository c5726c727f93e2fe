/*
 * Draws the SteamCannon1b mesh, textured and optionally alpha-blended, under the I3DDrawable
 * lifecycle. The constructor allows one live object at a time through the static instance_ and
 * loads indices, positions, UVs and normals from CSV. An ITexture that TextureLoader reports as
 * loaded must be set before draw, which remaps UVs into that texture's atlas region when needed.
 * releaseTextures has to come before releaseData, because it throws once the object is marked
 * released, and releaseData frees the slot for a new instance.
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

/**
 * 
 * Textured SteamCannon1b model loaded from CSV data.
 * 
 *
 */
public class SteamCannon1b implements I3DDrawable 
{
    /**
     * Positions and normals take 3372 × 3 = 10116 floats, and UVs take 3372 × 2 = 6744.
     */
    public static final int NUM_VERTEX = 3372;
    /**
     * 1080 indices make 1080 / 3 = 360 triangles.
     */
    public static final int INDICES_ARRAY_SIZE = 1080;
    public static final int VERTEX_ARRAY_SIZE = 10116;
    public static final int TEXTURE_ARRAY_SIZE = 6744;
    public static final int NORMALS_ARRAY_SIZE = 10116;
    public static final int NULL_TEXTURE_ID = -1;
    /**
     * One static box, so every getBoundingBox call returns the same shared object.
     */
    public static final CollisionBox BOUNDING_BOX = new CollisionBox(0,0,0, 396.1556091308594,236.04776000976562,540.5858154296875); 

    private ITexture textureId_ = null;
    public FloatBuffer colorBuffer_;
    public ShortBuffer indexBuffer_;
    public FloatBuffer vertexBuffer_;
    public FloatBuffer textureBuffer_;
    private FloatBuffer normalsBuffer_;
    private boolean released_ = false;
    
    /**
     * This class  should only have one object.
     */
    private static SteamCannon1b instance_ = null;
    
    public SteamCannon1b() throws Exception
    {
    	// A second construction fails until releaseData clears instance_.
    	if ( instance_ != null )
    	{
    		throw new Exception("Can only have one instance");
    	}
    	instance_ = this;
    	
        indexBuffer_      = ByteBufferUtility.loadShortCSVFile("SteamCannon1bIndicies.csv", INDICES_ARRAY_SIZE);
        vertexBuffer_     =  ByteBufferUtility.loadFloatCSVFile("SteamCannon1bVertex.csv", VERTEX_ARRAY_SIZE);
        textureBuffer_    =  ByteBufferUtility.loadFloatCSVFile("SteamCannon1bTexture.csv", TEXTURE_ARRAY_SIZE);
        normalsBuffer_   =  ByteBufferUtility.loadFloatCSVFile("SteamCannon1bNormals.csv", NORMALS_ARRAY_SIZE);
    }
   
    public void draw(GL10 gl) throws Exception
    {
    	if ( released_ )
    	{
    		throw new Exception("Data has been released");
    	}
    	// The checks run in order (released, then missing or -1 id, then TextureLoader state), so
    	// the first failing condition decides which exception is thrown.
    	if ( textureId_ == null || textureId_.getTextureId() == NULL_TEXTURE_ID )
    	{
    		throw new Exception("texture id has not been set");
    	}
    	if ( !TextureLoader.getInstance().isLoaded(textureId_.getTextureId()) )
    	{
    		throw new Exception("Texture is not loaded");
    	}
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        // Normals are supplied with the UVs; GL reads them only if the normal array client state
        // has been enabled.
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer_);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

        // if the texture is part of a texture atlas, map the UVs onto its region of the atlas.
		if ( !textureId_.isUnit() )
		{
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			// The texture matrix maps u to x0 + u·(x1 − x0): with x0 = 0.5 and x1 = 0.75, a model
			// u of 0.4 becomes 0.5 + 0.4 × 0.25 = 0.6 in the atlas, and v is mapped the same way.
			gl.glTranslatef(textureId_.getX0UV(), textureId_.getY0UV(), (float)0.0);
			gl.glScalef(textureId_.getX1UV()-textureId_.getX0UV(),textureId_.getY1UV()-textureId_.getY0UV(), (float) 1.0);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		else
		{
			// A unit texture still resets the matrix so that an atlas transform left by an earlier
			// draw does not shift these UVs.
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			// Both branches end in GL_MODELVIEW, so the caller gets modelview mode back.
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }
    
    public void drawWithBlend(GL10 gl) throws Exception
    {
    	if ( released_ )
    	{
    		throw new Exception("Data has been released");
    	}
       // set up blending
       gl.glEnable(GL10.GL_BLEND);
       // The result is src·a + dst·(1 − a); with a texel alpha of 0.25 this gives 0.25·src +
       // 0.75·dst.
       gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
       
       // set the alpha channel
       gl.glColor4x(0x00010000, 0x00010000, 0x00010000, 0x00010000);

       // glColor4x takes 16.16 fixed point, so 0x00010000 is 1.0: opaque white, which under
       // GL_MODULATE leaves texel colour and alpha unchanged.
       draw(gl);
       
       // Blending is switched off again so later opaque draws are not blended.
       gl.glDisable(GL10.GL_BLEND);

    }

    /**
     * Nothing is validated here; draw checks the texture on every call.
     */
    public void setTextureId( ITexture textureId) throws Exception
    {
        textureId_ = textureId;
    }

    public ITexture getTextureId()
    {
        return textureId_;
    }

    @Override
    public CollisionBox getBoundingBox() 
    {
        return BOUNDING_BOX;
    }
    
    @Override
    public void releaseData() 
    {
        // After this, draw and drawWithBlend throw, and clearing instance_ allows a new
        // SteamCannon1b to be constructed.
        released_ = true;
        instance_ = null;
    }

     
    @Override
    public void releaseTextures(GL10 gl) throws Exception 
    {
    	// Textures can only be released while the data is still live.
    	if ( released_ )
    	{
    		throw new Exception("Must release textures first");
    	}
        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(),gl);
    }
  
    @Override
    public boolean isReleased() 
    {
        return released_;
    }

}
