package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.GridDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ByteBufferUtility;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One 30 by 30 vertex terrain tile loaded from CSV data; at most one live instance exists until
 * releaseData() is called.
 */
public class IslandTerrain22_parent extends GridDrawable {
    
    public static final int   NULL_TEXTURE_ID          = -1;
    /**
     * 900 vertices times 3 floats (x, y, z), matching the size 3 given to glVertexPointer.
     */
    public static final int   VERTEX_ARRAY_SIZE        = 2700;
    /**
     * 900 vertices times 2 floats (u, v), matching the size 2 given to glTexCoordPointer.
     */
    public static final int   TEXTURE_ARRAY_SIZE       = 1800;
    /**
     * 29 by 29 grid cells, two triangles each, three indices per triangle: 841 * 2 * 3 = 5046.
     */
    public static final int   INDICES_ARRAY_SIZE       = 5046;
    
    public static final int NUM_VERTEX = 900;

	/**
	 * The y value, 423.93..., is exactly half the y extent, 847.86...
	 */
	public static final CollisionBox BOUNDING_BOX = new CollisionBox(0.0, 423.93182373046875, 0.0, 7000.0, 847.8636474609375, 7000.0);
	

    public FloatBuffer colorBuffer_;
    private static IslandTerrain22_parent instance_ = null;
    private ITexture textureId_;
    private boolean released_ = false;

    /**
     * Triangle index array.
     */
    public ShortBuffer indexBuffer_;
    /**
     * Triangle vertex array.
     */
    private float[] vertex_;
    /**
     * Triangle vertex array.
     */
    public FloatBuffer vertexBuffer_;
    /**
     * Triangle texture coordinate array.
     */
    public FloatBuffer textureBuffer_;

    public IslandTerrain22_parent() throws Exception {

        // 7000 units from -3500 to 3500 split into 29 gaps between 30 vertices: 7000 / 29 ≈
        // 241.3794.
        deltaX_ = 241.37940f;
        deltaZ_= 241.37940f;
        xNumVertex_ = 30;
        zNumVertex_ = 30;
        xLeftVertex_ = -3500.000000f;
        xRightVertex_ = 3500.000000f;
        zLeftVertex_ = -3500.000000f;
        zRightVertex_ = 3500.000000f;

        textureId_ = null;

        // Checked before any CSV file is read, so a second instance fails without loading data.
        if(instance_ != null) {
            throw new Exception("Can only have one instance");
        }
        instance_ = this;

        indexBuffer_ = ByteBufferUtility.loadShortCSVFile("IslandTerrain22_parentIndicies.csv", INDICES_ARRAY_SIZE);
        vertex_ = new float[VERTEX_ARRAY_SIZE];
        vertexBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain22_parentVertex.csv", VERTEX_ARRAY_SIZE, vertex_);
        textureBuffer_ = ByteBufferUtility.loadFloatCSVFile("IslandTerrain22_parentTexture.csv", TEXTURE_ARRAY_SIZE);
    }

    /**
     * Throws if data was released, no texture is set, its id is -1, or the texture is not loaded.
     */
    @Override
    public void draw(GL10 gl) throws Exception {
         if(released_) {
            throw new Exception("Data has been released");
        }
        if((textureId_ == null) || (textureId_.getTextureId() == NULL_TEXTURE_ID)) {
            throw new Exception("texture id has not been set");
        }
        if(!TextureLoader.getInstance().isLoaded(textureId_.getTextureId())) {
            throw new Exception("Texture is not loaded");
        }
        
        // explanation of the texture colors for gl.glTexEnvx()...
        //
        // GL10.GL_TEXTURE_ENV_MODE      = defines the function that will be used to change color
        //    GL10.GL_MODULATE           = modifies the color in terms of brightness
        //    GL10.GL_REPLACE            = no changes are made, output is same as input
        //    GL10.GL_COMBINE            = results determined by rgb_scale and alpha_scale 
        //
        // GL10.GL_RGB_SCALE, = scales the color value computed when in GL10.GL_COMBINE
        // GL10.GL_ALPHA_SCALE = scales alpha value computed when in GL10.GL_COMBINE
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        // Enable the texture state
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // choose which texture unit to use
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        // use this texture for all of the following texture calls
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_.getTextureId());
        // GL_REPEAT means texture coordinates outside the image
        // boundaries wrap around so the image is repeated
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        // Point to our buffers
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);
        // change which texture matrix is pointed to
        // change the texture coordinate matrix for texture unit 0
        if(!textureId_.isUnit()) {
            // Maps 0..1 tile coordinates into the texture's sub-rectangle: u' = x0 + u * (x1 -
            // x0), so with x0 = 0.25 and x1 = 0.75, u = 0.5 lands at 0.5 and u = 1 at 0.75.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            // clear the texture coordinate matrix
            gl.glLoadIdentity();
            // translate the texture matrix, where u0 is the minimum left
            // point of quad in texture units and v0 is minimum bottom
            // point of quad in texture units
            gl.glTranslatef(textureId_.getX0UV(),textureId_.getY0UV(), 0.0f);
            // scale the texture matrix, where w and h are width and
            // height of quad in texture units
            gl.glScalef((textureId_.getX1UV() - textureId_.getX0UV()),
                        (textureId_.getY1UV() - textureId_.getY0UV()), 1.0f);
            // restore the MatrixMode to the modelview Matrix
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        else {
            // Resets the texture matrix so an offset and scale left by an earlier draw do not
            // carry over.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }
        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);
        // Draw the vertices as triangles
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES_ARRAY_SIZE, GL10.GL_UNSIGNED_SHORT,
                    indexBuffer_);

    }

    @Override
    public void drawWithBlend(GL10 gl) throws Exception {
         if(released_) {
            throw new Exception("Data has been released");
        }

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // 65536 is 1.0 in 16.16 fixed point: opaque white, so GL_MODULATE leaves texture colors
        // and alpha unchanged.
        gl.glColor4x(65536, 65536, 65536, 65536);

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

    /**
     * Clears the singleton slot so a new instance can be built; draw calls and releaseTextures()
     * throw afterwards.
     */
    @Override
    public void releaseData() {
        instance_ = null;
        released_ = true;
    }

    /**
     * Must be called before releaseData(), and a texture must have been set.
     */
    @Override
    public void releaseTextures(GL10 gl) throws Exception {
         if(released_) {
            throw new Exception("Must release textures first");
        }
        TextureLoader.getInstance().releaseTexture(textureId_.getTextureId(), gl);
    }

    @Override
    public boolean isReleased() {
        return released_;
    }
    
    /**
     * Returns the array itself, not a copy.
     */
    @Override
    public float[] getVertex() throws Exception {
        return vertex_;
    }
    
}
