package com.lorvanex.opengl.ui;

import com.lorvanex.opengl.I3DDrawable;

import javax.microedition.khronos.opengles.GL10;

/** A button is the basic core representation of a button.  It maintains a boolean value to tell 
 * whether or not the button is on (selected) or not.
 */
public class Button extends com.lorvanex.ui.Button implements IGLButton, IUISensor
{
    protected I3DDrawable off_;
    protected float xScale_;
    protected float yScale_;
    protected I3DDrawable on_;
    
    public Button(String name, float xc, float yc, float xLength, float yLength, int id)
    {
	    super(name, xc, yc, xLength, yLength, id);
    }
    /**
     * To load a 3D Button, one must specify the on and off textures of the same size.
     * 
     * @param name Name of the button.
     * @param xc The center point in 3D of the x coordinate.
     * @param yc The center point in 3D of the y coordinate.
     * @param on The texture to use when button is on.  It cannot be "null".
     * @param off The texture to use when button is off.  It cannot be "null".
     * @param id  The id of the button.
     * @throws Exception when either on or off are "null" or their bounding boxes differ
     */
    public Button(String name, float xc, float yc, I3DDrawable on, I3DDrawable off, int id) throws Exception
    {
        // The button's size is taken from the on texture's bounding box.
        super(name, xc, yc, (float)on.getBoundingBox().getXLength(), (float)on.getBoundingBox().getYLength(), id);
        setTextures(on, off);
     }
    public void setTextures(I3DDrawable on, I3DDrawable off) throws Exception
    {
        if(on == null)
            throw new Exception("on cannot be null.");
        if(off == null)
            throw new Exception("off cannot be null.");
        // Fields are assigned before the bounding-box check, so a mismatch throws with the new
        // textures kept and the old scales unchanged.
        this.on_ = on;
        this.off_ = off;
        if(!(on.getBoundingBox().equals(off.getBoundingBox())))
            throw new Exception("on and off textures must have the same bounding boxes.");
        // Stretches the texture's box to the button size, e.g. xLength_ 2 over a box length 0.5
        // gives xScale_ 4.
        xScale_ = xLength_/((float)on.getBoundingBox().getXLength());
        yScale_ = yLength_/((float)on.getBoundingBox().getYLength());
    }
    /**
     * Textures stay null and scales zero until setTextures is called.
     */
    public Button()
    {
        super();
    }
    /**
     * Only scales, with no translate, so the caller positions the matrix first. Repeated calls
     * without a matrix reset compound the scale.
     */
    public void drawOn(GL10 gl) throws Exception
    {
        gl.glScalef(xScale_, yScale_, 1f);
        on_.draw(gl);
    }
    public void drawOff(GL10 gl) throws Exception
    {
        gl.glScalef(xScale_, yScale_, 1f);
        off_.draw(gl);
    }
    /**
     * Changes the current GL matrix without restoring it, so callers must push and pop around it.
     * Y is negated and depth is fixed at -0.5.
     */
    @Override
    public void draw(GL10 gl)  throws Exception
    {
        // Move button position.
        gl.glTranslatef(xc_, -yc_, -0.5f);
        // Scale to button size.
        gl.glScalef(xScale_, yScale_, 1f);
        // Draw on or off.
        if(isOn_)
            on_.draw(gl);
        else
            off_.draw(gl);
    }
    public void drawWithBlend(GL10 gl)  throws Exception
    {
		// Move button position.
		gl.glTranslatef(xc_, -yc_, zc_);
		// Scale to button size.
		gl.glScalef(xScale_, yScale_, 1f);
		// Draw on or off.
		if(isOn_)
			on_.drawWithBlend(gl);
		else
			off_.drawWithBlend(gl);
    }
    /**
     * @return the on
     */
    public I3DDrawable getOn()
    {
        return on_;
    }
    /**
     * @return the off
     */
    public I3DDrawable getOff()
    {
        return off_;
    }
}
