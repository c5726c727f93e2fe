package com.lorvanex.android.flyingfighterbeta;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL side of the GL thread: display, config, context, window surface and buffer swaps.
 */
class EglHelper {
    private final GLWrapper mGLWrapper;
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLConfig mEglConfig;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;

    /**
     * @param glWrapper wraps the GL that createSurface returns; null for none
     */
    public EglHelper(GLWrapper glWrapper) {
        mGLWrapper = glWrapper;
    }

    /**
     * Opens the default display, picks the first config matching configSpec and creates a context
     * for it.
     */
    public void start(int[] configSpec) throws Exception {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (!mEgl.eglInitialize(mEglDisplay, new int[2])) {
            throw new Exception("eglInitialize failed: " + mEgl.eglGetError());
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        if (!mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1, numConfig) || numConfig[0] < 1) {
            throw new Exception("No EGL config matches the renderer's spec");
        }
        mEglConfig = configs[0];
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, null);
        if (mEglContext == null || mEglContext == EGL10.EGL_NO_CONTEXT) {
            throw new Exception("eglCreateContext failed: " + mEgl.eglGetError());
        }
        mEglSurface = null;
    }

    /**
     * Creates a window surface for the holder, replacing any earlier one, makes it current and
     * returns the context's GL.
     */
    public GL createSurface(SurfaceHolder holder) throws Exception {
        destroySurface();
        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, null);
        if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
            throw new Exception("eglCreateWindowSurface failed: " + mEgl.eglGetError());
        }
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new Exception("eglMakeCurrent failed: " + mEgl.eglGetError());
        }
        GL gl = mEglContext.getGL();
        if (mGLWrapper != null) {
            gl = mGLWrapper.wrap(gl);
        }
        return gl;
    }

    /**
     * Shows the frame drawn.
     */
    public void swap() {
        mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
    }

    /**
     * Releases the surface, the context and the display.
     */
    public void finish() {
        destroySurface();
        if (mEglContext != null) {
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEglContext = null;
        }
        if (mEglDisplay != null) {
            mEgl.eglTerminate(mEglDisplay);
            mEglDisplay = null;
        }
    }

    private void destroySurface() {
        if (mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
        }
        mEglSurface = null;
    }
}
