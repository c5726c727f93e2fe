package com.lorvanex.android.flyingfighterbeta;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * An interface that abstracts the OpenGL drawing commands.
 */
public interface Renderer {
    /**
     * Return an array of key-value pairs for specific EGL configuration.
     */
    int[] getConfigSpec();

    /**
     * Called when the surface is created or recreated.
     * <p>
     * @param gl the GL interface. Use <code>instanceof</code> to
     * test if the interface supports GL11 or higher interfaces.
     */
    void surfaceCreated(GL10 gl);

    /**
     * Called when the surface changed size.
     * @param gl the GL interface. Use <code>instanceof</code> to
     * test if the interface supports GL11 or higher interfaces.
     * @param width
     * @param height
     */
    void sizeChanged(GL10 gl, int width, int height) throws Exception;

    /**
     * Pause hook, called with the GL interface. Implementations may throw, and the caller handles
     * the failure.
     */
    void onPause(GL10 gl) throws Exception;

    /**
     * Exit hook, called with the GL interface. Implementations may throw, like onPause.
     */
    void exit(GL10 gl) throws Exception;

    /**
     * Draw a frame.
     */
    boolean drawFrame(GL11 gl) throws Exception;
    
}
