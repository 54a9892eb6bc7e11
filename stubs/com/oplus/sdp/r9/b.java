package com.oplus.sdp.r9;

import android.util.Log;

/**
 * Stand-in for the cloud config SDK's logger (TangramConfigCtrl.logger): each call writes the tag
 * and text to {@link android.util.Log} at its level (a/d/log/printLog debug, i info, f warning,
 * logError error); a throwable, when given, is logged with its stack trace.
 */
public class b {

    public void a(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public void f(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public void log(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
