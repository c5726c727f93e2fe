/*
 * Runs the render loop as a TimerTask on whatever thread calls run. The first run starts EGL with
 * the renderer's config spec and prepares a Looper and handler. It then loops until mDone: it
 * drains queued Runnables, finishes EGL when paused, and blocks in wait() while paused, unfocused,
 * without a surface or with the context lost. It recreates the surface on a size change, tells the
 * renderer about creation and size, and draws and swaps when width and height are positive. The
 * UI-side methods change the shared flags under this object's monitor and notify the waiting loop.
 * setThread must be called before onResume or onWindowFocusChanged.
 */
package com.lorvanex.android.flyingfighterbeta;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.TextureLoader;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

class TimerTaskForGame extends TimerTask implements Runnable
{
	/**
	 * Created on the loop's thread after Looper.prepare on the first run; null before that.
	 */
	public Handler handler_;
	/**
	 * Main-thread handler that receives ExitApp when the loop fails.
	 */
	private Handler mainAppHandler_;
	/**
	 * Read only for logging in onResume and onWindowFocusChanged, which dereference it.
	 */
	private GLThread thread_;
	
	public void setThread(GLThread thread)
	{
		this.thread_ = thread;
	}
	
	/**
	 * Public float copies of the latest size, set together with mWidth and mHeight.
	 */
	public float width_;
	public float height_;

	/**
	 * Set on every run and never cleared here.
	 */
	public boolean firstRun_ = false;
	
    /**
     * Guards against re-entry: a second run while one is in progress throws Error. It is reset in
     * finally, so the task can run again once the loop has exited.
     */
    public boolean run_called_ = false;
    
	
	/**
	 * The holder is not null-checked. mSizeChanged starts as true, so the first pass creates a
	 * surface.
	 */
	public TimerTaskForGame(Renderer renderer, Handler mainAppHandler, SurfaceHolder surfaceHolder) throws Exception
    {
    	if (mainAppHandler == null) throw new Exception("mainAppHandler cannot be null");

        if (renderer == null) throw new Exception("renderer cannot be null");

        mDone = false;

    	// TODO: need to handle these more cleanly
        mWidth = 0;
        mHeight = 0;
        mRenderer = renderer;
        mainAppHandler_ = mainAppHandler;
        mHolder = surfaceHolder;
    }
    
    
    public void run() 
    {
    	Log.printDebugMsg("TimerTaskForGame.run()");
    	
    	firstRun_ = true;
    	
    	if (run_called_) throw new Error("TimerTaskForGame.run()");
    	
    	run_called_ = true;
    	
        try 
        {
        	guardedRun();
        } 
        catch (Throwable th)
        {
        	Log.printCaughtExceptionMsg(th);
        }
        finally 
        {
        	run_called_ = false;
        }
    }

    private static final Semaphore sEglSemaphore = new Semaphore(1);
    
    // I've turned this into a one time init thing so I don't have to remember
    // what other each function requires
    boolean firstRun = true;
    /**
     * Owns the EGL setup: started once on the first run and restarted after each pause.
     */
    private EglHelper mEglHelper;
    /**
     * The current GL surface, replaced whenever createSurface runs; it is still null if a failure
     * comes before the first surface.
     */
    GL11 gl = null;
    /**
     * Both flags start as true, so the first pass reports creation and size to the renderer.
     */
    boolean tellRendererSurfaceCreated = true;
    boolean tellRendererSurfaceChanged = true;
    int[] configSpec = null;

	public boolean cleaned_ = false;

    private void guardedRun() throws Exception
    {
    	try
    	{
    		Log.printDebugMsg(
    			"TimerTaskForGame.guardedRun 565644");
        	// The one-time setup survives repeated runs, so a later run skips starting EGL and
        	// calling Looper.prepare, which fails if called twice on the same thread.
        	if (firstRun)
        	{
        		firstRun = false;
        		mEglHelper = new EglHelper(null);
        		configSpec = mRenderer.getConfigSpec();
        		mEglHelper.start(configSpec);
            
           		tellRendererSurfaceCreated = true;
           		tellRendererSurfaceChanged = true;
    			
    			// This lets us call the timer to fire
    			Looper.prepare();

    			handler_ = new Handler();
    		}
            
            while (!mDone)
            {       
                /*
                 * Update the asynchronous state (window size)
                 */
                int w, h;
                boolean changed;
                boolean needStart = false;
                
                synchronized(this)
                {
                    Runnable r;
                    
                    // Drains the queue before checking state; getEvent removes index 0, so events
                    // run in the order they were queued, all while holding the monitor.
                    while (true) 
                    {
                        r = getEvent();
                        
                        if (r != null) {
                            r.run();
                        } else {
                            break;
                        }
                    }

                    // EGL is finished once on entering a pause. The wait below then holds the loop
                    // until resume, and needStart restarts EGL.
                    if (mPaused)
                    {
                        mRenderer.onPause(gl);
                        mEglHelper.finish();
                        needStart = true;
                    }
                    
                    // Both branches take a snapshot of the size and clear mSizeChanged under the
                    // lock, so a resize that arrives mid-frame is seen on the next pass.
                    if (needToWait())
                    {
                        while (needToWait())
                        {
                        	Log.printDebugMsg(
                        		"TimerTaskForGame.guardedRun(): Waiting");
                        	Log.printDebugMsg(
                        		"TimerTaskForGame=" + this);
                            // wait releases the monitor. It is woken by surfaceCreated,
                            // surfaceDestroyed, onResume or gaining focus, and the condition is
                            // checked again because another flag may still hold.
                            wait();
                        }
                        
                        changed = mSizeChanged;
                        w = mWidth;
                        h = mHeight;
                        mSizeChanged = false;
                    }
                    else
                    {
                        changed = mSizeChanged;
                        w = mWidth;
                        h = mHeight;
                        mSizeChanged = false;
                    }
                }
                
                // EGL was finished during the pause, so it is restarted, and a new surface and
                // surfaceCreated call are forced; the renderer must rebuild its GL state.
                if (needStart)
                {
                    mEglHelper.start(configSpec);
                    tellRendererSurfaceCreated = true;
                    changed = true;
                }
                
                if (changed)
                {
                    gl = (GL11)mEglHelper.createSurface(mHolder);
                    tellRendererSurfaceChanged = true;
                }
                
                if (tellRendererSurfaceCreated)
                {
                    mRenderer.surfaceCreated(gl);
                    tellRendererSurfaceCreated = false;
                }
                
                if (tellRendererSurfaceChanged)
                {
                    mRenderer.sizeChanged(gl, w, h);
                    tellRendererSurfaceChanged = false;
                }
                
                // Until a resize arrives, w and h stay at 0 from the constructor: the renderer
                // gets sizeChanged(0,0) but no frame is drawn.
                if ((w > 0) && (h > 0))
                {
                    /* draw a frame here */
                    boolean swapGLBuffers = mRenderer.drawFrame(gl);

                    /*
                     * Once we're done with GL, we need to call swapBuffers()
                     * to instruct the system to display the rendered frame
                     */
                    if (swapGLBuffers)
                    {
	                    // Swaps only when drawFrame returned true.
	                    mEglHelper.swap();
                    }
                }
            }
        	
        	// Reached only after mDone has been set from outside, which ends the loop after the
        	// current pass.
        	cleanup(gl);
        
    	}
    	catch(Throwable th)
    	{
			Log.printDebugMsg(
				">>>>>UNRECOVERABLE EXCEPTION in " +
				"TimerTaskForGame.guardedRun() Cleaning up and exiting");
    		Log.printCaughtExceptionMsg(th);
    		// ExitApp is posted before cleanup, so the exit request goes out even if cleanup
    		// throws; such a throw leaves guardedRun and is logged by run.
    		mDone = true;    		
    		exitApplication(th);
    		cleanup(gl);
    	}
    }
    
    
    private void exitApplication(Throwable th)
    {
    	// ExitApp runs later on the main thread, not on the loop thread.
    	mainAppHandler_.post(new ExitApp(th));
    }
    
    public void cleanup() throws Exception
    {
    	cleanup(gl);
    }
        
    /**
     * Order matters: the renderer exits and textures are released while GL is still live, and EGL
     * is finished last. The size checks only log leftovers, which are then released anyway.
     */
    public void cleanup(GL10 gl) throws Exception
    {
		Log.printDebugMsg(
			"In TimerTaskForGame.cleanup()");
    	mRenderer.exit(gl);

    	// make sure our stuff shut down properly so that if I had to just
        // kill all OpenGL defined stuff, it actually had all been deallocated
		// appropriately
		if (DrawableLoader.getInstance().size() > 0)
		{
			Log.printDebugMsg(
				"DrawableLoader should be empty");
		}
		if (TextureLoader.getInstance().size() > 0)
		{
			Log.printDebugMsg(
				"TextureLoader should be empty");
		}
		
        // Releases the texture list so that we're not
        // bothering with textures when everything is
        // being destroyed
		TextureLoader.getInstance().releaseTextures(gl);

		// Empties out the drawable list
		DrawableLoader.getInstance().releaseAll();
		
		mEglHelper.finish();
		cleaned_ = true;
    }
    
    
    private boolean needToWait()
    {
        return (mPaused || (!mHasFocus) || (!mHasSurface) || mContextLost);
    }
    
    public void surfaceCreated()
    {
    	synchronized(this)
    	{
            mHasSurface = true;
            mContextLost = false;
            // A single notify is enough because the loop thread is the only one that waits.
            notify();
    	}
    }

    public void surfaceDestroyed()
    {
        synchronized(this)
        {
            mHasSurface = false;
            notify();
        }
    }
    
    public void onPause()
    {
        synchronized(this)
        {
            // There is no notify: the loop sees the flag on its next pass, finishes EGL and then
            // waits.
            mPaused = true;
        }
    }
    
    public void onResume()
    {
        synchronized(this)
        {
            mPaused = false;

            Log.printDebugMsg(
            	"TimerTaskForGame.onResume(): " + this);
            Log.printMsg(
            	"thread_.isAlive()=" + thread_.isAlive());

            notify();
        }
    }
    
    public void onWindowFocusChanged(boolean hasFocus)
    {
        synchronized(this)
        {
        	Log.printDebugMsg("hasFocus=" + hasFocus);
        	mHasFocus = hasFocus;

        	Log.printDebugMsg(
            	"TimerTaskForGame.onWindowFocusChanged(): " + this);
            Log.printMsg(
            	"thread_.isAlive()=" + thread_.isAlive());

            // Losing focus does not notify; the loop notices on its next pass and starts waiting.
            if (mHasFocus != true) 
            {
                return;
            }
            
            notify();
        }
    }
    
    /**
     * There is no notify, so a resize that arrives while the loop waits takes effect only after
     * something else wakes it.
     */
    public void onWindowResize(int w, int h) 
    {
        synchronized(this)
        {
            mWidth = w;
            mHeight = h;
            width_ = w;
            height_ = h;
            mSizeChanged = true;
        }
    }
    
    /**
     * Callable from any thread; the Runnable runs on the loop thread at the start of the next
     * pass.
     */
    public void queueEvent(Runnable r) 
    {
        synchronized(this) {
            mEventQueue.add(r);
        }
    }

    private Runnable getEvent() 
    {
        synchronized(this) 
        {
            if (mEventQueue.size() > 0) 
            {
                return mEventQueue.remove(0);
            }

        }
        
        return null;
    }

	private boolean mContextLost;
    /**
     * Public. Setting it to true ends the loop after the current pass, but it is not checked while
     * the loop waits.
     */
    public boolean mDone = false;
    private boolean mHasFocus;
    private boolean mHasSurface;
    private int mHeight;
    private ArrayList<Runnable> mEventQueue = new ArrayList<Runnable>();
    
    private Renderer mRenderer;
    SurfaceHolder mHolder;
    
    private boolean mPaused;
    /**
     * Starts as true to force surface creation on the first pass.
     */
    private boolean mSizeChanged = true;
    private int mWidth;
    
    @Override
    public String toString()
    {
    	String string = 
    		"[TimerTaskForGame " +
    		"mDone=" + mDone + "\n" +
    		"mPaused=" + mPaused + "\n" + 
    		"mHasFocus=" + mHasFocus + "\n" +
    		"mHasSurface=" + mHasSurface + "\n" +
    		"mContextLost=" + mContextLost + "\n" +
    		"mWidth=" + mWidth + "\n" +
    		"mHeight=" + mHeight + "\n" + 
    		"]";
    	return string;
    }
}
