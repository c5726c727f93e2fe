/*
 * Runnable that ends the app: when run, it records the given Throwable in IActivity and then
 * finishes the Activity held there, so IActivity's context must be an Activity.
 */
package com.lorvanex.android.flyingfighterbeta;

import android.app.Activity;

import com.lorvanex.android.IActivity;
import com.lorvanex.j2se.Log;

class ExitApp implements Runnable {
    Throwable exception_;

    public ExitApp(Throwable exception) {
        exception_ = exception;
    }

    public void run() {
        Log.printDebugMsg("Here in ExitApp.run()");
        Activity activity = (Activity)IActivity.getContext();
        Log.printDebugMsg("Finishing activity=" + activity);
        IActivity.setException(exception_);
        activity.finish();
    }
}
