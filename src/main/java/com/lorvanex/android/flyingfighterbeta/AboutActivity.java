/*
 * Activity for the about screen: it fixes the orientation to landscape, inflates the about layout
 * and looks up its text field.
 */
package com.lorvanex.android.flyingfighterbeta;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvanex.j2se.Log;

public class AboutActivity extends Activity {
    private EditText tutorialText_;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Any failure during setup is logged and shown to the user as a long toast, so the
        // activity stays open instead of crashing.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.about);
            tutorialText_ = (EditText)findViewById(R.id.ABOUTTEXT);
        } catch (Exception e) {
            Log.printCaughtExceptionMsg(e);
            Toast.makeText(this, "There was an unknown exception.", Toast.LENGTH_LONG).show();
        }
    }
}
