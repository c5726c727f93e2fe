/*
 * Stand-in for the device's EGL context, for running under Robolectric, which has no GL. Its GL
 * draws nothing: every call answers zero, false or null, no error is ever reported, and
 * glGenTextures (like the other glGen calls) hands out fresh ids.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class EGLContextImpl extends EGLContext {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    final long mEGLContext;
    private final GL gl_;

    public EGLContextImpl(long context) {
        mEGLContext = context;
        gl_ = (GL) Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(),
                new Class<?>[] {GL10.class, GL11.class, GL11Ext.class},
                (proxy, method, args) -> {
                    // Each glGen call fills its n ids from one counter shared by all contexts; a
                    // real GL hands out names for each context and may reuse deleted ones.
                    if (method.getName().startsWith("glGen") && args != null && args.length >= 2) {
                        int n = (Integer) args[0];
                        if (args[1] instanceof int[]) {
                            for (int i = 0; i < n; i++) {
                                ((int[]) args[1])[(Integer) args[2] + i] = NEXT_ID.getAndIncrement();
                            }
                        } else if (args[1] instanceof IntBuffer) {
                            IntBuffer ids = (IntBuffer) args[1];
                            for (int i = 0; i < n; i++) {
                                ids.put(ids.position() + i, NEXT_ID.getAndIncrement());
                            }
                        }
                    }
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : "GL stand-in";
                    }
                    // All other calls draw nothing and answer 0, false or null, so glGetError
                    // reports no error, unlike a real GL context.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    return null;
                });
    }

    @Override
    public GL getGL() {
        return gl_;
    }
}
