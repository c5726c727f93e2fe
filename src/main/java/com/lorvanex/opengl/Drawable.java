package com.lorvanex.opengl;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured triangle mesh loaded from a master CSV that lists its index, vertex, texture and
 * normal CSV files, drawn with one glDrawElements call.
 */
public class Drawable implements I3DDrawable
{	
	//the array sizes are set while loading and checked at constructor time
	public static final CollisionBox BOUNDING_BOX=new CollisionBox(0.0,0.0,0.0,470.0204162597656,133.34237670898438, 656.353515625);
	public static int NORMALS_ARRAY_SIZE=0;
	public static int INDICES_ARRAY_SIZE=0;
	public static int VERTEX_ARRAY_SIZE=0;
	public static int NUM_VERTEX=0;
	public static int TEXTURE_ARRAY_SIZE=0;
	public static int NULL_TEXTURE_ID=-1;
	public 	FloatBuffer colorBuffer_;
	
	
	private ITexture texture_=null;
	
    private String masterCSVFile_;
	public 	ShortBuffer 	 indexBuffer_;
	private int indexCount_=0;
	public 	FloatBuffer vertexBuffer_;
	public 	FloatBuffer textureBuffer_;
	
	private FloatBuffer normalsBuffer_;
	
	/**
	 * Throws if fileName is null, a listed file has an unrecognized suffix, any of the four files
	 * is missing, or a float count is not a whole number of components (3 per vertex or normal, 2
	 * per texture coordinate). If a suffix repeats, the later file replaces the earlier buffer.
	 */
	public Drawable(String fileName) throws Exception
	{
		if(fileName==null)
		{
			throw new Exception("cannot be null.");
		}
		
		this.masterCSVFile_=fileName;
		
		//parse the master file loading the following file:
		//Indicies.csv - accessed by OPENGL gl.glDrawElements()
		//Vertex.csv  - accessed by OPENGL gl.glVertexPointer() .  Array is in form V1X,V1Y,V1Z,V2X,V2Y,V2Z,V3X,V3Y,V3Z .
		//Texture.csv -accessed by OPENGL gl.glTexCoordPointer() - Array is in form V1X,V1Y,V2X,V2Y,V3X,V3Y .
		//Normals.csv - accessed by OPENGL gl.glNormalPointer() - Array is in form V1X,V1Y,V1Z,V2X,V2Y,V2Z,V3X,V3Y,V3Z .
		//read all file names until there is none left
		String filesToLoad[]=ByteBufferUtility.loadStringCSVFileIntoArray(fileName);
		int len=filesToLoad.length;
		//parse each file and load it as a buffer
		int arrayLength[]=new int[1];
		// arrayLength is a one-element out-parameter through which each load reports its element
		// count; it is reused for every file.
		for(int i=0;i<len;i++)
		{
			// Matching is by suffix only, so names must end exactly in "Indicies.csv",
			// "Vertex.csv", "Texture.csv" or "Normals.csv".
			if(filesToLoad[i].endsWith("Indicies.csv"))
			{
				indexBuffer_=ByteBufferUtility.loadShortCSVFile(filesToLoad[i], arrayLength);
				this.INDICES_ARRAY_SIZE=arrayLength[0];
				this.indexCount_=arrayLength[0];
			}
			else if(filesToLoad[i].endsWith("Vertex.csv"))
			{
				vertexBuffer_=ByteBufferUtility.loadFloatCSVFile(filesToLoad[i], arrayLength);
				this.VERTEX_ARRAY_SIZE=arrayLength[0];
				if(this.VERTEX_ARRAY_SIZE%3!=0) //make sure its an increment of 3
				{
					throw new Exception("Invalid");					
				}
				
				// Example: 36 floats give 12 vertices.
				this.NUM_VERTEX=VERTEX_ARRAY_SIZE/3;

			}
			else if(filesToLoad[i].endsWith("Texture.csv"))
			{
				textureBuffer_=ByteBufferUtility.loadFloatCSVFile(filesToLoad[i], arrayLength);
				this.TEXTURE_ARRAY_SIZE=arrayLength[0];
				if(this.TEXTURE_ARRAY_SIZE%2!=0) //make sure its an increment of 2
				{
					throw new Exception("Invalid");
				}
			}
			else if(filesToLoad[i].endsWith("Normals.csv"))
			{
				normalsBuffer_=ByteBufferUtility.loadFloatCSVFile(filesToLoad[i], arrayLength);
				this.NORMALS_ARRAY_SIZE=arrayLength[0];
				if(this.NORMALS_ARRAY_SIZE%3!=0) //make sure its an increment of 3
				{
					throw new Exception("Invalid");
				}
			}
			else
			{
				throw new Exception("file type="+filesToLoad[i]+" not recognized.");
			}
		}
		
		//validate nothing is null
		if(this.indexBuffer_==null)
		{
			throw new Exception("Invalid");
		}
		if(this.vertexBuffer_==null)
		{
			throw new Exception("Invalid");
		}
		if(this.textureBuffer_==null)
		{
			throw new Exception("Invalid");
		}
		if(this.normalsBuffer_==null)
		{
			throw new Exception("Invalid");
		}
		
	}
	
	/**
	 * setTextureId must be called first; while texture_ is null the first check throws
	 * NullPointerException. Indices are drawn as unsigned shorts, so a mesh can address at most
	 * 65536 vertices.
	 */
	@Override
	public void draw(GL10 gl) throws Exception
	{
		//check if texture is valid
		if(TextureLoader.getInstance().isLoaded(this.texture_.getTextureId()) ==false)
		{
			throw new Exception("Texture is not loaded");
		}
		
		if(this.texture_.getTextureId()==NULL_TEXTURE_ID)
		{
			throw new Exception("texture id has not been set");
		}
		
		
		//modulate the texture with the current color
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    	
    	//tell opengl to expect textures
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        //load textures into opengl texture buffer
        //instruct opengl which texture buffer we'll be referencing
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        
        // Bind the texture to the active texture buffer (this is done AFTER gl.glActiveTexture())
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture_.getTextureId());
        // Texture coordinates outside 0..1 wrap instead of clamping.
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);//repeat the texture
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);//repeat the texture

        
        gl.glNormalPointer(GL10.GL_FLOAT, 0, this.normalsBuffer_);
        
        //tell opengl to render the textures this way
        //glTexCoordPointer(texture components, texture data type, size of one vertex, ByteBuffer containing the texture)
        gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,this.textureBuffer_); 
        
        //transform the texture based on the UV of the subtexture to compensate for the non power of 2 texture size so we only draw those pixels needed
        if(this.texture_.isUnit()==false)
        {
        	//transform the texture coordinates to match the UV scale of this texture
        	//the texture coordinates are normalized, so translate and scale them onto the sub texture
    		gl.glMatrixMode(GL10.GL_TEXTURE); //transforms texture coordinates based on matrix ops
    		// The texture matrix is reset on every draw; without it a previous drawable's
    		// sub-texture transform would still apply.
    		gl.glLoadIdentity();
    		// Example: sub-texture UVs from (0.25,0.5) to (0.75,1.0) give translate (0.25,0.5) and
    		// scale (0.5,0.5), so mesh coordinate (1,1) maps to (0.75,1.0).
    		gl.glTranslatef(this.texture_.getX0UV(), this.texture_.getY0UV(), 0);
    		gl.glScalef(this.texture_.getX1UV()-this.texture_.getX0UV(), this.texture_.getY1UV()-this.texture_.getY0UV(), 1.0f); 
    		
    		//put the matrix back into the model/view position
    		gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        else
        {
    		// A unit texture still clears the texture matrix, since an earlier non-unit draw may
    		// have left one.
    		gl.glMatrixMode(GL10.GL_TEXTURE); //transforms texture coordinates based on matrix ops
    		gl.glLoadIdentity();
   
    		//put the matrix back into the model/view position
    		gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        
        //specify the coordinates to the openGL object
        //tell open gl the vertexes will be made of this many points
        //Size, specifies the number of coordinates per vertex (2, 3, or 4)
        //open gl needs to know how you store the data
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer_);
        
        //now, instead of calling individual indivial object's gl.glBeginPrimitive and gl.glEndPrimative, we pass a single
        //array by reference that stores all the indicies and call the gl.glDrawElements once
        //value of gl.GL_TRIANGLES tells the opengl compound method to draw triangles
        gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount_, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
        
	}

    @Override
    public void drawWithBlend(GL10 gl) throws Exception 
    {
		//check if texture is valid
		if(TextureLoader.getInstance().isLoaded(this.texture_.getTextureId()) ==false)
		{
			throw new Exception("Texture is not loaded");
		}

    	gl.glEnable(GL10.GL_BLEND);
    	
    	// Set the blending function.
    	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);//a modulate operation => produces normal textures
    	// glColor4x takes 16.16 fixed point, so 65536 is 1.0. The result is opaque white, which
    	// under GL_MODULATE leaves texture colors unchanged.
    	gl.glColor4x(65536, 65536, 65536, 65536);
    	
    	draw(gl);
	    // Blending is switched off again so later draws stay opaque unless they enable it.
	    gl.glDisable(GL10.GL_BLEND);
    }

	@Override
	public void setTextureId(ITexture texture) throws Exception
 	{
		this.texture_=texture;
	}
	
	@Override
	public ITexture getTextureId()
	{
		return this.texture_;
	}

	@Override
	public CollisionBox getBoundingBox() 
	{
		// Every Drawable returns this same shared box instance.
		return Drawable.BOUNDING_BOX;
	}
	
	public String getMasterCSVFile()
	{
		return masterCSVFile_;
	}
	
	@Override
	public boolean isReleased() throws Exception 
	{
		
		return false;
	}

	@Override
	public void releaseData() throws Exception 
	{
		
	}

	@Override
	public void releaseTextures(GL10 gl)  throws Exception
	{
		// Needs a texture set through setTextureId.
		TextureLoader.getInstance().releaseTexture(this.texture_.getTextureId(), gl);
	}

}
