package com.lorvanex.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Renders text labels into one texture with a Canvas, then draws each label as a textured
 * rectangle in window coordinates.
 * <p>
 * Use: initialize, beginAdding, add each label, endAdding; then beginDrawing, draw the labels,
 * endDrawing. shutdown releases the texture; initialize may follow again.
 */
public class LabelMaker
{
    private static final int STATE_NEW = 0, STATE_INITIALIZED = 1, STATE_ADDING = 2, STATE_DRAWING = 3;

    private final boolean fullColor_;
    private final int width_, height_;
    private boolean landscapeMode_ = false;
    private int state_ = STATE_NEW;
    private int textureId_ = -1;

    private Bitmap bitmap_;
    private Canvas canvas_;
    /** Where the next label goes, and the height of the line being filled. */
    private int u_, v_, lineHeight_;
    /** {u, v, width, height} of each label in the texture, in pixels. */
    private final ArrayList<int[]> labels_ = new ArrayList<int[]>();
    private final int[] crop_ = new int[4];

    /**
     * @param fullColor true for a colour texture, false for an alpha-only one
     * @param width texture width in pixels
     * @param height texture height in pixels
     */
    public LabelMaker(boolean fullColor, int width, int height) throws Exception
    {
        if (width <= 0 || height <= 0)
        {
            throw new Exception("width=" + width + " and height=" + height + " must be > 0");
        }
        fullColor_ = fullColor;
        width_ = width;
        height_ = height;
    }

    public void initialize(GL10 gl) throws Exception
    {
        checkState(STATE_NEW, STATE_INITIALIZED);
        int[] textures = new int[1];
        gl.glGenTextures(1, textures, 0);
        textureId_ = textures[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
    }

    /**
     * Releases the texture and forgets the labels; the maker can be initialized again.
     */
    public void shutdown(GL10 gl)
    {
        if (textureId_ != -1)
        {
            gl.glDeleteTextures(1, new int[] {textureId_}, 0);
            textureId_ = -1;
        }
        if (bitmap_ != null)
        {
            bitmap_.recycle();
            bitmap_ = null;
            canvas_ = null;
        }
        labels_.clear();
        state_ = STATE_NEW;
    }

    public void beginAdding(GL10 gl) throws Exception
    {
        checkState(STATE_INITIALIZED, STATE_ADDING);
        labels_.clear();
        u_ = 0;
        v_ = 0;
        lineHeight_ = 0;
        bitmap_ = Bitmap.createBitmap(width_, height_, fullColor_ ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8);
        canvas_ = new Canvas(bitmap_);
        bitmap_.eraseColor(0);
    }

    /**
     * Adds a label of the given text size (pixels) and colour (ARGB).
     */
    public int add(GL10 gl, String text, int textSize, int color) throws Exception
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(color);
        return add(gl, text, paint);
    }

    /**
     * Renders the text into the texture, on the current line or the next one when it does not
     * fit.
     *
     * @return the label's id, for getWidth, getHeight and draw
     */
    public int add(GL10 gl, String text, Paint textPaint) throws Exception
    {
        checkState(STATE_ADDING, STATE_ADDING);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        int width = Math.max(1, (int) Math.ceil(textPaint.measureText(text)));
        int height = Math.max(1, metrics.descent - metrics.ascent);
        if (u_ + width > width_)
        {
            u_ = 0;
            v_ += lineHeight_;
            lineHeight_ = 0;
        }
        if (width > width_ || v_ + height > height_)
        {
            throw new Exception("No room left in the " + width_ + "x" + height_ + " texture for \"" + text + "\"");
        }
        canvas_.drawText(text, u_, v_ - metrics.ascent, textPaint);
        labels_.add(new int[] {u_, v_, width, height});
        u_ += width;
        lineHeight_ = Math.max(lineHeight_, height);
        return labels_.size() - 1;
    }

    /**
     * Loads the rendered labels into the texture.
     */
    public void endAdding(GL10 gl) throws Exception
    {
        checkState(STATE_ADDING, STATE_INITIALIZED);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_, 0);
        bitmap_.recycle();
        bitmap_ = null;
        canvas_ = null;
    }

    public float getWidth(int labelId) throws Exception
    {
        return labels_.get(labelId)[2];
    }

    public float getHeight(int labelId) throws Exception
    {
        return labels_.get(labelId)[3];
    }

    public void beginDrawing(GL10 gl)
    {
        checkState(STATE_INITIALIZED, STATE_DRAWING);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId_);
    }

    /**
     * Draws a label with its lower left corner at window position (x, y); in landscape mode x and y
     * are swapped.
     */
    public void draw(GL10 gl, float x, float y, int labelId)
    {
        checkState(STATE_DRAWING, STATE_DRAWING);
        int[] label = labels_.get(labelId);
        // The crop rectangle starts at the label's bottom row, since texture rows run downwards.
        crop_[0] = label[0];
        crop_[1] = label[1] + label[3];
        crop_[2] = label[2];
        crop_[3] = -label[3];
        ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop_, 0);
        if (landscapeMode_)
        {
            ((GL11Ext) gl).glDrawTexfOES(y, x, 0, label[2], label[3]);
        }
        else
        {
            ((GL11Ext) gl).glDrawTexfOES(x, y, 0, label[2], label[3]);
        }
    }

    public void endDrawing(GL10 gl)
    {
        checkState(STATE_DRAWING, STATE_INITIALIZED);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    public void setLandscapeMode(boolean landscapeMode)
    {
        landscapeMode_ = landscapeMode;
    }

    public boolean getLandscapeMode()
    {
        return landscapeMode_;
    }

    private void checkState(int expected, int next)
    {
        if (state_ != expected)
        {
            throw new IllegalStateException("LabelMaker is in state " + state_ + ", expected " + expected);
        }
        state_ = next;
    }
}
