/*
 * Runs the game as a full-screen landscape activity that hosts the OpenGL surface. onCreate
 * registers this instance in several static hooks (ACTIVITY, IActivity, AndroidUtilities,
 * GLUtilities, GLSurfaceView.parentActivity_), then builds a GLSurfaceView and attaches one static
 * ShootingRange3D renderer to it. Pause and resume are passed on to the surface. The wake lock is
 * taken on resume and let go on stop. onPause rethrows any exception held in IActivity as
 * UncaughtNoaGameException, and the volume keys adjust the music stream.
 */
package com.lorvanex.android.flyingfighterbeta;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lorvanex.android.IActivity;
import com.lorvanex.flyingfighter.UncaughtNoaGameException;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2seandroid.AndroidUtilities;
import com.lorvanex.openglj2se.GLUtilities;

public class ShootingRange3DActivity extends Activity
{
	/**
	 * Set to true at the start of onCreate, before anything that can fail.
	 */
	public boolean onCreateCalled_ = false;

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity ACTIVITY = null;

    private GLSurfaceView mGLSurfaceView;
    /**
     * Static, so it outlives the activity: onCreate builds it only while it is null, and later
     * instances attach the same renderer to their new surface.
     */
    private static ShootingRange3D gravityWorldRenderer_ = null;

    /**
     * A screen-bright lock that is created in onCreate, taken in onResume and let go in onStop. It
     * stays null if onCreate failed before creating it, and both callbacks check for that.
     */
    private PowerManager.WakeLock wakeLock_;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// Any Throwable is logged and swallowed, so a failure part way through leaves later fields
    	// such as mGLSurfaceView and wakeLock_ null.
    	try
    	{
    		Log.printDebugMsg("%%%%%%%% ShootingRange3DActivity.onCreate()");
    		
       		onCreateCalled_ = true;
       		
    		ACTIVITY = this;
    		
    		IActivity.setContext(this);
    		
            super.onCreate(savedInstanceState);
            
            AndroidUtilities.context_ = this;
            
        	setRequestedOrientation
        	(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	
            Log.printMsg("Calling on Create");

			// requestFeature must run before setContentView at the end of setup; Android rejects
			// it once content has been set.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			
	       	// Now put the game surface in the view.
			GLSurfaceView.parentActivity_ = this;
			
	        mGLSurfaceView = new GLSurfaceView(this);
	    	
	        GLUtilities.mContext = this;
	        
	        if (gravityWorldRenderer_ == null) {
	            Paint mLabelPaint = new Paint();
	            mLabelPaint.setTextSize(24);
	            mLabelPaint.setAntiAlias(true);
	            // Label text is drawn opaque black at size 24 with anti-aliasing.
	            mLabelPaint.setARGB(0xff, 0x00, 0x00, 0x00);
	            gravityWorldRenderer_ = new ShootingRange3D(mLabelPaint);
	        }
            // The Handler is made on the UI thread here, so it is bound to the main looper.
            mGLSurfaceView.setRenderer(gravityWorldRenderer_,new Handler());
            
            setContentView(mGLSurfaceView);
            
            initializeAudioManager();
            
            // Get the wakeLock
	        wakeLock_ = 
	        	((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock
	                    (PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ShootingRange3D");
	        // Every resume acquires it and only onStop releases it, so one release must free it.
	        wakeLock_.setReferenceCounted(false);
    	}
    	catch(Throwable e)
    	{
    		Log.printCaughtExceptionMsg(e);
    	}
    }

    @Override
    protected void onPause() {
		Log.printDebugMsg(
				"%%%%%%%% ShootingRange3DActivity.onPause()");
        super.onPause();
        mGLSurfaceView.onPause();
        
        // The stored exception is cleared before it is rethrown, so the next pause does not throw
        // it again; the unchecked throw then leaves the lifecycle callback.
        if (IActivity.getException() != null)
        {
        	final Throwable caught =  IActivity.getException();
        	IActivity.setException(null);
        	Log.printDebugMsg(
        			"ShootingRage3DActivity.onPause():: There was an exception. " +
			"Printing it here again and then throwing");
        	Log.printCaughtExceptionMsg(caught);
        	
        	throw new UncaughtNoaGameException(caught);
        }
    }
    
    public void onWindowFocusChanged(boolean hasFocus)
    {
        Log.printDebugMsg(
        		"%%%%%%%% ShootingRange3DActivity.onWindowFocusChanged(): " +
        		"hasFocus=" + hasFocus);
        // Errors in the superclass are logged and then rethrown wrapped in Error rather than
        // swallowed.
        try
        {
        	super.onWindowFocusChanged(hasFocus);
        }
        catch(Exception e)
        {
        	Log.printCaughtExceptionMsg(e);
        	throw new Error(e);
        }
    }

    @Override
    protected void onResume() {
		Log.printDebugMsg(
				"%%%%%%%% ShootingRange3DActivity.onResume()");
        try
        {
	        super.onResume();
	        mGLSurfaceView.onResume();
	        
	        // Clearing at each resume means onPause only rethrows an exception recorded since the
	        // last resume.
	        IActivity.setException(null);
	        
	        initializeAudioManager();
	        
            // Grab the lock to stay awake.
	        if (wakeLock_ != null)
	        {
	        	// Reference counting is off, so the acquire that comes with every resume needs
	        	// only the single release in onStop.
	        	wakeLock_.acquire();
	        }
	        else
	        {
	            Log.printDebugMsg("wakeLock is null");
	        }
        }
    	catch(Exception e)
    	{
        	Log.printCaughtExceptionMsg(e);
        	throw new Error(e);
    	}
    }
    
    @Override
    protected void onStop() {
		Log.printDebugMsg(
				"%%%%%%%% ShootingRange3DActivity.onStop()");
    	try
    	{
    		super.onStop();

    		// Release wakelock
    		if (wakeLock_ != null)
    		{
    			// The lock is let go at stop rather than pause, so the screen stays bright while
    			// the activity is paused but still visible.
    			wakeLock_.release();
    		}
    		else
    		{
	            Log.printDebugMsg("wakeLock is null");
    		}
    	}
    	catch(Exception e)
    	{
        	Log.printCaughtExceptionMsg(e);
        	throw new Error(e);
    	}
    }

	protected void onDestroy() {
		Log.printDebugMsg(
				"%%%%%%%% ShootingRange3DActivity.onDestroy()");
		super.onDestroy();
	}	

    /**
     * Null until initializeAudioManager runs. If it is still null, the volume branches of
     * onKeyDown throw NullPointerException, which is caught and logged there.
     */
    AudioManager audioManager_;
    
    /**
     * Fetches the audio service only on the first call; later calls from onResume leave the field
     * as it is.
     */
    public void initializeAudioManager() throws Exception
    {
    	if (audioManager_ == null)
    	{
    		audioManager_ =
				(AudioManager)getSystemService(Context.AUDIO_SERVICE);
    	}
    }
    
    

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try
		{
			// The superclass result is thrown away, and every key is reported as consumed by
			// returning true.
			super.onKeyDown(keyCode, event);
	
			// directional keys are ignored here
	        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode ||
	        	KeyEvent.KEYCODE_DPAD_UP == keyCode ||
	        	KeyEvent.KEYCODE_DPAD_LEFT == keyCode ||
	        	KeyEvent.KEYCODE_DPAD_RIGHT == keyCode ||
	        	KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
	        	
	        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
	        	
	        	Log.printDebugMsg("volume up");
	        	// Flag 0 changes the volume without showing the volume UI and without a feedback
	        	// sound.
	        	audioManager_.adjustStreamVolume
				(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
	        	
	        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
	        	
	        	Log.printDebugMsg("volume down");
	        	audioManager_.adjustStreamVolume
				(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
	        } 
			return true;	
		}
		catch(Exception e)
		{
			Log.printCaughtExceptionMsg(e);
		}
		
		return true;
	}
}
