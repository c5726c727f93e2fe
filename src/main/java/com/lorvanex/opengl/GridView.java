/*
 * Lays out Button2 views in a grid of rows and columns inside a normalized rectangle and forwards
 * drawing, touches, animation and release to them. views_ and cells_ are parallel lists: addView
 * appends to both, so index i of one always matches index i of the other. loadTexture turns each
 * stored cell into a normalized centre for its button, lays the button out in the parent, and only
 * then sets the grid's own pixel box. Every other call loops over the buttons in the order they
 * were added. setNormalParameters and addView must both run before loadTexture for the positions
 * to come out right.
 */
package com.lorvanex.opengl;

import com.lorvanex.games.ui.ITouchListener;
import com.lorvanex.j2se.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Lays buttons out in rows and columns inside its normalized rectangle, draws them and passes
 * touches on to them.
 */
public class GridView extends Simple3DObject implements ITouchListener
{
    /**
     * Fixed at construction. With 0 rows or 0 columns every addView throws, so loadTexture's loop
     * never runs and never divides by them.
     */
    private final int rows_, columns_;
    /**
     * The buttons, and for each the {row, column} of its cell.
     */
    private final Vector views_ = new Vector();
    /**
     * Entry i is the {row, column} of button i. Nothing stops two buttons from sharing a cell;
     * such buttons get the same centre.
     */
    private final Vector cells_ = new Vector();

    /**
     * Only the grid size is set here. The rectangle comes later from setNormalParameters, and
     * pixel sizes come from loadTexture.
     */
    public GridView(int rows, int columns) throws Exception
    {
        rows_ = rows;
        columns_ = columns;
    }

    /**
     * The centre of the grid (xN, yN, zN) and its width and height, as fractions of the parent.
     */
    public void setNormalParameters(float xN, float yN, float zN, float xLengthN, float yLengthN) throws Exception
    {
        // These are only stored. loadTexture turns them into pixels using the parent size it is
        // given.
        xN_ = xN;
        yN_ = yN;
        zN_ = zN;
        xLengthN_ = xLengthN;
        yLengthN_ = yLengthN;
    }

    public void addView(Button2 view, int row, int column) throws Exception
    {
        // Rows and columns are zero-based. For example, a 3 by 2 grid accepts rows 0 to 2 and
        // columns 0 to 1, and anything else throws before either list changes.
        if (row < 0 || row >= rows_ || column < 0 || column >= columns_)
        {
            throw new Exception("Cell " + row + "," + column + " is outside the grid");
        }
        views_.add(view);
        cells_.add(new int[] {row, column});
    }

    /**
     * Centres each button in its cell, row 0 at the top, then lays it out in the parent.
     */
    @Override
    public void loadTexture(GL10 gl, int parentWidth, int parentHeight, int screenWidth, int screenHeight) throws Exception
    {
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            Button2 view = (Button2) views_.get(i);
            int[] cell = (int[]) cells_.get(i);
            // Left edge plus half a cell plus whole cells. With xN_ 0.5, xLengthN_ 0.6 and 3
            // columns, column 1 gives 0.5 - 0.3 + 1.5 * 0.2 = 0.5, the middle.
            float xN = xN_ - xLengthN_ / 2 + (cell[1] + 0.5f) * xLengthN_ / columns_;
            // y starts at the top edge and falls with each row. With yN_ 0.5, yLengthN_ 0.4 and 2
            // rows, row 0 gives 0.6 and row 1 gives 0.4.
            float yN = yN_ + yLengthN_ / 2 - (cell[0] + 0.5f) * yLengthN_ / rows_;
            // Only the position comes from the cell. The button keeps its own normalized height,
            // and its width is left to the button.
            view.setNormalParameters(xN, yN, zN_, view.getYLengthN());
            view.loadTexture(gl, parentWidth, parentHeight, screenWidth, screenHeight);
        }
        // The normalized rectangle is scaled by the parent size, while z stays normalized. With
        // xN_ 0.5 and parentWidth 800, x_ is 400.
        x_ = xN_ * parentWidth;
        y_ = yN_ * parentHeight;
        z_ = zN_;
        xLength_ = xLengthN_ * parentWidth;
        yLength_ = yLengthN_ * parentHeight;
    }

    @Override
    public void draw(GL10 gl) throws Exception
    {
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            // The current matrix is reset before each button, so one button's transforms do not
            // carry over to the next.
            gl.glLoadIdentity();
            ((Button2) views_.get(i)).draw(gl);
        }
    }

    @Override
    public void drawWithBlend(GL10 gl) throws Exception
    {
        // No separate blended pass; blending draws exactly as draw does.
        draw(gl);
    }

    public boolean isTouched(double x, float y, float touchRadius, int coordinateType) throws Exception
    {
        // Stops at the first button, in addView order, that reports a touch.
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            if (((Button2) views_.get(i)).isTouched(x, y, touchRadius, coordinateType))
            {
                return true;
            }
        }
        return false;
    }

    public void touchDown(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
    {
        // Every button gets every touch event, wherever it lands; each button decides whether it
        // applies to it.
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            ((Button2) views_.get(i)).touchDown(x, y, touchRadius, touchPressure, id, coordinateType);
        }
    }

    public void touchMove(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
    {
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            ((Button2) views_.get(i)).touchMove(x, y, touchRadius, touchPressure, id, coordinateType);
        }
    }

    public void touchUp(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
    {
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            ((Button2) views_.get(i)).touchUp(x, y, touchRadius, touchPressure, id, coordinateType);
        }
    }

    @Override
    public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument) throws Exception
    {
        // Each button is animated with the same world, time step and argument.
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            ((Button2) views_.get(i)).animate(world3d, deltaTimeMilliSeconds, argument);
        }
    }

    @Override
    public void releaseData() throws Exception
    {
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            ((Button2) views_.get(i)).releaseData();
        }
    }

    @Override
    public void releaseTextures(GL10 gl) throws Exception
    {
        for (int i = 0, size = views_.size(); i < size; i++)
        {
            ((Button2) views_.get(i)).releaseTextures(gl);
        }
    }
}
