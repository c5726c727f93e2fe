/*
 * Stand-in for the device's EGL implementation, for running under Robolectric, which has no EGL.
 * It is not a renderer: it hands out one display, one config, contexts and surfaces, and answers
 * every call as a working EGL would, drawing nothing. A buffer swap waits about one display frame
 * (16 ms), so that the game's time runs near real time.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private static final long FRAME_MILLIS = 16;

    private final EGLDisplay display_ = new EGLDisplay() { };
    private final EGLConfig config_ = new EGLConfig() { };
    private long nextContext_ = 1;
    private EGLContext currentContext_ = EGL_NO_CONTEXT;
    private EGLSurface currentSurface_ = EGL_NO_SURFACE;

    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        // The requested attributes are ignored: the stub always offers its single config, where a
        // real EGL filters configs by attribList and may find none.
        if (configs != null && configSize > 0) {
            configs[0] = config_;
        }
        if (numConfig != null) {
            numConfig[0] = 1;
        }
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return true;
    }

    public synchronized EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return new EGLContextImpl(nextContext_++);
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return new EGLSurface() { };
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return new EGLSurface() { };
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return new EGLSurface() { };
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        // Every attribute reads 0, whereas a real EGL reports the config's actual values.
        value[0] = 0;
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        return eglChooseConfig(display, null, configs, configSize, numConfig);
    }

    public EGLContext eglGetCurrentContext() {
        return currentContext_;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return display_;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return currentSurface_;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display_;
    }

    /**
     * No error is ever reported, unlike a real EGL, which returns the last failure.
     */
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null && majorMinor.length >= 2) {
            majorMinor[0] = 1;
            majorMinor[1] = 0;
        }
        return true;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        currentContext_ = context;
        currentSurface_ = draw;
        return true;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        try {
            // The stub sleeps about one frame instead of presenting anything; a real swap posts
            // the surface's buffer to the display.
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
