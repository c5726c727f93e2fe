/*
 * Daemon thread that runs a TimerTaskForGame as its body and registers itself with that task;
 * requestExitAndWait sets the task's done flag under this thread's lock and wakes one waiter.
 */
package com.lorvanex.android.flyingfighterbeta;

import com.lorvanex.j2se.Log;

class GLThread extends Thread {
    TimerTaskForGame timerTask_;

    public GLThread(TimerTaskForGame timerTask) throws Exception {
        super(timerTask);
        setDaemon(true);
        if (timerTask == null) {
            throw new Exception("timerTask_ is null");
        }
        timerTask_ = timerTask;
        timerTask_.setThread(this);
    }

    public void requestExitAndWait() {
        Log.printDebugMsg("Here in GLSurfaceView.requestExitAndView()");

        synchronized (this) {
            timerTask_.mDone = true;
            notify();
        }
    }
}
