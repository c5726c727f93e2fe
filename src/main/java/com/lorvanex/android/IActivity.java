/*
 * Process-wide static holder for the current Context and a recorded Throwable. setContext must run
 * before any getContext call; otherwise getContext logs the problem and throws an Error instead of
 * returning null.
 */
package com.lorvanex.android;

import android.content.Context;

import com.lorvanex.j2se.Log;

public class IActivity {
    private static Context context_;
    private static Throwable exception_;

    public static Context getContext() {
        if (context_ == null) {
            Log.printMsg("Context is null in IActivity");
            throw new Error("Context is null in IActivity");
        }
        return context_;
    }

    public static void setContext(Context context) {
        context_ = context;
    }

    public static Throwable getException() {
        return exception_;
    }

    public static void setException(Throwable exception) {
        exception_ = exception;
    }
}
