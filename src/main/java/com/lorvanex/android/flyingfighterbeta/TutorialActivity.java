/*
 * Shows the tutorial layout in landscape and looks up its text field; a failure in setting up the
 * view is logged and shown as a long toast rather than crashing.
 */
package com.lorvanex.android.flyingfighterbeta;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvanex.j2se.Log;

public class TutorialActivity extends Activity {
	private EditText tutorialText_;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate runs outside the try, so its failures are not caught.
		super.onCreate(savedInstanceState);
    	try
    	{
    		setRequestedOrientation
    		(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
	
	        setContentView(R.layout.tutorial);
	
	    	tutorialText_ = (EditText)this.findViewById(R.id.TUTORIALTEXT);
    	}
    	catch(Exception e)
    	{
    		Log.printCaughtExceptionMsg(e);
            Toast.makeText(this, "There was an unknown exception.", Toast.LENGTH_LONG).show();
    	 }
  
		
	}
}
