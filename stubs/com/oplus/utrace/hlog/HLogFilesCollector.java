package com.oplus.utrace.hlog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the HLog SDK's collector that gathers and uploads log files when a push asks for
 * them. No HLog upload service exists here, so a push is only logged.
 */
public final class HLogFilesCollector {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void collect(Context context, PushData pushData) {
            Log.i("HLogFilesCollector", "log upload push ignored: no upload service");
        }
    }
}
