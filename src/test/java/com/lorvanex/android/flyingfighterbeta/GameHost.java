package com.lorvanex.android.flyingfighterbeta;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.lorvanex.android.IActivity;
import com.lorvanex.flyingfighter.OpenGL3DEngine;
import com.lorvanex.flyingfighter.activities.MainProjectEditorMenuActivity;
import com.lorvanex.games.activities.Activity;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.opengl.TextureLoader;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Does the host's part that Robolectric leaves out (surface created and sized, window focus) for
 * ShootingRange3DActivity, and hands it the player's input: touches, keys, pause and resume.
 */
public class GameHost {
    public static final int WIDTH = 800, HEIGHT = 480;
    /** Time for the GL thread to take in an input before the next one. */
    private static final long SETTLE_MILLIS = 200;

    public final ActivityController<ShootingRange3DActivity> controller;
    public final ShootingRange3DActivity activity;
    public final GLSurfaceView view;
    private final ShadowSurfaceView.FakeSurfaceHolder holder;

    /**
     * Starts the app; the developer start shows MainActivity instead of the production menu.
     */
    public GameHost(boolean developer) throws Exception {
        OpenGL3DEngine.APP_MODE = developer ? OpenGL3DEngine.DEVELOPER_MODE : OpenGL3DEngine.PRODUCTION_MODE;
        controller = Robolectric.buildActivity(ShootingRange3DActivity.class).setup();
        activity = controller.get();
        view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        holder = shadowOf(view).getFakeSurfaceHolder();
        showSurface();
    }

    private void showSurface() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        controller.windowFocusChanged(true);
    }

    /**
     * The app leaves the screen: it pauses, loses focus and its surface; waits until the GL thread
     * has released everything.
     */
    public void pause() throws Exception {
        controller.pause();
        controller.windowFocusChanged(false);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        long end = System.currentTimeMillis() + 10000;
        while (view.mGLThread.isAlive()
                && (view.mGLThread.getState() != Thread.State.WAITING || TextureLoader.getInstance().size() > 0)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The GL thread did not stop drawing");
            }
            waitMillis(10);
        }
    }

    public void resume() throws Exception {
        controller.resume();
        showSurface();
        waitMillis(SETTLE_MILLIS);
    }

    /**
     * Ends the run the way the app is left: paused, so that every screen, drawable and texture is
     * released.
     */
    public void close() throws Exception {
        pause();
        controller.stop();
    }

    public void touch(int action, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    public void tap(float x, float y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        waitMillis(SETTLE_MILLIS);
    }

    /**
     * Chooses a list entry: ButtonLabelList takes a press only after the touch is held a moment.
     */
    public void holdAndRelease(float x, float y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitMillis(150);
        touch(MotionEvent.ACTION_MOVE, x, y + 1);
        touch(MotionEvent.ACTION_UP, x, y + 1);
        waitMillis(SETTLE_MILLIS);
    }

    /**
     * Removes the editor's projects, so that a run starts with none.
     */
    public static void removeEditorProjects() throws Exception {
        FileUtilities.deleteDir(MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH);
        FileUtilities.createFolder(MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH);
    }

    /**
     * @return whether the app consumed the key
     */
    public boolean key(int keyCode) throws Exception {
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Lets the game run; what its GL thread posts to the main thread runs meanwhile. An exception
     * that ended the app is thrown here.
     */
    public void waitMillis(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Throwable ended = IActivity.getException();
            if (ended != null) {
                IActivity.setException(null);
                throw new AssertionError("The game ended with an exception", ended);
            }
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * @return the simple class name of the engine's current in-GL screen, or "none" when no screen
     *     is active
     */
    public String screen() throws Exception {
        com.lorvanex.games.activities.IActivity current = currentScreen();
        return current == null || current.getActivityState() == Activity.INACTIVE_STATE
                ? "none" : current.getClass().getSimpleName();
    }

    /**
     * @return the engine's current in-GL screen
     */
    public com.lorvanex.games.activities.IActivity currentScreen() throws Exception {
        Field field = OpenGL3DEngine.class.getDeclaredField("currentActivity_");
        field.setAccessible(true);
        return (com.lorvanex.games.activities.IActivity) field.get(view.renderer_);
    }

    /**
     * Waits until the given screen shows.
     */
    public void waitForScreen(String screen, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!screen.equals(screen())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Expected screen " + screen + " but " + screen() + " shows");
            }
            waitMillis(20);
        }
    }

    /**
     * Taps and waits until the given screen shows.
     */
    public void tapAndWait(float x, float y, String screen) throws Exception {
        tap(x, y);
        waitForScreen(screen, 10000);
    }

    /**
     * Performs one line of player input: tap X Y, down X Y, move X Y, up X Y, wait MS, key NAME,
     * pause, resume.
     */
    public void perform(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "tap":
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                break;
            case "down":
            case "move":
            case "up":
                int action = words[0].equals("down") ? MotionEvent.ACTION_DOWN
                        : words[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                touch(action, Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                waitMillis(SETTLE_MILLIS);
                break;
            case "wait":
                waitMillis(Long.parseLong(words[1]));
                break;
            case "key":
                int keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + words[1]);
                if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    throw new IllegalArgumentException("Unknown key " + words[1]);
                }
                key(keyCode);
                waitMillis(SETTLE_MILLIS);
                break;
            case "pause":
                pause();
                break;
            case "resume":
                resume();
                break;
            default:
                throw new IllegalArgumentException("Unknown input: " + line);
        }
    }
}
