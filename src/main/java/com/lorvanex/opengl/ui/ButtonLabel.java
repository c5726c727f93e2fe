package com.lorvanex.opengl.ui;

import com.lorvanex.opengl.LabelMaker;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button drawn as a text label centered on its position, using separate labels
 * for the on and off states.
 */
public class ButtonLabel extends com.lorvanex.ui.Button
{
	private int onLabelId_;
	private int offLabelId_;
	/**
	 * Null until setLabelIds, so draw before that throws NullPointerException.
	 */
	LabelMaker labelMaker_;
	public void setLabelIds(LabelMaker labelMaker, int onLabelIds, int offLabelId) throws Exception
	{
		if(labelMaker == null)
			throw new Exception("labelMaker cannot be null.");
		labelMaker_ = labelMaker;
		onLabelId_ = onLabelIds;
		offLabelId_ = offLabelId;
	}
	public ButtonLabel()
	{
		super();
	}
    public ButtonLabel(String name, float xc, float yc, float xLength, float yLength, int id)
    {
	    super(name, xc, yc, xLength, yLength, id);
    }
	/**
	 * @return the label id for the current on/off state
	 */
	public int getLabelId()
	{
		if(isOn_)
			return onLabelId_;
		else
			return offLabelId_;
	}
	public void draw(GL10 gl) throws Exception
	{
		int labelId;
        if(isOn_)
        	labelId = onLabelId_;
        else
        	labelId = offLabelId_;
        float width = labelMaker_.getWidth(labelId);
        float height = labelMaker_.getHeight(labelId);
        float xc = xc_;
        float yc = yc_;
		// Subtracting half the label size centers it on the button, e.g. width 40 at xc 100 starts
		// at x 60. Unlike Button, y is not negated.
		labelMaker_.draw(gl,xc-width/2F, yc-height/2F, labelId);
	}
    
}
