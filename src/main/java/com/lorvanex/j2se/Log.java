/*
 * Writes messages to the Android log under one shared tag, and shows simple one-button alert
 * dialogs. All text methods log at debug level, so error and plain messages share that level. The
 * throwable overloads log at error level with the stack trace, and also print it to standard
 * error.
 */
package com.lorvanex.j2se;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Log
{
  public final static String NOA_TECHNOLOGIES_TAG = "LorvaNex";

  /**
   * Print a debug message to the Android log
   * 
   * @param text Text to print out
   */
  public static void printDebugMsg(String text)
  {
    android.util.Log.d(Log.NOA_TECHNOLOGIES_TAG, text);
  }

  /**
   * Print a debug message to the Android log
   * 
   * @param text Text to print out
   */
  public static void printTI92PlusLogMsg(String text)
  {
    android.util.Log.d(Log.NOA_TECHNOLOGIES_TAG, text);
  }

  public static void printErrMsg(String text)
  {
    android.util.Log.d(Log.NOA_TECHNOLOGIES_TAG, text);
  }

  public static void printMsg(String text)
  {
    android.util.Log.d(Log.NOA_TECHNOLOGIES_TAG, text);
  }

  public static void printCaughtExceptionMsg(Throwable text)
  {
    // Passing the throwable as the third argument makes Android add its stack trace to the log
    // entry.
    android.util.Log.e(Log.NOA_TECHNOLOGIES_TAG, "Error Message:", text);
    text.printStackTrace();
  }

  public static void printMsg(Exception text)
  {
    android.util.Log.e(Log.NOA_TECHNOLOGIES_TAG, "Error Message:", text);
    text.printStackTrace();
  }

  /**
   * The dialog is shown at once and closes when OK is pressed; nothing is returned to the caller.
   */
  public static void quickDialogMessage(Context context, String title, String message)
  {
    AlertDialog.Builder alert;

    alert = new AlertDialog.Builder(context);
    alert.setTitle(title);
    alert.setMessage(message);
    alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog,
                           int whichButton)
      {
        dialog.dismiss();
      }
    });

    alert.show();
  }
}
