package com.oplus.utrace.hlog;

// Stand-in for the UTrace SDK's HLog part: HLogUploadWrapper.

import android.util.Log;

/**
 * Uploads collected log files on request. No log upload service is reachable from this app, so
 * a request is written to the log and nothing is sent.
 */
public final class HLogUploadWrapper {
    private static final String TAG = "HLogUploadWrapper";

    public static void upload(HLogUploadWrapper wrapper, String reason) {
        Log.i(TAG, "upload requested: " + reason + ", no upload service");
    }
}
