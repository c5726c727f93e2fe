/*
 * Surface view that passes its surface lifecycle, pause, resume, focus and queued events to a
 * TimerTaskForGame running on a GLThread. It also turns multi-touch input into slot-numbered
 * touchDown, touchMove and touchUp calls on a ShootingRange3D renderer. setRenderer creates the
 * task and starts the thread, so it must be called before the surface callbacks, onPause, onResume
 * or queueEvent, each of which dereferences the task. A small table maps touch slots to Android
 * pointer ids, which stay stable across events while pointer indexes shift.
 */
package com.lorvanex.android.flyingfighterbeta;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvanex.flyingfighter.OpenGL3DEngine;
import com.lorvanex.j2se.Log;

/**
 * An implementation of SurfaceView that uses the dedicated surface for
 * displaying an OpenGL animation.  This allows the animation to run in a
 * separate thread, without requiring that it be driven by the update mechanism
 * of the view hierarchy.
 *
 * The application-specific rendering code is delegated to a ShootingRange3D
 * renderer.
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    public GLThread mGLThread;
    private GLWrapper mGLWrapper;
    private boolean mSizeChanged = true;
    ShootingRange3D renderer_;

    // The focus activity
    public static Activity parentActivity_;

    boolean touching_ = false;
    boolean moveInSteps_ = false;
    boolean controlPosition_ = true;

    boolean dPadActive_ = false;
    public static boolean touchPressed_ = false;
    public static boolean gameOverDialogDisplayed_ = false;
    private TimerTaskForGame gameTask_;
    /**
     * Sentinel for an empty touch slot; because it is compared against pointer ids, a real id
     * equal to it must never be stored.
     */
    public static int NULL = -1;
    public static final int MAX_TOUCHES = OpenGL3DEngine.MAX_TRACKABLE_OBJECTS;
    
    // Multi touch support
    private int touches_[] = {NULL, NULL, NULL};
    
    public float initialX_, initialY_;
    boolean[] firstMove = new boolean[3];
    boolean[] touchMoving = new boolean[3];
    float[][] touchesxy;
    private float angle_;
    
    public final static double X_ANGLE_LIMIT = 60, Y_ANGLE_LIMIT = X_ANGLE_LIMIT;
    float lastX_, lastY_;

    // handling multi touch
    int[] touch;
    /**
     * Reentrancy guard for onTouchEvent; it is reset on both the normal path and the exception
     * path, so one failure does not block later events.
     */
    boolean onTouchEvent = false;

    float DISTANCE_TO_ANGLE_CONSTANT = 0.20f;
    
    float PIXEL_DISTANCE_TO_MOTION_CONSTANT = .01f;

    /**
     * Both constructors size the slot table by MAX_TRACKABLE_OBJECTS and mark every slot empty
     * before init registers the holder callback.
     */
    public GLSurfaceView(Context context) {
        super(context);
        touchesxy = new float[3][2];
        touch = new int[ShootingRange3D.MAX_TRACKABLE_OBJECTS];
        for (int i = 0; i < ShootingRange3D.MAX_TRACKABLE_OBJECTS; i++) {
            touch[i] = NULL;
        }
        init();
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchesxy = new float[3][2];
        touch = new int[ShootingRange3D.MAX_TRACKABLE_OBJECTS];
        for (int i = 0; i < ShootingRange3D.MAX_TRACKABLE_OBJECTS; i++) {
            touch[i] = NULL;
        }
        init();
    }
    
    private void init() {
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        // Registering this view makes the holder call surfaceCreated, surfaceChanged and
        // surfaceDestroyed below, and each of these forwards to the game task.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
    }

    public SurfaceHolder getSurfaceHolder() {
        return mHolder;
    }

    public void setGLWrapper(GLWrapper glWrapper) {
        mGLWrapper = glWrapper;
    }

    /**
     * Creates the game task on this view's holder and starts its thread at once; from then on the
     * task receives this view's surface and lifecycle callbacks.
     */
    public void setRenderer(ShootingRange3D renderer, Handler mainAppHandler) throws Exception {
        renderer_ = renderer;
        gameTask_ = new TimerTaskForGame(renderer_, mainAppHandler, mHolder);
        mGLThread = new GLThread(gameTask_);
        mGLThread.start();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        gameTask_.surfaceCreated();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        gameTask_.surfaceDestroyed();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        gameTask_.onWindowResize(w, h);
    }

    public void onPause() {
        gameTask_.onPause();
    }

    public void onResume() {
        gameTask_.onResume();
        // Slots are cleared on resume so that pointers which were down before the pause, and whose
        // up events may never arrive, do not keep slots occupied.
        for (int i = 0; i < ShootingRange3D.MAX_TRACKABLE_OBJECTS; i++) {
            touch[i] = NULL;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameTask_.onWindowFocusChanged(hasFocus);
    }

    /**
     * Queue an "event" to be run on the GL rendering thread.
     * @param r the runnable to be run on the GL rendering thread.
     */
    public void queueEvent(Runnable r) {
        gameTask_.queueEvent(r);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets the game task's done flag through the thread when the view leaves its window.
        mGLThread.requestExitAndWait();
    }

    public float abs(float a) {
        return (a < 0 ? -a : a);
    }
    
    @Override
    // pointer == finger
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (onTouchEvent) {
                throw new Exception("Has already been called");
            }
            onTouchEvent = true;
            
            int action = event.getAction();

            int pointerId;
            int pointerIndex;
            // Masking strips the pointer index bits from the action, so primary and secondary
            // pointer events reach the same cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The new pointer takes the lowest empty slot, and the renderer is told that
                    // slot number. For example, with slots {5, -1, 7}, a new pointer id 9 goes
                    // into slot 1. If every slot is full, the pointer is ignored, and its later
                    // moves and up are never reported.
                    pointerIndex = event.getActionIndex();
                    for (int i = 0; i < MAX_TOUCHES; i++) {
                        if (touch[i] == NULL) {
                            touch[i] = event.getPointerId(pointerIndex);
                            if (touch[i] == NULL) {
                                throw new Exception("pointer id should not be NULL");
                            }
                            renderer_.touchDown(event.getX(pointerIndex), event.getY(pointerIndex),
                                                event.getSize(pointerIndex), event.getPressure(pointerIndex),
                                                i,
                                                2);
                            break;
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Each move event carries every active pointer, so each occupied slot is
                    // reported; findPointerIndex turns the stored id into this event's index.
                    for (int i = 0; i < MAX_TOUCHES; i++) {
                        if (touch[i] != NULL) {
                            pointerIndex = event.findPointerIndex(touch[i]);
                            renderer_.touchMove(event.getX(pointerIndex), event.getY(pointerIndex),
                                                event.getSize(pointerIndex), event.getPressure(pointerIndex),
                                                i,
                                                2);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Only the pointer that went up is matched to its slot; its last position is
                    // sent with touchUp, and the slot is freed for reuse.
                    pointerId = event.getPointerId(event.getActionIndex());
                    for (int i = 0; i < MAX_TOUCHES; i++) {
                        if (touch[i] == pointerId) {
                            int index = event.findPointerIndex(touch[i]);
                            renderer_.touchUp(event.getX(index), event.getY(index),
                                              event.getSize(index), event.getPressure(index),
                                              i,
                                              2);
                            touch[i] = NULL;
                            break;
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    Log.printDebugMsg(
                            "+++++++++++>>>>>>>>>> GLSurfaceView.onTouchEvent():: Action Canceled and not handled");
                    // setting all touch values to NULL which unfortunately means losing all the information of 
                    // active touch points
                    for (int i = 0; i < ShootingRange3D.MAX_TRACKABLE_OBJECTS; i++) {
                        touch[i] = NULL;
                    }
                    break;
            }
            onTouchEvent = false;
        } catch (Throwable e) {
            Log.printCaughtExceptionMsg(e);
            onTouchEvent = false;
        }
        // The event is reported as consumed even when handling failed, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }
}
